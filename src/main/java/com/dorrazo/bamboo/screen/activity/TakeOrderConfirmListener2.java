package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Confirm button of the take-order dialog: sends the order, then writes a record of the click.
 */
class TakeOrderConfirmListener2 implements DialogButtonListener {
	final WatchChartTakeOrderActivity	activity;
	final Bundle						bundle;
	final String						contractName;

	TakeOrderConfirmListener2(WatchChartTakeOrderActivity activity, Bundle bundle, String contractName) {
		this.activity = activity;
		this.bundle = bundle;
		this.contractName = contractName;
	}

	@Override
	public void onConfirm(View parent, View view, int which, Dialog dialog) {
		dialog.dismiss();
		// Only takeOrderType 3 also logs function 98.
		if (3 == activity.takeOrderType) {
			TradeConditionSync.logFuncTimes(98);
		}
		activity.requestTakeOrderHorizontal(this.bundle);
		{
			OrderListCacheJsonBean bean = new OrderListCacheJsonBean();
			// Read back through getTime() below, so the submit and the record share one timestamp.
			bean.setTime(System.currentTimeMillis());
			bean.setMsg(activity.getString(R.string.custom_dialog_commontitle) + "：" + this.contractName
					+ " 点击【" + MyApplication.getAppContext ( ).getString(R.string.confirmTakeOrder) + "】");
			bean.setReturnTime("0");
			bean.setMsgType(6);
			StringBuilder strb = new StringBuilder();
			AppUtils.appendTimeAndSubmit(bean.getTime(), TradeDataManager.pendingCount, strb, "", bean)
					.writeRecord(bean, bean.getMsg(), false, 0, "", "");
		}
	}
}
