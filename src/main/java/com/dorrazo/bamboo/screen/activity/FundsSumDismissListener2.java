/*
 * Closes the funds summary activity when the dialog is dismissed, calling finishImpl before the
 * back-transition animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class FundsSumDismissListener2 implements DialogInterface.OnDismissListener {

    final FundsSumShowActivity activity;

    FundsSumDismissListener2(FundsSumShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
