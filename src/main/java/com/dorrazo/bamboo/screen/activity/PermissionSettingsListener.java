/*
 * Opens a system settings screen from a permission dialog's button. For settingType 0 without
 * overlay permission, it opens this package's overlay-permission screen and returns. If that
 * launch throws, it falls back to the app-details screen. Any other case opens app-details
 * directly. A failure of the final launch is logged through AppUtils.logAppendException with
 * activity.permissionRequesting.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.common.util.AppHelper;

/**
 * 权限请求时，对话框声明按钮事件类
 */
class PermissionSettingsListener implements DialogButtonListener {
    final BaseActivity activity;
    final int settingType;

    PermissionSettingsListener(BaseActivity activity, int settingType) {
        this.activity = activity;
        this.settingType = settingType;
    }

    /**
     * ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23; the annotation only silences the lint
     * check for older levels.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onButtonClick(View view, View button, int index, Dialog dialog) {
        try {
            Intent in;
            if (settingType == 0 && !AppHelper.hasOverlayPermission()) {
                try {
                    AppLogger.enqueueLog("Other", "Setting", "跳转到悬浮窗权限设置界面");
                    Intent in2 = new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    // Both launches add FLAG_ACTIVITY_NEW_TASK.
                    in2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(in2);
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {//Android 8.0特殊处理
                        activity.moveTaskToBack(true);
                    }
                    // Returning skips the generic app-details launch below.
                    return;
                } catch (Exception e) {
                    // The fallback intent is assigned here, so the flow continues to the shared
                    // launch after the if-else.
                    AppLogger.logException("跳转悬浮窗权限设置界面失败，跳转到通用的应用设置界面", e, true);
                    in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                }
            } else {
                AppLogger.enqueueLog("Other", "Setting", "跳转到应用设置界面");
                in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            }
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(in);
        } catch (Exception e) {
            AppUtils.logAppendException(new StringBuilder(), activity.permissionRequesting, "权限设置失败", e, true);
        }
    }
}
