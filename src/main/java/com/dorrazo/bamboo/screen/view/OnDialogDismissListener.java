/*
 * Whenever the dialog is dismissed, by a button or otherwise, the view's dismissInput is called.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.DialogInterface;

class OnDialogDismissListener implements DialogInterface.OnDismissListener {
    final TakeOrderPFBankOTCView view;
    
    OnDialogDismissListener(TakeOrderPFBankOTCView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.view.dismissInput();
    }
}
