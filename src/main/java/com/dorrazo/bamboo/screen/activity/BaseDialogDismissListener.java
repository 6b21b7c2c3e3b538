/*
 * Clears the activity's isDialogShowing flag whenever the attached dialog is dismissed, by any
 * route, so the activity no longer treats a dialog as open.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class BaseDialogDismissListener implements DialogInterface.OnDismissListener {
final BaseActivity	activity;

BaseDialogDismissListener(BaseActivity activity) {
	this.activity = activity;
}

@Override
public void onDismiss(DialogInterface dialog) {
	activity.isDialogShowing = false;
}
}
