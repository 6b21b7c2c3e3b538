/*
 * Timer task that, on each run, sends a message tagged "task.run()" to the chart activity's popup
 * handler. It does so only while the activity's m_pDialog is non-null.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

/*
 * 定时器
 */
class WatchChartPopupTimerTask extends TimerTask {
    final WatchChartTakeOrderActivity activity;

    WatchChartPopupTimerTask(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.m_pDialog != null) {
            this.activity.sendMessageToPopupHandler("task.run()");
        }
    }
}
