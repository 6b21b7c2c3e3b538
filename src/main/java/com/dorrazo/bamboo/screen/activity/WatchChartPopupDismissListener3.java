/*
 * Popup dismiss listener for the chart order screen; its callback takes no action when the popup
 * closes.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

class WatchChartPopupDismissListener3 implements PopupWindow.OnDismissListener {
    WatchChartPopupDismissListener3(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
    }

    @Override
    public void onDismiss() {
    }
}
