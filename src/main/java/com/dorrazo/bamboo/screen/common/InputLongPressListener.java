/*
 * Long-press counterpart of InputClickListener for the PanelHost's anchorView, acting only when
 * that view is an InputUseTextView. It notifies the index listener with code 20 and applies the
 * long-press action. Only then does it notify the text-view handler, so unlike the click path the
 * handler sees the value after the change.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

class InputLongPressListener implements ViewClickCallback {

    final PanelHost host;

    InputLongPressListener(final PanelHost owner) {
        this.host = owner;
    }

    @Override
    public void onViewClick(View view) {
        if (host.anchorView instanceof InputUseTextView) {
            if (host.indexListener != null) {
                host.indexListener.onViewSelected(host.anchorView, 20);
            }
            // Hand-count fields get a "longPress" key. In mode 5 the chart redraws and
            // currentQuote, which must then be non-null, takes the new hand number; parentView
            // redraws only when it is set.
            if (host.anchorView instanceof AdjustHandNumEditText) {
                ((InputUseTextView) host.anchorView).onKeyPressed("longPress");
                if (host.inputMode == 5) {
                    host.chartHelper.invalidateChart();
                    TradeDataManager.currentQuote.setHandNum(host.chartHelper.handNumEdit.getCurrentValue());
                    if (host.parentView != null) {
                        host.parentView.invalidate();
                    }
                }
            } else {
                // For conditional orders, the price field is cleared and shows "0", and other
                // fields while the host is active are cleared and get digit key 11.
                if (host.isConditionalOrder
                        && host.anchorView.getId() == R.id.editPrice) {
                    ((InputUseTextView) host.anchorView).clearValue();
                    ((InputUseTextView) host.anchorView).setText("0");
                } else if (host.isConditionalOrder && host.active) {
                    ((InputUseTextView) host.anchorView).clearValue();
                    ((InputUseTextView) host.anchorView).onDigitKey(11, host.isEnabled);
                } else {
                    // The hand-number field gets digit key 11 with host.isEnabled; every other
                    // field takes quote values with a final flag of true.
                    if (host.anchorView.getId() == R.id.editHandNum) {
                        ((InputUseTextView) host.anchorView).onDigitKey(11, host.isEnabled);
                    } else {
                        ((InputUseTextView) host.anchorView).setQuoteValue(5, host.bidAsk, host.quote,
                                host.appreStopPrice, host.depreStopPrice, true);
                    }
                }
            }
            if (host.inputTextViewHandler != null) {
                host.inputTextViewHandler.onSelected(host.anchorView, host.inputTextViewHandler.value);
            }
        }
    }
}
