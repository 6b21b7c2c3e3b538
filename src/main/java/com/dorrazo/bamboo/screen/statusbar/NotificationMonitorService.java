/*
 * Keeps a shared snapshot of the system's active notifications, and keeps a cellular signal
 * listener registered while the service exists. Each posted or removed notification, and one
 * delayed message sent at creation, rereads the full active list into slot 0 of a static list and
 * updates a static count. Each reread then broadcasts ACTION_ON_SYS_NOTIF_MONITOR_CHANGE so the
 * status bar can fetch the snapshot through getCurrentNotifications. Signal changes go to a
 * SignalStrengthListener, which is registered with the telephony service in onCreate and
 * unregistered in onDestroy.
 */
package com.dorrazo.bamboo.screen.statusbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 监控系统消息的服务类
 *
 */
@SuppressLint("NewApi")
public class NotificationMonitorService extends NotificationListenerService {
	private static final String TAG = "SevenNLS";
	// 监控手机信号使用的属性
	private TelephonyManager mTelephoneManager;
	private static final String logPrefix = "[" + NotificationMonitorService.class.getSimpleName() + "] ";
	/**
	 * Used as a single slot: after the first refresh, index 0 holds the latest snapshot and is
	 * only ever replaced, never appended to.
	 */
	public static List<StatusBarNotification[]> mcurrentNotifications = new ArrayList<StatusBarNotification[]>();

	public static int mNotCount = 0;// 当前通知个数
	private Handler mHandler = new NotificationMonitorHandler(this);
	private PhoneStateListener mPhoneStateListener = new SignalStrengthListener(this);

	/**
	 * 刷新当前系统通知
	 */
	final void updateActiveNotifications() {
		try {
			StatusBarNotification[] currentNots = getActiveNotifications();
			// The first refresh adds the slot so that set(0, ...) cannot throw, and later
			// refreshes overwrite it. If the service returns null, the slot already holds null
			// when the length read throws into the catch, and no broadcast goes out.
			if (mcurrentNotifications.size() == 0) {
				mcurrentNotifications.add(null);
			}
			mcurrentNotifications.set(0, currentNots);
			mNotCount = currentNots.length;
			// 发送广播给statusbar改变他的显示
			sendBroadcast(new Intent("ACTION_ON_SYS_NOTIF_MONITOR_CHANGE"));
		} catch (Exception e) {
			log("Should not be here!!");
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		log("onBind...");
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		log("onCreate...");
		// Message 0 makes the first snapshot run on the main looper 80 ms later, after onCreate
		// has returned.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(0), 80);

		try {
			mTelephoneManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			mTelephoneManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			// Without location permission this call throws and the signal strength mask above stays.
			mTelephoneManager.listen(mPhoneStateListener,
					PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_LOCATION);
			if (mTelephoneManager.getCellLocation() != null) {
				mPhoneStateListener.onCellLocationChanged(mTelephoneManager.getCellLocation());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		if (mTelephoneManager != null) {
			mTelephoneManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		updateActiveNotifications();
		log("onNotificationPosted...");
		log("have " + mNotCount + " active notifications");
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		updateActiveNotifications();
		log("removed...");
		log("have " + mNotCount + " active notifications");
	}

	public static StatusBarNotification[] getCurrentNotifications() {
		if (mcurrentNotifications.size() == 0) {
			log("mCurrentNotifications size is ZERO!!");
			return null;
		} else
			return mcurrentNotifications.get(0);
	}

	private static void log(Object message) {
		Log.i(TAG, logPrefix + message);
	}

}
