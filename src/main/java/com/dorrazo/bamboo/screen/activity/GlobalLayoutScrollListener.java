/*
 * Waits for a layout pass of the activity's horizontalToTitle4 view, then removes itself and turns
 * on auto-resizing with the view's laid-out width.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.ViewTreeObserver;

class GlobalLayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WatchChartTakeOrderActivity activity;

    GlobalLayoutScrollListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void onGlobalLayout() {
        // One-shot: runs once the view has its measured width
        this.activity.horizontalToTitle4.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.horizontalToTitle4.setAutoResizeSize(true, this.activity.horizontalToTitle4.getWidth());
    }
}
