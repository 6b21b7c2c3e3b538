/*
 * A task that, when run, asks the chart activity's draw-line toolbar manager to refresh its button
 * states.
 */
package com.dorrazo.bamboo.screen.activity;

class DrawLineRefreshRunnable implements Runnable {
    final WatchChartTakeOrderActivity activity;

    DrawLineRefreshRunnable(WatchChartTakeOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.drawLineToolBarManager.refreshButtonStates();
    }
}
