/*
 * On dismissal, clears WatchChartTakeOrderActivity.changePriceDialog so the activity no longer
 * refers to the closed dialog. An already null field is left as is.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class WatchChartChangePriceDismissListener implements DialogInterface.OnDismissListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartChangePriceDismissListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        if (activity.changePriceDialog != null) {
            activity.changePriceDialog = null;
        }
    }
}
