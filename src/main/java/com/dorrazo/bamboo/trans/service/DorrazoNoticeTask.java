/*
 * Holds a notice view until the owner's UI state allows it to be shown. Each run tests the shared
 * flags. When nothing blocks delivery, it posts the view to the owner's handler as message 10,
 * logs, and cancels itself; until then it stays scheduled.
 */
package com.dorrazo.bamboo.trans.service;

import android.os.Message;
import android.view.View;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

import java.util.TimerTask;

import app.common.log.AppLogger;

class DorrazoNoticeTask extends TimerTask {
	final TradeMessageHandler owner;
	final View view;

	DorrazoNoticeTask(TradeMessageHandler owner, View view) {
		this.owner = owner;
		this.view = view;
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
			message.what = 10;
			message.obj = view;
			owner.handler.sendMessage(message);
			AppLogger.enqueueLog("Trade", "Other", "结束延时-dorrazoNoticeTask");
			cancel();
		}
	}
}
