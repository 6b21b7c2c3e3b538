/*
 * Chooses one push provider and drives its vendor SDK through two steps, initPush then startPush,
 * reporting each outcome both as a status event through PushEventDispatcher and in the returned
 * value. The chosen provider lives in the static provider field: initPush writes it and startPush
 * reads it, so startPush depends on an earlier initPush in the same process. The callback given to
 * setCallback receives every event dispatched here. Provider names are compared as exact strings,
 * so any other value falls into the no-provider error paths.
 */
package com.dorrazo.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.heytap.msp.push.HeytapPushManager;
import com.spinytech.macore.f;
import com.vivo.push.PushClient;
import com.dorrazo.push.a.PushMarker;
import com.dorrazo.push.b.a.OppoPushCallback;
import com.dorrazo.push.d.DeviceInfo2;
import com.dorrazo.push.d.LogDir;
import com.dorrazo.push.d.LogWriter;
import com.dorrazo.push.util.Logger;
import com.dorrazo.push.whpush.WHPush;
import com.dorrazo.push.whpush.WHPushItemStatus;
import com.xiaomi.mipush.sdk.g;
import com.xiaomi.mipush.sdk.m;

import java.util.HashMap;
import java.util.List;

public class PushManager {
	public static final String PLATFORM_VIVO = "Vivo";

	/**
	 * Shared between initPush and startPush. initPush leaves it unchanged when device detection
	 * matches nothing, so a value from an earlier call can persist.
	 */
	public static String provider = "";

