/*
 * Dialog button handler that only dismisses the dialog it is given; the view passed to its
 * constructor is not stored or used.
 */
package com.dorrazo.bamboo.screen.view;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DismissDialogListener implements DialogButtonListener {
    DismissDialogListener(TakeOrderPFBankOTCView view) {
        super();
    }
    
    @Override
    public void onButtonClick(View group, View child, int index, Dialog dialog) {
        dialog.dismiss();
    }
}
