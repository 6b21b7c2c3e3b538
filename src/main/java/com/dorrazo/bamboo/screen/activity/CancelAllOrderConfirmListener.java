/*
 * Runs when the user confirms cancelling all orders. It dismisses the dialog and sends one cancel
 * request per order through the owning activity. It then records function counter 99 and an
 * operation log line, and stores a timestamped notice message in the order cache. The order list
 * and tip text are supplied by the click listener that opened the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;

class CancelAllOrderConfirmListener implements DialogButtonListener {
    final CancelAllOrdersClickListener parent;
    final ArrayList orders;
    final String tip;

    CancelAllOrderConfirmListener(CancelAllOrdersClickListener parent, ArrayList orders, String tip) {
        this.parent = parent;
        this.orders = orders;
        this.tip = tip;
    }

    @Override
    public void onButtonClick(View view, View view1, int which, Dialog dialog) {
        dialog.dismiss();
        // Each element is cast to FixOrderResBean and passed to requestTakeOrder with code 15 and
        // a null third argument. An empty list sends nothing, but the logging and cache write
        // below still run.
        for (FixOrderResBean bean : (ArrayList<FixOrderResBean>) orders) {
            parent.activity.requestTakeOrder(15, bean, null);
        }
        TradeConditionSync.logFuncTimes(99);
        AppLogger.logOperate("Command|" + MyApplication.getAppContext().getResources().getString(R.string.cancel_order_all)
                + MyApplication.getAppContext().getResources().getString(R.string.click_sure));
        OrderListCacheJsonBean record = new OrderListCacheJsonBean();
        // The stored message is the current time and the tip, followed by the yes button's label
        // in brackets, recording which button was pressed.
        record.setMsg(AppUtils.writeCurrentTime(record, "提示：").append(tip).append("点击【")
                .append(parent.activity.getString(R.string.custom_dialog_btn_yes)).append("】").toString());
        record.setReturnTime("0");
        record.setMsgType(6);
        StringBuilder builder = new StringBuilder();
        AppUtils.prepareOrderCache(record.getTime(), TradeDataManager.pendingCount, builder, "", record)
                .saveOrderCache(record, record.getUniqueId(), false, 0, "", "");
    }
}
