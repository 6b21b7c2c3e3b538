/*
 * A TimerTask whose each run checks whether the activity's top layout exists with positive width.
 * Once it does, the task sends message 4 to refreshTradeHandler and cancels itself, so the message
 * goes out once.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

class LayoutWaitTask extends TimerTask {

    /** 交易界面 */
    final WatchChartTakeOrderActivity activity;

    /**
     * 等待顶部布局完成后通知刷新
     * 
     */
    LayoutWaitTask(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * The task to run
     */
    public void run() {
        if (activity.layoutTop != null && activity.layoutTop.getWidth() > 0) {
            activity.refreshTradeHandler.sendEmptyMessage(4);
            cancel();
        }
    }
}
