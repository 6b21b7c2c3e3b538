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
		// Logs the title button's "_SB" command, then leaves with the change flags (as back does).
		CommonHelper.appendAndLog(CommonHelper.appendAndLogDebug(
				new StringBuilder(), activity.pagePrefix, "_SB", "Command|"), activity.pagePrefix, "_SB");
		activity.finishWithChanges();
	}
}
