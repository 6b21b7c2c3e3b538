/*
 * Converts each signal strength change into a 0 to 4 level and broadcasts it as
 * ACTION_ON_PHONE_STATE_CHANGE, which StatusBarReceiver passes to the status bar's updateSignal.
 */
package com.dorrazo.bamboo.screen.statusbar;

import android.content.Intent;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * 
 * 信号强度监听实现
 *
 */
class SignalStrengthListener extends PhoneStateListener {
	final NotificationMonitorService service;

	/**
	 * Last computed level, overwritten on each callback.
	 */
	private int signalLevel;

	SignalStrengthListener(NotificationMonitorService service) {
		this.service = service;
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 如果版本大于5.1使用原生方法
			signalLevel = signalStrength.getLevel();
		} else {
			signalLevel = SignalLevels.getSignalLevel(signalStrength);
		}
		Intent intent = new Intent("ACTION_ON_PHONE_STATE_CHANGE");
		intent.putExtra("cellularLevel", signalLevel);
		// hasSim is always sent as true, because this listener has no path that reports a missing
		// SIM.
		intent.putExtra("hasSim", true);
		service.sendBroadcast(intent);
	}

	@Override
	public void onCellLocationChanged(CellLocation location) {

	}
}
