/*
 * Back-button handler that logs a command entry tagged with the activity's pageCode, then finishes
 * the activity and plays the go-back transition.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.support.outline.StringLogUtils;

class WarningBackClickListener implements View.OnClickListener {
    final WarningSettingActivity activity;

    WarningBackClickListener(WarningSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The result of the debug call is passed to appendAndLog with the same pageCode and the
        // _SB suffix.
        StringLogUtils.appendAndLog(StringLogUtils.appendAndLogDebug(new StringBuilder(), activity.pageCode, "_SB", "Command|"), activity.pageCode, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
