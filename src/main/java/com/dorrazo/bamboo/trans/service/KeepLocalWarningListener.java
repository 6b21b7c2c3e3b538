/*
 * Handles the choice to run warnings locally. It dismisses the dialog, logs, deletes warnings
 * through WarningManager with argument 2, reloads contract warnings, and clears two boolean
 * preferences.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.util.WarningManager;
import app.draw.util.common.AppUtils;

class KeepLocalWarningListener implements DialogButtonListener {

	KeepLocalWarningListener(BambooTradingService service) {
	}

	@Override
	public void onClick(View view, View button, int index, Dialog dialog) {
		dialog.dismiss();
		AppLogger.enqueueLog(((AppConstants.LogTags) null).category,
				((AppConstants.LogTags) null).subCategory, "选择本地运行，删除云端预警");
		// Deletion runs before the reload, so the reloaded contract warnings reflect the deletion.
		WarningManager.deleteWarning(null, 2);
		WarningManager.reloadContractWarnings();
		AppUtils.saveBooleanPref("key_detection_new", false);
		AppUtils.saveBooleanPref("isEmailWarningNew", false);
	}
}
