/*
 * Turns a delete-selection event from the condition tab layout into delete requests on the
 * activity. Tab 0 needs the trade connection, a select-all becomes one bulk request, and otherwise
 * the selected rows are mapped to condition serials.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;

import java.util.ArrayList;
import java.util.List;

class ConditionDeleteListener implements CustomTabLayout.OnSelectionChangedListener {
    final ConditionInsertActivity activity;

    ConditionDeleteListener(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public void onSelectionChanged(int tabIndex, List<Integer> selectedIdxList, boolean isSelectAll) {
        // Only tab 0 checks TraderManager.isReconnecting; when it is false, the failure is logged
        // and a toast shown, and nothing is sent.
        if (tabIndex == 0 && !TraderManager.isReconnecting) {
            AppLogger.logFrame("Trade", "Condition", "删除云端条件单失败，交易通道网络未连接");
            activity.showMyCusttomToast("交易通道网络未连接", 2000);
        } else if (isSelectAll) {
            activity.sendAllConditionDeleteRequest();
        } else {
            // Each selected row index is turned into its condition serial for this tab. For
            // example, rows [1, 4] become two serials in that order, and an empty selection sends
            // an empty list.
            List conditionCodeList = new ArrayList();
            for (int i = 0; i < selectedIdxList.size(); i++) {
                conditionCodeList.add(activity.layoutConditions.getCondiSeral(tabIndex, ((Integer) selectedIdxList.get(i)).intValue()));
            }
            activity.sendMultipleConditionsDeleteRequest(tabIndex, conditionCodeList);
        }
    }
}
