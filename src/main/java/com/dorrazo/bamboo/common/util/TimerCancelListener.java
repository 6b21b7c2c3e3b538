package com.dorrazo.bamboo.common.util;

import android.app.Dialog;
import android.view.View;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class TimerCancelListener implements DialogButtonListener {

	/**
	 * The listener argument is not kept. Cancelling only logs the choice and closes the dialog.
	 */
	TimerCancelListener(LoginStateListener listener) {

	}

	@Override
	public void onDialogResult(View button, View dialog, int data,
			Dialog Maindialog) {
		AppLogger.enqueueLog("Trade", "TradeLogin", "ACTzhongyiTimer计时完成，用户选择取消");
		Maindialog.dismiss();
	}
}
