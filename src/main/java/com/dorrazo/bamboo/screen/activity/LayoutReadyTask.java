/*
 * Timer task that does nothing until the activity's top layout exists and has a width above zero.
 * It then sends message 5 to the trade refresh handler and cancels itself.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

// 等待顶部布局完成测量后再通知刷新

class LayoutReadyTask extends TimerTask {
    final WatchChartTakeOrderActivity activity;

    LayoutReadyTask(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.layoutTop != null && activity.layoutTop.getWidth() > 0) {// 宽度大于0才行
            activity.refreshTradeHandler.sendEmptyMessage(5);
            this.cancel();// 结束计时
        }
    }

}
