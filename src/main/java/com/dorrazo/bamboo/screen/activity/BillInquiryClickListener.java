/*
 * Handles the bill inquiry button: it logs the click, asks the owning BillInquiryActivity to
 * request bills with the click label, then records function counter 12.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class BillInquiryClickListener implements View.OnClickListener {
	/**
	 * Screen whose reqBills runs on each click; set once in the constructor.
	 */
	final BillInquiryActivity activity;

	BillInquiryClickListener(BillInquiryActivity activity) {
		super();
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		// 操作日志。视图点击：点击账单查询按钮
		AppLogger.enqueueLog("Trade", "Analysis","点击账单查询按钮");
		activity.reqBills("点击账单查询按钮");
		// 标识用户点击了账单查询按钮
		TradeConditionSync.logFuncTimes(12);
	}
}
