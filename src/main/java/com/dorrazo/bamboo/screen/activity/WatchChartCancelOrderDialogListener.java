/*
 * Cancel handler for the confirmation dialog shown before an order: it logs, closes the dialog,
 * and submits a record describing the cancel click; the activity argument is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import shared.outline.text.helper.OutlinedCalls;

class WatchChartCancelOrderDialogListener implements DialogButtonListener {
    final String operation;

    WatchChartCancelOrderDialogListener(WatchChartTakeOrderActivity activity, String operation) {
        this.operation = operation;
    }

    @Override
    public void onConfirm(View vCustomView, View mainBodyView, int clickButton, Dialog customDialog) {
        AppLogger.enqueueLog("Trade", "Order", "取消下单前确认对话框");
        customDialog.dismiss();
        OrderListCacheJsonBean bean = new OrderListCacheJsonBean();
        // The message is the time-stamped prefix from writeCurrentTime, then the operation, then
        // the cancel-click text, and the return time is set to 0.
        StringBuilder builder = OutlinedCalls.writeCurrentTime(bean, "提示：");
        builder.append(this.operation);
        builder.append(" 点击【取消】");
        bean.setMsg(builder.toString());
        bean.setReturnTime("0");
        // builder is replaced by the one writeIntValue returns for the bean and 6, and that
        // builder is what appendTimeAndSubmit receives.
        builder = OutlinedCalls.writeIntValue(bean, 6);
        // TradeDataManager.pendingCount is read at the moment of submission.
        OutlinedCalls.appendTimeAndSubmit(bean.getTime(), TradeDataManager.pendingCount, builder, "", bean).submitRecord(bean, bean.getUniqueId(), false, 0, "", "");
    }
}
