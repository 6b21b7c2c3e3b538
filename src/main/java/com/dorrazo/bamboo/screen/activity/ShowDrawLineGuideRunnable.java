/*
 * Runnable that asks the chart activity to show the guide popup for the
 * "PromptDrawLineAnalysis220" key when it runs.
 */
package com.dorrazo.bamboo.screen.activity;

class ShowDrawLineGuideRunnable implements Runnable {
    final WatchChartTakeOrderActivity activity;

    ShowDrawLineGuideRunnable(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    public void run() {
        this.activity.showGidePopupNew("PromptDrawLineAnalysis220");
    }
}
