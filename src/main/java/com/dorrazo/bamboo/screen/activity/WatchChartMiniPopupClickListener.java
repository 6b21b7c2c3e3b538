/*
 * Click handler that dismisses the mini popup when it is showing and nulls the activity's
 * reference, so later checks see no popup; otherwise it does nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class WatchChartMiniPopupClickListener implements View.OnClickListener {

	final WatchChartTakeOrderActivity activity;

	WatchChartMiniPopupClickListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.miniPopup != null && activity.miniPopup.isShowing()) {
			activity.miniPopup.dismiss();
			activity.miniPopup = null;
		}

	}
}
