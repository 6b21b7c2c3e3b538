/*
 * Confirm handler for the order quantity and price prompt. Once the user agrees, it dismisses the
 * dialog, places the order through the owner's activity with the stored button index, and submits
 * a prompt record to the order list cache. priceText and actionText are fixed when the listener is
 * built and only feed that record's message.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;

//弹出下单手数/委托价格提示对话框监听事件
class OrderConfirmDialogListener implements DialogButtonListener {
    final OrderSubmitClickListener owner;

    final int buttonIndex;
    final String priceText;
    final String actionText;

    OrderConfirmDialogListener(OrderSubmitClickListener owner, int buttonIndex, String priceText, String actionText) {
        this.owner = owner;

        this.buttonIndex = buttonIndex;
        this.priceText = priceText;
        this.actionText = actionText;
    }

    @Override
    public void onConfirm(View view, View dependentView, int whichButton, Dialog dialog) {

        AppLogger.logOperate("Command|弹出下单手数/委托价格提示对话框:用户选择-是");
        dialog.dismiss();
        owner.activity.onOrderButtonClick(buttonIndex);
        OrderListCacheJsonBean orderListCacheJsonBean = new OrderListCacheJsonBean();
        // The message is the builder from writeCurrentTime with "提示：", followed by the price and
        // the bracketed action; with priceText "3500" and actionText "买入" it ends in 3500 点击【买入】.
        orderListCacheJsonBean.setMsg(
                AppUtils.writeCurrentTime(orderListCacheJsonBean, "提示：").append(priceText).append(" 点击【").append(actionText).append("】").toString());
        orderListCacheJsonBean.setReturnTime("0");
        StringBuilder requestId = AppUtils.writeIntValue(orderListCacheJsonBean,6);

        // The record is submitted with the bean's time, TradeDataManager.pendingCount and the
        // six-wide request id from writeIntValue, and it is keyed by the bean's own unique id.
        AppUtils.appendTimeAndSubmit(orderListCacheJsonBean.getTime(), TradeDataManager.pendingCount,requestId,"",orderListCacheJsonBean).submit(orderListCacheJsonBean,orderListCacheJsonBean.getUniqueId(),false,0,"","");
    }
}
