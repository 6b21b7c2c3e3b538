/*
 * Dialog button listener that only dismisses the dialog it is given; the activity passed to the
 * constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DismissDialogListener10 implements DialogButtonListener {
    DismissDialogListener10(BaseActivity baseActivity) {
    }

    @Override
    public void onButtonClick(View proxyView, View contentView, int viewType, Dialog dialog) {
        dialog.dismiss();
    }
}
