/*
 * Dialog button handler that, whichever button was pressed, closes the dialog and opens
 * MarketAccountWebViewActivity with the fromWhere extra set to accountList, then plays the forward
 * transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;

class AccountListConfirm implements DialogButtonListener {
    final DorrazoCloudActivity activity;

    AccountListConfirm(DorrazoCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogButtonClick(View btnLeft, View btnRight, int flag, Dialog dlg) {
        dlg.dismiss();
        Intent accountList = new Intent(this.activity, MarketAccountWebViewActivity.class);
        accountList.putExtra("fromWhere", "accountList");
        this.activity.startActivtyImpl(accountList, false);
        this.activity.animationActivityGoNext();
    }
}
