/*
 * Button listener that only dismisses the dialog it is given; the StopLossOrderActivity passed to
 * the constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DialogDismissCallback implements DialogButtonListener {
    DialogDismissCallback(StopLossOrderActivity activity) {
    }

    @Override
    public void onConfirm(View thisView, View methodView, int arg3, Dialog pDialog) {
        pDialog.dismiss();
    }
}
