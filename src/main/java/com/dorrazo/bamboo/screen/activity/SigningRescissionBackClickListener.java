/*
 * Back-button handler for the signing rescission screen. It writes a command log line tagged with
 * ACTIVITY_FLAG and the "_RF" suffix, then finishes the activity and plays the back transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class SigningRescissionBackClickListener implements View.OnClickListener {
    final SigningRescissionActivity activity;

    SigningRescissionBackClickListener(SigningRescissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_RF", "Command|"), this.activity.ACTIVITY_FLAG, "_RF");
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
