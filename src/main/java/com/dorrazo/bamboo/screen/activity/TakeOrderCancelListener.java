/*
 * When the order-confirmation dialog is cancelled, logs the operation, dismisses the dialog and
 * records the cancellation as an OrderListCacheJsonBean entry naming the contract.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

class TakeOrderCancelListener implements DialogButtonListener {
final WatchChartTakeOrderActivity activity;
final private String contractName;
TakeOrderCancelListener(WatchChartTakeOrderActivity activity,String contractName){
	this.activity = activity;
	this.contractName = contractName;
}
@Override
public void onConfirm(View parent, View view, int which, Dialog dialog) {
    AppLogger.logOperate("Command|取消下单前确认对话框");
    dialog.dismiss();
    // The record carries the current time, a message built from the common dialog title, the
    // contract name and a cancel note, and a return time of "0".
    OrderListCacheJsonBean bean = new OrderListCacheJsonBean();
    bean.setTime(System.currentTimeMillis());
    bean.setMsg(this.activity.getString(R.string.custom_dialog_commontitle) + "：" + contractName + " 点击【取消】");
    bean.setReturnTime("0");
    StringBuilder strb = AppUtils.writeIntValue(bean, 6);
    // The timestamp set on the bean goes to the submit call together with the pending count, and
    // the record is then written under the bean's unique id.
    AppUtils.appendTimeAndSubmit(bean.getTime(), TradeDataManager.pendingCount, strb, "", bean).writeRecord(bean, bean.getUniqueId(), false, 0, "", "");
}
}
