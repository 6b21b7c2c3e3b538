/*
 * Handles the dialog button that closes the offline push detail page. It dismisses the dialog,
 * returns result code 555 and closes the page. It then sends a change notification only if the
 * page's push type differs from the stored one and a saved user exists.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.common.util.FinancialCalendarManager;

import core.home.base.CommonUtil;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 离线推送详情页对话框按钮回调：点击后返回结果码并关闭页面，
 * 若推送方式与已保存方式不同且已保存用户不为空，则发送变更通知。
 */
class OfflinePushExitDialogListener implements DialogButtonListener {

    final OfflinePushSettingDetailActivity activity;

    /**
     * @param activity 关联的 OfflinePushSettingDetailActivity 实例
     */
    OfflinePushExitDialogListener(OfflinePushSettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View dialogView, View clickedView, int whichButton, Dialog dialogInstance) {
        dialogInstance.dismiss();
        // 返回结果码 555
        activity.setResult(555);
        activity.finishImpl();
        activity.animationActivityGoBack();
        // 若推送方式已变更且已保存用户不为空，发送变更通知
        if (activity.warningPushType != CommonUtil.getInt(
                "warning_push_type", 0) && !"".equals(CloudManager.getSavedUser())) {
            FinancialCalendarManager.sendLoginRequest();
            AppLogger.enqueueLog("Other", "Other", "财经日历订阅推送方式变动后发送变更通知(取消推送)：" + CloudManager.getSavedUser());
        }
    }
}
