/*
 * Runnable that tells the screen held in BambooTradingService.currentContext that note status
 * changed, but only when that screen is a MarketOptionActivity or a WatchChartTakeOrderActivity;
 * any other context, including null, is left untouched.
 */
package com.dorrazo.bamboo.trans.option;

import android.content.Context;

import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

final class NoteStatusRefresher implements Runnable {
	@Override
	public void run() {
		// The field is read once, so both type checks and the cast test the same object.
		Context currentContext = BambooTradingService.currentContext;
		if (currentContext instanceof MarketOptionActivity) {
			MarketOptionActivity marketOption = (MarketOptionActivity) currentContext;
			marketOption.newNoteChangeStatus();
			return;
		}
		if (currentContext instanceof WatchChartTakeOrderActivity) {
			WatchChartTakeOrderActivity chartTakeOrder = (WatchChartTakeOrderActivity) currentContext;
			chartTakeOrder.newNoteChangeStatus();
			return;
		}
	}
}
