package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

import app.dialog.DialogButtonListener;

class CloudLoginDialogListener2 implements DialogButtonListener {
	final ConditionInsertTouchActivity activity;

	CloudLoginDialogListener2(ConditionInsertTouchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {
		// Flag 1 opens the half-screen login; any other value opens the web login, which alone
		// gets the forward animation.
		if (TradeUtils.getHalfLoginFlag() == 1) {
			Intent intent = new Intent(activity, HalfScreenCloudLoginActivity.class);
			// Both paths pass the same origin and back-type values.
			intent.putExtra("login_from_where", 2);
			intent.putExtra("backType", 2);
			activity.startActivtyImpl(intent, false);
		} else {
			Intent intent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
			intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
			intent.putExtra("login_from_where", 2);
			intent.putExtra("backType", 2);
			activity.startActivtyImpl(intent, false);
			activity.animationActivityGoNext();
		}
		// The dialog closes after either screen is launched.
		dialog.dismiss();
	}
}
