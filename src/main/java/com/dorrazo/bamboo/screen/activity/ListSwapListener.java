/*
 * Marks the title bar activity's data as changed whenever the dynamic list reports a swap. The
 * from and to positions are ignored, so any reorder counts.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;

class ListSwapListener implements DynamicListView.SwapListener {
    final CustomTitleBarActivity activity;

    ListSwapListener(CustomTitleBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void swapItems(int from, int to) {
        this.activity.isDataChange = true;
    }
}
