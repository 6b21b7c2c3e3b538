/*
 * Click handler that logs the "_SB" command under the activity's tag and then hands off to the
 * activity's clickKeyBackOrKeyDown, which decides how the screen is left.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.support.util.CommonHelper;

class SelectCycleBackListener implements View.OnClickListener {
	final SelectActiveCycleActivity activity;
	SelectCycleBackListener(SelectActiveCycleActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		CommonHelper.appendAndLog(CommonHelper.appendAndLogDebug(
				new StringBuilder(), activity.tag, "_SB", "Command|"), activity.tag, "_SB");
		activity.clickKeyBackOrKeyDown();
	}
}
