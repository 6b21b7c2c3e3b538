package com.dorrazo.bamboo.sets;

import android.view.View;

// 点击监听器
class PFDefaultPointClickListener implements View.OnClickListener {

	final PFDefaultPointActivity activity;

	PFDefaultPointClickListener(PFDefaultPointActivity activity) {
		this.activity = activity;
	}

	/**
	 * The clicked view is passed to showInputPopup together with the page root view and 1.
	 */
	@Override
	public void onClick(View view) {
		PFDefaultPointActivity.showInputPopup(activity, activity.rootView, 1, view, null);
	}
}
