/*
 * Dialog dismiss listener that runs ConditionInsertTouchActivity's back() on every dismissal of
 * the dialog it is attached to, whether by a button or by cancel.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class ConditionInsertDismissListener implements DialogInterface.OnDismissListener {
	final ConditionInsertTouchActivity activity;

	ConditionInsertDismissListener(ConditionInsertTouchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.back();
	}
}
