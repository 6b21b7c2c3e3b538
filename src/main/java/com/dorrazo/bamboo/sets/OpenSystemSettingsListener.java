/*
 * Dialog button handler that opens the system Settings screen through Settings.ACTION_SETTINGS and
 * then dismisses the dialog it came from. It ignores which button was pressed and the views passed
 * in.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.dialog.DialogButtonListener;

class OpenSystemSettingsListener implements DialogButtonListener {
	final ConfigSettingActivity activity;
	OpenSystemSettingsListener(ConfigSettingActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onButtonClick(View containView, View sender, int which, Dialog dialog) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
