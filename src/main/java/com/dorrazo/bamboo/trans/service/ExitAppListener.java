/*
 * Handles the exit choice: it logs it and calls BambooUtil.exitApp on the current context with
 * argument 2. The dialog is dismissed only after that call returns.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.option.BambooUtil;

class ExitAppListener implements DialogButtonListener {

	ExitAppListener(BambooTradingService service) {
	}

	@Override
	public void onClick(View view, View button, int index, Dialog dialog) {
		AppLogger.enqueueLog("Quote", "Other", "选择:退出程序");
		BambooUtil.exitApp(BambooTradingService.currentContext, 2);
		dialog.dismiss();
	}
}
