/*
 * Handles the back button of CloudWarningSettingActivity: it logs a command line under the
 * activity's log tag with the "_SB" suffix, then finishes the activity and plays its go-back
 * animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;

class CloudWarningBackClickListener implements View.OnClickListener {
    final CloudWarningSettingActivity activity;

    CloudWarningBackClickListener(com.dorrazo.bamboo.sets.CloudWarningSettingActivity cloudWarningSettingActivity) {
        this.activity = cloudWarningSettingActivity;
    }

    public void onClick(View view) {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.logTag, "_SB", "Command|"), this.activity.logTag, "_SB");
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }

}
