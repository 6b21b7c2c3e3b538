package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * Logs the cancel and closes the dialog; the activity argument is not kept.
 */
class TakeOrderCancelListener2 implements DialogButtonListener {
    TakeOrderCancelListener2(WatchChartTakeOrderActivity activity) {
    }

    @Override
    public void onConfirm(View vCustomView, View mainBodyView, int clickButton, Dialog customDialog) {
        AppLogger.enqueueLog("Trade", "Order", "外盘可用手数为0，持仓反向下单点击取消");
        customDialog.dismiss();
    }
}
