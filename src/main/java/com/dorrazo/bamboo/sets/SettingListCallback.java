package com.dorrazo.bamboo.sets;

import app.common.log.AppLogger;

/**
 * 系统设置列表的回调，记录用户已查看的新功能
 */
class SettingListCallback implements SettingAdapter.ItemActionListener, SettingFunctionReadListener {
	final ConfigSettingActivity activity;

	SettingListCallback(ConfigSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFunctionRead(String nameId) {
		AppLogger.log("App", "Setting", activity.pagePrefix + "新功能已查看:" + nameId);
	}
}
