/*
 * Back-key handler for a dialog on FundsSumActivity that acts only while pDialog is showing. It
 * then cancels the task and the progress dialog, and stops a live worker thread.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FundsSumKeyListener implements DialogInterface.OnKeyListener {

    final FundsSumActivity activity;

    FundsSumKeyListener(FundsSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK
                || activity.pDialog == null
                || !activity.pDialog.isShowing())
            return false;
        activity.cancelTask();
        activity.cancelProgressDialog();
        if (activity.thread != null && activity.thread.isAlive()) {
            // Socket and handler are shut down before the interrupt, and the field is then nulled
            // so the null check above skips this block next time.
            activity.thread.closeSocket("done");
            activity.thread.quitHandler();
            activity.thread.interrupt();
            activity.thread = null;
        }
        return true;
    }
}
