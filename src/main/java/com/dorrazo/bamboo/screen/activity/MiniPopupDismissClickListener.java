/*
 * Click handler that forwards any click to WatchChartTakeOrderActivity.dismissMiniPopup, whatever
 * view was clicked.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class MiniPopupDismissClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    MiniPopupDismissClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissMiniPopup();
    }
}
