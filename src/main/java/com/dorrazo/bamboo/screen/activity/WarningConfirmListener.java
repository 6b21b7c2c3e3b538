/*
 * Confirm button of a dialog raised from the quote ranking click listener. It calls
 * dealWarningClick on that listener's activity first and then dismisses the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class WarningConfirmListener implements DialogButtonListener {
    final QuoteRankingClickListener clickListener;

    WarningConfirmListener(QuoteRankingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm(View view, View clickedView, int which, Dialog dialog) {
        this.clickListener.activity.dealWarningClick();
        dialog.dismiss();
    }
}
