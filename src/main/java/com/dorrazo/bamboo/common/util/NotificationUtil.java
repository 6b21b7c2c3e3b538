/*
 * Builds and posts the app's status-bar notifications: condition and stop-loss triggers, order
 * returns, price warnings, financial calendar events, futures rings, connection loss, the ongoing
 * running notice, and package download or patch progress. The private constructor behind
 * getInstance caches the system managers and, on Android 8.0 and later, registers the four
 * channels that the newer branches post to, so it must run before those notifications can show.
 * Most public methods lazily fill the shared static NotificationManager, then build with
 * NotificationCompat on 8.0+ or with the platform Notification.Builder below it. Stopping rings,
 * showing or clearing the connection toast and clearing return messages are not done here but sent
 * as numbered "request" extras to BambooDorrazoService.
 */
package com.dorrazo.bamboo.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderPushResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.screen.activity.ConditionInsertTouchActivity;
import com.dorrazo.bamboo.screen.activity.FuturesRingActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderTouchActivity;
import com.dorrazo.bamboo.screen.activity.TradingLogActivity;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import app.trade.util.TradeConditionSync;
import app.connect.handler.QuoteConnectionMonitor;
import app.core.common.context.ContextHolder;
import com.dorrazo.bamboo.common.log.LogUtil;
import c.h.c.c.bridge.ThemeManager;
import app.update.UpdateManager;
import lib.text.concat.outline.StringOutline;

/**
 * 通知工具，发送各类通知
 * 包含：条件单/损盈单触发、回报消息、价格预警、财经日历、网络状态、程序运行及下载更新等
 */
public class NotificationUtil {
	private static  final String TAG = NotificationUtil.class.getSimpleName();
	/**
	 * Shared by wakeScreen, checkScreenLocked and getPowerManager; whichever of them runs first
	 * creates it, and later calls reuse it.
	 */
	private static PowerManager powerManager;
	/**
	 * Shared by every notify, cancel and download method and filled lazily by most of them.
	 * showDownloadFinished, showPatchInstalling and showPatchResult use it without that check, so
	 * it must already be set when they run.
	 */
	private static NotificationManager notificationManager;
	/**
	 * Instance field set only in the constructor, so checkScreenLocked, which reads it, has to be
	 * called on the object returned by getInstance.
	 */
	private KeyguardManager keyguardManager;
	private static NotificationUtil instance;
	/**
	 * 最近一次检查时是否处于锁屏，或屏幕亮着但程序不在前台
	 */
	public static boolean screenLocked;
	/**
	 * 屏幕是否亮着
	 */
	public static boolean screenActive=true;
	public static int defaultPriority=9;
	/**
	 * Reused on pre-8.0 devices for the network status notification (id 7), so its icons and
	 * auto-cancel are set once and each call only overwrites intent, title, text and time.
	 */
	private static Notification.Builder statusBuilder;
	/**
	 * Created by the first showDownloadProgress call and reused by later progress updates and by
	 * showDownloadFinished, which depends on it already existing.
	 */
	private static RemoteViews downloadRemoteViews;
	/**
	 * Time in milliseconds of the last quote-side disconnect prompt; updateConnectionStatus
	 * compares it with the current time so a new prompt goes out only after more than 10000 ms.
	 */
	private static long lastNoConnectTime;
	/**
	 * Same throttle as lastNoConnectTime, but for trade-side disconnect prompts.
	 */
	private static long lastTrandingNoConnectTime;
	/**
	 * sourceType of the last side that sent a disconnect prompt. At -1 no prompt has been sent
	 * yet, so the "clear toast on reconnect" checks only pass once a prompt has been recorded,
	 * unless a caller passes -1 itself.
	 */
	private static int lastSourceType=-1;
	/**
	 * sourceType 0 is always treated as the quote side; the option channel only where it drives
	 * the quote side.
	 */
	private static final int sourceType_quote=0;
	private static boolean wakeScreenPending = true;//为true时，下次发出网络状态通知前先唤醒屏幕
	/**
	 * 当前下载、安装相关的通知
	 */
	private static Notification currentNotification;
	/**
	 * Set by cancelAllNotifications; while true, showDownloadProgress returns at once so a
	 * cancel-all is not undone by the next progress update.
	 */
	public static boolean cancelledAll;

	/**
	 * private可以阻止外部直接调用【new】构造.
	 */
	private NotificationUtil() {
		// The three service lookups are guarded because the managers are static and may already
		// have been filled by one of the static methods before the first getInstance call.
		if (keyguardManager == null) {
			keyguardManager = (KeyguardManager) MyApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
		}
		if(powerManager == null){
			powerManager = (PowerManager) MyApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
		}
		if(notificationManager==null) {
			notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Four channels are registered, each only on Android 8.0+ where channels exist;
		// notifications posted there to a channel id that was never created are not shown, which
		// is why this constructor has to run first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "dorraZoFuWu";
			String channelName = "后台常驻通知";
			int importance = NotificationManager.IMPORTANCE_LOW;
			createNotificationChannel(channelId, channelName, importance);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "dorraZoFuWuImportant";
			String channelName = "文华服务重要通知";
			int importance = NotificationManager.IMPORTANCE_HIGH;
			createNotificationChannel(channelId, channelName, importance);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "dorraZoDownLoad";
			String channelName = "下载与安装通知";
			int importance = NotificationManager.IMPORTANCE_LOW;
			createNotificationChannel(channelId, channelName, importance);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "dorraZoInternetStatus";
			String channelName = "网络状态通知";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			createNotificationChannel(channelId, channelName, importance);
		}
	}

	/**
	 * 初始化时使用，创建通知渠道
	 * @param channelId
	 * @param channelName
	 * @param importance
	 */
	@TargetApi(Build.VERSION_CODES.O)
	private static void createNotificationChannel(String channelId, String channelName, int importance) {
		// The settings below are applied before createNotificationChannel because a channel's
		// sound, vibration and lights are fixed once the system has registered it.
		NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
		channel.setLightColor(Color.BLUE);
		// Not overridden per channel, so each notification's own lock screen visibility applies.
		channel.setLockscreenVisibility(NotificationManager.VISIBILITY_NO_OVERRIDE);
		// Only the four ids passed by the constructor have a case; any other id would be
		// registered with just the blue light colour and lock-screen setting above.
		switch (channelId) {
			// Background running notice: silent, no vibration, no badge, matching its
			// IMPORTANCE_LOW.
			case "dorraZoFuWu":
				channel.setSound(null,null);
				channel.enableVibration(false);
				channel.setShowBadge(false);
				channel.setDescription("保持后台运行时在通知栏进行提醒");
				break;
			// Important channel used for triggers, order returns, price warnings, calendar events
			// and futures rings: lights and vibration on, default sound.
			case "dorraZoFuWuImportant":
				channel.enableLights(true);
                channel.enableVibration(true);
                channel.setShowBadge(false);
                channel.setDescription("后台运行时进行条件单/损盈单触发通知、委托及成交回报等重要消息提醒");
				break;
			// Download and install channel: silent and without vibration, so repeated progress
			// reposts do not alert the user each time.
			case "dorraZoDownLoad":
				channel.setSound(null,null);
				channel.enableVibration(false);
				channel.setShowBadge(false);
				channel.setDescription("随身行新版安装包下载时显示下载进度");
				break;
			// Network status channel: lights on but no vibration; a vibrating prompt, when needed,
			// comes through sendConnectionPrompt instead.
			case "dorraZoInternetStatus":
                channel.enableLights(true);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                channel.setDescription("后台运行时行情或交易断网后发出提醒");
				break;
		}
		notificationManager.createNotificationChannel(channel);
	}

	/**
	 * Lazily creates the single instance; the first call is also what registers the notification
	 * channels.
	 */
	public static NotificationUtil getInstance() {
		if (instance == null) {
			instance = new NotificationUtil();
		}
		return instance;
	}

