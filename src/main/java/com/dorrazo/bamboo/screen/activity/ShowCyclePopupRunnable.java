/*
 * Runnable that calls the activity's showCyclePopupWindow on whatever thread runs it.
 */
package com.dorrazo.bamboo.screen.activity;

/** 显示周期选择弹窗 */
class ShowCyclePopupRunnable implements Runnable {
    final WatchChartTakeOrderActivity activity;

    ShowCyclePopupRunnable(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showCyclePopupWindow();
    }
}
