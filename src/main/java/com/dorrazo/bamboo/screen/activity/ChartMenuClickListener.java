/*
 * Chart screen menu-button handler: it logs a "_MENU" command entry, closes the cycle popup first
 * so it does not stay over the screen, then runs the same action as the first right title button.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class ChartMenuClickListener implements View.OnClickListener {
final WatchChartTakeOrderActivity activity;
ChartMenuClickListener(WatchChartTakeOrderActivity activity){this.activity = activity;}
@Override
public void onClick(View v) {
    AppUtils.appendAndLog(
	    AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_MENU", "Command|"),
	    activity.ACTIVITY_FLAG, "_MENU");
    activity.dismissActiviteCyclepopup();
    activity.titleRightButton1Click();
}
}
