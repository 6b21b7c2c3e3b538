/*
 * Dialog button callback that dismisses the dialog and then closes the condition-insert page,
 * whatever button view, checkbox view or check state is passed in.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class ConditionInsertTouchDialogCallback implements DialogButtonListener {
	final ConditionInsertTouchActivity activity;

	ConditionInsertTouchDialogCallback(final ConditionInsertTouchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogButtonPressed(final View buttonview, final View checkboxView, final int checkState, final Dialog dialog) {
		dialog.dismiss();
		activity.closeThisPage();
	}
}
