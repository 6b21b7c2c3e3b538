/*
 * Back-button handler that logs a command entry tagged with the activity's logTag, then finishes
 * the activity and plays the go-back transition.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.support.outline.StringLogUtils;

class ShowLinesBackClickListener implements View.OnClickListener {
    final SetShowLinesActivity activity;

    ShowLinesBackClickListener(SetShowLinesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The result of the debug call is passed to appendAndLog with the same tag and the _SB
        // suffix.
        StringLogUtils.appendAndLog(StringLogUtils.appendAndLogDebug(new StringBuilder(), activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
