package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;

/**
 * 自选合约未备份提醒中的“忽略”：隐藏提醒并不再提醒
 */
class ZixuanHintClickListener implements View.OnClickListener {
    final DorrazoCloudStorageActivity activity;

    ZixuanHintClickListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cloud_zixuan_hint.setVisibility(View.GONE);
        CloudManager.setRemindFlag(1, false);
    }
}
