/*
 * Dialog button handler that closes the dialog and queues a log entry under the Quote and Warning
 * tags.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class CancelDialogClickListener implements DialogButtonListener {
    CancelDialogClickListener(PushSettingClickListener2 host) {
    }

    @Override
    public void onButtonClick(View dialog, View view, int which, Dialog arg) {
        // This dismisses the Dialog argument, not the View parameter named dialog.
        arg.dismiss();
        AppLogger.enqueueLog("Quote", "Warning", "点击取消");
    }
}
