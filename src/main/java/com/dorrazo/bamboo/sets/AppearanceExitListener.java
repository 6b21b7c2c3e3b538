/*
 * Handles the appearance screen's exit button: it logs a command entry under the activity's
 * logTag, then finishes the activity and plays the back transition, in that order.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * Exit = return
 */
class AppearanceExitListener implements View.OnClickListener {

    final AppearanceSettingActivity activity;

    AppearanceExitListener(AppearanceSettingActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logCommand(AppUtils.appendAndLogDebug(new StringBuilder(), activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
