/*
 * Reacts to the download dialog's button. With no UpdateManager download URL (null or empty) it
 * shows the notBeingDownloadLink message and leaves the dialog open; otherwise it sends message 2
 * to the activity and dismisses the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.dialog.DialogButtonListener;
import app.update.UpdateManager;
import com.dorrazo.bamboo.R;

class AboutDownloadDialogListener implements DialogButtonListener {
	final DorrazoAboutActivity activity;

	AboutDownloadDialogListener(final DorrazoAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(final View view, final View view2, final int which, final Dialog dialog) {
		if (UpdateManager.downloadUrl == null || UpdateManager.downloadUrl.equals("")) {
			AppUtils.showDialogWithRes(R.string.notBeingDownloadLink, 0, this.activity, 2000, 0);
		} else {
			this.activity.sendMsg(2);
			dialog.dismiss();
		}
	}
}
