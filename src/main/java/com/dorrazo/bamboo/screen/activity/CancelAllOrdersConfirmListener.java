/*
 * Dialog-button handler that closes the confirmation dialog, then sends one cancel request per
 * order returned by TradeCache.getUnfilledOrders, using the activity reached through the parent
 * listener. It then writes a cache record holding the confirmation prompt text. The dialog is
 * dismissed before any request is issued.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;

import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;

class CancelAllOrdersConfirmListener implements DialogButtonListener{
	final TakeOrderItemListener parent;

    CancelAllOrdersConfirmListener(TakeOrderItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(View view, View button, int index, Dialog dialog)
    {
        dialog.dismiss();

        // The raw cast accepts whatever list the cache returns. An empty list sends no requests,
        // but the record below is still built and submitted.
        ArrayList<FixOrderResBean> pendingList = (ArrayList) TradeCache.getUnfilledOrders();
        for (FixOrderResBean bean : pendingList) {

            parent.activity.requestTakeOrder(15,bean,null);

        }

        TradeConditionSync.logFuncTimes(178);
        OrderListCacheJsonBean ordercachebean = new OrderListCacheJsonBean();
        // The message is the prompt text, then the localized confirm-button label, then a closing
        // 】, matching the opening 【 in the literal.
        StringBuilder sb = AppUtils.writeCurrentTime(ordercachebean, "提示：确定撤掉所有挂单？点击【");
        sb.append(MyApplication.getAppContext().getResources().getString(R.string.sure_cancellation));
        sb.append("】");
        ordercachebean.setMsg(sb.toString());
        // The return time is the string "0", and the record is submitted under its own unique id.
        ordercachebean.setReturnTime("0");
        StringBuilder typeBuilder = AppUtils.writeIntValue(ordercachebean, 6);
        AppUtils.appendTimeAndSubmit(ordercachebean.getTime(), TradeDataManager.pendingCount, typeBuilder, "", ordercachebean)
                .submit(ordercachebean, ordercachebean.getUniqueId(), false, 0, "", "");
    }

}