	public static f initPush(Context context, HashMap<String, String> map) {
		String isDebug = map.get("isDebug");
		// Debug mode is on only for a case-insensitive "true", so "TRUE" enables it while a
		// missing value or "1" disables it.
		Logger.setEnabled(!TextUtils.isEmpty(isDebug)
				&& "true".equalsIgnoreCase(isDebug));

		// Log writing is set up before provider selection, so the selection and init messages go
		// through the configured LogDir named pushlog.
		LogWriter.LogConfig config = new LogWriter.LogConfig();
		config.dir = new LogDir(context, 2,
				"pushlog");
		LogWriter.init(context, config);

		if (Logger.isEnabled()) {
			Toast.makeText(context, "开启了推送：Debug模式",
					Toast.LENGTH_LONG).show();
		}

		// Precedence: a non-empty map entry wins. Next comes a non-empty value saved in
		// WHPushLogActivity's preferences, but only in debug mode. Device detection comes last.
		// For example, {"provider":"Oppo"} takes the Oppo branch on any device. The local variable
		// shadows the static field.
		String provider = map.get("provider");
		boolean auto = false;
		String savedProvider;
		if (provider != null && !provider.isEmpty()) {
			PushManager.provider = provider;
			Logger.log("选择Push提供商：" + PushManager.provider + "  auto:" + auto);
		} else if (Logger.isEnabled()
				&& !TextUtils
						.isEmpty(savedProvider = context.getSharedPreferences(
								WHPushLogActivity.PREFS_NAME, 0).getString(
								WHPushLogActivity.PROVIDER_KEY, ""))) {
			PushManager.provider = savedProvider;
			Logger.log("选择Push提供商：" + PushManager.provider + "  auto:测试模式指定");
		} else {
			// Detection stops at the first match in this fixed order. If nothing matches, the
			// field keeps its previous value, which on a first call leads to the no-provider
			// branch below.
			if (DeviceInfo2.isXiaomi()) {
				PushManager.provider = "XiaoMi";
			} else if (DeviceInfo2.isHuaweiFamily(context)) {
				PushManager.provider = "HuaWei";
			} else if (DeviceInfo2.isOppo()) {
				PushManager.provider = "Oppo";
			} else if (DeviceInfo2.isVivo()) {
				PushManager.provider = "Vivo";
			}
			auto = true;
			Logger.log("选择Push提供商：" + PushManager.provider + "  auto:" + auto);
		}

		try {
			if ("HuaWei".equals(PushManager.provider)) {
				// Registration runs on a separate HuaweiInitThread and only for an Activity or
				// Application context. Any other context skips it, yet the method still reaches
				// the success status at the end.
				if (context instanceof Activity || context instanceof Application) {
					new HuaweiInitThread(context)
							.start();
				}
			} else if ("XiaoMi"
					.equals(PushManager.provider)) {
				// Looks for the entry whose pid is this process and whose name equals the package
				// name, which tells whether the code runs in the app's main process.
				ActivityManager am = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> infos = am
						.getRunningAppProcesses();
				String mainProcessName = context.getPackageName();
				int myPid = android.os.Process.myPid();
				boolean mainRunning = false;
				for (ActivityManager.RunningAppProcessInfo info : infos) {
					if (info.pid == myPid
							&& mainProcessName.equals(info.processName)) {
						mainRunning = true;
						break;
					}
				}
				if (mainRunning == false) {
					// 当前不是主进程，跳过注册
					WHPushItemStatus status = new WHPushItemStatus();
					status.description = "push init:succeed,判断不需要初始化";
					WHPush data = new WHPush(PushManager.provider,
							WHPush.ACTION.STATUS, status);
					PushEventDispatcher.getInstance().dispatch(data);

					f.a_2 result = new f.a_2();
					result.a(0);
					result.b("success");
					return result.a();
				}
				// Reached only from the main process, after the check above.
				m.c(context, "YOUR_MIPUSH_APP_ID",
						"YOUR_MIPUSH_APP_KEY");
				g.a(context, new XiaoMiLogger());
			} else if ("Oppo"
					.equals(PushManager.provider)) {
				// The SDK must be initialised before isSupportPush is asked. startPush checks
				// support again.
				HeytapPushManager.init(context, true);
				if (!HeytapPushManager.isSupportPush()) {
					WHPushItemStatus status = new WHPushItemStatus();
					status.description = "push init:error, sys is not support oppo provider";
					WHPush data = new WHPush(
							PushManager.provider, WHPush.ACTION.STATUS, status);
					PushEventDispatcher.getInstance().dispatch(
							data);

					f.a_2 result = new f.a_2();
					result.a(1);
					result.b("Push选中了Oppo提供商，但是本平台不支持,推送关闭");
					return result.a();
				}
				// Register failures are caught here, so the returned message names the Oppo init
				// failure instead of going through the generic handler below.
				try {
					HeytapPushManager.register(context,
							"YOUR_OPPO_APP_KEY",
							"YOUR_OPPO_APP_SECRET",
							null, new OppoPushCallback());
				} catch (Exception e) {
					WHPushItemStatus status = new WHPushItemStatus();
					status.description = "push init:error, " + e.getMessage();
					WHPush data = new WHPush(
							PushManager.provider, WHPush.ACTION.STATUS, status);
					PushEventDispatcher.getInstance().dispatch(
							data);

					f.a_2 result = new f.a_2();
					result.a(1);
					result.b("Push选中了Oppo提供商，但是初始化失败:"
							+ e.getMessage());
					return result.a();
				}
			} else if ("Vivo"
					.equals(PushManager.provider)) {
				// The Vivo client is always built from an Application context, never from an
				// Activity.
				context = context instanceof Application ? context
						: context.getApplicationContext();
				PushClient.getInstance(context).initialize();
			} else {
				// Reached when the provider field matches none of the four names, including when
				// detection found no match.
				WHPushItemStatus status = new WHPushItemStatus();
				status.description = "push init:error, no provider specified";
				WHPush data = new WHPush(PushManager.provider,
						WHPush.ACTION.STATUS, status);
				PushEventDispatcher.getInstance().dispatch(data);

				f.a_2 result = new f.a_2();
				result.a(1);
				result.b("没有任何推送提供商被选中,推送关闭");
				return result.a();
			}
		} catch (Exception e) {
			// Any other exception from the branches above ends here. This is the only path in the
			// file that dispatches with ACTION.INIT_RESULT instead of STATUS.
			WHPushItemStatus status = new WHPushItemStatus();
			status.description = "push init:error, 初始化推送服务报错：" + e.getMessage();
			WHPush data = new WHPush(PushManager.provider,
					WHPush.ACTION.INIT_RESULT, status);
			PushEventDispatcher.getInstance().dispatch(data);

			f.a_2 result = new f.a_2();
			result.a(1);
			result.b("初始化推送服务报错:" + e.getMessage());
			return result.a();
		}

		// Every branch that did not return early reaches this point, including the HuaWei case
		// where no thread was started.
		WHPushItemStatus status = new WHPushItemStatus();
		status.description = "push init:succeed";
		WHPush data = new WHPush(PushManager.provider,
				WHPush.ACTION.STATUS, status);
		PushEventDispatcher.getInstance().dispatch(data);

		f.a_2 result = new f.a_2();
		result.a(0);
		result.b("success");
		return result.a();
	}

