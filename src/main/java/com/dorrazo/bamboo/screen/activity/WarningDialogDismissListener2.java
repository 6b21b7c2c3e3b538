/*
 * Clears the activity's warningDialog reference when that dialog is dismissed. The null check
 * makes repeated dismiss callbacks harmless.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class WarningDialogDismissListener2 implements DialogInterface.OnDismissListener {
    final ManageWarningContractsActivity activity;

    WarningDialogDismissListener2(ManageWarningContractsActivity manageWarningContractsActivity) {
        this.activity = manageWarningContractsActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.warningDialog != null) {
            this.activity.warningDialog = null;
        }
    }
}
