/*
 * On dialog confirm, opens ModifyPasswordActivity from the funds screen with FROM_FLAG set to
 * FUNDSACT, plays the forward animation and dismisses the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;

class TransferHKEXModifyPasswordListener implements DialogButtonListener {

    final TransferHKEXFundsActivity activity;

    TransferHKEXModifyPasswordListener(TransferHKEXFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v, View view, int whichButton, Dialog dialog) {
        Intent it = new Intent(activity, ModifyPasswordActivity.class);
        it.putExtra(ModifyPasswordActivity.FROM_FLAG, ModifyPasswordActivity.FUNDSACT);
        activity.startActivtyImpl(it, false);
        activity.animationActivityGoNext();
        // The dialog is dismissed only after the next screen has been started.
        dialog.dismiss();
    }
}
