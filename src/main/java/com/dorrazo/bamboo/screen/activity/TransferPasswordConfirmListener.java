package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.R;

import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

/*
 * 资金划转密码对话框，点击确定按钮：带密码发出划转请求
 */
class TransferPasswordConfirmListener implements DialogButtonListener {
    final TransferSubmitClickListener owner;

    TransferPasswordConfirmListener(TransferSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(View view, View thisDialog, int which, Dialog editDialog) {
        String pass = owner.activity.viewHolder.password.getText().toString();
        // An empty password keeps the dialog open.
        if (pass.equals("")) {
            owner.activity.showMyCusttomToast(AppUtils.getAppString(R.string.pwd_cannot_null), 2000);
            return;
        }
        owner.activity.passWord = pass;
        owner.activity.reqTransfer();
        editDialog.dismiss();
    }
}
