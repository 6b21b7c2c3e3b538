/*
 * Carries one order's parameters from the moment a confirmation dialog is built until the user
 * says yes. On confirm it logs the choice, dismisses the dialog and passes the parameters
 * unchanged to onHoriOrderButtonClick. It then records the click as an OrderListCacheJsonBean and
 * submits it through StringBuilderUtils with the current pending count.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.util.text.outline.StringBuilderUtils;

class WatchChartTakeOrderConfirmListener implements DialogButtonListener {

    /**
     * Every field is final and set once in the constructor; logTag, productName and clickText are
     * used only here, and the other eleven are forwarded in onHoriOrderButtonClick's order.
     */
    final WatchChartTakeOrderActivity activity;
    final int handNum;
    final String priceText;
    final int orderMode;
    final boolean isBuy;
    final boolean isClose;
    final int stopMode;
    final int orderFlag;
    final int orderExtra;
    final Bundle bundle;
    final String productName;
    final String clickText;
    final String logTag;
    final String priceType;
    final String orderName;

    /**
     * The argument order differs from the field declaration order, with logTag second, and several
     * adjacent ints and booleans would still compile if swapped, so callers must match this
     * signature exactly.
     */
    WatchChartTakeOrderConfirmListener(WatchChartTakeOrderActivity activity
            , String logTag
            , int handNum
            , String priceText
            , String priceType
            , int orderMode
            , String orderName
            , boolean isBuy
            , boolean isClose
            , int stopMode
            , int orderFlag
            , int orderExtra
            , Bundle bundle
            , String productName
            , String clickText) {

        this.activity = activity;
        this.logTag = logTag;
        this.handNum = handNum;
        this.priceText = priceText;
        this.priceType = priceType;
        this.orderMode = orderMode;
        this.orderName = orderName;
        this.isBuy = isBuy;
        this.isClose = isClose;
        this.stopMode = stopMode;
        this.orderFlag = orderFlag;
        this.orderExtra = orderExtra;
        this.bundle = bundle;
        this.productName = productName;
        this.clickText = clickText;
    }

    @Override
    public void onConfirm(View v, View view, int whichButton, Dialog dialog) {
        AppLogger.logOperate(StringBuilderUtils.newStringBuilder("Command|").append(logTag).append(": ")
                .append("弹出下单手数/委托价格提示对话框:用户选择-是").toString());
        dialog.dismiss();
        activity.onHoriOrderButtonClick(handNum, priceText, priceType,
                orderMode, orderName, isBuy, isClose,
                stopMode, orderFlag, orderExtra, bundle);
        OrderListCacheJsonBean bean = new OrderListCacheJsonBean();
        // The record's time is set once and reused as the submission time, so both carry the same
        // millisecond value.
        bean.setTime(System.currentTimeMillis());
        bean.setMsg(activity.getString(R.string.custom_dialog_commontitle) + "：" + productName + " 点击【" + clickText + "】");
        bean.setReturnTime("0");
        StringBuilder sb = StringBuilderUtils.writeIntValue(bean, 6);
        StringBuilderUtils.appendTimeAndSubmit(bean.getTime(), TradeDataManager.pendingCount, sb, "", bean)
                .submit(bean, bean.getUniqueId(), false, 0, "", "");
    }
}
