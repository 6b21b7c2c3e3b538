/*
 * Listener for the market/limit price-type toggle that closes any open input, switches the owner's
 * order mode, saves the chosen index in preferences, and refreshes whichever of the four order
 * tabs exist.
 */
package com.dorrazo.bamboo.screen.view;

import app.common.base.AppPreferences;
import com.dorrazo.bamboo.screen.common.ToggleButton;

/**
 * 市价单与限价单切换监听器
 */
final class PriceTypeToggleListener implements ToggleButton.SelectionListener {
	PriceTypeToggleListener(TakeOrderPFBankOTCView TakeOrderPFBankOTCView) {
		this.owner = TakeOrderPFBankOTCView;
	}

	final TakeOrderPFBankOTCView owner;

	@Override
	public void onSelectionChanged(String[] items, int selection, int oldSelection) {
		owner.dismissInput();
		owner.setOrderMode(selection);
		// The index is persisted under savePFMarketPriceType, so the choice outlasts this view.
		AppPreferences.putInt("savePFMarketPriceType", selection);
		// 刷新Text
		if (owner.positionTab != null) {
			owner.positionTab.refreshViews();
		}
		// Each tab is checked separately, so a missing tab is skipped while the others still
		// refresh.
		if (owner.doneTab != null) {
			owner.doneTab.refreshViews();
		}
		if (owner.handTab != null) {
			owner.handTab.refreshViews();
		}
		if (owner.entrustTab != null) {
			owner.entrustTab.refreshViews();
		}
	}
}
