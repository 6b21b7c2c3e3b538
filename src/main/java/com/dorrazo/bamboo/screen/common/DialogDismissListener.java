/*
 * Dialog button handler that closes the dialog whatever button, view or action index triggered it;
 * the layout argument is not stored.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DialogDismissListener implements DialogButtonListener {

    DialogDismissListener(CustomTabLayout view) {
    }

    @Override
    public void onButtonClick(View dialogView, View closeView, int action, Dialog dialog) {
        dialog.dismiss();
    }
}
