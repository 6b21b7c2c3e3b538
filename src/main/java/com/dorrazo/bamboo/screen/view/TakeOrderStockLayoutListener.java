/*
 * After the search input's first layout, unregisters itself and turns on the input's auto text
 * resizing with its width. The width is only measured once layout has run.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.ViewTreeObserver;

class TakeOrderStockLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final TakeOrderStockView stockView;
    TakeOrderStockLayoutListener(TakeOrderStockView me) { stockView = me; }

    @Override
    public void onGlobalLayout() {
        stockView.searchInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        stockView.searchInput.setAutoResizeSize(true, stockView.searchInput.getWidth()) ;
    }
}
