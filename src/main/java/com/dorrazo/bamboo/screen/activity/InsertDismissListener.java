/*
 * Whenever the dialog is dismissed, for any reason, finishes ConditionInsertActivity through
 * finishImpl and then runs its back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class InsertDismissListener implements DialogInterface.OnDismissListener {
	final ConditionInsertActivity activity;
	
	InsertDismissListener( ConditionInsertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finishImpl();
		activity.animationActivityGoBack();
	}
}
