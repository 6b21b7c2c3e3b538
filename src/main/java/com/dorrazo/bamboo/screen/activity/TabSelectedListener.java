/*
 * Tracks tab changes on the order screen's detail view. The selected tag is always stored and
 * logged. When the contribution tab is picked in the detail view, the contribution view is
 * switched to the current contract unless it already shows that contract with items;
 * isInContribution records whether that tab is active.
 */
package com.dorrazo.bamboo.screen.activity;

import lib.common.util.text.StringBuilderHelper;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class TabSelectedListener implements CustomTabLayoutCommon.OnTabChangeListener {
    final WatchChartTakeOrderActivity activity;

    TabSelectedListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(CustomTabLayoutCommon.TabItem item, int selectedId, String selectedTag) {
        // Stored before any check, so tabFlag follows the selection even outside the detail view.
        activity.tabFlag = selectedTag;
        // In any other view, isInContribution is left as it was.
        if (activity.currentViewTag.equals("detail")) {
            if (activity.tabFlag.equals("tagContribution")) {
                // 贡献
                if (!(activity.contributionView.getContractKey().equals(WatchChartTakeOrderActivity.marketId + "" + "," + WatchChartTakeOrderActivity.nameId) && activity.contributionView
                        .hasItems())) {
                    // Reached when the view's key differs from the current "marketId,nameId" or it
                    // has no items; e.g. marketId 2, nameId 15 gives key "2,15".
                    activity.contributionView.setDecimals(activity.decimal);
                    // The key is set only for a selected contract, yet switchContract runs either
                    // way.
                    if (TradeUtils.hasSelectedContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId)) {
                        activity.contributionView.setKey(WatchChartTakeOrderActivity.marketId + "" + "," + WatchChartTakeOrderActivity.nameId);
                    }
                    activity.contributionView.switchContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId, false);
                }
                activity.isInContribution = true;
            } else {
                activity.isInContribution = false;
            }
        }
        // Every tab change is logged with the tag that was selected.
        StringBuilderHelper.logAppendTags(StringBuilderHelper.newStringBuilder("盘口页面点击"), activity.tabFlag, "标签", "Other", "Pankou");
    }
}
