/*
 * Starts push detection on the settings screen by passing the owning activity to
 * SettingCloudInforPushActivity.startDetection.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

/**
 * 推送设置
 */

class PushSettingClickListener implements View.OnClickListener {
    final SettingCloudInforPushActivity activity;

    PushSettingClickListener(SettingCloudInforPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingCloudInforPushActivity.startDetection(activity);
    }
}