	/**
	 * Reads the provider chosen by initPush and, like initPush, dispatches a status event and
	 * returns for each outcome.
	 */
	public static f startPush(Context context) {
		try {
			if ("HuaWei".equals(PushManager.provider)) {
				// Unlike initPush, the start thread runs only for an Activity context. An
				// Application context starts nothing but still reaches the success status.
				if (context instanceof Activity) {
					new HuaweiStartThread(context).start();
				}
			} else if ("XiaoMi"
					.equals(PushManager.provider)) {
				// 无需操作
			} else if ("Oppo"
					.equals(PushManager.provider)) {
				// Support is checked again here, so an unsupported system gets an error status
				// instead of a success status.
				if (!HeytapPushManager.isSupportPush()) {
					WHPushItemStatus status = new WHPushItemStatus();
					status.description = "push start:error, sys not surpport";
					WHPush data = new WHPush(
							PushManager.provider, WHPush.ACTION.STATUS, status);
					PushEventDispatcher.getInstance().dispatch(
							data);

					f.a_2 result = new f.a_2();
					result.a(1);
					result.b("push start:error, sys not surpport");
					return result.a();
				}
			} else if ("Vivo"
					.equals(PushManager.provider)) {
				// The one-element array is handed to VivoStateListener, so its flag can be read
				// here after turnOnPush. It starts as true, and the error branch runs only if the
				// flag is false when checked.
				final boolean[] returnState = {true};
                PushClient.getInstance(context instanceof Application ? context : context.getApplicationContext()).turnOnPush(new VivoStateListener(context, returnState));
				if (!returnState[0]) {
					WHPushItemStatus status = new WHPushItemStatus();
					status.description = "push start:error, 回调状态不正常";
					WHPush data = new WHPush(
							PushManager.provider, WHPush.ACTION.STATUS, status);
					PushEventDispatcher.getInstance().dispatch(
							data);

					f.a_2 result = new f.a_2();
					result.a(1);
					result.b("push start:error, 回调状态不正常");
					return result.a();
				}
			} else {
				// Same no-provider outcome as in initPush, reached when the field holds none of
				// the four names.
				WHPushItemStatus status = new WHPushItemStatus();
				status.description = "push start:error, no provider specified";
				WHPush data = new WHPush(PushManager.provider,
						WHPush.ACTION.STATUS, status);
				PushEventDispatcher.getInstance().dispatch(data);

				f.a_2 result = new f.a_2();
				result.a(1);
				result.b("没有任何推送提供商被选中,推送关闭");
				return result.a();
			}
		} catch (Exception e) {
			// Unlike the matching handler in initPush, this one dispatches with ACTION.STATUS.
			WHPushItemStatus status = new WHPushItemStatus();
			status.description = "push start:error, 启动推送服务报错：" + e.getMessage();
			WHPush data = new WHPush(PushManager.provider,
					WHPush.ACTION.STATUS, status);
			PushEventDispatcher.getInstance().dispatch(data);

			f.a_2 result = new f.a_2();
			result.a(1);
			result.b("启动推送服务报错：" + e.getMessage());
			return result.a();
		}

		WHPushItemStatus status = new WHPushItemStatus();
		status.description = "push start:succeed";
		WHPush data = new WHPush(PushManager.provider,
				WHPush.ACTION.STATUS, status);
		PushEventDispatcher.getInstance().dispatch(data);

		f.a_2 result = new f.a_2();
		result.a(0);
		result.b("success");
		return result.a();
	}

	/**
	 * Uses the same argument 1 as the error paths above, together with a fixed message.
	 */
	public static f unsupported() {
		f.a_2 result = new f.a_2();
		result.a(1);
		result.b("还未实现....");
		return result.a();
	}

	/**
	 * Stores the callback in PushEventDispatcher's static listener, replacing any earlier one. Set
	 * it before initPush so the init statuses reach it too.
	 */
	public static void setCallback(PushMarker pushCallBack) {
		PushEventDispatcher.setListener(pushCallBack);
	}
}
