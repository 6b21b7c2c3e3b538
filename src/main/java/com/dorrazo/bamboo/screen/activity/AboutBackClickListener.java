/*
 * Handles the About screen's back button: it writes a command log entry tagged with the activity
 * flag and "_SB", then finishes the activity and plays its go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class AboutBackClickListener implements View.OnClickListener {
final DorrazoAboutActivity activity;

AboutBackClickListener(DorrazoAboutActivity dorrazoAboutActivity) {
	this.activity = dorrazoAboutActivity;
}

@Override
public void onClick(View v) {
	AppUtils.appendAndLog(
	AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"),
	activity.ACTIVITY_FLAG, "_SB");
	activity.finishImpl();
	activity.animationActivityGoBack();
}
}
