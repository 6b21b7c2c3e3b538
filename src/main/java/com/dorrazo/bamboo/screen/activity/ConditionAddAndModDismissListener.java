/*
 * Closes ConditionAddAndModActivity once its dialog is dismissed: finishImpl runs first and then
 * the go-back animation, so however the dialog is dismissed, the screen is left too.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class ConditionAddAndModDismissListener implements DialogInterface.OnDismissListener {
    final ConditionAddAndModActivity activity;

    ConditionAddAndModDismissListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
