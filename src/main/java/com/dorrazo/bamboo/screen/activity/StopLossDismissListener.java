/*
 * When the dialog is dismissed, by any means, finishes the stop-loss order screen and plays the
 * back transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class StopLossDismissListener implements DialogInterface.OnDismissListener {
    final StopLossOrderActivity activity;
    StopLossDismissListener(StopLossOrderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
