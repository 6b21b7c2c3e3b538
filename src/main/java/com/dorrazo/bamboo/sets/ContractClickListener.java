/*
 * Forwards a click to ConfigSetTradeParamContract.showInputPopup, opening input type 1 anchored at
 * the contract's root layout for the clicked view.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class ContractClickListener implements View.OnClickListener {

	final ConfigSetTradeParamContract contract;

	ContractClickListener(ConfigSetTradeParamContract contract) {
		this.contract = contract;
	}

	@Override
	public void onClick(View v) {
		ConfigSetTradeParamContract.showInputPopup(contract, contract.rootLayout, 1, v, null);
	}
}
