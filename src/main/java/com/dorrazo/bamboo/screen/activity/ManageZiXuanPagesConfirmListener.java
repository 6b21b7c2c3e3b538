/*
 * Dialog button callback for the self-selected pages dialog that hides the soft keyboard and
 * closes the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;

/*
 * 自选页面管理对话框的按钮回调，关闭对话框
 */
class ManageZiXuanPagesConfirmListener implements DialogButtonListener {

    ManageZiXuanPagesConfirmListener(ManageZiXuanSelfPagesActivity activity) {
    }

    @Override
    public void onConfirm(View view, View btn, int which, Dialog dialog) {
        ((CustomDepthDialog) dialog).hideKeyboard();
        // The cast on the line above requires the dialog to be a CustomDepthDialog; any other type
        // throws ClassCastException before the dismiss is reached.
        dialog.dismiss();
    }
}
