/*
 * Handles the cancel-all-orders button on the chart order screen. It first records the click as a
 * type-6 audit message through the order-list cache submit path. It then copies
 * activity.fastOrderCancelList() and checks whether any entry has bid/ask flag "1". If flagged
 * entries exist, it either shows a two-button confirmation whose yes action is
 * CancelAllOrdersConfirm over the same copy, or, when confirmation is off, sends request 15 for
 * each flagged order at once. With no flagged entries it shows a toast and logs.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;

/**
 * 多单撤单按钮点击：筛选标记为"1"的订单。
 * 若"撤单需要确认"参数开启，先弹出确认对话框；否则直接批量撤单。
 */
class CancelMultiOrderClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    CancelMultiOrderClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // writeCurrentTime stamps the record and starts its message, and the contract ID is
        // appended; return time "0" and message type 6 are set before submission.
        OrderListCacheJsonBean tsRecord = new OrderListCacheJsonBean();
        tsRecord.setMsg(AppUtils.writeCurrentTime(tsRecord, "点击【多单撤单】，")
                .append(activity.contractID).toString());
        tsRecord.setReturnTime("0");
        tsRecord.setMsgType(6);
        AppUtils.appendTimeAndSubmit(tsRecord.getTime(), TradeDataManager.pendingCount, new StringBuilder(), "", tsRecord)
                .submit(tsRecord, tsRecord.getUniqueId(), false, 0, "", "");
        // Copying into a new list gives the dialog callback its own list of the orders, which
        // later changes to the activity's list do not touch.
        ArrayList<FixOrderResBean> filteredOrders = new ArrayList<>();
        filteredOrders.addAll(activity.fastOrderCancelList());
        if (filteredOrders.size() > 0) {
            boolean hasPending = false;
            for (FixOrderResBean bean : filteredOrders) {
                // getBidAsk() must be non-null for every order, or equals throws. Only orders
                // flagged "1" count as cancellable here.
                if (bean.getBidAsk().equals("1")) {
                    hasPending = true;
                    break;
                }
            }
            // Example: orders flagged "0", "1", "1" make hasPending true and lead to two cancel
            // requests. Orders that are all "0" reach the same toast as an empty list.
            if (hasPending) {
                if (ServerIpSelector.isCancelOrderSureEnabled()) {
                    // 撤单需要确认：弹出确认对话框，用户确认后再批量撤单
                    CustomDepthDialog.createTextDialogWithTwoButtons(
                            ((ExtensionActivity) activity).context,
                            AppUtils.getAppString(R.string.cancellation),
                            AppUtils.getAppString(R.string.cancel_order_sure_more), 1,
                            activity.getString(R.string.custom_dialog_btn_no),
                            activity.getString(R.string.custom_dialog_btn_yes),
                            null,
                            new CancelAllOrdersConfirm(this, filteredOrders)
                    ).showWithDepth();
                } else {
                    // 无需确认：直接批量撤单
                    TradeConditionSync.logFuncTimes(99);
                    // The flag is checked again for each order because the list can mix flagged
                    // and unflagged entries. Each flagged order gets its own request-15 call with
                    // a null third argument.
                    for (FixOrderResBean cancelOrder : filteredOrders) {
                        if (cancelOrder.getBidAsk().equals("1")) {
                            activity.requestTakeOrder(15, cancelOrder, null);
                        }
                    }
                    // The log reads the confirmation setting again and appends its value.
                    AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources()
                            .getString(R.string.cancel_order_more) + MyApplication.getAppContext().getResources()
                            .getString(R.string.click_sure) + ServerIpSelector.isCancelOrderSureEnabled());
                }
            } else {
                // 2000 is the toast duration passed to the activity. This branch and the
                // empty-list branch show the same toast and write the same log line.
                activity.showMyCusttomToast(MyApplication.getAppContext().getResources()
                        .getString(R.string.cancel_order_none), 2000);
                AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources()
                        .getString(R.string.cancel_order_more) + MyApplication.getAppContext().getResources()
                        .getString(R.string.cancel_order_none));
            }
        } else {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources()
                    .getString(R.string.cancel_order_none), 2000);
            AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources()
                    .getString(R.string.cancel_order_more) + MyApplication.getAppContext().getResources()
                    .getString(R.string.cancel_order_none));
        }
    }
}
