/*
 * Reacts to index changes in the time-line chart. While maskRequested is false, it refreshes menu
 * item 33 and sets the draw-line button state from the new index.
 */
package com.dorrazo.bamboo.screen.activity;

import app.chart.tline.IndexListener;
import app.chart.tline.TlineHistoryManager;

class WatchChartDrawLineListener implements IndexListener {

	final WatchChartTakeOrderActivity activity;

	WatchChartDrawLineListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexChanged(int index) {
		if (!TlineHistoryManager.maskRequested) {
			activity.adapterForMenu.refreshMenuItem(33);
			// Index 1 or lower passes false, and anything above passes true; for example, 1 gives
			// false and 2 gives true.
			if (index <= 1) {
				activity.setDrawLineBtnDisClick(false);
			} else {
				activity.setDrawLineBtnDisClick(true);
			}
		}

	}
}
