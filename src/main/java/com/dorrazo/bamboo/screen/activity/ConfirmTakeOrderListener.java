/*
 * Handles the confirm button of the order confirmation dialog. It closes the dialog, sends the
 * order request with the prepared bundle, then records a local log entry. The entry holds the
 * click time and a message built from the dialog title and the confirm button's label.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class ConfirmTakeOrderListener implements DialogButtonListener {
    private final WatchChartTakeOrderActivity activity;

    private final Bundle bundle;

    private final String title;

    ConfirmTakeOrderListener(WatchChartTakeOrderActivity activity,
                             Bundle bundle,
                             String title) {
        this.activity = activity;
        this.bundle = bundle;
        this.title = title;
    }

    @Override
    public void onDialogButtonClick(View v, View seg1, int which, Dialog dialog) {
        // Dismissed first, so the dialog is gone before the request and the record write run.
        dialog.dismiss();
        // Only take-order type 3 increments function counter 98; other types skip the count.
        if (3 == activity.takeOrderType) {
            TradeConditionSync.logFuncTimes(98);
        }

        // The request is sent before the record is built, so the recorded time comes after the
        // request call returns.
        activity.requestTakeOrderHorizontal(bundle);
        // 下单确认框确认后，记录下单时间
        OrderListCacheJsonBean tempOder = new OrderListCacheJsonBean();
        // Milliseconds since the epoch. The same value is later passed as the record key time.
        tempOder.setTime(System.currentTimeMillis());
        // The message reads as the dialog's common title, the order title, and the confirm label
        // in brackets.
        tempOder.setMsg(activity.getString(R.string.custom_dialog_commontitle) +
                "：" + title + " 点击【" +
                MyApplication.getAppContext().getString(
                        R.string.confirmTakeOrder) + "】");
        tempOder.setReturnTime("0");
        tempOder.setMsgType(6);
        StringBuilder builder = new StringBuilder();
        // appendRecordKey combines the time and the pending count into the builder and returns the
        // object that stores the record under its unique id.
        AppUtils.appendRecordKey(tempOder.getTime(), TradeDataManager.pendingCount, builder, "", tempOder)
                .saveRecord(tempOder, tempOder.getUniqueId(), false, 0, "", "");
    }

}
