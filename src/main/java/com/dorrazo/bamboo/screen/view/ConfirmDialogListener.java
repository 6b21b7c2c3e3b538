/*
 * Confirm-button handler for a take-order view's dialog: it copies the stop-loss and stop-win
 * input texts into the view's stored prices, refreshes the view's stop-loss text, then closes the
 * dialog.
 */
package com.dorrazo.bamboo.screen.view;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class ConfirmDialogListener implements DialogButtonListener {
    final TakeOrderPFBankOTCView view;
    
    ConfirmDialogListener(TakeOrderPFBankOTCView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onButtonClick(View group, View child, int index, Dialog dialog) {
        if (this.view.stopLossPriceInput.getText() != null && !this.view.stopLossPriceInput.getText().equals("")) {
            this.view.stopLossPrice = this.view.stopLossPriceInput.getText().toString();
        }
        if (this.view.stopWinPriceInput.getText() != null && !this.view.stopWinPriceInput.getText().equals("")) {
            this.view.stopWinPrice = this.view.stopWinPriceInput.getText().toString();
        }
        // The refresh runs after both prices are copied, so the displayed text reflects the values
        // just entered.
        this.view.refreshStopLossText();
        dialog.dismiss();
    }
}
