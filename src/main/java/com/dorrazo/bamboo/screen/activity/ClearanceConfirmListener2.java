/*
 * Carries out a confirmed clearance from a dialog. It dismisses the dialog, starts
 * BambooTradingService with request 59, and sends service request 45 labelled with the clearance
 * string. It then records function counter 12's sibling counter 56, logs the operation and queues
 * a prompt message. owner supplies the activity used as the Context for both service calls, and
 * message supplies the prompt's text.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.common.util.AppHelper;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 清仓确认操作
 */
class ClearanceConfirmListener2 implements DialogButtonListener {
	final TakeOrderItemListener owner;
	final String message;

	ClearanceConfirmListener2(TakeOrderItemListener owner, String message) {
		super();
		this.owner = owner;
		this.message = message;
	}
	@Override
	public void onDialogClick(View v, View btn, int type, Dialog dialog) {
		dialog.dismiss();
		Intent intent = new Intent(owner.activity, BambooTradingService.class);
		intent.putExtra("request", 59);

		owner.activity.startService(intent);

		BambooUtil.startServiceRequest(owner.activity, 45, MyApplication.getAppContext().getResources().getString(R.string.clearance));
		TradeConditionSync.logFuncTimes(56);
		// 操作日志，客户选择进行清仓
		AppLogger.logOperate("Command|客户选择进行清仓");
		OrderListCacheJsonBean bean = new OrderListCacheJsonBean();
		// The text is the 提示： prefix, the stored message, 点击【, the confirm label and 】, starting
		// from whatever newMessageBuilder returns for this bean and prefix.
		bean.setMsg(AppHelper.newMessageBuilder(bean, "提示：").append(message).append("点击【")
				.append(MyApplication.getAppContext().getResources().getString(R.string.sure_clearance)).append("】").toString());
		// Return time "0" and message type 6 are the same for every clearance prompt.
		bean.setReturnTime("0");
		bean.setMsgType(6);
		StringBuilder builder = new StringBuilder();
		// Submits the bean with its own time and order number on TradeDataManager.pendingCount.
		AppHelper.prepareMessageSubmit(bean.getTime(), TradeDataManager.pendingCount, builder, "", bean)
				.submit(bean, bean.getUniqueId(), false, 0, "", "");
	}
}
