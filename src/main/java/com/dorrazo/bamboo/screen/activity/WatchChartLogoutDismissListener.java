/*
 * Calls loginOFF on the chart screen whenever the attached dialog is dismissed, however it was
 * closed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class WatchChartLogoutDismissListener implements DialogInterface.OnDismissListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartLogoutDismissListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.loginOFF();
    }
}
