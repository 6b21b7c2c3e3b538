package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 密码对话框的取消：只关闭对话框
 */
class CancelClickListener implements DialogButtonListener {
    CancelClickListener(SelectTradingAccountActivity activity) {
    }

    @Override
    public void onButtonClick(View v, View btn, int type, Dialog dialog) {
        dialog.dismiss();
    }
}
