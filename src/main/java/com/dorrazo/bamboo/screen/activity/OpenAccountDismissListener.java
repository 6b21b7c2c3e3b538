/*
 * Dismisses the dialog on any button; the OpenAccountOnLineActivity passed in is neither stored
 * nor used.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 关闭对话框
 */
class OpenAccountDismissListener implements DialogButtonListener {
    OpenAccountDismissListener(OpenAccountOnLineActivity activity){

    }
    @Override
    public void onButtonClick(View view, View button, int index, Dialog dialog) {
        dialog.dismiss();
    }
}
