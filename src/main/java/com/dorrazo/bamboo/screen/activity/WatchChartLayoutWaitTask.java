/*
 * Timer task that polls until layoutTop exists and has a positive width. It then sends message 4
 * to refreshTradeHandler and cancels itself, so it fires once.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

class WatchChartLayoutWaitTask extends TimerTask {
    final WatchChartTakeOrderActivity activity;

    WatchChartLayoutWaitTask(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.layoutTop != null && (activity.layoutTop.getWidth()) > 0) {
            activity.refreshTradeHandler.sendEmptyMessage(4);
            this.cancel();
        }
    }
}
