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
        // Copies lastPositionNum into the hand count only when it is set and differs from the
        // current text.
        if (DrawLineLayout.lastPositionNum != null && !DrawLineLayout.lastPositionNum.equals(this.takeOrderListener.panel.handNumEdit.getText().toString())) {
            this.takeOrderListener.panel.handNumEdit.setText(DrawLineLayout.lastPositionNum);
            // The quote is updated only when a current quote exists. The chart redraws either way
            // if present.
            if (TradeDataManager.currentQuote != null) {
                this.takeOrderListener.panel.enableSaveButton();
                TradeDataManager.currentQuote.updateQuote(this.takeOrderListener.panel.handNumEdit.getValue());
            }
            if (this.takeOrderListener.panel.chartView != null) {
                this.takeOrderListener.panel.chartView.invalidate();
            }
        }
    }
}
