/*
 * Clears the activity's fanshouSureDialog reference when that dialog is dismissed, so the activity
 * no longer holds the closed dialog and a later check of the field sees null.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class FanshouDialogDismissListener implements DialogInterface.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    FanshouDialogDismissListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.fanshouSureDialog = null;
    }
}
