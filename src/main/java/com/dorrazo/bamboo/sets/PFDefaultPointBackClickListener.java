/*
 * Handles back on the default-point page. It appends its debug strings. It then dismisses the
 * input method if the popup is showing; otherwise it returns result code 6 and finishes with the
 * back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.support.util.CommonHelper;

// 返回按钮点击监听器
class PFDefaultPointBackClickListener implements View.OnClickListener {

	final PFDefaultPointActivity activity;

	PFDefaultPointBackClickListener(PFDefaultPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CommonHelper.appendTwoStrings(
				CommonHelper.appendAndLogDebug(new StringBuilder(), activity.pageTag, "_SB", "Command|"), activity.pageTag,
				"_SB");
		if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
			activity.dismissInputMethod();
		} else {
			// The result is set before finishImpl so that the caller receives code 6 with the
			// finish.
			activity.setResult(6);
			activity.finishImpl();
			activity.animationActivityGoBack();
		}
	}
}
