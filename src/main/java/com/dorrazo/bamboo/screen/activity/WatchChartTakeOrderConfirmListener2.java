/*
 * Confirm-button handler for the take-order dialog. It dismisses the dialog, starts the service
 * with the prepared order intent and records a prompt message in the order list. The message is
 * the current time, a prefix, the contract name and the confirm button's label in brackets. It is
 * stored as message type 6 with return time "0" and added under the bean's unique id.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class WatchChartTakeOrderConfirmListener2 implements DialogButtonListener {

    final WatchChartTakeOrderActivity watchChartActivityRef;
    final Intent takeOrderIntent;
    final String contractName;

    WatchChartTakeOrderConfirmListener2(WatchChartTakeOrderActivity activity, Intent intent, String contractName) {
        this.watchChartActivityRef = activity;
        this.takeOrderIntent = intent;
        this.contractName = contractName;
    }

    @Override
    public void onButtonClick(View ignoredFirst, View ignoredSecond, int ignoredOption, Dialog dialog) {
        // The button views and index are not read, so every button routed to this handler closes
        // the dialog and places the order.
        dialog.dismiss();
        watchChartActivityRef.startService(takeOrderIntent);
        OrderListCacheJsonBean jsonBean = new OrderListCacheJsonBean();
        StringBuilder msgBuilder = AppUtils.writeCurrentTime(jsonBean, "提示：");
        msgBuilder.append(contractName).append(" 点击【");
        msgBuilder.append(MyApplication.getAppContext().getString(R.string.confirmTakeOrder)).append("】");
        jsonBean.setMsg(msgBuilder.toString());
        jsonBean.setReturnTime("0");
        jsonBean.setMsgType(6);
        StringBuilder builder = new StringBuilder();
        // appendTimeAndSubmit receives the time written by writeCurrentTime and the pending count,
        // and the object it returns stores the record.
        AppUtils.appendTimeAndSubmit(jsonBean.getTime(), TradeDataManager.pendingCount, builder, "", jsonBean)
                .addRecord(jsonBean, jsonBean.getUniqueId(), false, 0, "", "");
    }
}
