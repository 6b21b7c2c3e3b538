/*
 * Drawing button handler on the chart order screen. It logs the command under ACTIVITY_FLAG with
 * "_CDL", then starts line drawing through gotoDrawLine(false, 2).
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * 制图
 */
class WatchChartDrawLineClickListener implements View.OnClickListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartDrawLineClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // appendAndLogDebug returns the builder that appendAndLog reuses, so one StringBuilder
        // serves both log calls.
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(),
                activity.ACTIVITY_FLAG, "_CDL", "Command|"), activity.ACTIVITY_FLAG, "_CDL");
        activity.gotoDrawLine(false, 2);
    }
}
