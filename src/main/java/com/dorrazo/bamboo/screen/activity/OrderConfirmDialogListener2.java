/*
 * Handles the No button of the lot/price prompt on the chart order screen. It logs the choice,
 * closes the dialog, and records the event as an OrderListCacheJsonBean, which is submitted
 * through the object that appendOrderInfo returns. The orderName, price and action given at
 * construction only shape the log line and the record's message.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

/**
 * 下单手数/委托价格提示对话框"否"按钮监听器
 * <p>
 * 用户选择否后关闭对话框，创建 OrderListCacheJsonBean 记录本次操作并通过 TradeDataManager 提交
 * </p>
 */
class OrderConfirmDialogListener2 implements DialogButtonListener {

    /**
     * 保存外部类引用
     */
    final WatchChartTakeOrderActivity activity;

    /**
     * 写入日志的名称
     */
    final String orderName;

    /**
     * 记录内容中冒号后的文字
     */
    final String price;

    /**
     * 记录内容中被点击的按钮文字
     */
    final String action;

    OrderConfirmDialogListener2(final WatchChartTakeOrderActivity activity,
                                final String orderName, final String price, final String action) {
        this.activity = activity;
        this.orderName = orderName;
        this.price = price;
        this.action = action;
    }

    @Override
    public void onButtonClick(final View button, final View target, final int buttonType, final Dialog dialog) {
        StringBuilder sb = AppUtils.newStringBuilder("Command|");
        // orderName and a colon come before the fixed text, so each log line names the order it
        // belongs to.
        sb.append(orderName).append(": ");
        sb.append("弹出下单手数/委托价格提示对话框:用户选择-否");
        AppLogger.logOperate(sb.toString());
        dialog.dismiss();
        OrderListCacheJsonBean orderData = new OrderListCacheJsonBean();
        orderData.setTime(System.currentTimeMillis());
        // The message is the common dialog title, a full-width colon, the price text, then the
        // clicked button's text inside 【】 brackets.
        orderData.setMsg(activity.getString(R.string.custom_dialog_commontitle) + "："
                + price + " 点击【" + action + "】");
        orderData.setReturnTime("0");

        StringBuilder logSb = AppUtils.writeIntValue(orderData, 6);
        // The record's own time and TradeDataManager.pendingCount feed appendOrderInfo. The
        // returned object then submits the record under its unique ID with false, 0 and empty
        // strings.
        AppUtils.appendOrderInfo(orderData.getTime(), TradeDataManager.pendingCount, logSb, "", orderData)
                .submitOrder(orderData, orderData.getUniqueId(), false, 0, "", "");
    }
}
