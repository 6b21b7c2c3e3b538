/*
 * Click handler that forwards every click to the owning activity's showHelpPopup, keeping no state
 * beyond that activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class CondiLoseHelpClickListener implements View.OnClickListener {
	final CondiLoseAddActivity activity;
	CondiLoseHelpClickListener(CondiLoseAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showHelpPopup();
	}
}
