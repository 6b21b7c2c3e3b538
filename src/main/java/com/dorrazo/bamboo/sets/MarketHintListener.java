/*
 * Handles the answer to a confirm/cancel prompt about the market deviation point. Confirm enables
 * the point input and stores true under "deviateMarketPoint", cancel disables it and stores false.
 * Either way the activity's flag and point theme follow the choice, and
 * CloudManager.setRemindFlag(2, true) runs.
 */
package com.dorrazo.bamboo.sets;

import app.common.data.ConfigPrefs;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.screen.common.ActionCallback;

class MarketHintListener extends ActionCallback {

	final SettingMarketHintActivity activity;

	MarketHintListener(SettingMarketHintActivity activity, String positiveString, String otherString) {
		super(positiveString, otherString);
		this.activity = activity;
	}

	@Override
	public void onIntResult(int result, String param, String otherParam) {
	}

	@Override
	public void onBoolResult(boolean result, String param, String otherParam) {
		//根据点击确定或取消更改配置
		if (result) {
			activity.pointInput.setEnabled(true);
			ConfigPrefs.saveBooleanPref("deviateMarketPoint", true);
		} else {
			activity.pointInput.setEnabled(false);
			ConfigPrefs.saveBooleanPref("deviateMarketPoint", false);
		}
		activity.deviateMarketPoint = result;
		activity.applyPointTheme(activity.deviateMarketPoint);
		CloudManager.setRemindFlag(2, true);
	}
}
