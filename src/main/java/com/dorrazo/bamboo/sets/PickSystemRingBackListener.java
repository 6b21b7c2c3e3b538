/*
 * Back-button handler for the system ring picker. It logs a command entry under the activity's tag
 * with the "_SB" suffix, then finishes the activity and runs the go-back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.text.common.util.StringHelper;

/**
 * 返回按钮点击监听类
 */
class PickSystemRingBackListener implements View.OnClickListener {
	final PickSystemRingActivity activity;

	PickSystemRingBackListener(PickSystemRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StringHelper.appendAndLog(StringHelper.appendAndLogDebug(new StringBuilder(), activity.tag, "_SB", "Command|"),
				activity.tag, "_SB");
		activity.finishImpl();
		activity.animationActivityGoBack();
	}
}
