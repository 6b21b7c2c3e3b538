/*
 * Confirms a fix-position prompt. After closing the dialog, it calls requestFanShouTakeOrder on
 * the activity reached through the item listener and logs function id 15. It then builds a message
 * record of the prompt and writes it through the record writer.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

class FixPositionConfirmListener implements DialogButtonListener {
    final TakeOrderItemListener itemListener;
    final FixPositionResBean bean;
    final String message;

    FixPositionConfirmListener(TakeOrderItemListener itemListener, FixPositionResBean fixPositionResBean, String message) {
        this.itemListener = itemListener;
        this.bean = fixPositionResBean;
        this.message = message;
    }

    @Override
    public void onConfirm(View view, View clickedView, int which, Dialog dialog) {
        dialog.dismiss();
        // The response bean is passed on with -1 as the second argument.
        this.itemListener.activity.requestFanShouTakeOrder(this.bean, -1);
        TradeConditionSync.logFuncTimes(15);
        OrderListCacheJsonBean record = new OrderListCacheJsonBean();
        // The message is made of the current time from writeCurrentTime, the prompt prefix, the
        // stored message text and the activity's yes-button label in brackets, which records that
        // yes was chosen.
        record.setMsg(AppUtils.writeCurrentTime(record, "提示：").append(this.message).append("点击【").append(this.itemListener.activity.getString(R.string.custom_dialog_btn_yes)).append("】").toString());
        record.setReturnTime("0");
        // A return time of "0" and message type 6 are set before writing, so the writer receives a
        // fully populated record.
        record.setMsgType(6);
        StringBuilder builder = new StringBuilder();
        // A fresh StringBuilder and the current TradeDataManager.pendingCount go to the writer,
        // which then writes the record under its own unique id.
        AppUtils.createRecordWriter(record.getTime(), TradeDataManager.pendingCount, builder, "", record).write(record, record.getUniqueId(), false, 0, "", "");
    }
}
