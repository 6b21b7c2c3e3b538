package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 云端预警提醒方式界面: 未设置推送方式时对话框的"退出", 关闭界面
 */
class PushSettingExitListener implements DialogButtonListener {

    final CloudWarningPushSettingActivity activity;

    PushSettingExitListener(CloudWarningPushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v1, View v2, int position, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Quote", "Warning", "点击退出");
        AppUtils.logCommand(AppUtils.appendAndLogDebug(new StringBuilder(), activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
