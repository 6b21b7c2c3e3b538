/*
 * Timer task that fires when the option countdown ends. It logs the contract connection status,
 * marks the option quote login as false, sends a "time out" request through the application,
 * cancels the option manager's stock timeout and then stops the option timer.
 */
package com.dorrazo.bamboo.trans.option;

import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.draw.util.common.AppUtils;
import app.market.option.OptionManager;

import java.util.TimerTask;

class OptionQuoteTimeoutTask extends TimerTask {
	final MyApplication application;

	OptionQuoteTimeoutTask(MyApplication application) {
		super();
		this.application = application;
	}

	@Override
	public void run() {
		AppLogger.enqueueLog("Quote", "Other",
				AppUtils.newStringBuilder("期权连接倒计时：断开期权行情连接，当前期权连接状态为")
						.append(QuoteConnectionMonitor.getContractConnStatus())
						.toString());
		QuoteConnectionMonitor.setOptionLoggedIn(false);
		application.sendRequest("time out");
		// A failure here is only logged, so the timer below is still stopped.
		try {
			OptionManager.getInstance().cancelStockTimeout();
		} catch (Exception e) {
			AppLogger.logException("DorrazoOptionManager.getInstants ERROR:\n", e, false);
		}
		this.application.stopOptionTimer();
	}
}
