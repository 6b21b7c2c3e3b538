/*
 * Passes each value change of the price input to the stock view, which refreshes its price texts
 * for the input's current type index.
 */
package com.dorrazo.bamboo.screen.view;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

class TakeOrderInputCallback implements InputUseTextView.OnValueChangeListener {
    final TakeOrderStockView stockView;

    TakeOrderInputCallback(TakeOrderStockView view) {
        this.stockView = view;
    }

    @Override
    public void onValueChanged(InputUseTextView view) {
        this.stockView.setPriceTexts(view.getTypeIndex());
    }
}
