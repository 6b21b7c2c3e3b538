/*
 * Exit button for the transfer screen. It first dismisses the dialog, then calls shutdownThisPage
 * on TransferMoneyActivity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 功能 : 退出银期转账
 */

class TransferExitDialogCallback implements DialogButtonListener {

    private final TransferMoneyActivity activity;

    TransferExitDialogCallback(TransferMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v, View which, int buttonIndex, Dialog getobj) {
        // 1.退出页面
        getobj.dismiss();
        activity.shutdownThisPage();
    }
}
