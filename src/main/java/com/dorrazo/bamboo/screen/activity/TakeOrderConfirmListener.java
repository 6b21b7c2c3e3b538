/*
 * Confirm handler for placing an order from the chart screen. It closes the dialog and sends the
 * stored request string through requestTakeOrderInsert. It then builds an OrderListCacheJsonBean
 * message noting the confirmed order and submits it through AppUtils.appendTimeAndSubmit.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

class TakeOrderConfirmListener implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;
    /**
     * orderRequest is passed on as is, while orderDesc is used only as text in the message.
     */
    final String orderRequest;
    final String orderDesc;

    TakeOrderConfirmListener(WatchChartTakeOrderActivity activity, String string, String string2) {
        this.activity = activity;
        this.orderRequest = string;
        this.orderDesc = string2;
    }

    @Override
    public void onConfirm(View view, View btn, int type, Dialog dialog) {
        dialog.dismiss();
        this.activity.requestTakeOrderInsert(this.orderRequest);
        OrderListCacheJsonBean orderListCacheJsonBean = new OrderListCacheJsonBean();
        orderListCacheJsonBean
                .setMsg(AppUtils.writeCurrentTime(orderListCacheJsonBean, "提示：").append(this.orderDesc).append(" 点击【").append(this.activity.getString(R.string.confirmTakeOrder)).append("】").toString());
        orderListCacheJsonBean.setReturnTime("0");
        orderListCacheJsonBean.setMsgType(6);
        StringBuilder builder = new StringBuilder();
        // The bean's time and unique id, together with TradeDataManager.pendingCount, feed the
        // submit-and-send chain.
        AppUtils.appendTimeAndSubmit(orderListCacheJsonBean.getTime(), TradeDataManager.pendingCount, builder, "", orderListCacheJsonBean).send(orderListCacheJsonBean, orderListCacheJsonBean.getUniqueId(), false, 0, "", "");
    }
}
