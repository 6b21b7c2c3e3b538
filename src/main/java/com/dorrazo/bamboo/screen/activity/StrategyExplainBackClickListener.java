/*
 * Back-button handler that logs the click with the activity flag and the _SB suffix, closes the
 * strategy explanation activity and then plays the backward transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class StrategyExplainBackClickListener implements View.OnClickListener {
    final OptionStrategyExplainActivity activity;

    StrategyExplainBackClickListener(OptionStrategyExplainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SB", "Command|"), this.activity.ACTIVITY_FLAG, "_SB");
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
