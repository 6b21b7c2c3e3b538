/*
 * Sizes the quote list of an OptionQuoteView from that view's measured height after layout, then
 * enlarges the list's recycled-view pool.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.ViewTreeObserver;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

class HeightAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OptionQuoteView quoteView;

    HeightAdjustListener(OptionQuoteView quoteView) {
        this.quoteView = quoteView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the work runs once per registration.
        this.quoteView.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int measuredHeight = (int) (((float) this.quoteView.getMeasuredHeight()) - (DeviceInfo2.displayMetrics.density * 205.0f));
        this.quoteView.recyclerView.getLayoutParams().height = measuredHeight;
        // Number of rows that fit into the list, each row being 40dp high
        int poolSize = (int) ((((float) measuredHeight) / (40.0f * DeviceInfo2.displayMetrics.density)) + 1.0f);
        // Example at density 2 with a measured height of 1210 px: the list height is 1210 − 410 =
        // 800 px and the pool is 800 / 80 + 1 = 11 views of type 0. At five or fewer the default
        // pool is kept.
        if (poolSize > 5) {
            this.quoteView.recyclerView.getRecycledViewPool().setMaxRecycledViews(0, poolSize);
        }
    }
}
