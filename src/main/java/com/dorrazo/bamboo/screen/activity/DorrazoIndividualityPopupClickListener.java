/*
 * On click, opens the out-sync list for the activity and then plays the popup's upward animation,
 * in that order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

/**
 * 点击后打开同步列表并执行弹窗上移动画。
 */
class DorrazoIndividualityPopupClickListener implements View.OnClickListener {

	final DorrazoIndividualityActivity activity;

	DorrazoIndividualityPopupClickListener(DorrazoIndividualityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppHelper.openOutSyncList(activity);
		activity.animationPopupUp();
	}

}
