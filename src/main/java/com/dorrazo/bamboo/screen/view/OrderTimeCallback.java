/*
 * Reacts to an order-time choice in the OTC order view: it updates the open input popup, records
 * the index as validDateType, shows that option's label and saves the index in a new bundle.
 */
package com.dorrazo.bamboo.screen.view;

import android.os.Bundle;

import com.dorrazo.bamboo.screen.common.PanelHost;

class OrderTimeCallback implements PanelHost.CurrencyListener {
    final TakeOrderPFBankOTCView view;
    OrderTimeCallback(TakeOrderPFBankOTCView bv) {
        view = bv;
    }

    @Override
    public void onCurrencySelected(int index) {
        if (view.inputPopup != null && view.inputPopup.isShowing()) {
            view.inputPopup.selectOrderTime(index);

        }
        view.validDateType = index;
        view.orderTimeInput.setText(view.orderTimeOptions[index]);
        view.savedBundle = new Bundle();
        view.savedBundle.putInt("orderTimePFPosition", view.validDateType);
    }
}
