/*
 * Timer task that posts empty message 1 to refreshTradeHandler, so the refresh runs on the
 * handler's thread and not the timer thread.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

class RefreshTradeTimerTask extends TimerTask {
    final WatchChartTakeOrderActivity activity;

    RefreshTradeTimerTask(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void run() {
        this.activity.refreshTradeHandler.sendEmptyMessage(1);
    }
}
