/*
 * Click handler that opens the view's stop-loss dialog, passing the value currently selected in
 * changeOrderToggle.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

class TakeOrderPFBankOTCClickListener implements View.OnClickListener {
    final TakeOrderPFBankOTCView view;
    
    TakeOrderPFBankOTCClickListener(TakeOrderPFBankOTCView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onClick(View clicked) {
        this.view.showStopLossDialog(this.view.changeOrderToggle.getSelectedValue());
    }
}
