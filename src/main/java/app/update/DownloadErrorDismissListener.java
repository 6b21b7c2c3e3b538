/*
 * Button callback of the maximum-wait notice shown after download errors; it only dismisses the
 * dialog and keeps no thread reference.
 */
package app.update;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DownloadErrorDismissListener implements DialogButtonListener {
	DownloadErrorDismissListener(ApkDownloadThread apkDownloadThread) {
	}

	@Override
	public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {
		dialog.dismiss();
	}
}
