/*
 * Holds every parameter of a pending order and, when the user confirms the dialog, passes them
 * unchanged to the activity's takeOrderArrange before closing the dialog. The log text ties it to
 * a reverse order on a position when the available quantity is zero.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class WatchChartTakeOrderConfirmCallback implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;
    /**
     * The values are captured at construction, so the order uses them as they were when the dialog
     * was built, even if the screen's inputs change before the tap.
     */
    final int direction;
    final int offsetFlag;
    final String price;
    final boolean isMarketPrice;
    final int volume;
    final int orderType;
    final String contractName;
    final String accountId;
    final String tradeType;
    /**
     * The Bundle reference is stored as passed, so changes made to it before confirming are seen
     * by the order.
     */
    final Bundle extras;
    final boolean reverse;
    final String stopLoss;
    final String stopProfit;
    final String source;

    WatchChartTakeOrderConfirmCallback(WatchChartTakeOrderActivity watchChartTakeOrderActivity, int direction, int offsetFlag, String price, boolean isMarketPrice, int volume, int orderType, String contractName, String accountId, String tradeType, Bundle extras, boolean reverse, String stopLoss, String stopProfit, String source) {
        this.activity = watchChartTakeOrderActivity;
        this.direction = direction;
        this.offsetFlag = offsetFlag;
        this.price = price;
        this.isMarketPrice = isMarketPrice;
        this.volume = volume;
        this.orderType = orderType;
        this.contractName = contractName;
        this.accountId = accountId;
        this.tradeType = tradeType;
        this.extras = extras;
        this.reverse = reverse;
        this.stopLoss = stopLoss;
        this.stopProfit = stopProfit;
        this.source = source;
    }

    @Override
    public void onDialogClick(View clickView, View checkView, int which, Dialog newDialog) {
        AppLogger.enqueueLog("Trade", "Order", "外盘可用手数为0，持仓反向下单点击确定");
        // The order is placed before the dialog is dismissed, with the arguments in the
        // constructor's order.
        this.activity.takeOrderArrange(this.direction, this.offsetFlag, this.price, this.isMarketPrice, this.volume, this.orderType, this.contractName, this.accountId, this.tradeType, this.extras, this.reverse, this.stopLoss, this.stopProfit, this.source);
        newDialog.dismiss();
    }
}
