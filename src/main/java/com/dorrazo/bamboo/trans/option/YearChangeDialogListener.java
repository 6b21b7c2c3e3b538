/*
 * Dialog button listener that opens DorraZoCloudWebViewAcitvity with enter type "YearChange",
 * plays the next-screen transition and dismisses the dialog, whichever button was pressed.
 */
package com.dorrazo.bamboo.trans.option;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;

final class YearChangeDialogListener implements DialogButtonListener {
	final Context context;

	YearChangeDialogListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view, View view2, int which, Dialog dialog) {
		Intent intent = new Intent(context, DorraZoCloudWebViewAcitvity.class);
		intent.putExtra(
				"WEBVIEWINTENT_enter_type",
				"YearChange");
		// The stored context must be a BaseActivity, or this cast throws ClassCastException before
		// the activity starts.
		BaseActivity activity = (BaseActivity) context;
		activity.startActivtyImpl(intent, false);
		activity = (BaseActivity) context;
		activity.animationActivityGoNext();
		dialog.dismiss();
	}
}
