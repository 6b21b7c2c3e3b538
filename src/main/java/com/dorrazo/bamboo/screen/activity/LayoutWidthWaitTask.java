/*
 * Timer task that polls until the activity's top layout has a positive width, then sends message 6
 * to the trade refresh handler and cancels itself so the message goes out only once.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

class LayoutWidthWaitTask extends TimerTask {
    final WatchChartTakeOrderActivity activity;

    LayoutWidthWaitTask(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void run() {
        if (this.activity.layoutTop != null && this.activity.layoutTop.getWidth() > 0) {
            this.activity.refreshTradeHandler.sendEmptyMessage(6);
            cancel();
        }
    }
}
