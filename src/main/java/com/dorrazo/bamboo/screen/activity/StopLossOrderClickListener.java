/*
 * Any click opens the repair page through AppHelper.openRepairPage, passing the stop-loss order
 * activity and the code "6".
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

/***
 * 修复页面点击监听
 */
class StopLossOrderClickListener implements View.OnClickListener{

	final StopLossOrderActivity activity;
	StopLossOrderClickListener(StopLossOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppHelper.openRepairPage(activity, "6");
	}
}
