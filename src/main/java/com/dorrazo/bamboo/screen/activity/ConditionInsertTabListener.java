/*
 * Any sort selection on the condition tab layout marks the "conditionListUse" prompt as shown,
 * whatever its index or position.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;

class ConditionInsertTabListener extends CustomTabLayout.SortItemClickListener {
    ConditionInsertTabListener(ConditionInsertTouchActivity activity, CustomTabLayout tabLayout) {
        // SortItemClickListener is an inner class, so the qualified super call binds tabLayout as
        // its enclosing instance.
        tabLayout.super();
    }

    @Override
    public void onSortSelected(int index, int position) {
        PromptConfig.markPromptShown("conditionListUse");
    }
}
