/*
 * Back button handler for ModifyPasswordMainActivity that finishes the activity and then plays the
 * back transition animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class ModifyPasswordBackClickListener implements View.OnClickListener {
	final ModifyPasswordMainActivity activity;

	ModifyPasswordBackClickListener(ModifyPasswordMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishImpl();
		activity.animationActivityGoBack();
	}
}
