/*
 * Runnable that, when run, asks the chart order activity to show its guide popup for the up-down
 * draw-line prompt.
 */
package com.dorrazo.bamboo.screen.activity;

class DrawLineGuideRunnable2 implements Runnable
{
    final WatchChartTakeOrderActivity activity;

    @Override
    public void run()
    {
            activity.showGidePopupNew("PromptDrawLineUDMove");
    }

    DrawLineGuideRunnable2(WatchChartTakeOrderActivity watchcharttakeorderactivity)
    {
        activity = watchcharttakeorderactivity;
    }
}
