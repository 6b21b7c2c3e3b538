/*
 * Nulls the activity's openAndStopLossDialog reference when the dialog this listener is attached
 * to is dismissed; the null check only skips a write that would change nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class OpenStopLossDismissListener implements DialogInterface.OnDismissListener {
    final WatchChartTakeOrderClickListener3 owner;

    OpenStopLossDismissListener(WatchChartTakeOrderClickListener3 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        WatchChartTakeOrderActivity activity = this.owner.activity;
        if (activity.openAndStopLossDialog != null){
            activity.openAndStopLossDialog = null;
        }
    }
}
