/*
 * On a button press, calls startOptionConnection(1, false) on the service to connect again, then
 * dismisses the dialog.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class ReconnectDialogListener implements DialogButtonListener {
    final BambooTradingService service;

    ReconnectDialogListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onButtonClick(View v, View contentView, int buttonType, Dialog dialog) {
    	service.startOptionConnection(1, false);
        dialog.dismiss();
        return;
    }

}
