package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 云端预警提醒方式界面: 未设置推送方式时对话框的"继续设置", 只关闭对话框
 */
class PushSettingStayListener implements DialogButtonListener {

    PushSettingStayListener(CloudWarningPushSettingActivity activity) {
    }

    @Override
    public void onButtonClick(View v1, View v2, int position, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Quote", "Warning", "点击继续设置");
    }
}
