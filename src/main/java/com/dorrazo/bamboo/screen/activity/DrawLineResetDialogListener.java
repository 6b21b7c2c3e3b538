/*
 * Writes the same two preferences as the chart screen's cancel listener, hasNotifyCancelNew true
 * and drawLinePriceSet 7, then dismisses the dialog; its activity argument is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.dialog.DialogButtonListener;

class DrawLineResetDialogListener implements DialogButtonListener {

	DrawLineResetDialogListener(ConditionAddAndModActivity conditionAddAndModActivity) {
	}

	@Override
	public void onDialogClick(View v, View tab, int layoutid, Dialog dialog) {
		AppUtils.saveBooleanPref("hasNotifyCancelNew", true);
		AppUtils.saveIntPref("drawLinePriceSet", 7);
		dialog.dismiss();
	}
}
