/*
 * Adapts a dialog button click to the index dialog listener: whichever button index is clicked,
 * dialogBtnClick is called and the dialog is dismissed.
 */
package com.dorrazo.bamboo.common.util;

import android.app.Dialog;
import android.view.View;


/**
 * 返回给外面的dialog的Listener
 */
final class DialogButtonListener implements app.dialog.DialogButtonListener {
    final IndexSettingsUtil.IndexDialogListener handler;

    DialogButtonListener(IndexSettingsUtil.IndexDialogListener listener) {
        this.handler = listener;
    }

    @Override
    public void onDialogButtonClick(View v, View contentView, int btnIndex, Dialog dialog) {
        handler.dialogBtnClick();
        // Dismissal comes after the callback, so the handler runs while the dialog is still
        // showing.
        dialog.dismiss();
    }
}
