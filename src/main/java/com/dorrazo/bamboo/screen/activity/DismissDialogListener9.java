/*
 * Confirm handler that only dismisses the dialog it receives; the activity passed to its
 * constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 关闭对话框点击监听
 */
class DismissDialogListener9 implements DialogButtonListener {

    DismissDialogListener9(BaseActivity activity) {
    }

    @Override
    public void onConfirm(View visibility, View v, int moudle, Dialog dialog) {
        dialog.dismiss();
    }
}
