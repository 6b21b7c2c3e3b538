/*
 * Closes the dialog whose button was pressed and does nothing else; the owner argument is not
 * stored.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 提示框按钮监听器
 * 点击后关闭对话框
 */
class DismissDialogListener implements DialogButtonListener {

    DismissDialogListener(DrawLineWarningPanel owner) {
    }

    @Override
    public void onButtonClick(View view, View anchor, int qty, Dialog dialog) {
        dialog.dismiss();
    }
}
