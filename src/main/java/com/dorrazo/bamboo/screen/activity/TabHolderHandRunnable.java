/*
 * Runnable that asks the activity's tabHolderHand to refresh its views when it is run.
 */
package com.dorrazo.bamboo.screen.activity;

class TabHolderHandRunnable implements Runnable {
	final WatchChartTakeOrderActivity activity;

	TabHolderHandRunnable(final WatchChartTakeOrderActivity initializer) {
		activity = initializer;
	}

	@Override
	public void run() {
		activity.tabHolderHand.refreshViews();
	}
}
