/*
 * Dialog button handler whose only action is to dismiss the dialog it receives. The activity
 * passed to the constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DismissDialogListener8 implements DialogButtonListener {

    DismissDialogListener8(DorrazoCloudActivity activity) {
    }

    @Override
    public void onConfirm(View view, View clickedView, int which, Dialog dialog) {
        dialog.dismiss();
    }
}
