/*
 * On confirm, dismisses the dialog before asking the owning activity to copy the APK from its
 * assets, with that same activity passed as the argument.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class CopyApkConfirmListener implements DialogButtonListener {
final OpenAccountOnLineActivity activity;

CopyApkConfirmListener(OpenAccountOnLineActivity activity) {
	this.activity = activity;
}

@Override
public void onConfirm(View parent, View view, int which, Dialog dialog) {
	dialog.dismiss();
	activity.copyApkFromAssets(activity);
}
}
