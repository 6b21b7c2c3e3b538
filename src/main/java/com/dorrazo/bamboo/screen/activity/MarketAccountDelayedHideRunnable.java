/*
 * Runnable that sends empty message 2 to the activity's mHandler, so that handler's case 2 runs on
 * the handler's own thread.
 */
package com.dorrazo.bamboo.screen.activity;

class MarketAccountDelayedHideRunnable implements Runnable {
	final MarketAccountWebViewActivity activity;

	MarketAccountDelayedHideRunnable(final MarketAccountWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mHandler.sendEmptyMessage(2);
	}
}
