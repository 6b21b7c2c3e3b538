/*
 * Logout confirm button handler. It sets the manual-logout flag, calls BambooUtil.logout, updates
 * the activity with loginOFF, and then closes the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.trans.option.BambooUtil;

import app.dialog.DialogButtonListener;

class WatchChartLogoutDialogListener implements DialogButtonListener {
	final WatchChartTakeOrderActivity activity;

	WatchChartLogoutDialogListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {
		// The flag is set first, so it is already true while logout runs.
		AppConstants.manualLogout = true;
		BambooUtil.logout(activity, true);
		activity.loginOFF();
		dialog.dismiss();
	}
}
