/*
 * Shows historical important news for the chart screen's current market and name ids when run.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.common.util.PushNewsHelper;

class MarketIdRunnable implements Runnable {

    MarketIdRunnable(WatchChartTakeOrderActivity owner) {
    }

    @Override
    public void run() {
        // The static ids are read when the task runs, so they reflect the latest selection.
        PushNewsHelper.showHistoryImportantNews(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
    }
}
