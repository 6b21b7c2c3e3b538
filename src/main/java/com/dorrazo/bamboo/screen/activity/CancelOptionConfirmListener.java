/*
 * Handles the cancel button of the confirmation dialog shown before an option order is placed. It
 * closes the dialog, then builds a message-only order-list entry from the current time, the prompt
 * text and a note that cancel was pressed, and submits it so the cancel appears among the order
 * records.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import lib.common.util.text.StringBuilderHelper;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;

class CancelOptionConfirmListener implements DialogButtonListener {
    /**
     * Text that described the pending order; it is copied into the cancel message.
     */
    final String promptText;

    CancelOptionConfirmListener(OrderButtonClickListener listener, String promptText) {
        this.promptText = promptText;
    }

    @Override
    public void onButtonClick(View dialogView, View eventSource, int which, Dialog dialog) {
        AppLogger.enqueueLog("Trade", "Order", "取消期权下单前确认对话框");
        // The dialog is closed before the record is built, so it is gone whichever way the
        // submission below goes.
        dialog.dismiss();
        OrderListCacheJsonBean orderListCacheJsonBean = new OrderListCacheJsonBean();
        StringBuilder stringBuilder = StringBuilderHelper.writeCurrentTime(orderListCacheJsonBean, "提示：");
        stringBuilder.append(this.promptText);
        stringBuilder.append(" 点击【取消】");
        orderListCacheJsonBean.setMsg(stringBuilder.toString());
        orderListCacheJsonBean.setReturnTime("0");
        StringBuilder builder = StringBuilderHelper.prepareBuilder(orderListCacheJsonBean, 6);
        // The entry is submitted with the current pending count and then added under its own
        // unique id, with false, 0 and empty strings for the remaining arguments.
        StringBuilderHelper.appendTimeAndSubmit(orderListCacheJsonBean.getTime(), TradeDataManager.pendingCount, builder, "", orderListCacheJsonBean)
                .addOrderRecord(orderListCacheJsonBean, orderListCacheJsonBean.getUniqueId(), false, 0, "", "");
    }
}
