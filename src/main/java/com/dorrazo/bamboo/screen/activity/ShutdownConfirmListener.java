/*
 * Handles a dialog confirm by dismissing the dialog first and then shutting down the page owned by
 * the timeout handler it was built with.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class ShutdownConfirmListener implements DialogButtonListener {

    final TransferMoneyTimeoutHandler shutdownActivity;

    ShutdownConfirmListener(TransferMoneyTimeoutHandler shutdownActivity) {
        this.shutdownActivity = shutdownActivity;
    }

    @Override
    public void onButtonClick(View dialogView, View buttonView, int buttonIndex, Dialog dialog) {
        dialog.dismiss();
        shutdownActivity.activity.shutdownThisPage();
    }
}
