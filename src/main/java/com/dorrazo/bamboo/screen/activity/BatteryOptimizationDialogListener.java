/*
 * Handles a dialog button press by closing the dialog and opening the system screen that asks the
 * user to exempt this app's package from battery optimization. If starting that screen throws, the
 * error is logged and a short message from a string resource is shown for 2000 ms instead.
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
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

class BatteryOptimizationDialogListener implements DialogButtonListener {
    BatteryOptimizationDialogListener(MarketOptionActivity mActivity) {
        activity = mActivity;
    }

    final MarketOptionActivity activity;

    /**
     * The annotation marks the action as an API level 23 (M) one but adds no runtime version
     * check.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onButtonClick(View contentView, View customerView,
            int itemIndex, Dialog dialog) {
        try {
            AppLogger.enqueueLog("App", "Other", "弹出申请添加电池优化白名单对话框");
            dialog.dismiss();
            Intent intent = new Intent(
                    "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            // The settings action expects a package URI, so the data is "package:" followed by the
            // hosting activity's own package name.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            
        } catch (Exception e) {
            TradeUtils.showMinMessage(0, activity, activity.getResources().getString(R.string.setting_error_text), 2000, 0);
            AppLogger.logException("跳转电池优化界面错误", e, false);
        }
           
    }

}
