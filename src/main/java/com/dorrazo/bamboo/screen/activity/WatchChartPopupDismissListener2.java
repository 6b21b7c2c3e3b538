/*
 * Whenever the waiPanPopup closes, for any reason, clears the activity's reference to it, so later
 * null checks treat it as gone.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

/**
 * 外盘弹窗关闭事件监听器，关闭时清除弹窗引用。
 */
class WatchChartPopupDismissListener2 implements PopupWindow.OnDismissListener {

	final WatchChartTakeOrderActivity activity;

	WatchChartPopupDismissListener2(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.waiPanPopup = null;
	}
}
