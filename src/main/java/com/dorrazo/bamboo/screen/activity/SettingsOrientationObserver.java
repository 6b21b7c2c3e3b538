/*
 * Content observer that, on every change, rereads the system auto-rotate setting into
 * Flags.stateFlag and reapplies the chart orientation. Landscape is allowed only when
 * openChartScreenLandscape (default true) is set and the flag equals 1.
 */
package com.dorrazo.bamboo.screen.activity;

import android.database.ContentObserver;
import android.os.Handler;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

import app.core.common.AppSettings;
import app.channel.dialog.DialogUtil.Flags;

class SettingsOrientationObserver extends ContentObserver {

	final WatchChartTakeOrderActivity activity;

	SettingsOrientationObserver(WatchChartTakeOrderActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		Flags.stateFlag = TradeUtils.getAutoRotateSetting(activity);
		activity.setMyRequestedOrientation(AppSettings.getBoolean("openChartScreenLandscape", true) && Flags.stateFlag == 1);
	}
}
