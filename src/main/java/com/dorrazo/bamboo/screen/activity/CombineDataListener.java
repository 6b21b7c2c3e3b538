package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

/**
 * 从电脑端拉取的确认框：合并数据（同名页面合并合约）后拉取
 */
class CombineDataListener implements DialogButtonListener {
    final DorrazoCloudStorageActivity activity;

    CombineDataListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogButtonClick(View v, View btn, int index, Dialog dialog) {
        dialog.dismiss();
        BambooDorrazoService.mergeMode = 0;
        activity.loadFormPcBtn.setChecked(true);
        activity.downloadFile(DorrazoCloudStorageActivity.WHICH_FILE_PC_ZIXUAN);
    }
}
