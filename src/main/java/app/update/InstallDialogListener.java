/*
 * Install button of the download-finished dialog: installs the APK unless patch mode is on, then
 * dismisses; the thread argument is unused.
 */
package app.update;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class InstallDialogListener implements DialogButtonListener {
	InstallDialogListener(ApkDownloadThread apkDownloadThread) {
	}

	@Override
	public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {
		if (!UpdateManager.patchMode) {
			UpdateManager.installApk();
		}
		dialog.dismiss();
	}
}
