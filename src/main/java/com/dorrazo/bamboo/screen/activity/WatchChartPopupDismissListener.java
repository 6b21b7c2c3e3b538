/*
 * When a popup over the watch-chart order screen is dismissed, reloads the market price data with
 * both flags false, whereas the delete-view click passes true first.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

class WatchChartPopupDismissListener implements PopupWindow.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartPopupDismissListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        this.activity.refreshMarketPriceData(false, false);
    }
}
