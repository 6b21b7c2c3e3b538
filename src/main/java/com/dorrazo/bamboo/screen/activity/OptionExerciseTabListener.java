/*
 * Tab listener for OptionExerciseActivity that refreshes the exercise lists according to the tab
 * tag and logs the switch. Any exception inside is caught and logged, so a failed tab change never
 * propagates.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

import app.common.log.AppLogger;

class OptionExerciseTabListener implements CustomTabLayoutCommon.OnTabSelectListener {
	final OptionExerciseActivity activity;

	OptionExerciseTabListener(OptionExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(CustomTabLayoutCommon.TabItem listener, int e, String tag) {
		try {
			// On devices whose manufacturer is Meizu, the current tab's list gets over-scroll mode
			// 1 before any refresh.
			if ("Meizu".equalsIgnoreCase(DeviceInfo2.getManufacturer())) {
				((OrderListPanel) activity.tabLayout.getTabItem(activity.tabLayout.getCurrentIndex())).headListView.setOverScrollMode(1); // OVER_SCROLL_IF_CONTENT_SCROLLS
			}
			if ("hand".equals(tag)) {
				activity.refreshList(2);
			} else if ("hang".equals(tag)) {
				// The hang tab jumps to its last row before refreshing. Hang and order both use
				// refresh code 4, hand uses 2, and any other tag is only logged.
				activity.tabHolderHang.headListView.setSelection(activity.tabHolderHang.getItemCount() - 1);
				activity.refreshList(4);
			} else if ("order".equals(tag)) {
				activity.refreshList(4);
			}
			String str = activity.ACTIVITY_FLAG + "_CTCOT:" + tag + "," + ((OrderListPanel) listener).getDataList().size();
			AppLogger.flush();
			// The log line holds the tag and the selected panel's row count, so listener must be
			// an OrderListPanel or the cast throws into the catch.
			AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "_CTCOT:" + tag + "," + ((OrderListPanel) listener).getDataList().size());
		} catch (Exception e1) {
			AppLogger.logException("切换行权Tab出错：", e1, false);
			return;
		}
	}
}
