/*
 * Reset click handler for MarketOptionActivity: it rebuilds the page list with initPageList, then
 * calls toggleMenu(-1) on the activity's fling menu group.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class MarketOptionResetListener implements View.OnClickListener {
    final MarketOptionActivity marketOptionActivity;

    MarketOptionResetListener(MarketOptionActivity marketOptionActivity) {
        this.marketOptionActivity = marketOptionActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.marketOptionActivity.initPageList();
        this.marketOptionActivity.flingMenuGroup.toggleMenu(-1);
    }
}
