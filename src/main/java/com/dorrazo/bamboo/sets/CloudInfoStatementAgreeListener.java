/*
 * Handles the statement page's confirm button: it stores that the statement was read, opens the
 * cloud info push settings page and closes the statement page.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import core.home.base.CommonUtil;

/**
 * 按钮点击回调：标记用户已阅读声明，跳转到财经信息推送设置页面，并关闭当前声明页。
 */
class CloudInfoStatementAgreeListener implements View.OnClickListener {

    final CloudInfoPushRishActivity activity;

    /**
     * @param activity 关联的 CloudInfoPushRishActivity 实例
     */
    CloudInfoStatementAgreeListener(CloudInfoPushRishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 标记用户已阅读声明
        CommonUtil.putBoolean("is_read_statement", true);
        Intent intent = new Intent(activity, SettingCloudInforPushActivity.class);
        activity.startActivity(intent);
        activity.animationActivityGoNext();
        // Finishing after starting the next page removes the statement page from the back stack,
        // so Back does not return to it.
        activity.finish();
    }
}
