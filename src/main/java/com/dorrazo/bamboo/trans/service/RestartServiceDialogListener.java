/*
 * Same action as the reconnect listener: a button press calls startOptionConnection(1, false) on
 * the service and then closes the dialog.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class RestartServiceDialogListener implements DialogButtonListener {
    final BambooTradingService service;

    RestartServiceDialogListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onButtonClick(View v, View contentView, int buttonType, Dialog dialog) {
    	service.startOptionConnection(1, false);
        dialog.dismiss();
    }

}
