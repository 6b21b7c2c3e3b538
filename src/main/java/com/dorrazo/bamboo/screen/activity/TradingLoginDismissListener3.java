/*
 * When the dialog it watches is dismissed, by a button or by cancelling, this listener calls the
 * login activity's startFingerPringt.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class TradingLoginDismissListener3 implements DialogInterface.OnDismissListener {
    final TradingLoginActivity activity;

    TradingLoginDismissListener3(TradingLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.startFingerPringt();
    }
}
