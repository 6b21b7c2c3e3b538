/*
 * Finishes the trading log screen with a back animation when its dialog is dismissed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class TradingLogDismissListener implements DialogInterface.OnDismissListener {
    private final TradingLogActivity activity;

    TradingLogDismissListener(TradingLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal of the dialog, by button or otherwise, closes the whole screen.
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
