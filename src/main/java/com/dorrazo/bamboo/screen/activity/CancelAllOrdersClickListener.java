/*
 * Handles a tap on the cancel-all button of the watch-chart order screen. It first saves a log
 * record of the click, then collects the activity's fast-cancel orders; with none it shows a toast
 * and stops. If ServerIpSelector reports cancel confirmation enabled, it picks a message from the
 * order types and opens a two-button dialog whose confirm listener gets the list and message.
 * Otherwise it sends every order through requestTakeOrder right away and logs the action.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.Iterator;

class CancelAllOrdersClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    CancelAllOrdersClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The click record holds the current time plus the contract ID, with return time "0" and
        // message type 6, and is saved through the record helper together with the pending count.
        OrderListCacheJsonBean bean = new OrderListCacheJsonBean();
        bean.setMsg(AppUtils.writeCurrentTime(bean, "点击【撤单】，").append(this.activity.contractID).toString());
        bean.setReturnTime("0");
        bean.setMsgType(6);
        StringBuilder sb = new StringBuilder();
        AppUtils.prepareRecord(bean.getTime(), TradeDataManager.pendingCount, sb, "", bean).saveRecord(bean, bean.getUniqueId(), false, 0, "", "");
        // Filling a new list keeps later use of orderCancelList separate from whatever collection
        // fastOrderCancelList returned.
        ArrayList<FixOrderResBean> orderCancelList = new ArrayList<>();
        orderCancelList.addAll(this.activity.fastOrderCancelList());
        // A size can't be negative, so this branch is the empty case: a 2000 ms toast and a log
        // line, with no requests sent.
        if (orderCancelList.size() <= 0) {
            this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.cancel_order_none), 2000);
            AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources().getString(R.string.cancel_order_all) + MyApplication.getAppContext().getResources().getString(R.string.cancel_order_none));
            return;
        }
        boolean isOpen = ServerIpSelector.isCancelOrderSureEnabled();
        if (isOpen) {
            String message = AppUtils.getAppString(R.string.cancel_order_sure);
            boolean isHasEmptyOrder = false;
            boolean isHasChiBuOrder = false;
            // the first order of type "3" or "1" decides the confirmation text
            Iterator<FixOrderResBean> it = orderCancelList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                FixOrderResBean order = it.next();
                if (order.getOrderType().equals("3")) {
                    isHasEmptyOrder = true;
                    break;
                } else if (order.getOrderType().equals("1")) {
                    isHasChiBuOrder = true;
                    break;
                }
            }
            // Example: types ["2", "1", "3"] stop the loop at "1", so the _more text is used even
            // though a "3" follows; with no "3" or "1" the default cancel_order_sure text stays.
            if (isHasEmptyOrder) {
                message = AppUtils.getAppString(R.string.cancel_order_sure_empty);
            } else if (isHasChiBuOrder) {
                message = AppUtils.getAppString(R.string.cancel_order_sure_more);
            }
            // The "no" button gets a null listener; the "yes" button's
            // CancelAllOrderConfirmListener receives this listener, the order list and the chosen
            // message.
            CustomDepthDialog.createTextDialogWithTwoButtons(this.activity.context, AppUtils.getAppString(R.string.cancellation), (CharSequence) message, 1, this.activity.getString(R.string.custom_dialog_btn_no), this.activity.getString(R.string.custom_dialog_btn_yes), (DialogButtonListener) null, new CancelAllOrderConfirmListener(this, orderCancelList, message)).showWithDepth();
            return;
        }
        // Without confirmation, each order goes through requestTakeOrder with code 15 and a null
        // third argument, one request per order, in list order.
        Iterator<FixOrderResBean> it2 = orderCancelList.iterator();
        while (it2.hasNext()) {
            FixOrderResBean order = it2.next();
            this.activity.requestTakeOrder(15, order, null);
        }
        // After all requests are issued, function counter 99 is logged, and the log line appends
        // the confirmation flag, read again from ServerIpSelector.
        TradeConditionSync.logFuncTimes(99);
        AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources().getString(R.string.cancel_order_all) + MyApplication.getAppContext().getResources().getString(R.string.click_sure) + ServerIpSelector.isCancelOrderSureEnabled());
    }
}
