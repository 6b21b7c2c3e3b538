package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 云端已有备份时的上传确认框（自选合约）：取消则不上传
 */
class UploadDiagCancelListener implements DialogButtonListener {
    final DorrazoCloudStorageActivity activity;

    final String text;

    UploadDiagCancelListener(DorrazoCloudStorageActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onDialogButtonClick(View v, View btn, int index, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Web", "Cloud", activity.ACTIVITY_FLAG + "_UploadDiagCancel:" + text);
    }
}
