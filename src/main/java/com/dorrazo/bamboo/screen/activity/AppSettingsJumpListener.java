/*
 * Dialog confirm handler that dismisses the dialog, logs the jump and opens the system
 * application-details settings page for this app's own package. Any exception while starting that
 * screen is caught and logged with the stored prefix, so a failure leaves the user on the current
 * screen.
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
import app.draw.util.common.AppUtils;

class AppSettingsJumpListener implements DialogButtonListener {
    final BaseActivity activity;
    final String prefix;

    AppSettingsJumpListener(BaseActivity activity, String prefix) {
        this.activity = activity;
        this.prefix = prefix;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onConfirm(View customView, View checkBox, int buttonIndex, Dialog dialog) {
        dialog.dismiss();
        try {
            AppLogger.enqueueLog("Other", "Setting", "跳转到应用设置界面");
            // The "package:" URI with this app's package name makes the details page show this app
            // rather than a list.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.activity.getPackageName()));
            // NEW_TASK lets the settings page start as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            AppUtils.logAppendException(new StringBuilder(), this.prefix, "权限设置失败", e, true);
        }
    }
}
