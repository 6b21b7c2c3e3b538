/*
 * Dismiss listener that drops the activity's references to the guide popup and its view, then asks
 * the VM to run garbage collection.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

class GuidePopupDismissListener2 implements PopupWindow.OnDismissListener {
	final WatchChartTakeOrderActivity activity;

	GuidePopupDismissListener2(final WatchChartTakeOrderActivity initializer) {
		activity = initializer;
	}

	@Override
	public void onDismiss() {
		activity.guidePopup = null;
		if (activity.guideView != null) {
			activity.guideView = null;
		}
		System.gc();
	}
}
