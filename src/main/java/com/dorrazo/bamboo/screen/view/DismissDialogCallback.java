/*
 * Dialog button listener whose only action is dismissing the dialog the button belongs to; the
 * TakeOrderClickListener2 passed to the constructor is not stored.
 */
package com.dorrazo.bamboo.screen.view;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DismissDialogCallback implements DialogButtonListener {
    DismissDialogCallback(TakeOrderClickListener2 tl) {
    }

    @Override
    public void onClick(View view, View view1, int i, Dialog dialog) {
        dialog.dismiss();
    }
}
