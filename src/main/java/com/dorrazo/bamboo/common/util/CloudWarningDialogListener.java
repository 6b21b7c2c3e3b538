/*
 * Dialog button handler that closes the dialog and opens the cloud warning settings screen,
 * whichever button was pressed.
 */
package com.dorrazo.bamboo.common.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.sets.CloudWarningSettingActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

final class CloudWarningDialogListener implements DialogButtonListener {
	@Override
	public void onClick(View rootView, View title, int buttonIndex, Dialog dialog) {
		//互联网预警，跳到互联网预警设置的页面
		dialog.dismiss();
		Intent NotificationManager = new Intent(BambooTradingService.currentContext, CloudWarningSettingActivity.class);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK, and the flag keeps this launch valid whatever kind of context
		// currentContext holds.
		NotificationManager.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BambooTradingService.currentContext.startActivity(NotificationManager);
	}
}
