/*
 * Dialog button callback that dismisses the dialog and then closes the stop-loss order page,
 * whatever button, checkbox or check state is passed in.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class StopLossDialogDismissCallback implements DialogButtonListener {
	final StopLossOrderTouchActivity activity;

	StopLossDialogDismissCallback(final StopLossOrderTouchActivity initializer) {
		activity = initializer;
	}

	@Override
	public void onDialogButtonPressed(final View buttonview, final View checkboxView, final int checkState, final Dialog dialog) {
		dialog.dismiss();
		activity.closeThisPage();
	}
}
