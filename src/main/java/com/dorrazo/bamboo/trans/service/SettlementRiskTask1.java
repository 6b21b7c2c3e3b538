/*
 * Holds a settlement-risk text until the owner's shared UI state allows delivery. It then sends
 * the text as message 8 to the owner's handler, logs, and cancels itself; until then it stays
 * scheduled.
 */
package com.dorrazo.bamboo.trans.service;

import android.os.Message;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

import java.util.TimerTask;

import app.common.log.AppLogger;

class SettlementRiskTask1 extends TimerTask {
	final TradeMessageHandler owner;
	final String text;

	SettlementRiskTask1(TradeMessageHandler owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		// deliver only when no login screen, pending authorization or visible dialog is in the way
		if (!(BambooTradingService.currentContext instanceof TradingLoginActivity)
				&& owner.authorizationTask == null && ((owner.alertDialog == null)
				|| ((owner.alertDialog != null) && (owner.alertDialog.isShowing() == false)))
				&& !(((owner.hasNoticeShowing == true) || (owner.hasWarningShowing == true))
						&& (owner.isNotifyDeferred == true))) {
			// A notice or warning that is showing blocks delivery only while isNotifyDeferred is
			// also true.
			Message message = new Message();
			message.what = 8;
			message.obj = text;
			owner.handler.sendMessage(message);
			AppLogger.enqueueLog("Trade", "Other", "结束延时-settlementRiskTask-1");
			cancel();
		}
	}
}
