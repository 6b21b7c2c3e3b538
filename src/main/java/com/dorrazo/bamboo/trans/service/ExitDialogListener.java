/*
 * Handles the exit button of the quote-ban notice dialog: it logs the choice, calls
 * BambooUtil.exitApp with argument 2, and then dismisses the dialog.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.option.BambooUtil;

class ExitDialogListener implements DialogButtonListener {

	ExitDialogListener(BambooTradingService service) {
	}

	@Override
	public void onClick(View view, View button, int index, Dialog dialog) {
		AppLogger.enqueueLog("Quote", "Other", "行情封禁提示对话框-用户选择退出程序");
		BambooUtil.exitApp(BambooTradingService.currentContext, 2);
		dialog.dismiss();
	}
}
