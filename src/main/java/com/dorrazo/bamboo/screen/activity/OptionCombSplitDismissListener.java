/*
 * Whenever the dialog is dismissed, closes optionDialog if it is still showing, then finishes the
 * activity with its go-back animation. Any dismissal therefore leaves the screen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class OptionCombSplitDismissListener implements DialogInterface.OnDismissListener {

    final OptionCombSplitActivity activity;

    OptionCombSplitDismissListener(OptionCombSplitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        if (activity.optionDialog != null && activity.optionDialog.isShowing()) {
            activity.optionDialog.dismiss();
        }
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
