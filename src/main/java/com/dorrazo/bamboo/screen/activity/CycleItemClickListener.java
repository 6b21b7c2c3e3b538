package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies the chart period picked in the grid.
 */
class CycleItemClickListener implements AdapterView.OnItemClickListener {
    final WatchChartTakeOrderActivity activity;
    final boolean dismissPopup;
    final String[] items;

    CycleItemClickListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity, String[] strArr, boolean z) {
        this.activity = watchChartTakeOrderActivity;
        this.items = strArr;
        this.dismissPopup = z;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Clicks past the end of items are ignored.
        if (i < this.items.length) {
            this.activity.adapterForGrid.setSelectedPosition(i);
            // Each item must be "text,type"; a non-numeric second field throws
            // NumberFormatException.
            this.activity.selectCycleByType(Integer.parseInt(this.items[i].split(",")[1]));
            // The popup is closed and released only when dismissPopup is false.
            if (!this.dismissPopup) {
                this.activity.cyclePopup.dismiss();
                this.activity.cyclePopup = null;
                if (this.activity.flingMenuGroup.openState == 1) {
                    this.activity.flingMenuGroup.toggleMenu(1);
                }
            }
        }
    }
}
