/*
 * On each timer run, posts empty message 27 to popupHandler, so the work runs on the handler's
 * thread rather than the timer's.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

class WatchChartRefreshTask extends TimerTask {
    final WatchChartTakeOrderActivity activity;

    WatchChartRefreshTask(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.popupHandler.sendEmptyMessage(27);
    }
}
