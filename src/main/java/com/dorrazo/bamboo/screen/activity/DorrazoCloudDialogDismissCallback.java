/*
 * Dialog button callback that only dismisses the dialog, whatever button or check state is
 * reported.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DorrazoCloudDialogDismissCallback implements DialogButtonListener {
	DorrazoCloudDialogDismissCallback(final DorrazoCloudActivity initializer) {
	}

	@Override
	public void onDialogButtonPressed(final View view, final View view1, final int i, final Dialog dialog) {
		dialog.dismiss();
	}
}
