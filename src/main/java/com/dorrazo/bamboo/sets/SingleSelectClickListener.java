/*
 * Click handler that delegates entirely to the activity's saveAndExit and keeps no state of its
 * own.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class SingleSelectClickListener implements View.OnClickListener {
	final SettingSingleSelectActivity activity;
	SingleSelectClickListener(SettingSingleSelectActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {// 完成按钮
		activity.saveAndExit();
	}
}
