/*
 * On the confirm button it closes the dialog and then shuts down the transfer money page.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class TransferMoneyConfirmListener2 implements DialogButtonListener {
    final TransferMoneyActivity activity;

    TransferMoneyConfirmListener2(TransferMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, View eventSource, int which, Dialog dialog) {
        dialog.dismiss();
        activity.shutdownThisPage();
    }
}
