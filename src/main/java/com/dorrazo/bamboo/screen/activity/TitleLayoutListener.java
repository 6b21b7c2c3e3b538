/*
 * One-shot layout listener: once title4 has been laid out it removes itself and turns on title4's
 * auto-resize with its measured width, which is zero before layout.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.ViewTreeObserver;

class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WatchChartTakeOrderActivity activity;

    TitleLayoutListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.title4.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.title4.setAutoResizeSize(true, this.activity.title4.getWidth());
    }
}