	/**
	 * Same lazy fill as in wakeScreen, but resolves the service through ContextHolder instead of
	 * MyApplication.
	 */
	public static PowerManager getPowerManager() {
		if (powerManager == null) {
			powerManager = (PowerManager) ContextHolder.getContext().getSystemService(Context.POWER_SERVICE);
		}
		return powerManager;
	}

	/**
	 * 是否为Android 8.0及以上（需使用通知渠道）
	 * @return
     */
	public static boolean isOreoOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	/**
	 * 屏幕未亮时点亮屏幕，持续时间为系统的熄屏时间
	 */
	public static void wakeScreen() {
		if (powerManager == null) {
			powerManager = (PowerManager) MyApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
		}
		// Only acts when the screen is off. The wake lock's flags turn the screen on in full and
		// keep it lit for a while after release, so a notification posted right after this call is
		// seen on a lit screen.
		if (!powerManager.isScreenOn()) {
			PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, ".trans.option.MyApplication:wakeScreen");
			long timeout = 0L;
			try {
				// The system screen-off timeout, in milliseconds, becomes the wake-lock duration,
				// so the screen stays on as long as after a normal user touch; for example a 30000
				// setting keeps it lit for 30 seconds.
				timeout = Settings.System.getInt(MyApplication.getAppContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
			} catch (Settings.SettingNotFoundException e) {
				wakeLock.acquire(30000L);
			}
			wakeLock.acquire(timeout);
		}
	}


