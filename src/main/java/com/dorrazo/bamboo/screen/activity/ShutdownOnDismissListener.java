/*
 * Closes the transfer money page by calling shutdownThisPage each time the attached dialog is
 * dismissed, whatever dismissed it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class ShutdownOnDismissListener implements DialogInterface.OnDismissListener {
    final TransferMoneyActivity activity;

    ShutdownOnDismissListener(TransferMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.shutdownThisPage();
    }
}
