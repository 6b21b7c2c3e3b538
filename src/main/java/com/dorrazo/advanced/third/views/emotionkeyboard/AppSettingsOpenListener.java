/*
 * Click handler for the permission explanation dialog that dismisses the dialog, finishes the
 * image selection activity, and then opens this app's system settings details page. A failure to
 * start that page is caught and logged under the supplied tag instead of escaping from the click.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.ui.dialog.PermissionExplainDialog;

/**
 * dialog隐藏并跳转到应用设置界面
 */
class AppSettingsOpenListener implements View.OnClickListener {

    final ImageSelectActivity activity;
    final PermissionExplainDialog dialog;
    final String logTag;

    AppSettingsOpenListener(ImageSelectActivity activity, PermissionExplainDialog dialog, String logTag) {
        this.activity = activity;
        this.dialog = dialog;
        this.logTag = logTag;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
        try {
            AppLogger.enqueueLog("App", "Other", "跳转到应用设置界面");
            // The package: URI carries this app's package name, which picks whose details page is
            // opened.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            // The settings page opens as its own task, not on top of the activity that was just
            // finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            AppUtils.logAppendException(new StringBuilder(), logTag, "权限设置失败", e, true);
        }
    }
}
