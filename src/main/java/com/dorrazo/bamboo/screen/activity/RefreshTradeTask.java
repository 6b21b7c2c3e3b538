/*
 * Timer task that posts message 7 to the owner's refreshTradeHandler on each run, unless
 * TradeDataManager.refreshFlagV is set.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.trading.TradeDataManager;

import java.util.TimerTask;

class RefreshTradeTask extends TimerTask {
	final WatchChartTakeOrderActivity owner;

	RefreshTradeTask(final WatchChartTakeOrderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!TradeDataManager.refreshFlagV) {
			this.owner.refreshTradeHandler.sendEmptyMessage(7);
		}
	}
}
