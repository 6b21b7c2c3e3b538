package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 云端预警提醒方式界面: 确认本地预警上传到云端运行后, 转到云端预警设置界面并关闭本界面
 */
class WarningUploadConfirmListener implements DialogButtonListener {

    final CloudWarningPushSettingActivity activity;

    WarningUploadConfirmListener(CloudWarningPushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, View buttonView, int buttonIndex, Dialog dialog) {
        dialog.dismiss();
        AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), activity.logTag, "_SB", "Command|")
                .append(activity.logTag).append("_SB").toString());
        activity.startActivity(new Intent(activity, CloudWarningSettingActivity.class));
        activity.finish();
        activity.animationActivityGoBack();
    }
}
