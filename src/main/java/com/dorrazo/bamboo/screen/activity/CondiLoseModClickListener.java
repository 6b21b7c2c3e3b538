/*
 * Click handler that opens help page "6" over the activity and then plays the activity's popup-up
 * animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class CondiLoseModClickListener implements View.OnClickListener {
	final CondiLoseModActivity activity;

	CondiLoseModClickListener(final CondiLoseModActivity initializer) {
		activity = initializer;
	}

	@Override
	public void onClick(View v) {
		AppHelper.openHelpPage(activity, "6");
		activity.animationPopupUp();
	}
}
