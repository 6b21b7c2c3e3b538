package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.R;

/**
 * 价格预警的操作确认框：继续则执行（上传的提示文字为上传，否则下载）
 */
class WarningDiagConfirmListener implements DialogButtonListener {
    final DorrazoCloudStorageActivity activity;

    final String message;

    WarningDiagConfirmListener(DorrazoCloudStorageActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onDialogButtonClick(View v, View btn, int index, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Web", "Cloud", activity.ACTIVITY_FLAG + "_WarningDiagConfirm:" + message);
        if (message.equals(activity.getString(R.string.theOperation_uploadLocalToCloud_continue_warning))) {
            activity.uploadWarningBtn.setChecked(true);
            activity.uploadCloudFile(DorrazoCloudStorageActivity.WHICH_FILE_WARNING);
        } else {
            activity.loadWarningBtn.setChecked(true);
            activity.downloadFile(DorrazoCloudStorageActivity.WHICH_FILE_WARNING);
        }
    }
}
