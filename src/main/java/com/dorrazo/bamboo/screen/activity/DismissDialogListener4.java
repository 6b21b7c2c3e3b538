package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * Dialog button listener that only dismisses the dialog.
 */
class DismissDialogListener4 implements DialogButtonListener {
    /**
     * The activity argument is accepted but never stored.
     */
    DismissDialogListener4(FundsSumActivity activity) {
        // activity not used
    }

    @Override
    public void onButtonClick(View v1, View v2, int which, Dialog dialog) {
        // Every button just closes the dialog; no other state changes.
        dialog.dismiss();
    }
}
