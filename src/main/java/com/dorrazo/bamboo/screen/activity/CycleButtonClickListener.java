/*
 * Forwards every click on the cycle button to the owning activity's clickCycleBtn, holding nothing
 * but that activity reference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class CycleButtonClickListener implements View.OnClickListener {
	final OptionVolatilityActivity activity;
	CycleButtonClickListener(OptionVolatilityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clickCycleBtn();
	}
}
