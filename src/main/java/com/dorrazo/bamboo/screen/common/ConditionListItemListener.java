/*
 * Reacts to a condition-list row being opened or closed. It keeps the adapter's single expanded
 * position up to date and marks the "conditionListUse" prompt as shown. On the first tab type it
 * may pop up the condition's prompt text. Placeholder rows, marked by "isNull" equal to "true",
 * are ignored.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;

class ConditionListItemListener implements ListExpandItem.OnItemToggleListener {

    final CustomTabLayout.ConditionListAdapter tabs;

    ConditionListItemListener(CustomTabLayout.ConditionListAdapter adapter) {
        tabs = adapter;
    }

    @Override
    public void onItemToggled(ListExpandItem item, boolean wasExpanded,
                              int position, String sn) {
        if (tabs.rows.get(position).get("isNull") != null && tabs.rows.get(position).get("isNull").equals("true"))
            return;
        // The true branch records this row as the only expanded one. Any earlier expanded position
        // is simply overwritten.
        if (wasExpanded) {
            tabs.expandedPosition = position;
            PromptConfig.markPromptShown("conditionListUse");
            if (tabs.tabType == 0) {
                ConditionListResTBean task = null;
                // Selected tab 0 looks the serial up in the live cache, and tab 1 in the queried
                // results. Any other tab leaves task null, so no prompt is shown.
                String stopIds = tabs.tabLayout.getCondiSeral(tabs.tabType, position);
                if (tabs.tabLayout.getSelectedTab() == 0) {
                    task = TradeCache.findCondition(stopIds);
                } else if (tabs.tabLayout.getSelectedTab() == 1) {
                    task = TradeCache.findQueriedCondition(stopIds);
                }
                // 状态非0且有提示内容时弹出提示
                if (task != null && (task.getStockCondiStyle() != 0 && task.getPromptContent() != null)) {
                    TradeUtils.showMinMessage(0, tabs.context, task.getPromptContent(), 2000, 0);
                }
            }
            // A row opened near the bottom sets canScroll. For example, if the last visible
            // position is 9, rows 8 and 9 set it.
            if (position >= tabs.listView.getLastVisiblePosition() - 1) {
                tabs.canScroll = true;
            }
        } else {
            // A close only counts when it is the recorded expanded row, so stale close events
            // leave the state alone.
            if (tabs.expandedPosition == position) {
                tabs.expandedPosition = -1;
                item.expanded = false;
                PromptConfig.markPromptShown("conditionListUse");
            }
        }
    }
}
