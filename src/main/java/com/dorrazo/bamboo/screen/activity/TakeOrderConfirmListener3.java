/*
 * Confirm button handler for placing an order. It dismisses the dialog and calls takeOrder on the
 * owning activity, then writes a log entry recording that the user confirmed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

class TakeOrderConfirmListener3 implements DialogButtonListener {
    /**
     * Text of the prompt the user confirmed; it is copied into the log entry.
     */
    final String message;
    final OrderButtonClickListener owner;

    TakeOrderConfirmListener3(OrderButtonClickListener orderButtonClickListener, String message) {
        this.owner = orderButtonClickListener;
        this.message = message;
    }

    @Override
    public void onButtonClick(View view, View btn, int type, Dialog dialog) {
        dialog.dismiss();
        this.owner.activity.takeOrder();
        // Record the confirmation in the order log
        OrderListCacheJsonBean orderListCacheJsonBean = new OrderListCacheJsonBean();
        // The entry text starts with what writeCurrentTime writes, then a prompt prefix, the
        // message and the confirm button's label in brackets.
        orderListCacheJsonBean.setMsg(AppUtils.writeCurrentTime(orderListCacheJsonBean, "提示：").append(this.message).append(" 点击【").append(this.owner.activity.getString(R.string.confirmTakeOrder)).append("】").toString());
        // The return time "0" and message type 6 are fixed for this kind of entry.
        orderListCacheJsonBean.setReturnTime("0");
        orderListCacheJsonBean.setMsgType(6);
        // The record is submitted with the entry's time and the current
        // TradeDataManager.pendingCount.
        AppUtils.appendTimeAndSubmit(orderListCacheJsonBean.getTime(), TradeDataManager.pendingCount, new StringBuilder(), "", orderListCacheJsonBean).addOrderRecord(orderListCacheJsonBean, orderListCacheJsonBean.getUniqueId(), false, 0, "", "");
    }
}
