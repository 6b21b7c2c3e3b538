/*
 * Back-button handler for custom title bars: writes a debug log entry and then a regular one, both
 * tagged with the activity's ACTIVITY_FLAG and "_SB", then calls clickKeyBackOrKeyDown.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class CustomTitleBarBackClickListener implements View.OnClickListener {
    final CustomTitleBarActivity activity;

    CustomTitleBarBackClickListener(CustomTitleBarActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // appendAndLogDebug fills the new builder, which starts with "Command|", and its result is
        // handed straight to appendAndLog.
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SB", "Command|"), this.activity.ACTIVITY_FLAG, "_SB");
        this.activity.clickKeyBackOrKeyDown();
    }
}
