/*
 * Runnable that calls refreshChart(false) on the kLineView of the activity reached through
 * klinePage.host.
 */
package com.dorrazo.bamboo.screen.activity;

class KLineRefreshRunnable2 implements Runnable {
	final SpotDataDismissListener klinePage;

	KLineRefreshRunnable2(SpotDataDismissListener klinePage) {
		this.klinePage = klinePage;
	}

	@Override
	public void run() {
		klinePage.host.activity.kLineView.refreshChart(false);
	}
}
