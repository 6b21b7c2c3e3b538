package app.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.view.View;

class PermissionConfirmListener implements DialogButtonListener {

	final WarningDialogClickListener host;

	PermissionConfirmListener(WarningDialogClickListener host) {
		this.host = host;
	}

	@Override
	@TargetApi(23)
	public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {

		// Closes this dialog, then saves the warning the user confirmed although the quote already meets it
		// (saveWarning runs the battery optimization check after a local save).
		dialog.dismiss();

		EarlyWarningDialog.saveWarning(host.dialog);
	}
}
