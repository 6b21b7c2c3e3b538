/*
 * Finishes the cloud push settings activity it was built with, then plays that activity's go-back
 * transition.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

// 云推送
class FinishClickListener implements android.view.View.OnClickListener {
	final CloudPushSettingActivity activity;
	FinishClickListener(CloudPushSettingActivity act){
		this.activity = act;
	}
	@Override
	public void onClick(View v) {
		activity.finishImpl();
		activity.animationActivityGoBack();
	}
}
