/*
 * Handles a dialog button by closing the dialog and opening the system screen that asks the user
 * to exempt this app from battery optimization. If the launch throws, a 2000 ms error message is
 * shown and the exception is logged. The package name and launch context both come from
 * BambooTradingService.currentContext, which must be set when the button is pressed.
 */
package com.dorrazo.bamboo.screen.common;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 电池优化提示监听器
 * 跳转到申请添加电池优化白名单的系统界面
 */
class BatteryOptimizationListener implements DialogButtonListener {

    BatteryOptimizationListener(DrawLineWarningPanel owner) {
    }

    /**
     * TargetApi only silences lint for the API 23 settings action; it adds no runtime version
     * check.
     */
    @TargetApi(23)
    @Override
    public void onButtonClick(View view, View anchor, int qty, Dialog dialog) {
        try {
            AppLogger.enqueueLog("App", "Other", "弹出申请添加电池优化白名单对话框");
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + BambooTradingService.currentContext.getPackageName()));
            BambooTradingService.currentContext.startActivity(intent);
        } catch (Exception e) {
            TradeUtils.showMinMessage(0, BambooTradingService.currentContext, MyApplication.getAppContext().getResources().getString(R.string.setting_error_text), 2000, 0);
            AppLogger.logException("跳转电池优化界面错误", e, false);
        }
    }
}
