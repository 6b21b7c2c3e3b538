/*
 * Dialog button handler that dismisses the dialog, then finishes FuturesRingActivity through
 * finishImpl and plays its go-back animation, in that order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class FinishDialogListener implements DialogButtonListener {
    final FuturesRingActivity activity;

    FinishDialogListener(FuturesRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(View customDialogView, View dialogView, int dialogWhat, Dialog dialog) {
        dialog.dismiss();
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
