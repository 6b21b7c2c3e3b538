/*
 * Logs that the user chose No in the dialog warning that the drawn-line price equals the latest
 * price, then dismisses that dialog.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class ConditionDialogNoListener implements DialogButtonListener {
	ConditionDialogNoListener(DrawLineLayout owner) {
		super();
	}

	@Override
	public void onButtonClick(View buttonView, View panelView, int buttonIndex,
			Dialog dialog) {
		AppLogger.enqueueLog("Trade", "Condition",
				"画线价与最新价相同提示对话框:用户选择-否");
		dialog.dismiss();
	}
	
}
