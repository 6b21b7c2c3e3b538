/*
 * Shows or hides the two scroll arrows of a WatchChartTakeOrderActivity as its horizontal strip
 * scrolls, setting the activity's arrowLeft and arrowRight views directly from the horizontal
 * scroll offset.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.view.HorizontalscrollviewWithScrollListener;

class ArrowVisibilityScrollListener implements HorizontalscrollviewWithScrollListener.OnScrollChangedListener {
    final WatchChartTakeOrderActivity activity;
    final int itemWidth;
    final int itemCount;

    ArrowVisibilityScrollListener(WatchChartTakeOrderActivity activity, int itemWidth, int itemCount) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.itemCount = itemCount;
    }

    @Override // com.dorrazo.bamboo.screen.view.HorizontalscrollviewWithScrollListener.OnScrollChangedListener
    public void onScrollChanged(HorizontalscrollviewWithScrollListener scrollView, int l, int t, int oldl, int oldt) {
        // Visibility 0 and 8 are View.VISIBLE and View.GONE. Each arrow changes only when its
        // state differs, so repeated scroll events leave it alone. At offset 0 the left arrow
        // hides.
        if (l == 0) {
            if (this.activity.arrowLeft.getVisibility() == 0) {
                this.activity.arrowLeft.setVisibility(8);
            }
        } else if (this.activity.arrowLeft.getVisibility() == 8) {
            this.activity.arrowLeft.setVisibility(0);
        }
        // The right arrow hides past (itemCount - 6) * itemWidth - 20. For example, 10 items of
        // width 100 give 380, so offset 381 hides it and 380 shows it.
        if (l > (this.itemCount - 6) * this.itemWidth - 20) {
            if (this.activity.arrowRight.getVisibility() == 0) {
                this.activity.arrowRight.setVisibility(8);
            }
        } else if (this.activity.arrowRight.getVisibility() == 8) {
            this.activity.arrowRight.setVisibility(0);
        }
    }
}
