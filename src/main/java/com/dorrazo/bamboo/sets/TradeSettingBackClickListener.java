/*
 * Handles back on the trade settings page. It appends its debug strings, then always finishes with
 * the back animation, with no popup check and no result code.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.support.util.CommonHelper;

// 返回按钮点击监听器
class TradeSettingBackClickListener implements View.OnClickListener {

	final PFTradeSettingActivity activity;

	TradeSettingBackClickListener(PFTradeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CommonHelper.appendTwoStrings(
				CommonHelper.appendAndLogDebug(new StringBuilder(), activity.pageTag, "_SB", "Command|"), activity.pageTag,
				"_SB");
		activity.finishImpl();
		activity.animationActivityGoBack();
	}
}
