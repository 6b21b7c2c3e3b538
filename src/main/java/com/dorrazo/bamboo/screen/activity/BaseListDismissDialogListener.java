/*
 * Handles a dialog button press by dismissing the dialog it was called with; the activity passed
 * to the constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class BaseListDismissDialogListener implements DialogButtonListener {
    BaseListDismissDialogListener(BaseListActivity baseListActivity) {
    }

    @Override
    public void onButtonClick(View view, View view2, int id, Dialog dialog) {
        dialog.dismiss();
    }
}
