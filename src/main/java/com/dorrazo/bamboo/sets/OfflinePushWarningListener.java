/*
 * Button handler for the offline-push warning dialog. It dismisses the dialog and queues a
 * Quote/Warning log entry, and it does not keep the activity passed to its constructor.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class OfflinePushWarningListener implements DialogButtonListener {

    OfflinePushWarningListener(OfflinePushSettingDetailActivity offlinePushSettingDetailActivity) {
    }

    @Override // app.dialog.DialogButtonListener
    public void onButtonClick(View view, View view2, int i, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Quote", "Warning", "点击继续设置");
    }
}
