package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;

/**
 * 选择邮件推送: 打开邮箱设置界面, 返回时由 onResume 处理结果
 */
class EmailPushClickListener implements View.OnClickListener {

    final CloudWarningPushSettingActivity activity;

    EmailPushClickListener(CloudWarningPushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CloudWarningPushSettingActivity.emailSettingPending = true;
        activity.startActivtyImpl(new Intent(activity, SettingEmailInforPushActivity.class), false);
        activity.animationActivityGoNext();
        AppLogger.enqueueLog("Quote", "Warning", "点击进入邮箱设置页面");
    }
}
