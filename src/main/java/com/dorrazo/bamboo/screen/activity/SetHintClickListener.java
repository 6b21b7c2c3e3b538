package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;

/**
 * 系统设置未备份提醒中的“忽略”：隐藏提醒并不再提醒
 */
class SetHintClickListener implements View.OnClickListener {
    final DorrazoCloudStorageActivity activity;

    SetHintClickListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cloud_set_hint.setVisibility(View.GONE);
        CloudManager.setRemindFlag(2, false);
    }
}
