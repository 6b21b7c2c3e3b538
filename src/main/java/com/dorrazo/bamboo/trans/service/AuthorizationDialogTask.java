/*
 * Defers an authorization dialog for a balance response. On each run it checks the shared
 * AppConstants.authDialogDeferred flag and the current screen. Once it can proceed, it posts the
 * bean to the owner's handler as message 5, cancels itself and clears owner.authorizationTask. The
 * other deferred notice tasks wait for that field to be null before they deliver anything.
 */
package com.dorrazo.bamboo.trans.service;

import android.os.Bundle;
import android.os.Message;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.FixReturnBalanceResBean;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

import java.util.TimerTask;

import app.common.log.AppLogger;

class AuthorizationDialogTask extends TimerTask {
	final TradeMessageHandler owner;
	final FixReturnBalanceResBean bean;

	AuthorizationDialogTask(TradeMessageHandler owner, FixReturnBalanceResBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void run() {
		// The first run that finds the flag clear only sets it and stops the task, without posting
		// anything. A run that finds the flag set, but the current screen is neither order
		// activity, does nothing and leaves the task scheduled.
		if (!AppConstants.authDialogDeferred) {
			AppConstants.authDialogDeferred = true;
			cancel();
			owner.authorizationTask = null;
		} else if (BambooTradingService.currentContext instanceof MarketOptionActivity
				|| BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
			Message message = new Message();
			message.what = 5;
			Bundle data = new Bundle();
			data.putParcelable("FixReturnBalanceResBean", bean);
			message.setData(data);
			owner.handler.sendMessage(message);
			AppLogger.enqueueLog("Trade", "Other", "结束延时-授权对话框");
			cancel();
			owner.authorizationTask = null;
		}
	}
}
