/*
 * Handles a dialog button press by dismissing the dialog it was called with; the click listener
 * passed to the constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DismissDialogListener3 implements DialogButtonListener {
    DismissDialogListener3(DrawLineDeleteClickListener drawLineDeleteClickListener) {
    }

    @Override
    public void onButtonClick(View view, View view2, int id, Dialog dialog) {
        dialog.dismiss();
    }
}
