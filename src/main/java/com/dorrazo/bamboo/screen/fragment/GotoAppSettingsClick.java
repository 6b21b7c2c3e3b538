/*
 * Dialog button handler for re-granting permissions. It dismisses the dialog, ends any pending
 * file-chooser callbacks on the web fragment with no result, and then opens this app's details
 * page in system settings.
 */
package com.dorrazo.bamboo.screen.fragment;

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

/**
 * 重新授权按钮点击监听
 */
class GotoAppSettingsClick implements DialogButtonListener {

    final String tag;

    final WebViewFragment fragment;

    GotoAppSettingsClick(WebViewFragment webViewFragment, String tag) {
        this.fragment = webViewFragment;
        this.tag = tag;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onButtonClick(View dialogContentView, View buttonView, int whichButton, Dialog dialog) {
        dialog.dismiss();
        // Passing null to the waiting callback ends the page's file request with nothing chosen;
        // nulling the field stops a second delivery. The single-value and array forms are each
        // handled.
        if (this.fragment.uploadCallback != null) {
            this.fragment.uploadCallback.onReceiveValue(null);
            this.fragment.uploadCallback = null;
        }
        if (this.fragment.uploadCallbackArray != null) {
            this.fragment.uploadCallbackArray.onReceiveValue(null);
            this.fragment.uploadCallbackArray = null;
        }

        try {
            AppLogger.enqueueLog("Web", "Setting", "跳转到应用设置界面");
            // The package URI built from the activity's package name picks this app's page in
            // settings.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + fragment.getActivity().getPackageName()));

            // NEW_TASK starts the settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            fragment.startActivity(intent);
        } catch (Exception e) {
            // If starting settings fails, the error is only logged under the given tag; the
            // callbacks have already been cleared.
            AppUtils.logAppendException(new StringBuilder(), this.tag, "权限设置失败", e, true);
        }
    }
}
