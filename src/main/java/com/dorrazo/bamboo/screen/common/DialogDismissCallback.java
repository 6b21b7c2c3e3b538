/*
 * Dismisses the dialog on any button click, ignoring the position and views passed in.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DialogDismissCallback implements DialogButtonListener {

    DialogDismissCallback(DrawLineWarningPanel owner) {}

    @Override
    public void onButtonClick(View dialogRootView, View contentView, int position, Dialog dialog) {
        dialog.dismiss();
    }
}
