/*
 * Handles the exit dialog's confirm button: it posts the host notification, clears the busy flag
 * and finishes the activity.
 */
package com.beldavia.app.cfmmckh.activity;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final BeldaviaMainActivity activity;

    ExitClickListener(BeldaviaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 调用接口 - 返回
        activity.handle.post(new CallbackRunnable(this));
        activity.processing = false;
        activity.finish();
    }
}
