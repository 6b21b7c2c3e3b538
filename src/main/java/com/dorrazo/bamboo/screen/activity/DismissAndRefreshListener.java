/*
 * Closes the dialog and then the condition add-or-modify page when a dialog button is pressed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DismissAndRefreshListener implements DialogButtonListener {
    private final ConditionAddAndModActivity activity;

    DismissAndRefreshListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogButtonClick(View v, View seg1, int which, Dialog dialog) {
        // The dialog is dismissed before the page closes, so it is not left attached to a
        // finishing activity.
        dialog.dismiss();
        activity.closeThisPage();
    }
}
