package com.dorrazo.bamboo.support.lifecycle;

import android.app.Activity;

import com.dorrazo.bamboo.common.baseextend.CrashHandler;

import java.util.Stack;

/**
 * 不继承 BaseActivity 的页面在创建时登记到异常处理的页面栈，销毁时按后进先出注销。
 */
public class ActivityGuard {
	private static final Stack<Activity> guarded = new Stack<Activity>();

	public static void register(Activity activity) {
		guarded.push(activity);
		CrashHandler.register(activity);
	}

	public static void guard(Activity activity) {
		register(activity);
	}

	public static void unregister() {
		if (!guarded.isEmpty()) {
			CrashHandler.removeActivity(guarded.pop());
		}
	}
}
