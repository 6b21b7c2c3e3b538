/*
 * Runs the long-press action for the field the host currently anchors. It notifies the index
 * listener with event 20, then applies one action chosen by field type, conditional-order state
 * and view id. Finally it hands the field to the input-text handler.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

class InputLongPressListener2 implements ViewClickCallback {
    final PanelHost owner;

    InputLongPressListener2(PanelHost panelHost) {
        owner = panelHost;
    }

    @Override
    public void onViewClick(View view) {
        // Every later step casts anchorView to InputUseTextView, so any other view type exits here
        // without doing anything.
        if (!(owner.anchorView instanceof InputUseTextView)) {
            return;
        }

            if (owner.indexListener != null) {
                owner.indexListener.onViewEvent(owner.anchorView, 20);
            }

            // The branches are tested in order and only the first match runs. A hand-number field
            // therefore takes this branch even in a conditional order.
            if (owner.anchorView instanceof AdjustHandNumEditText) {
                ((InputUseTextView) owner.anchorView).onKeyPressed("longPress");
                // Only input mode 5 also refreshes the chart and pushes the quote source's current
                // quote to TradeDataManager. It redraws parentView only when one is attached.
                if (owner.inputMode == 5) {
                    owner.chartHelper.refreshChart();
                    TradeDataManager.updateQuote(owner.chartHelper.quoteSource.getQuote());
                    if (owner.parentView != null) {
                        owner.parentView.invalidate();
                    }
                }
            } else if (owner.isConditionalOrder
                    && owner.anchorView.getId() == R.id.editPrice) {
                ((InputUseTextView) owner.anchorView).clearValue();
                ((InputUseTextView) owner.anchorView).setText("0");
            } else if (owner.isConditionalOrder && owner.active) {
                ((InputUseTextView) owner.anchorView).clearValue();
                ((InputUseTextView) owner.anchorView).onDigitKey(11,
                        owner.isEnabled);
            } else if (owner.anchorView.getId() == R.id.editHandNum) {
                ((InputUseTextView) owner.anchorView).onDigitKey(11,
                        owner.isEnabled);
            } else {
                ((InputUseTextView) owner.anchorView).setQuoteValue(5,
                        owner.bidAsk, owner.quote, owner.appreStopPrice,
                        owner.marginStep, true);
            }
            // The handler receives the anchor together with its own view field.
            if (owner.inputTextViewHandler != null) {
                owner.inputTextViewHandler.handleInput(owner.anchorView, owner.inputTextViewHandler.view);
            }


    }
}
