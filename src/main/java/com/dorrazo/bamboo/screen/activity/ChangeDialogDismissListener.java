/*
 * When the open/stop-loss change dialog is dismissed, clears the activity's reference to it, so a
 * later null check on that field finds no dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class ChangeDialogDismissListener implements DialogInterface.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    ChangeDialogDismissListener(WatchChartTakeOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 将当前的
        // openAndStopLossChangeDialog置为空
        if (activity.openAndStopLossChangeDialog != null) {
            activity.openAndStopLossChangeDialog = null;
        }
    }
}
