/*
 * On confirm, closes the dialog and does nothing else; the views and the type argument are
 * ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DismissDialogListener implements DialogButtonListener {

    DismissDialogListener(AccountSwitchItemClickListener accountSwitchItemClickListener) {
    }

    @Override
    public void onConfirm(View view, View view2, int i, Dialog dialog) {
        dialog.dismiss();
    }
}
