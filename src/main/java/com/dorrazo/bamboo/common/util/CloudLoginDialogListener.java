/*
 * Dismisses the dialog and opens the cloud login screen through the service's static
 * currentContext. It uses the half-screen activity when the half-login flag is 1 and the web-view
 * activity otherwise. Both paths pass login_from_where 2 and backType 2 and log the click.
 */
package com.dorrazo.bamboo.common.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.screen.activity.HalfScreenCloudLoginActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

final class CloudLoginDialogListener implements DialogButtonListener {
	@Override
	public void onClick(View v, View mDialogBox, int status, Dialog dlg) {
		dlg.dismiss();
		
		if (TradeUtils.getHalfLoginFlag() == 1) {
			Intent intent = new Intent(BambooTradingService.currentContext, HalfScreenCloudLoginActivity.class);
			intent.putExtra("login_from_where", 2);
			intent.putExtra("backType",
					2);
			// This path hands the launch to startActivitySafely and adds no flags itself. The
			// other path sets FLAG_ACTIVITY_NEW_TASK and calls startActivity directly.
			AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
		} else {
			Intent intent = new Intent(BambooTradingService.currentContext, DorraZoCloudWebViewAcitvity.class);
			intent.putExtra("login_from_where", 2);
			intent.putExtra("WEBVIEWINTENT_enter_type",
					"DorrazoLogin");
			intent.putExtra("backType",
					2);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity launch from a context that is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BambooTradingService.currentContext.startActivity(intent);
		}
		AppLogger.enqueueLog("Quote", "Warning",
				"点击选择进入云账号登录页面");
	}
}
