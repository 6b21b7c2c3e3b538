/*
 * Confirm action that opens a system settings screen for this app's package. In mode 0 on a
 * non-MIUI device it first tries the overlay-permission screen. If starting that screen throws, it
 * logs the failure and opens the app-details screen instead. Any other mode, or MIUI, goes
 * straight to app-details. Each intent adds FLAG_ACTIVITY_NEW_TASK. An exception from the fallback
 * or direct path reaches the outer catch and is logged under permissionRequesting.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.common.util.AppHelper;

class PermissionSettingsListener2 implements DialogButtonListener {
    final BaseListActivity activity;

    final int mode;

    PermissionSettingsListener2(BaseListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * The annotation only suppresses the API-level lint check. Nothing here tests the running
     * version, so on older systems a failed overlay start relies on the inner catch below.
     */
    @TargetApi(23)
    @Override
    public void onConfirm(View clickView, View dialogView, int dialogFlag, Dialog dialogInstance) {
        try {
            Intent intent;
            if (mode == 0 && !AppHelper.isMiui()) {
                try {
                    AppLogger.enqueueLog("Other", "Setting", "跳转到悬浮窗权限设置界面");
                    intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + activity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    AppLogger.logException("跳转悬浮窗权限设置界面失败，跳转到通用的应用设置界面", e, true);
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + activity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } else {
                AppLogger.enqueueLog("Other", "Setting", "跳转到应用设置界面");
                intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            AppUtils.appendAndLogException(new StringBuilder(), activity.permissionRequesting, "权限设置失败", e, true);
        }
    }
}
