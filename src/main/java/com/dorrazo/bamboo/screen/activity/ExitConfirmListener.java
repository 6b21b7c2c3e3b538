package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * Confirm button of the exit dialog: closes it, then exits the app via exitBamboo.
 */
class ExitConfirmListener implements DialogButtonListener {
final MarketOptionActivity activity;

ExitConfirmListener(MarketOptionActivity marketOptionActivity) {
	this.activity = marketOptionActivity;
}

@Override
public void onConfirm(View parent, View view, int which, Dialog dialog) {
	dialog.dismiss();
	activity.exitBamboo();
}
}
