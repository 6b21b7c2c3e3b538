/*
 * Closes the cloud info push settings page and plays the back transition.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

/**
 * 关闭按钮点击回调：关闭当前页面并播放返回动画。
 */
class CloudInforPushBackListener implements View.OnClickListener {

    final SettingCloudInforPushActivity activity;

    /**
     * @param activity 关联的 SettingCloudInforPushActivity 实例
     */
    CloudInforPushBackListener(SettingCloudInforPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
