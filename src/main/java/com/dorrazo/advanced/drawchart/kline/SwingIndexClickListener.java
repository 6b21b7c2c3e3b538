/*
 * Handles a click on the secondary indicator area. It moves defaultIndex to the next entry in
 * barShapes, wrapping to 0. It then saves the chosen name under defaultIndexSwing, reloads and
 * resubscribes the indicator, and redraws. Clicks are ignored while clickDisabled is set, and
 * resetIndicatorState runs before the empty-list check.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.content.SharedPreferences;
import android.view.View;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class SwingIndexClickListener implements View.OnClickListener {
    /**
     * 副图区域点击事件
     */
	final KLineView chart;

    SwingIndexClickListener(KLineView chart) {
        this.chart = chart;
    }

    @Override
    public void onClick(View v) {
        if (chart.clickDisabled) {
            return;
        }
        chart.resetIndicatorState();

        int len = chart.barShapes.size();
        if (len == 0) {
            return;
        }
        // Example: with three entries, index 2 moves to 3 and wraps to 0.
        if (++chart.defaultIndex >= len) {
            chart.defaultIndex = 0;
        }
        chart.updateSelectedIndex();
        AppLogger.logOperate("Command|C_CCCI:" + chart.barShapes.get(chart.defaultIndex).getName());
        TradeConditionSync.pendingCount = chart.defaultIndex;

        SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
        editor.putString("defaultIndexSwing"
                , chart.barShapes.get(chart.defaultIndex).getName());
        editor.commit();
        chart.load(3, 3, false);
        chart.refreshIndexSubscriptions();
        chart.invalidate();
        TradeConditionSync.logFuncTimes(20);
    }
}
