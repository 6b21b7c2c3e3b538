/*
 * Tab selection callback for the profit/loss order list. It only writes an operation log entry:
 * the activity flag, the selected child order id and its position. It changes no state on the
 * activity.
 */
package com.dorrazo.bamboo.screen.activity;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class ProfitLossItemClickListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final CondiLoseBeforeActivity activity;
    ProfitLossItemClickListener(CondiLoseBeforeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem tab, int position, String childOrderId) {
        AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(activity.ACTIVITY_FLAG)
                .append("用户点击损盈单列表,Flag:").append(childOrderId).append(",index:").append(position).toString());
    }
}
