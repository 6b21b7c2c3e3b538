/*
 * When its dialog is dismissed, calls goToLogin on the chart activity only if four conditions all
 * hold: the current trading context is not already TradingLoginActivity, currentViewTag is order,
 * no trader reconnect is in progress, and the app is not in the background.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.trade.login.TraderManager;

class WatchChartLoginDismissListener implements DialogInterface.OnDismissListener {
	final WatchChartTakeOrderActivity activity;

	WatchChartLoginDismissListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!(BambooTradingService.currentContext instanceof TradingLoginActivity) && activity.currentViewTag.equals("order")
			&& !TraderManager.isReconnecting && !AppForegroundUtil.isAppInBackground("auto login trade failed")) {
			activity.goToLogin();
		}
	}
}
