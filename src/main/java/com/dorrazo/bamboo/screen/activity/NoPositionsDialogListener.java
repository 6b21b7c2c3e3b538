/*
 * Confirm handler for a no-positions dialog: it leaves draw-line mode with the reason "no
 * positions" first, then dismisses the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class NoPositionsDialogListener implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;

    NoPositionsDialogListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v1, View v2, int which, Dialog dialog) {
        activity.exitDrawLine("no positions");
        dialog.dismiss();
    }
}
