/*
 * When run, smoothly scrolls the activity's horizontal scroll view to an x offset computed from
 * two stored numbers.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.HorizontalScrollView;

/**
 * Scrolls the scroll view of WatchChartTakeOrderActivity to a given column.
 */
class ScrollToColumnRunnable implements Runnable {
    final int offsetIndex;
    final int itemCount;
    final WatchChartTakeOrderActivity activity;

    ScrollToColumnRunnable(WatchChartTakeOrderActivity activity, int offsetIndex, int itemCount) {
        this.activity = activity;
        this.offsetIndex = offsetIndex;
        this.itemCount = itemCount;
    }

    @Override
    public void run() {
        // The x offset is offsetIndex times (itemCount - 4) and y stays 0. For example,
        // offsetIndex 100 with itemCount 7 gives x 300, and itemCount 4 gives x 0.
        activity.scrollView.smoothScrollTo(
                offsetIndex * (itemCount - 4),
                0
        );
    }
}
