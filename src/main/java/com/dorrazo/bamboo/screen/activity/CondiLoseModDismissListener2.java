/*
 * When its dialog is dismissed, hides the soft keyboard, ends CondiLoseModActivity through
 * finishImpl and plays its go-back animation, in that order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class CondiLoseModDismissListener2 implements DialogInterface.OnDismissListener {
    final CondiLoseModActivity activity;

    CondiLoseModDismissListener2(CondiLoseModActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        this.activity.dismissInputMethod();
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
