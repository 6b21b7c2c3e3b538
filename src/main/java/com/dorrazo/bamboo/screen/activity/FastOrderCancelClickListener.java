/*
 * Quick-cancel click handler for the chart order screen. It copies the activity's cancellable
 * orders and checks whether any has bid/ask code "3". If one does, it either asks for confirmation
 * in a two-button depth dialog or sends request 15 for each such order directly. If the list is
 * empty or holds no such order, it shows a two-second toast and logs the same text.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;

import java.util.ArrayList;

class FastOrderCancelClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    FastOrderCancelClickListener(WatchChartTakeOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
					// The orders are copied into a fresh list, which both the direct-cancel loop
					// and CancelEmptyOrdersDialogListener work from.
					ArrayList<FixOrderResBean> allFixOrder = new ArrayList<>();
					allFixOrder.addAll(activity.fastOrderCancelList());
					if (allFixOrder.size() > 0) {
						boolean isEmptyOrder = false;
						for (FixOrderResBean order : allFixOrder) {
							// The scan stops at the first order with bid/ask "3", since only
							// whether one exists matters at this point.
							if (order.getBidAsk().equals("3")) {
								isEmptyOrder = true;
								break;
							}
						}
						if (isEmptyOrder) {
							// With the cancel-confirmation setting on, nothing is sent here. The
							// "yes" button's CancelEmptyOrdersDialogListener receives the list,
							// and the "no" button has no listener.
							if(ServerIpSelector.isCancelOrderSureEnabled()){
								CustomDepthDialog.createTextDialogWithTwoButtons(((ExtensionActivity)activity).context,AppUtils.getAppString(R.string.cancellation), (CharSequence) AppUtils.getAppString(R.string.cancel_order_sure_empty),1
										,activity.getString(R.string.custom_dialog_btn_no),activity.getString(R.string.custom_dialog_btn_yes),(DialogButtonListener) null,(DialogButtonListener) new CancelEmptyOrdersDialogListener(this,allFixOrder)).showWithDepth();
							}else {
								// Without confirmation, every order with bid/ask "3" is sent as
								// request 15 with a null bundle, and other orders in the list are
								// left alone.
								for (FixOrderResBean order : allFixOrder) {
									if (order.getBidAsk().equals("3")) {
										activity.requestTakeOrder(15, order, null);
									}
								}
								// Function counter 99 is bumped, and the log line ends with the
								// current confirmation setting's value.
								TradeConditionSync.logFuncTimes(99);
								AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources().getString(R.string.cancel_order_empty) + MyApplication.getAppContext().getResources().getString(R.string.click_sure)+ServerIpSelector.isCancelOrderSureEnabled());
							}
						} else {
							// Orders exist but none has bid/ask "3", so this branch shows the same
							// toast and log as the empty-list branch.
							activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.cancel_order_none), 2000);
							AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources().getString(R.string.cancel_order_empty) + MyApplication.getAppContext().getResources().getString(R.string.cancel_order_none));
						}
					} else {
						activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.cancel_order_none), 2000);
						AppLogger.enqueueLog("Trade", "Order", MyApplication.getAppContext().getResources().getString(R.string.cancel_order_empty) + MyApplication.getAppContext().getResources().getString(R.string.cancel_order_none));
					}
	}
}
