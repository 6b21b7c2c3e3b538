/*
 * On a button click, closes the dialog first and then has the chart screen finish its draw-line
 * analysis.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DrawLineAnalysisDialogListener implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;

    DrawLineAnalysisDialogListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void onDialogClick(View view, View btn, int type, Dialog dialog) {
        dialog.dismiss();
        this.activity.finishDrawLineAnalysis();
    }
}
