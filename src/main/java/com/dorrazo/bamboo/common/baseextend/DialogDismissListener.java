/*
 * Handles a dialog button press by first telling the owning RestartTask's handler that the dialog
 * closed and then dismissing the dialog. Which button was pressed is ignored.
 */
package com.dorrazo.bamboo.common.baseextend;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DialogDismissListener implements DialogButtonListener {
	final RestartTask controller;

	DialogDismissListener(RestartTask c) {
		controller = c;
	}

	@Override
	public void onButtonClick(View positive, View negative, int which, Dialog dialog) {
		controller.handler.onDialogClosed();
		dialog.dismiss();
	}

}
