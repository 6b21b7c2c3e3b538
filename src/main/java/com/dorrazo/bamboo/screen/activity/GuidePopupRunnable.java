/*
 * When run, it asks the take-order activity to show its guide popup under the key
 * "PromptDrawLineUDMove"; the activity reference is fixed at construction.
 */
package com.dorrazo.bamboo.screen.activity;

/**
 * 引导弹出窗口
 */
class GuidePopupRunnable implements Runnable {

    final WatchChartTakeOrderActivity activity;

    /**
     * 构造函数
     *
     * @param takeOrderActivity 当前Activity
     */
    GuidePopupRunnable(WatchChartTakeOrderActivity takeOrderActivity) {
        this.activity = takeOrderActivity;
    }

    @Override
    public void run() {
        activity.showGidePopupNew("PromptDrawLineUDMove");
    }
}
