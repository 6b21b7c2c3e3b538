/*
 * On confirm, asks the activity to shut down its page and then dismisses the dialog, in that
 * order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 对话框按钮回调：关闭当前页面并关闭对话框。
 */
class TransferMoneyDialogListener implements
		DialogButtonListener {

	final TransferMoneyActivity activity;

	TransferMoneyDialogListener(
			TransferMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(View view, View q, int i, Dialog dialog) {
		activity.shutdownThisPage();
		dialog.dismiss();
	}
}
