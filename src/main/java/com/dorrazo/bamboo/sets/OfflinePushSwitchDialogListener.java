/*
 * Handles the dialog button that leaves the offline push detail page for the cloud warning
 * settings page. It logs the action and then replaces the current page with the settings page.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 离线推送详情页弹框按钮回调：点击后跳转到云端警示设置页，并关闭当前页面。
 */
class OfflinePushSwitchDialogListener implements DialogButtonListener {

    final OfflinePushSettingDetailActivity activity;

    /**
     * @param activity 关联的 OfflinePushSettingDetailActivity 实例
     */
    OfflinePushSwitchDialogListener(OfflinePushSettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, View buttonView, int buttonIndex, Dialog dialog) {
        // The dialog is dismissed first so it does not stay attached to a page that is about to
        // finish.
        dialog.dismiss();
        // 记录操作日志
        AppLogger.logOperate(
                AppUtils.appendAndLogDebug(new StringBuilder(),
                        activity.logTag, "_SB", "Command|").append(activity.logTag)
                        .append("_SB").toString());
        // 跳转到云端警示设置页面
        Intent intent = new Intent(activity, CloudWarningSettingActivity.class);
        activity.startActivity(intent);
        // 关闭当前页面
        activity.finish();
        activity.animationActivityGoBack();
    }
}
