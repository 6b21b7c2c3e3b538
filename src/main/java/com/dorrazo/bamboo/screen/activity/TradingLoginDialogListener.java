/*
 * Dialog button callback on the login screen that dismisses the dialog first and then calls
 * goBackToContract on the activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class TradingLoginDialogListener implements DialogButtonListener {
    final TradingLoginActivity activity;

    TradingLoginDialogListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View view, View btn, int type, Dialog dialog) {
        dialog.dismiss();
        this.activity.goBackToContract();
    }
}
