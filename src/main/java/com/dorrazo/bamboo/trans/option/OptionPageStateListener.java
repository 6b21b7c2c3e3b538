/*
 * Reacts to mode changes by stopping or starting the application's option disconnect timer. It
 * stops the timer when oldMode is 2, when TraderManager.tradingCodeList is not empty, or when
 * MarketOptionActivity.isZixuanWithOption is true. Otherwise it starts the timer only if none is
 * scheduled yet and the option manager has a futures handler.
 */
package com.dorrazo.bamboo.trans.option;

import app.common.log.AppLogger;
import app.market.option.OptionManager;
import c.h.c.c.bridge.ThemeManager.ThemeListener;
import app.trade.login.TraderManager;

import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;

class OptionPageStateListener implements ThemeListener {
	final MyApplication application;

	OptionPageStateListener(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onModeChanged(int oldMode) {
		try {
			if (oldMode == 2 || TraderManager.tradingCodeList.size() > 0
					|| MarketOptionActivity.isZixuanWithOption) {
				AppLogger.enqueueLog("App", "Other", "当前页面是期权页面或者交易中有期权合约持仓，停止主动断开连接倒计时器");
				this.application.stopOptionTimer();
				return;
			}
			// Returning here when a timer is already scheduled keeps a second countdown from being
			// started.
			if (this.application.timerScheduled) {
				return;
			}
			if (OptionManager.getInstance().getFuturesHandler() != null) {
				AppLogger.enqueueLog("App", "Other", "当前页面非期权页面，并且之前登录了期权行情，开始主动断开连接倒计时器");
				this.application.startOptionTimer();
				return;
			}
		} catch (Exception e) {

		}
	}
}
