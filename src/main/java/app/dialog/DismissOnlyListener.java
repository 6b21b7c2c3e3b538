/*
 * Dialog button handler that only dismisses the dialog it is given; the host passed in is not
 * kept.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

class DismissOnlyListener implements DialogButtonListener {

	DismissOnlyListener(WarningDialogClickListener host) {
	}

	@Override
	public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {

		dialog.dismiss();
	}
}
