package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 云端已有备份时的上传确认框（系统设置）：继续则上传
 */
class UploadSetDiagConfirmListener implements DialogButtonListener {
    final DorrazoCloudStorageActivity activity;

    final String text;

    UploadSetDiagConfirmListener(DorrazoCloudStorageActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onDialogButtonClick(View v, View btn, int index, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Web", "Cloud", activity.ACTIVITY_FLAG + "_UploadSetDiagConfirm:" + text);
        activity.uploadSetBtn.setChecked(true);
        activity.uploadCloudFile(DorrazoCloudStorageActivity.WHICH_FILE_SETTING);
    }
}
