/*
 * One-shot layout callback: on the first global layout it unregisters itself, so later passes skip
 * this work, then has the content layout update with its measured width.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.ViewTreeObserver;

class LayoutRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TakeOrderStockView stockView;

    LayoutRefreshListener(TakeOrderStockView view) {
        this.stockView = view;
    }

    @Override
    public void onGlobalLayout() {
        this.stockView.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.stockView.contentLayout.updateLayout(true, this.stockView.contentLayout.getWidth());
    }
}
