/*
 * Posted task that shows the up/down drawing-line unlock guide when the chart is locked and line
 * drawing is active.
 */
package com.dorrazo.bamboo.screen.activity;

class UnlockDrawLineGuideRunnable implements Runnable {
    final WatchChartTakeOrderActivity activity;

    UnlockDrawLineGuideRunnable(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both flags are read when the task runs, not when it was created.
        if (activity.isLockUpDown && WatchChartTakeOrderActivity.isDrawingLineAnalysis) {
            activity.showMiniGuide("PromptUnlockDrawLineUDMove");
        }
    }
}
