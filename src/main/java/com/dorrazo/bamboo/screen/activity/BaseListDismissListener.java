package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 取消按钮：只关闭对话框。
 */
class BaseListDismissListener implements DialogButtonListener {
    BaseListDismissListener(BaseListActivity activity) {
    }

    @Override
    public void onButtonClick(View view, View button, int index, Dialog dialog) {
        dialog.dismiss();
    }
}
