/*
 * When a dialog on the trading login screen is dismissed, calls the activity's startFingerPringt,
 * so that step begins only after the dialog has closed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class FingerprintDismissListener implements DialogInterface.OnDismissListener {

    final TradingLoginActivity activity;

    FingerprintDismissListener(TradingLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.startFingerPringt();
    }

}
