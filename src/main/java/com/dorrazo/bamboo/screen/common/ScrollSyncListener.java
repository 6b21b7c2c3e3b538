/*
 * Mirrors scrolling from one view onto a paired MyHorizontalScrollView for an OrderListPanel
 * adapter. A real move sets the panel's hasScrolled flag and, when the panel belongs to a
 * WatchChartTakeOrderActivity, calls that activity's setDownZero.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;

class ScrollSyncListener implements View.OnScrollChangeListener {
    final MyHorizontalScrollView scrollView;
    final OrderListPanel.ExpandAdapter adapter;

    ScrollSyncListener(final OrderListPanel.ExpandAdapter adapter, final MyHorizontalScrollView scrollView) {
        this.adapter = adapter;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChange(final View view, int scrollX, int scrollY, final int oldScrollX, final int oldScrollY) {
        // Only an actual position change sets the flag. The smooth scroll below runs on every
        // callback, even when the old and new positions are equal.
        if (scrollX != oldScrollX || scrollY != oldScrollY) {
            this.adapter.orderListPanel.hasScrolled = true;
            final OrderListPanel outer = this.adapter.orderListPanel;
            if (outer.activity instanceof WatchChartTakeOrderActivity) {
                ((WatchChartTakeOrderActivity) outer.activity).setDownZero();
            }
        }
        // keep the paired scroll view at the same position
        this.scrollView.smoothScrollTo(scrollX, scrollY);
    }
}
