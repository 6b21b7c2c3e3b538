/*
 * Permission-prompt button handler for TradingLoginActivity. It closes the dialog, logs the jump
 * and opens this app's system details settings page. It also sets isbackToSettingForPermission to
 * true.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 权限提示对话框：跳转到应用设置界面
 */
class OpenAppSettingsListener implements DialogButtonListener {
    /** 接收参数：外部类 */
    final TradingLoginActivity activity;

    OpenAppSettingsListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onButtonClick(View view, View btn,
                  int type, Dialog dialog) {
        try {

            dialog.dismiss();
            AppLogger.logOperate("GoPage|"+activity.ACTIVITY_FLAG+"跳转到应用设置界面");
            // The package: URI built from this app's package name selects which app's details page
            // the settings screen opens.
            Intent intent = new Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + activity.getPackageName()));
            // FLAG_ACTIVITY_NEW_TASK starts the settings page in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // The flag is set only after startActivity returns, so a failed start leaves it
            // unchanged and only logs the exception.
            activity.isbackToSettingForPermission = true;

        } catch (Exception e) {
            AppLogger.logException("权限设置失败", e, true);
        }
    }
}
