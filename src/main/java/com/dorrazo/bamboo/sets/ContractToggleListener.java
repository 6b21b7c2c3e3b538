/*
 * Redraws the contract list whenever the toggle selection changes, by notifying breedAdapter; the
 * items, index and value arguments are not used.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.ToggleButtonWithClickEffect;

// 开关监听器
class ContractToggleListener implements ToggleButtonWithClickEffect.SelectionListener {
	
	final ConfigSetTradeParamContract contract;
	
	ContractToggleListener(ConfigSetTradeParamContract contract) {
		this.contract = contract;
	}
	
	@Override
	public void onSelectionChanged(String[] items, int index, int value) {
		contract.breedAdapter.notifyDataSetChanged();
	}
}
