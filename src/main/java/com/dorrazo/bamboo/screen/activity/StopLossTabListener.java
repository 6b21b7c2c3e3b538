/*
 * Tab listener for StopLossOrderActivity that logs each selection as a Command| entry with the
 * activity flag, tab flag and index, then refreshes the notice button for that index.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

class StopLossTabListener implements CustomTabLayoutCommon.OnTabSelectListener {
	final StopLossOrderActivity activity;

	StopLossTabListener(StopLossOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(CustomTabLayoutCommon.TabItem e, int index, String flag) {
		StringBuilder builder = AppUtils.newStringBuilder("Command|");
		AppUtils.appendFourStrings(builder, activity.ACTIVITY_FLAG,
				"用户点击损盈单列表,Flag:", flag,
				",index:");
		AppLogger.logOperate(builder.append(index).toString());
		activity.refreshNoticeButton(index);
	}
}
