package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;

/**
 * 价格预警未备份提醒中的“忽略”：隐藏提醒并不再提醒
 */
class WarningHintClickListener implements View.OnClickListener {
    final DorrazoCloudStorageActivity activity;

    WarningHintClickListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cloud_warning_hint.setVisibility(View.GONE);
        CloudManager.setRemindFlag(3, false);
    }
}
