/*
 * Confirmation handler for the multi-order action. It closes the dialog and calls requestTakeOrder
 * with code 15 for each order whose bid/ask field is 1. It then writes an operation log line and
 * stores a timestamped prompt message through the order helper.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;

class CancelAllOrdersConfirm implements DialogButtonListener {
    final CancelMultiOrderClickListener owner;
    /**
     * Raw list that the handler casts to FixOrderResBean, so it must hold only that type.
     */
    final ArrayList orders;

    CancelAllOrdersConfirm(CancelMultiOrderClickListener owner, ArrayList orders) {
        this.owner = owner;
        this.orders = orders;
    }

    @Override
    public void onDialogButtonClick(View btnLeft, View btnRight, int flag, Dialog dlg) {
        dlg.dismiss();
        for (FixOrderResBean order : (ArrayList<FixOrderResBean>) this.orders) {
            // Orders with any other bid/ask value are left alone; getBidAsk() must not return null
            // here, or equals throws.
            if (order.getBidAsk().equals("1")) {
                this.owner.activity.requestTakeOrder(15, order, null);
            }
        }
        TradeConditionSync.logFuncTimes(99);
        AppLogger.logOperate("Command|" + MyApplication.getAppContext().getResources().getString(R.string.cancel_order_more)
                + MyApplication.getAppContext().getResources().getString(R.string.click_sure));
        // The message holds the current time, the prompt text and the yes-button label in
        // brackets; return time 0 and message type 6 are set before storing.
        OrderListCacheJsonBean bean = new OrderListCacheJsonBean();
        StringBuilder append = AppUtils.writeCurrentTime(bean, "提示：");
        AppUtils.appendResAndSuffix(R.string.cancel_order_sure_more, append, "点击【");
        bean.setMsg(append.append(this.owner.activity.getString(R.string.custom_dialog_btn_yes)).append("】").toString());
        bean.setReturnTime("0");
        bean.setMsgType(6);
        // keyBuilder starts empty and goes with the bean's time and the pending count to
        // getOrderDbHelper, whose result stores the bean under its unique id.
        StringBuilder keyBuilder = new StringBuilder();
        AppUtils.getOrderDbHelper(bean.getTime(), TradeDataManager.pendingCount, keyBuilder, "", bean)
                .addOneOrder(bean, bean.getUniqueId(), false, 0, "", "");

    }
}
