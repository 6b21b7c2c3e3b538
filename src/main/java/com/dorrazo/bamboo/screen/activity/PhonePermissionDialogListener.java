/*
 * Dialog button listener that closes the dialog, then asks Android for the phone and device-info
 * permissions listed on TradingLoginActivity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.dialog.DialogButtonListener;

class PhonePermissionDialogListener implements DialogButtonListener {
    final TradingLoginActivity activity;

    PhonePermissionDialogListener(TradingLoginActivity tradingLoginActivity) {
        this.activity = tradingLoginActivity;
    }

    @Override
    public void onClick(View view, View btn, int type, Dialog dialog) {
        dialog.dismiss();
        // The activity's permission-result callback receives request code 5 for this request.
        ActivityCompat.requestPermissions(this.activity, TradingLoginActivity.PERMISSIONS_COLLECTION_DEVICEINFO_PHONE, 5);
    }
}
