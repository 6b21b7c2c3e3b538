/*
 * Tab listener for the stop-loss list. On each selection it logs the activity flag, the selection
 * source and the tab index as an operation record, then refreshes the notice button for that
 * index.
 */
package com.dorrazo.bamboo.screen.activity;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class StopLossTabSelectListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final StopLossOrderTouchActivity activity;

    StopLossTabSelectListener(StopLossOrderTouchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem tabItem, int index, String source) {
        StringBuilder builder = AppUtils.newStringBuilder("Command|");
        AppUtils.appendFourStrings(builder, activity.ACTIVITY_FLAG, "用户点击损盈单列表,Flag:", source, ",index:");
        AppLogger.logOperate(builder.append(index).toString());
        activity.refreshNoticeButton(index);
    }
}
