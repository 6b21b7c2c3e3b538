package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

/**
 * 自选合约的操作确认框：继续则执行（1 上传、2 下载、3 从电脑端拉取并覆盖同名页面）
 */
class QuerenDiagConfirmListener implements DialogButtonListener {
    final DorrazoCloudStorageActivity activity;

    final String message;
    final int type;

    QuerenDiagConfirmListener(DorrazoCloudStorageActivity activity, String message, int type) {
        this.activity = activity;
        this.message = message;
        this.type = type;
    }

    @Override
    public void onDialogButtonClick(View v, View btn, int index, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Web", "Cloud", activity.ACTIVITY_FLAG + "_QuerenDiagConfirm:" + message);
        if (type == 1) {
            activity.uploadZixuanBtn.setChecked(true);
            activity.uploadCloudFile(DorrazoCloudStorageActivity.WHICH_FILE_ZIXUAN);
        } else if (type == 2) {
            activity.loadZixuanBtn.setChecked(true);
            activity.downloadFile(DorrazoCloudStorageActivity.WHICH_FILE_ZIXUAN);
        } else {
            BambooDorrazoService.mergeMode = 1;
            activity.loadFormPcBtn.setChecked(true);
            activity.downloadFile(DorrazoCloudStorageActivity.WHICH_FILE_PC_ZIXUAN);
        }
    }
}
