/*
 * Runnable that, when run, asks the chart activity to show its cycle popup window.
 */
package com.dorrazo.bamboo.screen.activity;

class CyclePopupShower implements Runnable {
    final WatchChartTakeOrderActivity activity;

    CyclePopupShower(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showCyclePopupWindow();
    }
}
