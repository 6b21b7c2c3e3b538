/*
 * Closes the dialog on any button press, whatever the request code; the constructor keeps nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DismissDialogListener2 implements DialogButtonListener {

	DismissDialogListener2(DorrazoAboutActivity activity) {
	}

	@Override
	public void onClick(View positiveButton, View negativeButton, int requestCode, Dialog dialog) {
		dialog.dismiss();
	}
}
