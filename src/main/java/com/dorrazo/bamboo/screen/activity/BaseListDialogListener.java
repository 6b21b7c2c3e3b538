/*
 * Dialog button callback for BaseListActivity that always dismisses the dialog, then passes action
 * code 7 to BambooUtil.handleDialogAction only when the dialog type it was built with is 0 or 1.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.trans.option.BambooUtil;

import app.dialog.DialogButtonListener;

class BaseListDialogListener implements DialogButtonListener {
	final BaseListActivity activity;
	final int              dialogType;

	BaseListDialogListener(BaseListActivity activity, int dialogType) {
		this.activity = activity;
		this.dialogType = dialogType;
	}

	@Override
	public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {
		dialog.dismiss();
		// Any other dialogType only closes the dialog.
		if (dialogType == 1 || dialogType == 0) {
			BambooUtil.handleDialogAction(activity, 7);
		}
	}
}
