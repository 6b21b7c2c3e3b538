/*
 * UI-thread runnable that cancels the progress dialog of whichever option or chart activity
 * BambooTradingService.currentContext holds when it runs.
 */
package com.dorrazo.bamboo.trans.option;

import android.content.Context;

import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class ProgressDialogCanceller implements Runnable {
    /**
     * The task argument is not stored.
     */
    ProgressDialogCanceller(final ConnectTimeoutTask task) {
    }

    @Override
    public void run() {
        // Read again at run time because the current context can change between posting and
        // running; for the chart activity the "earnest" dialog is cancelled.
        Context context = BambooTradingService.currentContext;
        if (context instanceof MarketOptionActivity) {
            ((MarketOptionActivity) context).cancelProgressDialog();
        } else {
            if (context instanceof WatchChartTakeOrderActivity) {
                WatchChartTakeOrderActivity watchChartActivity = (WatchChartTakeOrderActivity) context;
                watchChartActivity.cancelProgressDialog("earnest");
            }
        }
    }
}