	/**
	 * 云端条件单触发提醒
	 * @param context
	 */
	public static void notifyCloudConditionTriggered(Context context, int requestCode, int size){
		// requestCode is both the notification id and the PendingIntent request code, so a later
		// call with the same code replaces this notice and its tap target.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		cancelNotification(requestCode);//同类通知会被覆盖:取消之前的通知
		wakeScreen();
		Intent intent = new Intent(context, ConditionInsertTouchActivity.class);
		// When the trigger screen is already showing, its extras are copied into the new intent so
		// a tap reopens it with the same state instead of a blank one.
		Context c = BambooTradingService.currentContext;
		if (c instanceof ConditionInsertTouchActivity){
			intent.putExtras(((ConditionInsertTouchActivity) c).getIntent().getExtras());
		}
		// Marks the launch as coming from a notification so the target activity can tell it apart
		// from a normal launch.
		intent.putExtra("isShowNotification", true);
		if (isOreoOrLater()) {
			// Text reads you_have + count + newTriggerCondition_clickSee; with size 3 the number 3
			// sits between the two resource strings.
			String contentText = MyApplication.getAppContext().getString(R.string.you_have) + size + MyApplication.getAppContext().getString(R.string.newTriggerCondition_clickSee);
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "dorraZoFuWuImportant");
			setCompatIcons(builder);
			builder.setVisibility(Notification.VISIBILITY_PUBLIC);
			builder.setAutoCancel(true);
			builder.setContentTitle(context.getString(R.string.app_title)+context.getString(R.string.cloudCondition_triggerRemind));
			builder.setContentText(contentText);
			// FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code and
			// target take on these new extras instead of keeping the old ones.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			notificationManager.notify(requestCode, builder.build());
		} else {
			String contentText = MyApplication.getAppContext().getString(R.string.you_have) + size + MyApplication.getAppContext().getString(R.string.newTriggerCondition_clickSee);
			Notification.Builder builder = new Notification.Builder(context);
			int sdk = Build.VERSION.SDK_INT;
			// Lock-screen visibility only exists from API 21, and build() only from API 16; older
			// devices fall back to getNotification().
			if(sdk>=21) {
				builder.setVisibility(Notification.VISIBILITY_PUBLIC);//手机未解锁时在屏幕上全部显示
			}
			setIcons(builder);
			builder.setAutoCancel(true);
			builder.setContentTitle(context.getString(R.string.app_title)+context.getString(R.string.cloudCondition_triggerRemind));
			builder.setContentText(contentText);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			Notification n;
			if(sdk >= 16) {
				n = builder.build();
			}else {
				n = builder.getNotification();
			}
			notificationManager.notify(requestCode, n);
		}
		LogUtil.log("App","Condition","通知栏:您有"+size+"个新触发的条件单,点击查看详情");

	}


	/**
	 * Compat twin of setIcons. The large icon bitmap is decoded from resources again on every
	 * call, since nothing caches it.
	 */
	private static void setCompatIcons(androidx.core.app.NotificationCompat.Builder builder) {
		int sdk = Build.VERSION.SDK_INT;
		builder.setSmallIcon(R.mipmap.icon_notify_pure);
		Bitmap largeIcon = BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.mipmap.icon);
		builder.setLargeIcon(largeIcon);
	}

	/**
	 * 获取程序运行中的常驻通知
	 * @param context
	 * @return
     */
	public static Notification createRunningNotification(Context context) {

		Notification.Builder builder = new Notification.Builder(context);
		setIcons(builder);
		builder.setTicker(context.getString(R.string.app_name)+"下单软件正在运行");

		// The tap target is the activity now on top when its class can be loaded, otherwise the
		// class of the passed context, so tapping returns to where the user left the app.
		String topActivityClassName = AppForegroundUtil.getTopActivityClassName(context);
		Intent intent = new Intent(context, context.getClass());
		// 直接从前台跳出
		if (topActivityClassName != null) {
			try {
				intent = new Intent(context, Class.forName(topActivityClassName));
			} catch (ClassNotFoundException e) {
				LogUtil.log("Other", "Other", "根据类名创建类失败:" + topActivityClassName +"\n" + e.getMessage());
			}
		}
		// RESET_TASK_IF_NEEDED brings the existing task forward rather than stacking a new copy of
		// the activity onto it.
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		builder.setContentTitle(context.getString(R.string.app_name) + "下单软件正在运行");
		builder.setContentText("点击返回程序");
		builder.setWhen(System.currentTimeMillis());
		// Request code 0 is shared with createRunningNotificationOreo, so each new running notice
		// updates the same PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		Notification notification = builder.getNotification();
		// Assigning replaces whatever flags the builder set with just FLAG_ONGOING_EVENT, which
		// keeps the notice from being swiped away. The notification is returned, not posted; the
		// caller decides how to show it.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		return notification;
	}

	/**
	 * 检查是否锁屏，或屏幕亮着但程序不在前台
	 * @return
	 */
	public boolean checkScreenLocked(int checkCount){
		// screenActive is reset to true on every check and only set false below when the screen is
		// found off.
		screenActive=true;
		if (powerManager == null) {
			powerManager = (PowerManager) MyApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
		}
		// Counts as locked when the keyguard blocks input, or when the screen is on while the app
		// is not in the foreground. For example: screen on and app in background gives true;
		// screen off with no keyguard gives false with screenActive false.
		if (!(AppForegroundUtil.foreground || !powerManager.isScreenOn())||keyguardManager.inKeyguardRestrictedInputMode()) {
			screenLocked = true;
			return true;
		} else {
			if (!powerManager.isScreenOn()) {
				screenActive=false;
			}
			screenLocked = false;
		}
		// When not locked, true is returned only for the first check (checkCount 0) while the
		// foreground check thread is still running; checkCount 1, or a stopped thread, gives
		// false.
		if (checkCount!=0 || !AppForegroundUtil.ForegroundCheckThread.checking) {
			return false;
		}
		return true;
	}

	/**
	 * 停止振动及声音提醒
	 */
	public static void stopRing(Context context) {
		try {
				LogUtil.log("Other","Other","stopRing_"+context.getClass().getSimpleName());
				// The pending-send flag is cleared before the service is asked to stop, so
				// updateConnectionStatus does not call stopRing again for the same alert.
				TradeConditionSync.pendingSend = false;
				Intent intent = new Intent(context,BambooDorrazoService.class);
				// Request 1 with both vibration and music set to false tells the service to stop
				// sound and vibration; any exception from starting the service is logged and
				// swallowed.
				intent.putExtra("request", 1);
				intent.putExtra("vibratorDoWhat", false);
				intent.putExtra("musicDoWhat", false);
				context.startService(intent);
		} catch (Exception e) {
			LogUtil.logException("NotificationUtil:关闭振动及声音的广播报错",e,false);
		}
	}

	/**
	 * 8.0及以上使用通知渠道的程序运行中常驻通知
	 * @param context
	 * @return
     */
	@TargetApi(26)
	public static Notification createRunningNotificationOreo(Context context) {
		// Same tap target and flags as createRunningNotification, but built on the low-importance
		// background channel so the ongoing notice stays silent on 8.0+.
		if(notificationManager==null) {
			notificationManager=(NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		String topActivityClassName = AppForegroundUtil.getTopActivityClassName(context);
		Intent intent = new Intent(context, context.getClass());
		// 直接从前台跳出
		if (topActivityClassName != null) {
			try {
				intent = new Intent(context, Class.forName(topActivityClassName));
			} catch (ClassNotFoundException e) {
				LogUtil.log("Other", "Other", "根据类名创建类失败:" + topActivityClassName +"\n" + e.getMessage());
			}
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "dorraZoFuWu");
		setCompatIcons(builder);
		builder.setOngoing(true);//设置为正在运行
		builder.setContentTitle(context.getString(R.string.app_name)+"下单软件正在运行");
		builder.setContentText("点击返回程序");
		builder.setWhen(System.currentTimeMillis());
		builder.setContentIntent(pendingIntent);
		builder.setTicker(context.getString(R.string.app_name) + "下单软件正在运行");

		Notification notification = builder.build();
		// As in the older builder path, the flags are replaced by FLAG_ONGOING_EVENT alone.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		return notification;
	}
	/**
	 * 云端损盈单触发提醒
	 * @param context
	 */
	public static void notifyCloudStopLossTriggered(Context context, int requestCode, int size){
		if(notificationManager==null) {
			notificationManager=(NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		wakeScreen();
		// Cancelling first means a repeat trigger with the same requestCode shows as a fresh
		// notice instead of quietly updating the old one.
		cancelNotification(requestCode);//同类通知会被覆盖，为确保免打扰，提前取消之前也的通知
		String contentText = "您有"+size+"个新触发的损盈单,点击查看" ;
		// Tapping opens the stop-loss trigger screen, carrying over the current screen's extras
		// when that screen is already in front.
		Intent intent = new Intent(context, StopLossOrderTouchActivity.class);
		Context c = BambooTradingService.currentContext;
		if (c instanceof StopLossOrderTouchActivity){
			intent.putExtras(((StopLossOrderTouchActivity) c).getIntent().getExtras());
		}
		intent.putExtra("isShowNotification", true);
		if (isOreoOrLater()) {
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "dorraZoFuWuImportant");
			setCompatIcons(builder);
			builder.setVisibility(Notification.VISIBILITY_PUBLIC);
			builder.setAutoCancel(true);
			builder.setContentTitle(context.getString(R.string.app_title)+"云端损盈单触发提醒");
			builder.setContentText(contentText);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			notificationManager.notify(requestCode, builder.build());
		} else {
			Notification.Builder builder = new Notification.Builder(context);
			setIcons(builder);
			builder.setTicker("云端损盈单触发提醒");
			int sdk = Build.VERSION.SDK_INT;
			if(sdk>=21) {
				builder.setVisibility(Notification.VISIBILITY_PUBLIC);//手机未解锁时在屏幕上全部显示
			}
			setIcons(builder);
			builder.setAutoCancel(true);
			builder.setContentTitle(context.getString(R.string.app_title)+"云端损盈单触发提醒");
			builder.setContentText(contentText);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			Notification n;
			if(sdk >= 16) {
				n = builder.build();
			}else {
				n = builder.getNotification();
			}
			notificationManager.notify(requestCode, n);
		}
		LogUtil.log("App","Condition","通知栏:您有"+size+"个新触发的损盈单,点击查看");
	}

	/**
	 * Cancels every notification this app has posted, including the running and download notices,
	 * and raises cancelledAll so showDownloadProgress stops reposting. If neither the manager nor
	 * the app context is available, only the flag is set.
	 */
	public static void cancelAllNotifications(){
		cancelledAll = true;
		if(notificationManager!=null) {
			notificationManager.cancelAll();
		}else if(MyApplication.getAppContext()!=null) {
			notificationManager=(NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		}
	}

	/**
	 * 回报消息提醒
	 */
	public static void notifyOrderReturn(Context context, int count, int iconId, String resultPrompt){
		if(notificationManager==null) {
			notificationManager=(NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
         // count is both the notification id and the PendingIntent request code, so a later return
         // notice with the same count replaces this one.
         cancelNotification(count);//同类通知会被覆盖，为确保免打扰，提前取消之前也的通知
         wakeScreen();

		// iconId picks the tap target: -1 opens the condition trigger screen, -2 the stop-loss
		// trigger screen, and any other value the trading log.
		Intent intent = new Intent(context, TradingLogActivity.class);
		if (iconId == -1) {
			intent = new Intent(context, ConditionInsertTouchActivity.class);
			Context d = BambooTradingService.currentContext;
			if (d instanceof ConditionInsertTouchActivity){
				intent.putExtras(((ConditionInsertTouchActivity) d).getIntent().getExtras());
			}
		}else if (iconId == -2) {
			intent = new Intent(context, StopLossOrderTouchActivity.class);
			Context c = BambooTradingService.currentContext;
			if (c instanceof StopLossOrderTouchActivity){
				intent.putExtras(((StopLossOrderTouchActivity) c).getIntent().getExtras());
			}
		}
		intent.putExtra("isShowNotification", true);
		if (isOreoOrLater()) {
			String contentText = "您有新的回报消息,点击查看";
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "dorraZoFuWuImportant");
			setCompatIcons(builder);
			builder.setVisibility(Notification.VISIBILITY_PUBLIC);
			// resultPrompt is used only as the ticker; the visible body is always the fixed "new
			// return message" text.
			builder.setTicker(resultPrompt);
			builder.setAutoCancel(true);
			builder.setContentTitle(context.getString(R.string.app_title) + "回报消息通知");
			builder.setContentText(contentText);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, count, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			notificationManager.notify(count, builder.build());
		} else {
			String contentText = "您有新的回报消息,点击查看" ;
			Notification.Builder builder = new Notification.Builder(context);
			int sdk = Build.VERSION.SDK_INT;
			if(sdk>=21) {
				builder.setVisibility(Notification.VISIBILITY_PUBLIC);//手机未解锁时在屏幕上全部显示
			}
			setIcons(builder);
			builder.setTicker(resultPrompt);
			builder.setAutoCancel(true);
			builder.setContentTitle(context.getString(R.string.app_title) + "回报消息通知");
			builder.setContentText(contentText);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, count, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			Notification n;
			if(sdk >= 16) {
				n = builder.build();
			}else {
				n = builder.getNotification();
			}
			notificationManager.notify(count, n);
		}
		LogUtil.log("Trade","Order","通知栏:回报消息向通知栏发送消息");
	}

	/**
	 * 本地损盈单触发提醒
	 * 
	 * @param context
	 * @param count
	 * @param name
	 * @param currentValue
     */
	public static void notifyLocalStopLossTriggered(Context context, int count, String name, String currentValue) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Title falls back to a default when name is null and content falls back to a default when
		// currentValue is null; otherwise the caller's strings are shown after the app title.
		cancelNotification(count);// 同类通知会被覆盖，为确保免打扰，提前取消之前也的通知
		wakeScreen();

		Intent intent = new Intent(context, StopLossOrderTouchActivity.class);
		Context c = BambooTradingService.currentContext;
		if (c instanceof StopLossOrderTouchActivity) {
			intent.putExtras(((StopLossOrderTouchActivity) c).getIntent().getExtras());
		}
		intent.putExtra("isShowNotification", true);
		// Extra added on top of isShowNotification; the stop-loss screen reads it, which this
		// class does not.
		intent.putExtra("isStockCondi", true);
		if (isOreoOrLater()) {
			String t = name;
			String contentText = currentValue;
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "dorraZoFuWuImportant");
			setCompatIcons(builder);
			builder.setAutoCancel(true);
			if (t == null) {
				builder.setContentTitle(context.getString(R.string.app_title) + "本地损盈单触发提醒");
			} else {
				builder.setContentTitle(context.getString(R.string.app_title) + t);
			}
			if (contentText == null) {
				builder.setContentText("您有新触发的本地损盈单,点击查看");
			} else {
				builder.setContentText(contentText);
			}
			PendingIntent pendingIntent = PendingIntent.getActivity(context, count, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			notificationManager.notify(count, builder.build());
		} else {
			String t = name;
			String contentText = currentValue ;
			Notification.Builder builder = new Notification.Builder(context);
			int sdk = Build.VERSION.SDK_INT;
			if (sdk >= 21) {
				builder.setVisibility(Notification.VISIBILITY_PUBLIC);// 手机未解锁时在屏幕上全部显示
			}
			setIcons(builder);
			builder.setAutoCancel(true);
			if (t == null) {
				builder.setContentTitle(context.getString(R.string.app_title) + "本地损盈单触发提醒");
			} else {
				builder.setContentTitle(context.getString(R.string.app_title) + t);
			}
			if (contentText == null) {
				builder.setContentText("您有新触发的本地损盈单,点击查看");
			} else {
				builder.setContentText(contentText);
			}
			PendingIntent pendingIntent = PendingIntent.getActivity(context, count, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			Notification n;
			if (sdk >= 16) {
				n = builder.build();
			} else {
				n = builder.getNotification();
			}
			notificationManager.notify(count, n);
		}
	}

	/**
	 * 期货铃声消息提醒，有链接时点击打开对应网页
	 */
	public static void notifyFuturesRing(Context context, int requestCode, String content, String url, boolean isNav, String urlTitle) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Unlike the trigger methods, no extras are copied from the current screen; web-page
		// extras are added only when url is non-null, so without a url a tap just opens the ring
		// screen.
		wakeScreen();
		cancelNotification(requestCode);
		Intent intent = new Intent(context, FuturesRingActivity.class);
		if (url != null) {
			intent.putExtra("webviewType", 4);
			intent.putExtra("msg_url", url);
			intent.putExtra("is_nav", isNav);
			intent.putExtra("url_title", urlTitle);
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification n;
		if (isOreoOrLater()) {
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "dorraZoFuWuImportant");
			setCompatIcons(builder);
			builder.setTicker(MyApplication.getAppContext().getString(R.string.webTest_futures));
			builder.setContentText(content);
			builder.setWhen(System.currentTimeMillis());
			// -1 has every bit set, the same value as DEFAULT_ALL used in the older branch, so
			// sound, vibration and lights all use the defaults.
			builder.setDefaults(-1);
			builder.setContentIntent(pendingIntent);
			n = builder.build();
		} else {
			Notification.Builder builder = new Notification.Builder(context);
			setIcons(builder);
			builder.setTicker(MyApplication.getAppContext().getString(R.string.webTest_futures));
			builder.setContentText(content);
			builder.setWhen(System.currentTimeMillis());
			builder.setDefaults(Notification.DEFAULT_ALL);
			builder.setContentIntent(pendingIntent);
			n = builder.getNotification();
		}
		// Assignment leaves FLAG_AUTO_CANCEL as the only flag, so the notice is removed when
		// tapped.
		n.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(requestCode, n);
	}

	/**
	 * 价格预警触发提醒
	 */
	public static void notifyPriceWarning(Context context, int count, Bundle bd) throws Exception {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		cancelNotification(count);//同类通知会被覆盖，为确保免打扰，提前取消之前也的通知
		wakeScreen();
		// Tapping reopens the caller's own activity class in a new task, or brings its existing
		// task forward.
		Intent intent = new Intent(context, context.getClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// A missing bean is replaced by a default-constructed one, so later getter calls never
		// dereference null; its flags decide the body.
		PriceWarningHasDoneBean warningBean = (PriceWarningHasDoneBean) bd.getSerializable("PriceWarning");
		if (warningBean == null) {
			warningBean = new PriceWarningHasDoneBean();
		}
		String body;
		// Flags are checked in this fixed order and the first true one alone chooses the text, so
		// a bean with several flags set shows only the earliest match.
		if (warningBean.getIsTouchPriceCap()) {
			body = warningBean.getcName() + MyApplication.getAppContext().getString(R.string.newPriceToUpperLimit) + warningBean.getWarningPrice();
		} else if (warningBean.getIsTouchPriceFloor()) {
			body = warningBean.getcName() + MyApplication.getAppContext().getString(R.string.newPriceToLowerLimit) + warningBean.getWarningPrice();
		} else if (warningBean.getIsTouchIncreasingCap()) {
			body = warningBean.getcName() + MyApplication.getAppContext().getString(R.string.amountOfIncreaseToUpperLimit) + warningBean.getWarningIncreasing();
		} else if (warningBean.getIsTouchIncreasingFloor()) {
			// Lower-limit change values are shown without sign, so a warning value of -2.5 reads
			// as 2.5 after the lower-limit text.
			body = warningBean.getcName() + MyApplication.getAppContext().getString(R.string.amountOfIncreaseToLowerLimit) + Math.abs(warningBean.getWarningIncreasing());
		} else if (warningBean.isTouchPriceCap2()) {
			body = warningBean.getcName() + MyApplication.getAppContext().getString(R.string.newPriceToUpperLimit) + warningBean.getWarningPrice();
		} else if (warningBean.isTouchPriceFloor2()) {
			body = warningBean.getcName() + MyApplication.getAppContext().getString(R.string.newPriceToLowerLimit) + warningBean.getWarningPrice();
		} else if (warningBean.isTurnover()) {
			body = warningBean.getcName() + MyApplication.getAppContext().getString(R.string.turnoverToLimit) + warningBean.getTradingVolume();
		} else if (warningBean.getIsTouchPositionCap()) {
			// The market of the contract picks the wording; markets for which supportsMarketPrice
			// is true get the stock turnover text, others the position text, both followed by the
			// warning position.
			if (TradeUtils.supportsMarketPrice(warningBean.getMarketID())) {
				StringBuilder builder = new StringBuilder().append(warningBean.getcName()).append(MyApplication.getAppContext().getString(R.string.stockTurnoverToUpperLimit));
				body = StringOutline.appendValue(warningBean.getWarningPosition(), 0, builder);
			} else {
				StringBuilder builder = new StringBuilder().append(warningBean.getcName()).append(MyApplication.getAppContext().getString(R.string.positionToUpperLimit));
				body = StringOutline.appendValue(warningBean.getWarningPosition(), 0, builder);
			}
		} else if (warningBean.getIsTouchPositionFloor()) {
			if (TradeUtils.supportsMarketPrice(warningBean.getMarketID())) {
				StringBuilder builder = new StringBuilder().append(warningBean.getcName()).append(MyApplication.getAppContext().getString(R.string.stockTurnoverToLowerLimit));
				body = StringOutline.appendValue(warningBean.getWarningPosition(), 0, builder);
			} else {
				StringBuilder builder = new StringBuilder().append(warningBean.getcName()).append(MyApplication.getAppContext().getString(R.string.positionToLowerLimit));
				body = StringOutline.appendValue(warningBean.getWarningPosition(), 0, builder);
			}
		} else if (warningBean.getIsTouchFastIncreasingCap()) {
			body = warningBean.getcName() + MyApplication.getAppContext().getString(R.string.fastIncreaseToUpperLimit) + warningBean.getWarningFastIncreasing();
		} else if (warningBean.getIsTouchFastIncreasingFloor()) {
			body = warningBean.getcName() + MyApplication.getAppContext().getString(R.string.fastIncreaseToLowerLimit) + Math.abs(warningBean.getWarningFastIncreasing());
		} else if (warningBean.getIsTouchPriceUpperLimit()) {
			body = warningBean.getcName() + MyApplication.getAppContext().getString(R.string.attain_price_upper_limit) + warningBean.getPriceUpperLimitValue();
		} else if (warningBean.getIsTouchPriceLowerLimit()) {
			body = warningBean.getcName() + MyApplication.getAppContext().getString(R.string.attain_price_lower_limit) + warningBean.getPriceLowerLimitValue();
		} else {
			// No recognised flag leaves an empty body, so the notice shows only its title.
			body = "";
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(context, count, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification n;
		if (isOreoOrLater()) {
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "dorraZoFuWuImportant");
			setCompatIcons(builder);
			builder.setTicker("价格预警触发");
			builder.setContentTitle(context.getString(R.string.app_title) + "价格预警触发");
			builder.setContentText(body);
			builder.setWhen(System.currentTimeMillis());
			builder.setContentIntent(pendingIntent);
			if (!TextUtils.isEmpty(warningBean.getRemarksText())) {
				String remarksText = warningBean.getRemarksText();
				//备注过长时截取前20个字符
				String remark = remarksText.length() > 20 ? remarksText.substring(0, 20) + "..." : remarksText;
				builder.setSubText(context.getResources().getString(R.string.warning_remark) + "：" + remark);
			}
			n = builder.build();
		} else {
			Notification.Builder builder = new Notification.Builder(context);
			setIcons(builder);
			builder.setTicker("价格预警触发");
			builder.setContentTitle(context.getString(R.string.app_title) + "价格预警触发");
			builder.setContentText(body);
			builder.setWhen(System.currentTimeMillis());
			builder.setContentIntent(pendingIntent);
			if (!TextUtils.isEmpty(warningBean.getRemarksText())) {
				String remarksText = warningBean.getRemarksText();
				//备注过长时截取前20个字符
				String remark = remarksText.length() > 20 ? remarksText.substring(0, 20) + "..." : remarksText;
				builder.setSubText(context.getResources().getString(R.string.warning_remark) + "：" + remark);
			}
			n = builder.build();
		}
		// Replaces any flags the builder set with only auto-cancel.
		n.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(count, n);
		LogUtil.log("Other", "Other", "通知栏:" + body);
	}

	/**
	 * 本地条件单触发提醒
	 * @param context
	 * @param size
	 * @param name
	 * @param currentValue
     */
	public static void notifyLocalConditionTriggered(Context context, int size, String name, String currentValue) {
		if(notificationManager==null) {
			notificationManager=(NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// size is used as notification id and request code, so callers choose which earlier notice
		// this one replaces.
		cancelNotification(size);//同类通知会被覆盖，为确保免打扰，提前取消之前也的通知
		wakeScreen();

		Intent intent = new Intent(context, ConditionInsertTouchActivity.class);
		Context c = BambooTradingService.currentContext;
		if (c instanceof ConditionInsertTouchActivity){
			intent.putExtras(((ConditionInsertTouchActivity) c).getIntent().getExtras());
		}
		intent.putExtra("isShowNotification", true);
		intent.putExtra("isStockCondi", true);
		if (isOreoOrLater()) {
			String t=name;
			String contentText=currentValue;
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "dorraZoFuWuImportant");
			setCompatIcons(builder);
			builder.setVisibility(Notification.VISIBILITY_PUBLIC);
			builder.setAutoCancel(true);
			if(t==null) {
				builder.setContentTitle(context.getString(R.string.app_title) + context.getString(R.string.localCondition_triggerRemind));
			}else {
				builder.setContentTitle(context.getString(R.string.app_title) + t);
			}
			if(contentText==null) {
				builder.setContentText(MyApplication.getAppContext().getString(R.string.newTriggerlocalCondition_clickSee));
			}else {
				builder.setContentText(contentText);
			}
			PendingIntent pendingIntent = PendingIntent.getActivity(context, size, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			notificationManager.notify(size, builder.build());
		} else {
			String t=name;
			String contentText=currentValue ;
			Notification.Builder builder = new Notification.Builder(context);
			int sdk = Build.VERSION.SDK_INT;
			if(sdk>=21) {
				builder.setVisibility(Notification.VISIBILITY_PUBLIC);//手机未解锁时在屏幕上全部显示
			}
			setIcons(builder);
			builder.setAutoCancel(true);
			if(t==null) {
				builder.setContentTitle(context.getString(R.string.app_title) + context.getString(R.string.localCondition_triggerRemind));
			}else {
				builder.setContentTitle(context.getString(R.string.app_title) + t);
			}
			if(contentText==null) {
				builder.setContentText(MyApplication.getAppContext().getString(R.string.newTriggerlocalCondition_clickSee));
			}else {
				builder.setContentText(contentText);
			}
			PendingIntent pendingIntent = PendingIntent.getActivity(context, size, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			Notification n;
			if(sdk >= 16) {
				n = builder.build();
			}else {
				n = builder.getNotification();
			}
			notificationManager.notify(size, n);
		}
		LogUtil.log("App","Condition","通知栏:您有新触发的条件单,点击查看详情");

	}

	/**
	 * 根据行情及交易的连接状态更新网络状态提示与通知
	 */
	public static void updateConnectionStatus(Context context, int sourceType, int conStsOT, int conStsFI, int conStsT) {
		int conSts;
		// The theme mode decides which quote status stands for the quote side. Mode 0 takes the
		// larger of conStsOT and conStsFI and sets conSts to 0 when conStsOT was larger, otherwise
		// 1; e.g. conStsOT 1 and conStsFI 3 give conStsOT 3, conSts 1. Mode 1 keeps conStsOT with
		// conSts 0; mode 2 uses conStsFI with conSts 1; any other mode leaves conSts -1.
		switch (ThemeManager.getCurrentMode()) {
			case 0:
				conSts = conStsOT>conStsFI?0:1;
				conStsOT = conStsOT>conStsFI?conStsOT:conStsFI;
				break;
			case 1:
				conSts = 0;
				break;
			case 2:
				conStsOT = conStsFI;
				conSts = 1;
				break;
			default:
				conSts = -1;
		}
		// Without an application context no resources or services can be reached, so the call is
		// dropped.
		Context appContext = MyApplication.getAppContext();
		if (appContext==null){
			return;
		}

		// Status 0 and 1 count as connected; below, 3 means broken and 4 means connecting, and
		// both produce a notice, while any other value produces nothing for that side.
		boolean quoteConnected = conStsOT == 0 || conStsOT == 1;
		boolean tradeConnected = conStsT == 0 || conStsT == 1;
		if (quoteConnected && tradeConnected) {
			// Both sides connected: the network notice (id 7) is removed, and the connection toast
			// is cleared only when the side reporting now is the one that raised the last prompt.
			cancelNotification(7);
			if (lastSourceType == sourceType){
				clearConnectionToast(appContext);
			}

			// Together these branches stop the ring whenever a send is pending and either
			// background stats are on or a warning contract is active.
			if (!QuoteConnectionMonitor.bgStatsEnabled && BambooUtil.hasActiveWarningContract()) {
				if (TradeConditionSync.pendingSend){
					stopRing(appContext);
				}
			}else if(QuoteConnectionMonitor.bgStatsEnabled){
				if (TradeConditionSync.pendingSend){
					stopRing(appContext);
				}
			}

			// Motion listening is started only when a side is broken (status 3) and stopped again
			// here once both are connected.
			MotionReminder.stopListening();
			return;
		}
		long currentTimeMillis = System.currentTimeMillis();
		String conStsQuoteStatsWords="";
		int conStsQuotePic=-1;
		String conStsQuoteDets="";
		String conStsTradeStatsWords="";
		int conStsTradePic=-1;
		String conStsTradeDets="";

		// Quote-side status fills the quote text, details and picture; conSts 0 chooses the
		// futures wording, any other value the option wording.
		switch (conStsOT) {
			case 1:
				if (lastSourceType==sourceType) {
					clearConnectionToast(appContext);
				}
				if (!QuoteConnectionMonitor.bgStatsEnabled && BambooUtil.hasActiveWarningContract()) {
					if (TradeConditionSync.pendingSend){
						stopRing(appContext);
					}
				}else if(QuoteConnectionMonitor.bgStatsEnabled){
					if (TradeConditionSync.pendingSend){
						stopRing(appContext);
					}
				}
				MotionReminder.stopListening();
				break;
			case 3:
				conStsQuoteStatsWords=appContext.getResources().getString(R.string.no_option_con);
				if (conSts==0){
					conStsQuoteDets=appContext.getResources().getString(R.string.no_option_con_futures);
				}else {
					conStsQuoteDets=appContext.getResources().getString(R.string.no_option_con_option);
				}
				MotionReminder.startListening();
				conStsQuotePic=R.drawable.ic_sts_con_broken;
				break;
			case 4:
				conStsQuoteStatsWords=appContext.getResources().getString(R.string.option_cnting);
				if (conSts==0) {
					conStsQuoteDets=appContext.getResources().getString(R.string.option_connecting_futures);
				}else{
					conStsQuoteDets=appContext.getResources().getString(R.string.option_connecting_option);
				}
				conStsQuotePic=R.drawable.ic_sts_con_broken;
				break;
			default:
				break;
		}
		// Same handling for the trade side, with one fixed wording for broken and one for
		// connecting.
		switch (conStsT) {
			case 1:
				if (lastSourceType==sourceType) {
					clearConnectionToast(appContext);
				}
				if (!QuoteConnectionMonitor.bgStatsEnabled && BambooUtil.hasActiveWarningContract()) {
					if (TradeConditionSync.pendingSend){
						stopRing(appContext);
					}
				}else if(QuoteConnectionMonitor.bgStatsEnabled){
					if (TradeConditionSync.pendingSend){
						stopRing(appContext);
					}
				}
				MotionReminder.stopListening();
				break;
			case 3:
				conStsTradeStatsWords=appContext.getResources().getString(R.string.no_trading_con);
				conStsTradeDets=appContext.getResources().getString(R.string.no_trading_connection_);
				MotionReminder.startListening();
				conStsTradePic=R.drawable.ic_sts_con_broken;
				break;
			case 4:
				conStsTradeStatsWords=appContext.getResources().getString(R.string.trading_cnting);
				conStsTradeDets=appContext.getResources().getString(R.string.trading_connecting);
				conStsTradePic=R.drawable.ic_sts_con_broken;
				break;
			default:
				break;
		}
		// Neither side is at 3 or 4, for example quote 1 and trade 5, so there is nothing to
		// prompt or post.
		if (conStsQuotePic==-1&&conStsTradePic==-1) {
			return;
		}
		boolean needNotice;
		// sourceType 0, and the channel that conSts says drives the quote side (1, the option
		// quote, on option pages), mean the quote side; any other value is handled as the trade
		// side. needNotice comes from the calling side only, but the notice title below combines
		// both sides.
		if (sourceType == sourceType_quote || sourceType == conSts) {
			// Throttle example: with lastNoConnectTime 50000, a broken quote at 58000 is 8000 ms
			// later and is skipped, while one at 60001 is sent. Only status 3 sends a prompt;
			// status 4 still reaches the notification step below. The prompt is also held back
			// while the quote side is exiting or a reconnect is already scheduled.
			needNotice = BambooUtil.hasActiveWarningContract();
			//断线提示间隔至少10秒
			if (conStsOT==3&&currentTimeMillis-lastNoConnectTime>10000&&!QuoteConnectionMonitor.isQuoteExitFlag()&&!QuoteConnectionMonitor.reconnectScheduled) {
				lastNoConnectTime=currentTimeMillis;
				lastSourceType = sourceType;
				sendConnectionPrompt(appContext, needNotice, conStsQuotePic, conStsQuoteDets);
			}
		}else {
			// On the trade side a triggered condition also makes the user need to be told, in
			// addition to an active warning contract.
			needNotice=BambooUtil.hasActiveWarningContract()||TradeUtils.hasTriggeredCondition();
			if (conStsT==3&&currentTimeMillis-lastTrandingNoConnectTime>10000&&!QuoteConnectionMonitor.isReconnectPending()) {
				lastTrandingNoConnectTime=currentTimeMillis;
				lastSourceType = sourceType;
				sendConnectionPrompt(appContext, needNotice, conStsTradePic, conStsTradeDets);
			}
		}
		// The status notification is posted only when background stats are off and the user needs
		// telling; it is not throttled, so each qualifying call reposts id 7.
		if (!QuoteConnectionMonitor.bgStatsEnabled && needNotice) {
			if (notificationManager == null) {
				notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			String topActivityClassName = AppForegroundUtil.getTopActivityClassName(appContext);
			// Falls back to the class of the current service context when the top activity class
			// is unknown or fails to load.
			Intent intent = new Intent(appContext, BambooTradingService.currentContext.getClass());
			// 直接从前台跳出
			if (topActivityClassName != null) {
				try {
					intent = new Intent(appContext, Class.forName(topActivityClassName));
				} catch (ClassNotFoundException e) {
					LogUtil.log("Other", "Other", "根据类名创建类失败:" + topActivityClassName +"\n" + e.getMessage());
				}
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// Request code 7 matches notification id 7, so every status notice reuses and updates
			// one PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			LogUtil.log("App", "Connect", "通知面板提示网络状态：" +conStsQuoteStatsWords + " ; " + conStsTradeStatsWords);
			// Title words: quote only gives the quote text, trade only gives the trade text, and
			// both give "quote，trade" joined with a full-width comma.
			if (conStsQuotePic==-1){
				conStsQuoteStatsWords = conStsTradeStatsWords;
			}else if (conStsTradePic!=-1) {
				conStsQuoteStatsWords = conStsQuoteStatsWords + "，" + conStsTradeStatsWords;
			}
			// The screen is woken only for the first status notice, or again after a trading
			// reconnect, when a reconnect was allowed or the trade status is 0; waking clears both
			// reconnect flags so the next notice does not wake it again.
			if (QuoteConnectionMonitor.tradingReconnectFlag && (QuoteConnectionMonitor.reconnectAllowed || conStsT==0)){
				wakeScreenPending = true;
			}
			if(wakeScreenPending){
				wakeScreen();
				wakeScreenPending = false;
				QuoteConnectionMonitor.tradingReconnectFlag = false;
				QuoteConnectionMonitor.reconnectAllowed = false;
			}
			if (isOreoOrLater()) {
				androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "dorraZoInternetStatus");
				setCompatIcons(builder);
				builder.setAutoCancel(true);
				builder.setContentIntent(pendingIntent);
				builder.setContentTitle(MyApplication.getAppContext().getString(R.string.app_title) + conStsQuoteStatsWords);
				builder.setContentText(appContext.getResources().getString(R.string.click_for_detail));
				builder.setWhen(System.currentTimeMillis());
				notificationManager.notify(7, builder.build());
			} else {
				// The builder is created on first use and then reused for every pre-8.0 status
				// notice.
				if (statusBuilder == null) {
					statusBuilder = new Notification.Builder(appContext);
					setIcons(statusBuilder);
					statusBuilder.setAutoCancel(true);
				}
				statusBuilder.setContentIntent(pendingIntent);
				statusBuilder.setContentTitle(MyApplication.getAppContext().getString(R.string.app_title) + conStsQuoteStatsWords);
				statusBuilder.setContentText(appContext.getResources().getString(R.string.click_for_detail));
				statusBuilder.setWhen(System.currentTimeMillis());
				int sdk = Build.VERSION.SDK_INT;
				notificationManager.notify(7, statusBuilder.build());
			}
		}

	}
	/**
	 * Request 5 asks the service to clear the pending order-return messages.
	 */
	public static void clearReturnMessage(Context context){
		LogUtil.log("Trade","Order","clear_ReturnMsg_"+context.toString());
		Intent intent = new Intent(context, BambooDorrazoService.class);
		intent.putExtra("request", 5);
		context.startService(intent);
	}

	/**
	 * Removes every download and patch notice: 2 progress, 3 finished, 21 patch result, 20 patch
	 * installing. currentNotification is cleared first so no later step reuses the cancelled
	 * object; nothing happens if the manager was never created.
	 */
	public static void cancelDownloadNotifications(){
		if(notificationManager!=null) {
			currentNotification=null;//停止通知时先置null，再进行取消
			notificationManager.cancel(2);
			notificationManager.cancel(3);
			notificationManager.cancel(21);
			notificationManager.cancel(20);
		}
	}

	/**
	 * 财经日历提醒
	 */
   public static void notifyFinancialCalendar(Context context, int count, Bundle bd)  {
    	if(notificationManager==null) {
    		notificationManager=(NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    	}
        // count is both notification id and request code, as with the other trigger notices.
        cancelNotification(count);//同类通知会被覆盖，为确保免打扰，提前取消之前也的通知
        wakeScreen();
        Intent intent = new Intent(context, context.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The calendar bean travels under the same "PriceWarning" key that notifyPriceWarning
        // reads, here as a Parcelable rather than a Serializable.
        FixFinancialCalenderPushResBean fixFinancialCalenderPushResBean = (FixFinancialCalenderPushResBean) bd.getParcelable("PriceWarning");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, count, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String title = "财经日历提醒";
        String body = "";
		 if (isOreoOrLater()) {
			 androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "dorraZoFuWuImportant");
			 setCompatIcons(builder);
			 builder.setTicker(title);//消息横幅
			 builder.setContentTitle(context.getString(R.string.app_title) + title);
			 // Source "0" gives the short title-and-time text; source "1" adds previous, forecast
			 // and actual values, each followed by the unit, e.g. previous "3.2" with unit "%"
			 // prints "3.2%"; any other source leaves the body empty.
			 if ("0".equals(fixFinancialCalenderPushResBean.getEventSource())) {
				 body = context.getResources().getString(R.string.notice_push_text1, fixFinancialCalenderPushResBean.getEventTitle(), fixFinancialCalenderPushResBean.getEventTime());
			 } else if ("1".equals(fixFinancialCalenderPushResBean.getEventSource())) {
				 body = context.getResources().getString(R.string.notice_push_text, fixFinancialCalenderPushResBean.getEventTitle(), fixFinancialCalenderPushResBean.getEventTime(), fixFinancialCalenderPushResBean.getEventPrevious() + fixFinancialCalenderPushResBean.getEventUnit(), fixFinancialCalenderPushResBean.getEventForecast() + fixFinancialCalenderPushResBean.getEventUnit(), fixFinancialCalenderPushResBean.getEventActual() + fixFinancialCalenderPushResBean.getEventUnit());
			 }
			 builder.setContentText(body);
			 builder.setWhen(System.currentTimeMillis());
			 builder.setContentIntent(pendingIntent);
			 Notification n = builder.build();
			 // Flags are replaced by auto-cancel alone, so tapping removes the notice.
			 n.flags = Notification.FLAG_AUTO_CANCEL;
			 notificationManager.notify(count, n);
		 } else {
			 Notification.Builder builder = new Notification.Builder(context);
			 setIcons(builder);
			 builder.setTicker(title);//消息横幅
			 builder.setContentTitle(context.getString(R.string.app_title) + title);
			 if ("0".equals(fixFinancialCalenderPushResBean.getEventSource())) {
				 body = context.getResources().getString(R.string.notice_push_text1, fixFinancialCalenderPushResBean.getEventTitle(), fixFinancialCalenderPushResBean.getEventTime());
			 } else if ("1".equals(fixFinancialCalenderPushResBean.getEventSource())) {
				 body = context.getResources().getString(R.string.notice_push_text, fixFinancialCalenderPushResBean.getEventTitle(), fixFinancialCalenderPushResBean.getEventTime(), fixFinancialCalenderPushResBean.getEventPrevious() + fixFinancialCalenderPushResBean.getEventUnit(), fixFinancialCalenderPushResBean.getEventForecast() + fixFinancialCalenderPushResBean.getEventUnit(), fixFinancialCalenderPushResBean.getEventActual() + fixFinancialCalenderPushResBean.getEventUnit());
			 }
			 builder.setContentText(body);
			 builder.setWhen(System.currentTimeMillis());
			 builder.setContentIntent(pendingIntent);
			 Notification n = builder.build();
			 n.flags = Notification.FLAG_AUTO_CANCEL;
			 notificationManager.notify(count, n);
		 }
		 LogUtil.log("Other", "Other", "通知栏:" + body);
	}

	/**
	 * Request 29 asks the service to show the connection toast with the given picture and detail
	 * text.
	 */
	private static void sendConnectionPrompt(Context context, boolean needNotice, int conStsPic, String conStsInfo) {
		Intent intent = new Intent(context, BambooDorrazoService.class);
		intent.putExtra("request", 29).putExtra("imgID", conStsPic).putExtra("wordPrompt", conStsInfo);
		// Vibration is turned off only when background stats are off and no notice is needed; in
		// every other case the prompt vibrates.
		if (!QuoteConnectionMonitor.bgStatsEnabled&&!needNotice){
			intent.putExtra("promptVibrate", false);
		}else {
			intent.putExtra("promptVibrate", true);
		}
		context.startService(intent);
	}

	/**
	 * Request 30 asks the service to remove the connection toast raised by request 29.
	 */
	public static void clearConnectionToast(Context context) {
		LogUtil.log("Other","Connect","clear_ConStsToast_"+context.toString());
		Intent intent = new Intent(context, BambooDorrazoService.class);
		intent.putExtra("request", 30);
		context.startService(intent);
	}

	/**
	 * 显示安装包下载进度通知
	 * @param type
	 * @param progress
     */
	public static void showDownloadProgress(String type, int progress, Activity activity) {
		// After cancelAllNotifications nothing is reposted, so a running download stays hidden.
		if(cancelledAll) {
			return;
		}
		String ticker = MyApplication.getAppContext().getString(R.string.start_download_suishenxingFile);
		String title = MyApplication.getAppContext().getString(R.string.suishenxing_package_downloadNotification);
		String content;
		// Content reads latestVersion, then latestVersionCode in parentheses, then the downloading
		// text; without version information a fixed text is used.
		if(UpdateManager.latestVersion!=null) {
			content = UpdateManager.latestVersion
					+"("+UpdateManager.latestVersionCode+")"+ MyApplication.getAppContext().getString(R.string.suishenxing_package_downloading);
		}else {
			content="安装包正在下载";
		}
		if (notificationManager == null) {
			notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Removes any earlier "download finished" notice so it does not sit next to a new progress
		// bar.
		notificationManager.cancel(3);
		// The intent has no target and the PendingIntent no flags, so tapping the progress notice
		// opens nothing in particular.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
		if (isOreoOrLater()) {
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(activity, "dorraZoDownLoad");
			setCompatIcons(builder);
			builder.setTicker(ticker);
			builder.setContentTitle(title);
			builder.setContentText(content);
			builder.setWhen(System.currentTimeMillis());
			builder.setContentIntent(pendingIntent);
			currentNotification = builder.build();
		} else {
			Notification.Builder builder = new Notification.Builder(activity);
			setIcons(builder);
			builder.setTicker(ticker);
			builder.setContentTitle(title);
			builder.setContentText(content);
			builder.setWhen(System.currentTimeMillis());
			builder.setContentIntent(pendingIntent);
			currentNotification = builder.getNotification();
		}
		// OR-ing keeps the builder's own flags; no-clear and ongoing together stop the user from
		// dismissing the notice during the download.
		currentNotification.flags |= Notification.FLAG_NO_CLEAR;//不能被清除
		currentNotification.flags |= Notification.FLAG_ONGOING_EVENT;//正在进行
		if(downloadRemoteViews==null) {
			downloadRemoteViews = new RemoteViews(activity.getPackageName(), R.layout.notification_view_sample);
		}
		// Both branches write type into the title, so patch and full-package downloads look the
		// same here.
		if(UpdateManager.patchMode) {
			downloadRemoteViews.setTextViewText(R.id.notificationTitle, type);
		}else {
			downloadRemoteViews.setTextViewText(R.id.notificationTitle, type);
		}
		// progress is read as a percentage out of a fixed maximum of 100; 45 shows "45%" and a bar
		// filled to 45.
		downloadRemoteViews.setTextViewText(R.id.notificationPercent, progress + "%");
		downloadRemoteViews.setProgressBar(R.id.notificationProgress, 100, progress, false);
		downloadRemoteViews.setViewVisibility(R.id.notificationProgress, View.VISIBLE);
		downloadRemoteViews.setViewVisibility(R.id.notificationPercent, View.VISIBLE);
		// The install button is hidden while downloading and shown again by showDownloadFinished.
		downloadRemoteViews.setViewVisibility(R.id.downloadinstallbutton, View.GONE);
		currentNotification.contentView = downloadRemoteViews;
		// Id 2 is reposted on every call, so each update replaces the previous progress notice.
		notificationManager.notify(2, currentNotification);
	}

	/**
	 * Removes only the "download finished" notice (id 3), and only when the manager exists.
	 */
	public static void cancelDownloadFinished() {
		if(notificationManager!=null) {
			notificationManager.cancel(3);
		}
	}

	/**
	 * 显示安装包下载完成通知，点击后安装
	 */
	public static void showDownloadFinished(int progress, Activity activity) {
		// Replaces the progress notice (id 2) with the finished notice (id 3). Relies on
		// notificationManager and downloadRemoteViews having been set by an earlier
		// showDownloadProgress call.
		notificationManager.cancel(2);
		String ticker = MyApplication.getAppContext().getString(R.string.suishenxing_package_downloadFinish);
		String title = MyApplication.getAppContext().getString(R.string.suishenxing_package_downloadNotification);
		String content;
		if(UpdateManager.latestVersion!=null) {
			content = UpdateManager.latestVersion
					+"("+UpdateManager.latestVersionCode+")"+ MyApplication.getAppContext().getString(R.string.suishenxing_package_downloaded);
		}else {
			content="安装包下载完成";
		}
		// The install intent from UpdateManager becomes the tap target, so tapping starts
		// installation.
		Intent intent = UpdateManager.createInstallIntent();
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
		if (isOreoOrLater()) {
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(activity, "dorraZoDownLoad");
			setCompatIcons(builder);
			builder.setTicker(ticker);
			builder.setContentTitle(title);
			builder.setContentText(content);
			builder.setWhen(System.currentTimeMillis());
			builder.setContentIntent(pendingIntent);
			currentNotification = builder.build();
		} else {
			Notification.Builder builder = new Notification.Builder(activity);
			setIcons(builder);
			builder.setTicker(ticker);
			builder.setContentTitle(title);
			builder.setContentText(content);
			builder.setWhen(System.currentTimeMillis());
			builder.setContentIntent(pendingIntent);
			currentNotification = builder.getNotification();
		}
		// The finished notice can be dismissed by a tap and vibrates once when posted, unlike the
		// silent progress notice.
		currentNotification.flags |= Notification.FLAG_AUTO_CANCEL;//点一下后自动杀
		currentNotification.defaults |=Notification.DEFAULT_VIBRATE;
		StringBuilder titleBuilder = new StringBuilder();
		StringOutline.appendResString(R.string.suishenxing, titleBuilder);
		// Title is the suishenxing resource text, then latestVersion, the version code in
		// parentheses and the finished text.
		downloadRemoteViews.setTextViewText(R.id.notificationTitle, titleBuilder.append(UpdateManager.latestVersion)
				.append("(").append(UpdateManager.latestVersionCode).append(")").append(MyApplication.getAppContext().getString(R.string.edition_package_downloadFinish)).toString());
		downloadRemoteViews.setTextViewText(R.id.notificationPercent, progress + "%");
		downloadRemoteViews.setProgressBar(R.id.notificationProgress, 100, progress, false);
		// The same RemoteViews keeps its progress bar and now shows the install button.
		downloadRemoteViews.setViewVisibility(R.id.downloadinstallbutton, View.VISIBLE);
		currentNotification.contentView = downloadRemoteViews;
		notificationManager.notify(3, currentNotification);
	}

	/**
	 * 补丁合成安装进度固定显示，所以用通知
	 */
	public static void showPatchInstalling(Activity activity) {
		// Replaces the progress notice with a patch-installing notice under id 20; it has no tap
		// target, and showPatchResult removes it.
		notificationManager.cancel(2);
		String ticker = MyApplication.getAppContext().getString(R.string.patch_installing_notice);
		String title = MyApplication.getAppContext().getString(R.string.app_name);
		String content = MyApplication.getAppContext().getString(R.string.patch_installing_notice);
		if (isOreoOrLater()) {
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(activity, "dorraZoDownLoad");
			setCompatIcons(builder);
			builder.setTicker(ticker);
			builder.setContentTitle(title);
			builder.setContentText(content);
			builder.setWhen(System.currentTimeMillis());
			currentNotification = builder.build();
		} else {
			Notification.Builder builder = new Notification.Builder(activity);
			setIcons(builder);
			builder.setTicker(ticker);
			builder.setContentTitle(title);
			builder.setContentText(content);
			builder.setWhen(System.currentTimeMillis());
			currentNotification = builder.build();
		}
		currentNotification.flags |=Notification.FLAG_AUTO_CANCEL;
		currentNotification.defaults |=Notification.DEFAULT_VIBRATE;
		notificationManager.notify(20, currentNotification);
	}

	/**
	 * 取消补丁安装中的通知，并显示给定的消息
	 */
	public static void showPatchResult(String message, Activity activity) {
		// Removes the patch-installing notice (id 20) and posts the given message under id 21,
		// which cancelDownloadNotifications also clears.
		notificationManager.cancel(20);
		String title = MyApplication.getAppContext().getString(R.string.app_name);
		if (isOreoOrLater()) {
			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(activity, "dorraZoDownLoad");
			setCompatIcons(builder);
			builder.setTicker(message);
			builder.setContentTitle(title);
			builder.setContentText(message);
			builder.setWhen(System.currentTimeMillis());
			currentNotification = builder.build();
		} else {
			Notification.Builder builder = new Notification.Builder(activity);
			setIcons(builder);
			builder.setTicker(message);
			builder.setContentTitle(title);
			builder.setContentText(message);
			builder.setWhen(System.currentTimeMillis());
			currentNotification = builder.build();
		}
		currentNotification.flags |=Notification.FLAG_AUTO_CANCEL;
		currentNotification.defaults |=Notification.DEFAULT_VIBRATE;
		notificationManager.notify(21, currentNotification);
	}

	/**
	 * Fills the manager lazily when needed; if the application context is also null, nothing is
	 * cancelled.
	 */
	public static void cancelNotification(int id) {
		if (notificationManager != null) {
			notificationManager.cancel(id);
		} else if (MyApplication.getAppContext() != null) {
			notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(id);
		}
	}

	/**
	 * The small icon is the white-only icon the status bar draws; the large icon is decoded from
	 * resources on every call.
	 */
	private static void setIcons(Notification.Builder builder) {
		int sdk = Build.VERSION.SDK_INT;
		//xml中 必须是白色小图标才能全白显示
		builder.setSmallIcon(R.mipmap.icon_notify_pure);
		Bitmap largeIcon = BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.mipmap.icon);
		builder.setLargeIcon(largeIcon);
	}
}
