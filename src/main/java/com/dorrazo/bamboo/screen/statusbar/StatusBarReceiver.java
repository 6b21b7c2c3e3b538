/*
 * Routes system and in-app broadcasts by action to the matching CustomStatusBar update. These
 * cover connectivity, battery, StaInfo changes, notification snapshot changes from
 * NotificationMonitorService, and signal levels from SignalStrengthListener. Time actions rewrite
 * the clock directly from the current time as HH:mm, so a minute tick and a time zone change are
 * handled alike.
 */
package com.dorrazo.bamboo.screen.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import c.h.c.c.bridge.DateUtils;

/**
 * 
 * 状态栏接收广播类
 */
class StatusBarReceiver extends BroadcastReceiver {
	private final CustomStatusBar statusBar;

	StatusBarReceiver(CustomStatusBar statusBar) {
		this.statusBar = statusBar;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any failure is caught and logged, including a null action that makes equals throw or an
		// update method that throws, so one bad broadcast does not stop later ones from being
		// handled.
		try {
			String action = intent.getAction();
			// 处理网络变化
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				this.statusBar.updateNetwork(intent);
			} else if (action.equals(Intent.ACTION_TIME_TICK) || action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				// 处理时间变化
				this.statusBar.timeView.setText(DateUtils.formatMillisWith(System.currentTimeMillis(), "HH:mm"));
			} else if (action.equals(Intent.ACTION_BATTERY_CHANGED) || action.equals(Intent.ACTION_BATTERY_LOW) || action.equals(Intent.ACTION_BATTERY_OKAY)) {
				// 改变电量显示
				this.statusBar.updateBattery(intent);
			} else if (action.equals("ACTION_ON_STAINFO_CHANGE")) {
				this.statusBar.handleStaInfoChange(intent);
			} else if (action.equals("ACTION_ON_SYS_NOTIF_MONITOR_CHANGE")) {
				// 系统新消息变化
				this.statusBar.refreshNotifications();
			} else if (action.equals("ACTION_ON_PHONE_STATE_CHANGE")) {
				// 信号强度变化
				this.statusBar.updateSignal(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("test", "处理系统广播报错!");
		}

	}
}
