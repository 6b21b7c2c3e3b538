/*
 * Back-button handler for the upper-price settings screen. It logs a command entry tagged with the
 * page name and "_SB", then finishes the activity and plays the go-back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.text.common.util.StringHelper;

/**
 * 返回按钮点击监听类
 */
class ConfigSetUpperPriceBackListener implements View.OnClickListener {
	final ConfigSetUpperPriceActivity activity;

	ConfigSetUpperPriceBackListener(ConfigSetUpperPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StringHelper.appendAndLog(StringHelper.appendAndLogDebug(new StringBuilder(), activity.pageName, "_SB", "Command|"),
				activity.pageName, "_SB");
		activity.finishImpl();
		activity.animationActivityGoBack();
	}
}
