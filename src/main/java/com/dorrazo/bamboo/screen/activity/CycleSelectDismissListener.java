/*
 * Each time the cycle-selection popup window is dismissed, for any reason, tells
 * WatchChartTakeOrderActivity to close its select-cycle view.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

class CycleSelectDismissListener implements PopupWindow.OnDismissListener {
	final WatchChartTakeOrderActivity activity;

	CycleSelectDismissListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.closeSelectCycleView();
	}
}
