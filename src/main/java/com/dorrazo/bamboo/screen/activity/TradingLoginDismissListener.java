/*
 * Each dismissal of the attached dialog calls startFingerPringt on the trading login activity to
 * begin its fingerprint step.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class TradingLoginDismissListener implements DialogInterface.OnDismissListener {

    final TradingLoginActivity activity;

    TradingLoginDismissListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.startFingerPringt();
    }
}
