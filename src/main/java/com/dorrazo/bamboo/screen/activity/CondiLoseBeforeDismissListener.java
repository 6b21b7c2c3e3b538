/*
 * When the attached dialog is dismissed, closes CondiLoseBeforeActivity through finishImpl and
 * then plays the backward transition, in that order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class CondiLoseBeforeDismissListener implements DialogInterface.OnDismissListener {

    final CondiLoseBeforeActivity activity;

    CondiLoseBeforeDismissListener(CondiLoseBeforeActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
