package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.support.util.CommonHelper;

class ConfigSettingRefreshListener implements View.OnClickListener {
	final ConfigSettingActivity activity;
	ConfigSettingRefreshListener(ConfigSettingActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		// Logs the "_SB" command, then reloads the settings list.
		CommonHelper.appendAndLog(CommonHelper.appendAndLogDebug(
				new StringBuilder(), activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");
		activity.refresh();
	}
}
