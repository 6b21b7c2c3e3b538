/*
 * Handles a dialog button press by restarting at LogoActivity. It empties CrashHandler's activity
 * stack, starts LogoActivity with FLAG_ACTIVITY_CLEAR_TOP from the trading service's static
 * currentContext, and finishes that context. Finally it dismisses the dialog and notifies the
 * RestartTask's handler. The current context must be an Activity, or the cast fails.
 */
package com.dorrazo.bamboo.common.baseextend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 匿名对象接口实现
 */
class LogoRedirectListener implements DialogButtonListener {
	final RestartTask controller;

	LogoRedirectListener(RestartTask c) {
		controller = c;
	}

	@Override
	public void onButtonClick(View positive, View negative, int which, Dialog dialog) {
		Intent intent = new Intent();
		intent.setClass(BambooTradingService.currentContext,
				LogoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		CrashHandler.activityStack.clear();
		BambooTradingService.currentContext.startActivity(intent);
		((Activity) BambooTradingService.currentContext).finish();
		dialog.dismiss();
		controller.handler.onDialogClosed();
	}
}
