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

		// Closes this dialog before running the battery optimization check on the host's dialog.
		dialog.dismiss();

		host.dialog.checkBatteryOptimizations();
	}
}
