/*
 * Click handler that hides the activity's miniRedPopup only while it is showing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class ConditionMiniRedClickListener implements View.OnClickListener {
	final ConditionAddAndModActivity activity;

	ConditionMiniRedClickListener(ConditionAddAndModActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.miniRedPopup != null && activity.miniRedPopup.isShowing()) {
			activity.miniRedPopup.dismiss();
			// Clearing the field as well as dismissing leaves no stale reference; a popup that
			// exists but is not showing is left untouched.
			activity.miniRedPopup = null;
		}
	}
}
