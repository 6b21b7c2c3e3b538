/*
 * Tab listener for the chart screen's order panels. For each tab tag it requests the matching data
 * from WatchChartTakeOrderActivity, then resets the selected panel's hasScrolled flag and logs the
 * switch with that panel's row count.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

import app.common.log.AppLogger;

class WatchTakeOrderTabListener implements CustomTabLayoutCommon.OnTabSelectListener {
	final WatchChartTakeOrderActivity activity;

	WatchTakeOrderTabListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(CustomTabLayoutCommon.TabItem listener, int e, String tag) {
		// Any failure, including a holder that is not a OrderListPanel, is only logged and the
		// switch is otherwise ignored.
		try {
			if ("Meizu".equalsIgnoreCase(DeviceInfo2.getManufacturer())) {
				((OrderListPanel) activity.tabLayout.getTabItem(activity.tabLayout.getCurrentIndex())).headListView.setOverScrollMode(1); // OVER_SCROLL_IF_CONTENT_SCROLLS
			}

			// For hand, hang, order and done, the request is skipped while the tab layout is
			// animating; delivery and receipt request every time. Unknown tags request nothing but
			// are still logged.
			if ("hand".equals(tag)) {
				if (!activity.tabLayout.isAnimating()) {
					activity.requestTakeOrder(13, false, "onTabChanged");
				}
			} else if ("hang".equals(tag)) {
				// The hang list jumps to its last row only if it has not been scrolled;
				// hasScrolled is cleared further down for the newly selected panel.
				if (!activity.tabHolderHang.hasScrolled) {
					activity.tabHolderHang.headListView.setSelection(activity.tabHolderHang.getItemCount() - 1);
				}
				if (!activity.tabLayout.isAnimating()) {
					activity.requestTakeOrder(12, false, "onTabChanged");
				}
			} else if ("order".equals(tag)) {
				if (!activity.tabLayout.isAnimating()) {
					activity.refreshOrderList();
				}
			} else if ("done".equals(tag)) {
				// The done list jumps to its last row only when it is sorted ascending on column
				// Text5.
				if (activity.tabHolderDone.getSortOrder().equals("asc") && activity.tabHolderDone.getSortColumn().equals("Text5")) {
					activity.tabHolderDone.headListView.setSelection(activity.tabHolderDone.getItemCount() - 1);
				}
				if (!activity.tabLayout.isAnimating()) {
					activity.requestTakeOrder(11, false, "onTabChanged");
				}
			} else if ("delivery".equals(tag)) {
				activity.requestTakeOrder(43, false, "onTabChanged");
			} else if ("receipt".equals(tag)) {
				activity.requestTakeOrder(44, false, "onTabChanged");
			}
			((OrderListPanel) listener).hasScrolled = false;
			CustomTabLayoutCommon currentTabLayout = this.activity.tabLayout;
			String str = activity.ACTIVITY_FLAG + "_CTCOT:" + tag + "," + ((OrderListPanel) listener).getDataList().size();
			AppLogger.flush();
			AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "_CTCOT:" + tag + "," + ((OrderListPanel) listener).getDataList().size());
		} catch (Exception e1) {
			AppLogger.logException("切换下单Tab出错：", e1, false);
			return;
		}
	}
}
