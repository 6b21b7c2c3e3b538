/*
 * Sets the active cycle screen's needsSave flag after any drag swap; the start and end positions
 * are not read.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;

class ActiveCycleSwapItemsListener implements DynamicListView.SwapListener {

    final ActiveCycleSettingActivity activity;

    ActiveCycleSwapItemsListener(ActiveCycleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void swapItems(int startPosition, int endPosition) {
        activity.needsSave = true;
    }
}
