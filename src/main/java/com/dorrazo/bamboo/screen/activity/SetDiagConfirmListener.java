package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.R;

/**
 * 系统设置的操作确认框：继续则执行（上传的提示文字为上传，否则下载）
 */
class SetDiagConfirmListener implements DialogButtonListener {
    final DorrazoCloudStorageActivity activity;

    final String message;

    SetDiagConfirmListener(DorrazoCloudStorageActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onDialogButtonClick(View v, View btn, int index, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Web", "Cloud", activity.ACTIVITY_FLAG + "_SetDiagConfirm:" + message);
        if (message.equals(activity.getString(R.string.theOperation_uploadLocalToCloud_continue_setting))) {
            activity.uploadSetBtn.setChecked(true);
            activity.uploadCloudFile(DorrazoCloudStorageActivity.WHICH_FILE_SETTING);
        } else {
            activity.loadSetBtn.setChecked(true);
            activity.downloadFile(DorrazoCloudStorageActivity.WHICH_FILE_SETTING);
        }
    }
}
