/*
 * Back-button handler for the stop-loss screen. It logs a "Command|" entry tagged with the
 * activity flag and "_SB", then leaves through the activity's back method.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class StopLossBackClickListener implements View.OnClickListener {
    final StopLossOrderTouchActivity activity;

    StopLossBackClickListener(StopLossOrderTouchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.appendAndLog(AppUtils.newStringBuilder("Command|"), activity.ACTIVITY_FLAG, "_SB");
        activity.back();
    }
}
