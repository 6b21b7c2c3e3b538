/*
 * Handles back on the contract trade-parameter page. It first appends its debug strings. If the
 * input popup is showing, it only dismisses the input method; otherwise it finishes the page with
 * the back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.support.util.CommonHelper;

// 返回按钮监听器
class ContractBackClickListener implements View.OnClickListener {

	final ConfigSetTradeParamContract contract;

	ContractBackClickListener(ConfigSetTradeParamContract contract) {
		this.contract = contract;
	}

	@Override
	public void onClick(View view) {
		CommonHelper.appendTwoStrings(
				CommonHelper.appendAndLogDebug(new StringBuilder(), contract.defaultSide, "_SB", "Command|"),
				contract.defaultSide, "_SB");
		// An open popup takes the first back press, so leaving the page needs a second one.
		if (contract.inputPopup != null && contract.inputPopup.isShowing()) {
			contract.dismissInputMethod();
		} else {
			contract.finishImpl();
			contract.animationActivityGoBack();
		}
	}
}
