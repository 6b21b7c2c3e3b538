/*
 * Dialog button handler that, on any press, closes the dialog and turns the message given at
 * construction into an order-list cache record, which AppUtils then stamps and passes to writeLog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.dialog.DialogButtonListener;
import app.common.log.AppLogger;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;

class CancelOrderConfirmCallback implements DialogButtonListener {
    final String message;

    CancelOrderConfirmCallback(WatchChartTakeOrderActivity activity, String message) {
        this.message = message;
    }

    @Override
    public void onButtonClick(View leftButton, View rightButton, int criticalNow, Dialog dialog) {
        AppLogger.logOperate("Command|取消下单前确认对话框");
        dialog.dismiss();
        OrderListCacheJsonBean info = new OrderListCacheJsonBean();
        // The record text is whatever AppUtils.writeCurrentTime starts the builder with, then the
        // stored message, then a fixed suffix.
        StringBuilder builder = AppUtils.writeCurrentTime(info, "提示：").append(message).append(" 点击【取消】");
        info.setMsg(builder.toString());
        info.setReturnTime("0");
        builder = AppUtils.writeIntValue(info, 6);
        // Uses the bean's own time and unique id together with the current
        // TradeDataManager.pendingCount.
        AppUtils.appendTimeAndSubmit(info.getTime(), TradeDataManager.pendingCount, builder, "", info).writeLog(info, info.getUniqueId(), false, 0, "", "");
    }
}
