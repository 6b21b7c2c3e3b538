/*
 * Runnable that calls prepareIcoRingOrToggle on the chart order activity it was built with, each
 * time it runs.
 */
package com.dorrazo.bamboo.screen.activity;

class IcoRingRefreshRunnable implements Runnable {
    final WatchChartTakeOrderActivity activity;

    IcoRingRefreshRunnable(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void run() {
        this.activity.prepareIcoRingOrToggle();
    }
}
