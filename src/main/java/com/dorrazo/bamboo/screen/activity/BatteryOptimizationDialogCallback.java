/*
 * Handles the positive button of a dialog that asks the user to exempt the app from battery
 * optimization. It logs the prompt, closes the dialog and opens the system screen for this one
 * package.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrazo.bamboo.R;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class BatteryOptimizationDialogCallback implements DialogButtonListener {
    final BaseActivity activity;

    BatteryOptimizationDialogCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    @TargetApi(23)
    public void onDialogClick(View clickView, View checkView, int which, Dialog newDialog) {
        try {
            AppLogger.enqueueLog("App", "Other", "弹出申请添加电池优化白名单对话框");
            newDialog.dismiss();
            // The package: URI points the request at this app's own entry. The action exists from
            // API level 23, as TargetApi(23) marks.
            this.activity.startActivity(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS").setData(Uri.parse("package:" + this.activity.getPackageName())));
        } catch (Exception e) {
            // If the settings screen cannot be opened, a short error text is shown for 2000 ms and
            // the exception is logged rather than thrown.
            TradeUtils.showMinMessage(0, this.activity, this.activity.getResources().getString(R.string.setting_error_text), 2000, 0);
            AppLogger.logException("跳转电池优化界面错误", e, false);
        }
    }
}
