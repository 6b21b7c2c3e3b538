/*
 * Dismisses the clicked dialog and does nothing else; the activity handed to the constructor is
 * ignored and no state is kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class CloudDialogListener implements DialogButtonListener {

	CloudDialogListener(DorrazoCloudActivity dorrazoCloudActivity) {
	}

	@Override
	public void onDialogClick(View v, View tab, int layoutid, Dialog dialog) {

		dialog.dismiss();
	}
}
