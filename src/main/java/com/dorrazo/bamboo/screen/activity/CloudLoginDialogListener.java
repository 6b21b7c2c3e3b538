/*
 * Opens cloud login when the dialog button is pressed, then dismisses the dialog.
 * TradeUtils.getHalfLoginFlag() picks the screen: 1 starts the half-screen login activity, and any
 * other value starts the web-view login with enter type "DorrazoLogin" and plays the activity's
 * forward transition. Both intents carry login_from_where and backType set to 2.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class CloudLoginDialogListener implements DialogButtonListener {
	final CondiLoseAddActivity activity;

	CloudLoginDialogListener(final CondiLoseAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(final View view, final View view2, final int n, final Dialog dialog) {
		if (TradeUtils.getHalfLoginFlag() == 1) {
			final Intent intent = new Intent(this.activity, HalfScreenCloudLoginActivity.class);
			intent.putExtra("login_from_where", 2);
			intent.putExtra("backType", 2);
			this.activity.startActivtyImpl(intent, false);
		} else {
			final Intent intent2;
			(intent2 = new Intent(this.activity, DorraZoCloudWebViewAcitvity.class)).putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
			intent2.putExtra("login_from_where", 2);
			intent2.putExtra("backType", 2);
			this.activity.startActivtyImpl(intent2, false);
			this.activity.animationActivityGoNext();
		}
		dialog.dismiss();
	}
}
