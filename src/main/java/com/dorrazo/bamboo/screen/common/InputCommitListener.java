/*
 * Handles a commit tap on the panel's anchor field. It tells the index listener (code 14) and the
 * text-view handler (with its stored value) before the field changes, then changes the field's
 * value in one of four ways. In input mode 5 it also copies the new hand number into the current
 * quote.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

class InputCommitListener implements ViewClickCallback {
    final PanelHost popup;

    InputCommitListener(PanelHost contractselectpopup) {

        popup = contractselectpopup;
    }

    @Override
    public void onViewClick(View view) {
        if (popup.anchorView instanceof InputUseTextView) {
            if (popup.indexListener != null) {
                popup.indexListener.onViewSelected(popup.anchorView, 14);
            }
            if (popup.inputTextViewHandler != null) {
                popup.inputTextViewHandler.onSelected(popup.anchorView, popup.inputTextViewHandler.value);
            }
            // The branches are tried in order. A conditional order on the price field, or any
            // conditional order while active, increments. Otherwise type index 5 adds a step.
            // Anything else sets the value from bid/ask, quote and stop prices.
            if (popup.isConditionalOrder && popup.anchorView.getId() == R.id.editPrice)
            {
                ((InputUseTextView) popup.anchorView).increment();
            } else if (popup.isConditionalOrder && popup.active) {
                ((InputUseTextView) popup.anchorView).increment();
            } else if (((InputUseTextView) popup.anchorView).getTypeIndex() == 5) {
                ((InputUseTextView) popup.anchorView).addStep();
            } else {
                ((InputUseTextView) popup.anchorView).setQuoteValue(5, popup.bidAsk, popup.quote, popup.appreStopPrice, popup.depreStopPrice, false);
            }
            // In mode 5 the chart redraws, the hand number is copied to currentQuote and the parent
            // is redrawn.
            if (popup.inputMode == 5) {
                popup.chartHelper.invalidateChart();
                TradeDataManager.currentQuote.setHandNum(popup.chartHelper.handNumEdit.getCurrentValue());
                if (popup.parentView != null) {
                    popup.parentView.invalidate();
                }
            }
        }
    }
}
