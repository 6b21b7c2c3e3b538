/*
 * Task that shows the activity's guide popup for the key "PromptDrawLineUDMove" when it runs.
 */
package com.dorrazo.bamboo.screen.activity;

class WatchChartGuideRunnable implements Runnable {
    final WatchChartTakeOrderActivity activity;

    WatchChartGuideRunnable(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGidePopupNew("PromptDrawLineUDMove");
    }
}
