/*
 * Holds an exemption message, an int argument plus a payload string, until the owner's shared UI
 * state allows delivery. It then sends message 7, with arg1 and obj filled from the fields, to the
 * owner's handler, logs, and cancels itself.
 */
package com.dorrazo.bamboo.trans.service;

import android.os.Message;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

import java.util.TimerTask;

import app.common.log.AppLogger;

class ExemptionMessageTask extends TimerTask {
	final TradeMessageHandler owner;
	final int arg;
	final String payload;

	ExemptionMessageTask(TradeMessageHandler owner, int arg, String payload) {
		this.owner = owner;
		this.arg = arg;
		this.payload = payload;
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
			message.what = 7;
			message.arg1 = arg;
			message.obj = payload;
			owner.handler.sendMessage(message);
			AppLogger.enqueueLog("Trade", "Other", "结束延时-exemptionMessageTask");
			cancel();
		}
	}
}
