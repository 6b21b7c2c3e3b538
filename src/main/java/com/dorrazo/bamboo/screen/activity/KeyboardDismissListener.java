/*
 * When the dialog closes, hides the activity's custom keyboard if it is open. It then finishes the
 * password-change screen and plays the back transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class KeyboardDismissListener implements DialogInterface.OnDismissListener {
    final ModifyPasswordActivity activity;
    KeyboardDismissListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The null check lets the dismissal proceed even when the keyboard was never created.
        if (activity.customKeyBoard != null && activity.customKeyBoard.isShowing()) {
            activity.customKeyBoard.dismiss();
        }
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
