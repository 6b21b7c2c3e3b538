/*
 * Marks the managed contract list as changed whenever the drag list swaps two items.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;

//移动位置
class GalleryItemSwapListener implements DynamicListView.SwapListener {
    private final ManageZiXuanContractsActivity.GalleryAdapter adapter;

    GalleryItemSwapListener(ManageZiXuanContractsActivity.GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void swapItems(int positionOne, int positionTwo) {
        // The swap positions are ignored. Only the change flag is set, so the activity can tell
        // later that the order was edited.
        adapter.activity.isDataChange = true;
    }
}
