/*
 * Asks the activity's input manager to show the soft keyboard for the verification code field,
 * with no flags.
 */
package com.dorrazo.bamboo.sets;

// 显示软键盘线程
class ShowSoftInputRunnable implements Runnable {

	final SettingEmailInforPushActivity activity;

	ShowSoftInputRunnable(SettingEmailInforPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.inputManager.showSoftInput(activity.verificationCodeEdittext, 0);
	}
}
