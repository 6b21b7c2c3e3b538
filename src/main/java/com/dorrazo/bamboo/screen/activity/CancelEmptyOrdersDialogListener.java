/*
 * Handles the confirm button of the dialog that cancels a given order list. It dismisses the
 * dialog, passes each order whose getBidAsk value is "3" to requestTakeOrder with code 15, and
 * then records a function counter, an operation log line and a client log record. The list is
 * stored as given and read only on the click, so any change made to it before then is seen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;

import java.util.Iterator;

/** 撤空单确认对话框，撤销符合条件的挂单并记录日志 */
class CancelEmptyOrdersDialogListener implements DialogButtonListener {
    final FastOrderCancelClickListener host;
    /**
     * This is a raw list that must hold only FixOrderResBean elements; any other element type
     * fails the cast in onDialogClick.
     */
    final java.util.ArrayList orders;

    CancelEmptyOrdersDialogListener(FastOrderCancelClickListener host, java.util.ArrayList orders) {
        this.host = host;
        this.orders = orders;
    }

    @Override
    public void onDialogClick(View dialogView, View btn, int id, Dialog dialog) {
        dialog.dismiss();
        Iterator iterator = this.orders.iterator();
        while (iterator.hasNext()) {
            FixOrderResBean fixOrderResBean = (FixOrderResBean) iterator.next();
            String offsetFlag = fixOrderResBean.getBidAsk();
            // Each order must have a non-null bid/ask value, because equals is called on it.
            // Orders with any value other than "3" are left untouched.
            if (offsetFlag.equals("3")) {
                host.activity.requestTakeOrder(15, fixOrderResBean, null);
            }
        }
        TradeConditionSync.logFuncTimes(99);
        AppLogger.logOperate("Command|" + MyApplication.getAppContext().getResources().getString(R.string.cancel_order_empty)
                + MyApplication.getAppContext().getResources().getString(R.string.click_sure));

        // 撤销挂单
        OrderListCacheJsonBean orderListCacheJsonBean = new OrderListCacheJsonBean();
        // The message text is built in steps through the returned builder and closed with the
        // dialog's yes-button label inside brackets.
        StringBuilder msg = AppUtils.startOrderMessage(orderListCacheJsonBean, "提示：");
        AppUtils.appendStringRes(R.string.cancel_order_sure_empty, msg, "点击【");
        orderListCacheJsonBean.setMsg(msg.append(host.activity.getString(R.string.custom_dialog_btn_yes)).append("】").toString());
        orderListCacheJsonBean.setReturnTime("0");
        orderListCacheJsonBean.setMsgType(6);
        StringBuilder orderSb = new StringBuilder();
        boolean isAll = false;
        String instrumentId = "";
        AppUtils.appendTimeAndSubmit(orderListCacheJsonBean.getTime(), TradeDataManager.pendingCount, orderSb, "", orderListCacheJsonBean)
                .submit(orderListCacheJsonBean, orderListCacheJsonBean.getUniqueId(), isAll, 0, "", instrumentId); // 记录客户端日志
    }
}
