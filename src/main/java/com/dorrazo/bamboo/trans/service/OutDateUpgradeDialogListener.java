/*
 * On a button press, when the service's alert dialog exists, restores the upgrade positive text on
 * its button 2 and enables that button, then dismisses the dialog whose button was pressed.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.R;

class OutDateUpgradeDialogListener implements DialogButtonListener {
    final BambooTradingService service;

    OutDateUpgradeDialogListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onButtonClick(View v, View contentView, int buttonType, Dialog dialog) {
        if(service.alertDialog!=null){
        	service.alertDialog.getButton(2).setText(service.getResources().getString(R.string.upgradeOutDateButtonPos));
        	service.alertDialog.getButton(2).setEnabled(true);
        }
        dialog.dismiss();
        return;
    }

}
