/*
 * Opens the activity's input popup for pointInput on any click, passing 1, the clicked view as the
 * target, and null.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

// 点击监听器
class MarketHintClickListener implements View.OnClickListener {

	final SettingMarketHintActivity activity;

	MarketHintClickListener(SettingMarketHintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showInputPopup(activity.pointInput, 1, view, null);
	}
}
