/*
 * Reacts to the warning dialog closing: if WarningManager.warningUploaded is set, it asks the
 * owning activity to redraw its warning line, then clears the activity's warningDialog reference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import com.dorrazo.bamboo.common.util.WarningManager;

class WarningDialogDismissListener implements DialogInterface.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    WarningDialogDismissListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (WarningManager.warningUploaded) {
            this.activity.refreshWarningLine();
        }
        if (this.activity.warningDialog != null) {
            this.activity.warningDialog = null;
        }
    }
}
