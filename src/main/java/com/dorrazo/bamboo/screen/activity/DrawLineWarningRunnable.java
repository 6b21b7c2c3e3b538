/*
 * Shows the unlock-line-movement mini guide when run, only while vertical movement is locked and
 * the static warning flag is set.
 */
package com.dorrazo.bamboo.screen.activity;

//提示解锁画线上下移动
class DrawLineWarningRunnable implements Runnable {
    private final WatchChartTakeOrderActivity activity;

    DrawLineWarningRunnable(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both conditions are read when the task runs, not when it was posted, so later state
        // changes cancel the guide.
        if (activity.isLockUpDown && WatchChartTakeOrderActivity.isDrawLineWarning) {
            activity.showMiniGuide("PromptUnlockDrawLineUDMove");
        }
    }
}
