package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 系统设置的操作确认框：取消则不执行
 */
class SetDiagCancelListener implements DialogButtonListener {
    final DorrazoCloudStorageActivity activity;

    final String message;
    final int type;

    SetDiagCancelListener(DorrazoCloudStorageActivity activity, String message, int type) {
        this.activity = activity;
        this.message = message;
        this.type = type;
    }

    @Override
    public void onDialogButtonClick(View v, View btn, int index, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Web", "Cloud", activity.ACTIVITY_FLAG + "_SetDiagCancel:" + message);
    }
}
