/*
 * Dialog button callback that only closes the dialog it is given, whatever button or dialog type
 * triggered it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 对话框按钮监听器
 * <p>
 * 点击时直接关闭对话框
 * </p>
 */
class DismissDialogListener11 implements DialogButtonListener {

    DismissDialogListener11(final TransferHKEXFundsActivity activity) {
    }

    @Override
    public void onButtonClick(final View self, final View target, final int dialogType, final Dialog dialog) {
        dialog.dismiss();
    }
}
