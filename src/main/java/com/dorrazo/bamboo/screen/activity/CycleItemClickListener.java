/*
 * Handles a tap in the chart-cycle grid. It highlights the tapped cell and switches the chart to
 * that cycle, then closes the popup unless it was built to stay open.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

class CycleItemClickListener implements AdapterView.OnItemClickListener {
    final WatchChartTakeOrderActivity activity;
    final boolean keepPopup;
    final String[] items;

    CycleItemClickListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity, String[] items, boolean keepPopup) {
        this.activity = watchChartTakeOrderActivity;
        this.items = items;
        this.keepPopup = keepPopup;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps past the end of items are ignored.
        if (position < this.items.length) {
            this.activity.adapterForGrid.setSelectedPosition(position);
            // The cycle type is the integer after the first comma of the item string, so an item
            // like "a,5" selects type 5.
            this.activity.selectCycleByType(Integer.parseInt(this.items[position].split(",")[1]));
            // The popup is closed and released only when keepPopup is false.
            if (!this.keepPopup) {
                this.activity.cyclePopup.dismiss();
                this.activity.cyclePopup = null;
                // A fling menu still open (state 1) is toggled closed together with the popup.
                if (this.activity.flingMenuGroup.openState == 1) {
                    this.activity.flingMenuGroup.toggleMenu(1);
                }
            }
        }
    }
}
