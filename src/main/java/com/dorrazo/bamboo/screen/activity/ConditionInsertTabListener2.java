/*
 * On each tab sort selection, marks the conditionListUse prompt as shown. For tab 0 it also looks
 * up the chosen condition in TradeCache and shows that condition's prompt text as a 2000 toast.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;

class ConditionInsertTabListener2 extends CustomTabLayout.SortItemClickListener {
    final ConditionInsertActivity activity;

    ConditionInsertTabListener2(ConditionInsertActivity activity, CustomTabLayout customTabLayout) {
        // A qualified superclass call is needed because SortItemClickListener is an inner class of
        // CustomTabLayout and must be bound to that instance.
        customTabLayout.super();
        this.activity = activity;
    }

    @Override
    public void onSortSelected(int tabIndex, int sequence) {
        PromptConfig.markPromptShown("conditionListUse");
        if (tabIndex == 0) {
            String seral = this.activity.layoutConditions.getCondiSeral(tabIndex, sequence);
            ConditionListResTBean bean = null;
            // The lookup depends on the layout's selected tab: 0 uses findCondition, 1 uses
            // findQueriedCondition, and any other value leaves bean null, so no toast is shown.
            if (this.activity.layoutConditions.getSelectedTab() == 0) {
                bean = TradeCache.findCondition(seral);
            } else if (this.activity.layoutConditions.getSelectedTab() == 1) {
                bean = TradeCache.findQueriedCondition(seral);
            }
            if (bean != null && bean.getStockCondiStyle() != 0 && bean.getPromptContent() != null) {
                this.activity.showMyCusttomToast(bean.getPromptContent(), 2000);
            }
        }
    }
}
