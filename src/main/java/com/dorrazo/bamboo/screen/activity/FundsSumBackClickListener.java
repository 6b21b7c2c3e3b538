/*
 * Back button handler for FundsSumShowActivity. It logs a Command| entry tagged with the activity
 * flag and _SB, then finishes the activity and plays the back transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class FundsSumBackClickListener implements View.OnClickListener {
	final FundsSumShowActivity activity;

	FundsSumBackClickListener(FundsSumShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.appendAndLog(
			AppUtils.appendAndLogDebug(
				new StringBuilder(),
				activity.ACTIVITY_FLAG, "_SB", "Command|"
			),
			activity.ACTIVITY_FLAG, "_SB"
		);
		activity.finishImpl();
		activity.animationActivityGoBack();
	}
}
