/*
 * Click handler that calls AppHelper.openRiskManagement with the fixed argument "15", then plays
 * the activity's popup-up animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class SingleSelectHelpListener implements View.OnClickListener {
	final SettingSingleSelectActivity activity;
	SingleSelectHelpListener(SettingSingleSelectActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {// 帮助按钮

		AppHelper.openRiskManagement(activity, "15");

		activity.animationPopupUp();
	}
}
