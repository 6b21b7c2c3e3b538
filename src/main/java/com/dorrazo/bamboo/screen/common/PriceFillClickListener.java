/*
 * Click handler that copies DrawLineLayout.lastPositionNum into the hand number field when it
 * differs from the field's text. If a current quote exists, it then enables saving and stores the
 * new hand number. Finally it redraws the parent view.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.trading.TradeDataManager;

class PriceFillClickListener implements View.OnClickListener {

	final PanelHost host;

	PriceFillClickListener(PanelHost popup) {
		this.host = popup;
	}

	@Override
	public void onClick(View view) {
		AdjustHandNumEditText sEditText = this.host.chartHelper.handNumEdit;

		if ((DrawLineLayout.lastPositionNum != null)
				&& (!DrawLineLayout.lastPositionNum.equals(sEditText.getText()
						.toString()))) {
			sEditText.setText(DrawLineLayout.lastPositionNum);
			if (TradeDataManager.currentQuote != null) {
				this.host.chartHelper.enableSaveButton();
				TradeDataManager.currentQuote.setHandNum(sEditText
						.getCurrentValue());
			}
			if (this.host.parentView != null) {
				this.host.parentView.invalidate();
			}
		}
	}
}
