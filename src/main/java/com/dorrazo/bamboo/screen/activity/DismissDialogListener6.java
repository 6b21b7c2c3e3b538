/*
 * Dialog button handler whose only action is closing the dialog; the activity given to the
 * constructor is accepted but not stored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 关闭对话框
 */
class DismissDialogListener6 implements DialogButtonListener {
    DismissDialogListener6(WatchChartTakeOrderActivity activity) {
    }

    @Override
    public void onButtonClick(View v, View btn, int type,
                  Dialog dialog) {
        dialog.dismiss();
    }
}
