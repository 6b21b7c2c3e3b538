/*
 * Click handler that logs the "_SB" command under the activity's logTag, then finishes the quote
 * header settings screen and plays the go-back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.support.util.CommonHelper;

class QuoteTitleBackListener implements View.OnClickListener {
	final QuoteListTitleSettingActivity activity;
	QuoteTitleBackListener(QuoteListTitleSettingActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		CommonHelper.appendAndLog(CommonHelper.appendAndLogDebug(
				new StringBuilder(), activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");
		activity.finishImpl();

		activity.animationActivityGoBack();
	}
}
