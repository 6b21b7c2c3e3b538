/*
 * Button handler that passes "versionLimit" and its stored context to
 * UpdateManager.onInstallComplete; it does not dismiss the dialog itself.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.dialog.DialogButtonListener;

class VersionLimitListener implements DialogButtonListener {

	VersionLimitListener(UpdateManager base, Context context) {
		this.context = context;
	}

	final Context context;

	@Override
	public void onClick(View paramView1, View paramView2, int paramInt,
			Dialog dialog) {
		UpdateManager.onInstallComplete("versionLimit", context);
	}
}
