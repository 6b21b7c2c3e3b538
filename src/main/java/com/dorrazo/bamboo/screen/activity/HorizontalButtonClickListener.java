/*
 * Passes a click to onHorizontalButtonClick with the view's id, then closes the input method so
 * the keyboard does not stay open.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class HorizontalButtonClickListener implements View.OnClickListener {
	final WatchChartTakeOrderActivity activity;

	HorizontalButtonClickListener(final WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		this.activity.onHorizontalButtonClick(view.getId());
		this.activity.dismissInputMethod();
	}
}
