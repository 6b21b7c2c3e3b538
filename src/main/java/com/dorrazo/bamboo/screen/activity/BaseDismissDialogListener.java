/*
 * Dialog button handler that only dismisses the dialog it is given; the activity passed to the
 * constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class BaseDismissDialogListener implements DialogButtonListener {
    BaseDismissDialogListener(BaseActivity baseActivity) {
    }

    @Override
    public void onButtonClick(View view, View view2, int i, Dialog dialog) {
        dialog.dismiss();
    }
}
