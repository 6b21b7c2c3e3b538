/*
 * Dialog button handler that dismisses the dialog it is given and does nothing else; the
 * constructor's listener argument is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class GetCodeDismissDialogListener implements DialogButtonListener {
    GetCodeDismissDialogListener(GetCodeClickListener getCodeClickListener) {
    }

    @Override
    public void onButtonClick(View view, View view2, int i, Dialog dialog) {
        dialog.dismiss();
    }
}
