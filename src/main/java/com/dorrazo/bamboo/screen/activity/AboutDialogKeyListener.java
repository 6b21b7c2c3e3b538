/*
 * Turns a back key press on the about dialog into dismissing the dialog and then closing the app
 * through the owning activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AboutDialogKeyListener implements DialogInterface.OnKeyListener {
    final DorrazoAboutActivity activity;

    AboutDialogKeyListener(DorrazoAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; returning true consumes it, while false leaves
        // every other key to the dialog's default handling.
        if (keyCode == 4) {
            activity.dlg.dismiss();
            activity.closeApp();
            return true;
        }
        return false;
    }
}
