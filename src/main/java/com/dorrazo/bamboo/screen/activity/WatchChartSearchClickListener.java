/*
 * Opens contract search from the chart ordering screen. It logs a SEARCH command tagged with the
 * activity flag and lets the bank OTC order view prepare when the 601 account check passes and
 * that view exists. It then starts the search with the page id, the order and simplify modes and
 * value 8.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class WatchChartSearchClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartSearchClickListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SEARCH", "Command|").append(this.activity.ACTIVITY_FLAG).append("_SEARCH").toString());
        if (TradeUtils.isAccount601() && this.activity.takeOrderPFBankOTCView != null) {
            this.activity.takeOrderPFBankOTCView.beforeSearch();
        }
        MarketOptionActivity.goToSearchContract(this.activity, this.activity.pageId, "order", "simplify", true, 8);
    }
}
