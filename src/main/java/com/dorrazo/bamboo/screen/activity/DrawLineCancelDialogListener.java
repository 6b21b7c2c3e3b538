/*
 * On a button click, stores hasNotifyCancelNew as true and drawLinePriceSet as 7, then dismisses
 * the dialog; the activity passed in is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.dialog.DialogButtonListener;

class DrawLineCancelDialogListener implements DialogButtonListener {

	DrawLineCancelDialogListener(
			final WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
	}

	@Override
	public void onDialogClick(View view, View tab, int layoudid, Dialog dialog) {
		AppUtils.saveBooleanPref("hasNotifyCancelNew", true);
		AppUtils.saveIntPref("drawLinePriceSet", 7);
		dialog.dismiss();//关闭弹出框
	}
}
