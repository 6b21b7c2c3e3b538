/*
 * Handles the back button of the combination-split screen: logs a command entry tagged with the
 * activity's flag and "_SB", then finishes the activity and plays its go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class OptionCombSplitBackClickListener implements View.OnClickListener {
    final OptionCombSplitActivity activity;

    OptionCombSplitBackClickListener(OptionCombSplitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringBuilder sb = AppUtils.appendAll(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|");
        AppUtils.appendAndLog(sb, activity.ACTIVITY_FLAG, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
