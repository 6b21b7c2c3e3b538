/*
 * Closes the activity's help popup on click; a null or already hidden popup_help makes the click
 * do nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class HelpPopupClickListener implements View.OnClickListener {
	final CondiLoseAddActivity activity;
	
	HelpPopupClickListener( CondiLoseAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popup_help != null && activity.popup_help.isShowing()) {
			activity.popup_help.dismiss();
		}
	}
}
