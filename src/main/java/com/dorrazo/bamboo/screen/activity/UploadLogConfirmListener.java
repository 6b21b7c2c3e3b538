/*
 * Acts on the user's choice to upload logs from the help dialog. The result of
 * AppLogger.searchLogs decides between opening the upload screen and showing an error text dialog,
 * and every branch writes a log entry.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.R;

class UploadLogConfirmListener implements DialogButtonListener {
final LogoActivity activity;

UploadLogConfirmListener(LogoActivity activity) {
	this.activity = activity;
}

@Override
public void onConfirm(View parent, View view, int which, Dialog dialog) {
	Intent intent;
	// ordinal 0: logs can be uploaded; 2, 3 and 4 are the failure states named in the log texts
	switch (AppLogger.searchLogs().ordinal()) {
	// Logs are available: the connection is created before the settings screen is started for
	// result with request code 1, and the forward animation plays after that start.
	case 0:
		AppLogger.enqueueLog("Other", "Other", "帮助对话框：用户选择上传日志。");
		activity.createGenealCountConnection();
		intent = new Intent(activity, SettingForRadioActivity.class);
		activity.startActivityForResultImpl(intent, 1);
		activity.animationActivityGoNext();
		break;
	case 2:
		// Each failure case shows a one-button text dialog with the common title and the message
		// for that state, then logs which state occurred.
		CustomDepthDialog.createTextDialog(activity,
				activity.getString(R.string.custom_dialog_commontitle),
				activity.getString(R.string.uploadLogReadSdFailed), 1,
				null).showWithDepth();
		AppLogger.enqueueLog("Other", "Other", "帮助对话框：进入上传日志界面失败,READ_SD_FAILED。");
		break;
	case 3:
		CustomDepthDialog.createTextDialog(activity,
				activity.getString(R.string.custom_dialog_commontitle),
				activity.getString(R.string.uploadLogNoLogs), 1,
				null).showWithDepth();
		AppLogger.enqueueLog("Other", "Other", "帮助对话框：进入上传日志界面失败,NO_LOGS。");
		break;
	case 4:
		CustomDepthDialog.createTextDialog(activity,
				activity.getString(R.string.custom_dialog_commontitle),
				activity.getString(R.string.uploadLogNoSDorCreateFailed), 1,
				null).showWithDepth();
		AppLogger.enqueueLog("Other", "Other", "帮助对话框：进入上传日志界面失败,SD_CREATE_FAILED。");
		break;
	// Ordinal 1 and any unlisted ordinal end up here, which only logs and shows the user nothing.
	default:
		AppLogger.enqueueLog("Other", "Other", "帮助对话框：进入上传日志界面失败,default。");
	}
}
}
