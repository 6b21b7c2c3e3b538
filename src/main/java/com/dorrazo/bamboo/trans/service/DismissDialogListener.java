/*
 * Closes the dialog whose button was pressed and does nothing else; the service passed to the
 * constructor is not kept.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DismissDialogListener implements DialogButtonListener {

    DismissDialogListener(BambooTradingService service) {
    }

    @Override
    public void onButtonClick(View v, View contentView, int buttonType, Dialog dialog) {
        dialog.dismiss();
    }

}
