/*
 * Dismisses the dialog, opens the warning run-mode settings screen from the service's static
 * currentContext as a new task, and logs the click.
 */
package com.dorrazo.bamboo.common.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.sets.CloudWarningSettingActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

final class CloudWarningDialogListener2 implements DialogButtonListener {
	@Override
	public void onClick(View v, View mDialogBox, int status, Dialog dlg) {
		dlg.dismiss();
		Intent intent = new Intent(BambooTradingService.currentContext, CloudWarningSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BambooTradingService.currentContext.startActivity(intent);
		AppLogger
				.enqueueLog("Quote", "Warning", "点击选择进入预警运行方式设置页面");
	}
}
