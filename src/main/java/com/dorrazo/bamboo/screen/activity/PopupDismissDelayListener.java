/*
 * On popup dismissal, posts a KLineRefreshRunnable to the ChartMessageHandler to run 500 ms later
 * rather than refreshing immediately.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

class PopupDismissDelayListener implements PopupWindow.OnDismissListener {
	final ChartMessageHandler host;

	PopupDismissDelayListener(ChartMessageHandler handler) {
		this.host = handler;
	}

	@Override
	public void onDismiss() {
		host.postDelayed(new KLineRefreshRunnable(this), 500);
	}
}
