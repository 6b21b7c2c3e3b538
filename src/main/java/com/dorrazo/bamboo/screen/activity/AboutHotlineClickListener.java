/*
 * Handles a tap on the hotline row of the about screen by opening the dialer with a fixed tel:
 * number. If starting that activity throws, it copies the row's displayed text to the clipboard,
 * shows a two-second toast and logs the exception.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class AboutHotlineClickListener implements View.OnClickListener {
	final DorrazoAboutActivity aboutActivity;
	final TextView           hotlineView;

	AboutHotlineClickListener(DorrazoAboutActivity activity, TextView view) {
		aboutActivity = activity;
		hotlineView = view;
	}

	@Override
	public void onClick(View v) {
		try {
			Uri uri = Uri.parse("tel:4000000000");
			Intent intent = new Intent("android.intent.action.DIAL", uri);
			// startActivity throws ActivityNotFoundException when no app handles ACTION_DIAL, and
			// that lands in the clipboard fallback below.
			aboutActivity.startActivity(intent);
		} catch (Exception e) {
			((ClipboardManager) aboutActivity.getSystemService("clipboard")).setText(
				hotlineView.getText().toString()
			);
			aboutActivity.showMyCusttomToast(
				MyApplication.getAppContext().getResources().getString(R.string.copied_to_clipboard),
				2000
			);
			AppLogger.logException("点击客服电话报错", e, true);
		}
		// Runs after either branch, so the counter is recorded whether or not the dialer opened.
		TradeConditionSync.logFuncTimes(45);
	}
}
