/*
 * On click, copies DrawLineLayout.lastPositionNum into the owner's handNumEdit when it is set and
 * differs from the field's text; a missing or identical value does nothing. After copying, it
 * enables saving and pushes the field's current value into TradeDataManager.currentQuote when a
 * quote exists, then redraws the owner's chartView if one is attached.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.trading.TradeDataManager;

class SuggestionClickListener implements View.OnClickListener {
    final TakeOrderClickListener takeOrderListener;

        SuggestionClickListener(TakeOrderClickListener listener) {
        this.takeOrderListener = listener;
    }

        @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (DrawLineLayout.lastPositionNum != null && !DrawLineLayout.lastPositionNum.equals(this.takeOrderListener.owner.handNumEdit.getText().toString())) {
            this.takeOrderListener.owner.handNumEdit.setText(DrawLineLayout.lastPositionNum);
            if (TradeDataManager.currentQuote != null) {
                this.takeOrderListener.owner.enableSaveButton();
                TradeDataManager.currentQuote.setHandNum(this.takeOrderListener.owner.handNumEdit.getCurrentValue());
            }
            if (this.takeOrderListener.owner.chartView != null) {
                this.takeOrderListener.owner.chartView.invalidate();
            }
        }
    }
}
