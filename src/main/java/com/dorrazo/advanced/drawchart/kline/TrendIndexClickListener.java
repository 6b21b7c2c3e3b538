/*
 * Handles a click on the main chart's trend indicator. It moves mainIndicatorIndex to the next
 * entry in lineShapes, wrapping at the end, then reloads, resubscribes and redraws before saving
 * the chosen name under defaultIndexTrend. clickDisabled blocks the click, and with an empty list
 * only resetIndicatorState runs.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.content.SharedPreferences;
import android.view.View;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class TrendIndexClickListener implements View.OnClickListener {

	final KLineView chart;

    TrendIndexClickListener(KLineView chart) {
        this.chart = chart;
    }

    @Override
    public void onClick(View v) {
        if (chart.clickDisabled) {
            return;
        }
        chart.resetIndicatorState();

        int len = chart.lineShapes.size();
        if (len == 0) {
            return;
        }
        // Incrementing first and then wrapping keeps the index between 0 and len-1. The same index
        // is then read for the log line, the counter and the saved name.
        if (++chart.mainIndicatorIndex >= len) {
            chart.mainIndicatorIndex = 0;
        }
        AppLogger.logOperate("Command|C_CCCI:" + chart.lineShapes.get(chart.mainIndicatorIndex).getName());
        chart.load(1, 3, false);
        chart.refreshIndexSubscriptions();
        chart.invalidate();
        TradeConditionSync.failedCount = chart.mainIndicatorIndex;

        SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
        editor.putString("defaultIndexTrend"
                , chart.lineShapes.get(chart.mainIndicatorIndex).getName());
        editor.commit();
        TradeConditionSync.logFuncTimes(20);
    }
}
