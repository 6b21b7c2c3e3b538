/*
 * When the cancel-all dialog is confirmed, this passes each unfilled order from TradeCache to the
 * activity's requestTakeOrder with code 15, then records a function counter and submits a client
 * log record. For the 601 account type, orders are sent only when the activity's bank OTC order
 * view exists. For other accounts, orders whose offset flag is "3" are skipped, and a warning is
 * kept for a toast and for the log text. The TakeOrderClickListener host supplies the activity
 * that issues every request.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;

import java.util.ArrayList;
import java.util.Iterator;

class CancelAllOrdersDialogListener implements DialogButtonListener {
    final TakeOrderClickListener host;

    CancelAllOrdersDialogListener(TakeOrderClickListener host) {
        this.host = host;
    }

    @Override
    public void onDialogClick(View dialogView, View btn, int id, Dialog dialog) {
        dialog.dismiss();
        ArrayList ordersList = TradeCache.getUnfilledOrders();
        // This stays empty unless at least one order is skipped. It then holds the warning string,
        // which both triggers the toast below and is inserted into the log message.
        String tmp = "";
        if (TradeUtils.isAccount601()) {
            if (host.activity.takeOrderPFBankOTCView != null) {
                Iterator iterator = ordersList.iterator();
                while (iterator.hasNext()) {
                    FixOrderResBean bean = (FixOrderResBean) iterator.next();
                    host.activity.requestTakeOrder(15, bean, null);
                }
            }
        } else {
            Iterator it = ordersList.iterator();
            while (it.hasNext()) {
                FixOrderResBean bean = (FixOrderResBean) it.next();
                if ("3".equals(bean.getOffsetFlag())) {
                    tmp = AppUtils.getString(R.string.forceFlatHang_cannotCancellation);
                } else {
                    host.activity.requestTakeOrder(15, bean, null);
                }
            }
        }
        // The toast is shown once after the loop, however many orders were skipped, because tmp
        // only records that some order was skipped.
        if (!tmp.equals("")) {
            AppUtils.showToastFromRes(R.string.forceFlatHang_cannotCancellation,
                host.activity, 2000);
        }
        TradeConditionSync.logFuncTimes(178);
        OrderListCacheJsonBean orderCache = new OrderListCacheJsonBean();
        // The time set here is read back on submit, so the log record carries the moment the
        // dialog was confirmed.
        orderCache.setTime(System.currentTimeMillis()); // 设置时间
        orderCache.setMsg("提示：" + tmp + " 点击【"
            + MyApplication.getAppContext().getResources().getString(R.string.sure_cancellation) + "】"); // 设置提示信息
        orderCache.setReturnTime("0");
        boolean exOrder = false;
        String string = "";
        StringBuilder sb = AppUtils.writeIntValue(orderCache, 6);
        AppUtils.appendTimeAndSubmit(orderCache.getTime(), TradeDataManager.pendingCount, sb, "", orderCache)
            .submit(orderCache, orderCache.getUniqueId(), exOrder, 0, string, string); // 记录客户端日志
    }
}
