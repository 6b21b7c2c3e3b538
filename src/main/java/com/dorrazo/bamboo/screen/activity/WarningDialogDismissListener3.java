/*
 * Clears the market activity's warningDialog reference when a dialog is dismissed, so the field no
 * longer holds the closed dialog; a field that is already null is left as it is.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class WarningDialogDismissListener3 implements DialogInterface.OnDismissListener {
    final MarketOptionActivity activity;

    WarningDialogDismissListener3(MarketOptionActivity marketOptionActivity) {
        this.activity = marketOptionActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.activity.warningDialog != null) {
            this.activity.warningDialog = null;
        }
    }
}
