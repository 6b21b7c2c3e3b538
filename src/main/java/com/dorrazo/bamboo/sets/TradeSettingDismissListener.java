/*
 * When the trade-setting input popup closes, refreshes the setting list's adapter unless the
 * activity has marked itself destroyed; linker.super() binds this callback to that PanelHost.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.screen.common.PanelHost;

class TradeSettingDismissListener extends PanelHost.DismissCallback {

	final PFTradeSettingActivity activity;

	TradeSettingDismissListener(PFTradeSettingActivity activity, PanelHost linker) {
		linker.super();
		this.activity = activity;
	}

	@Override
	public void onDismissed(Bundle bundle, View result) {
		if (!activity.destroyed) {
			((SettingAdapter) activity.tradeSettingList.getAdapter()).notifyDataSetChanged();
		}
	}
}
