/*
 * Closes the condition loss-add screen when its dialog is dismissed: it hides the soft keyboard
 * first, then finishes the activity and plays the back transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class CondiLoseDismissListener implements DialogInterface.OnDismissListener {
    final CondiLoseAddActivity activity;

    CondiLoseDismissListener(CondiLoseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.dismissInputMethod();
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
