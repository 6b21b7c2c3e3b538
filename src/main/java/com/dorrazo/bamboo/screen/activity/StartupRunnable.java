/*
 * Resets TradeConditionSync's flags, clearing pendingModify and setting pendingCancel, then clears
 * the connection-loss toast and the return message through NotificationUtil. The activity must
 * also be a Context, since it is cast to one.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;

import com.dorrazo.bamboo.common.util.NotificationUtil;

import app.trade.util.TradeConditionSync;

class StartupRunnable implements Runnable {
	final BaseActivity activity;
	 StartupRunnable( BaseActivity activity) {
		this.activity = activity;
	}
	public void run() {
		TradeConditionSync.pendingModify = false;
		TradeConditionSync.pendingCancel = true;

		// 清除断连提示
		NotificationUtil.clearConnectionToast((Context) activity);
		// 清除重要消息
		NotificationUtil.clearReturnMessage(activity);
	}
}
