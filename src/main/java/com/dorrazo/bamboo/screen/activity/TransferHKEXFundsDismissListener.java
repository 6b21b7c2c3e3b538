/*
 * Dismiss callback for a dialog on the funds transfer screen. However the dialog closes, it hides
 * the input method, finishes the activity and plays the go-back animation, so closing the dialog
 * also leaves the screen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class TransferHKEXFundsDismissListener implements DialogInterface.OnDismissListener {

    final TransferHKEXFundsActivity transferFundsActivity;

    TransferHKEXFundsDismissListener(TransferHKEXFundsActivity transferFundsActivity) {
        this.transferFundsActivity = transferFundsActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        transferFundsActivity.dismissInputMethod();
        transferFundsActivity.finishImpl();
        transferFundsActivity.animationActivityGoBack();
    }

}
