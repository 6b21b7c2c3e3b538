/*
 * Uninstall button of the download-finished dialog; it only dismisses the dialog and ignores its
 * constructor argument.
 */
package app.update;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class UninstallDismissListener implements DialogButtonListener {
	UninstallDismissListener(ApkDownloadThread apkDownloadThread) {
	}

	@Override
	public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {
		dialog.dismiss();
	}
}
