/*
 * Click handler that steps KLineView's cloudIndex through cloudIndexList, wrapping to 0, then
 * stores the chosen name and refreshes cached data, subscriptions and the drawing.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.content.SharedPreferences;
import android.view.View;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;

/** Cycles to the next opivol indicator and stores it as the default. **/
class OpivolCycleClickListener implements View.OnClickListener {
    final KLineView kLineView;

    OpivolCycleClickListener(KLineView kLineView) {
        this.kLineView = kLineView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.kLineView.clickDisabled) {
            return;
        }
        // The reset runs before the size check, so even an empty list resets the indicator state.
        this.kLineView.resetIndicatorState();
        int size = this.kLineView.cloudIndexList.size();
        // With an empty list nothing changes; otherwise the index wraps to 0 after the last entry.
        if (size == 0) {
            return;
        }
        this.kLineView.cloudIndex++;
        if (this.kLineView.cloudIndex >= size) {
            this.kLineView.cloudIndex = 0;
        }
        // Runs after the wrap, so it always sees a valid index: with three entries, index 2
        // advances to 3 and becomes 0 first.
        this.kLineView.updateSelectedIndex();
        AppLogger.logOperate("Command|C_CCCI:" + ((IndicatorInfo) this.kLineView.cloudIndexList.get(this.kLineView.cloudIndex)).getName());
        // skippedCount and the defaultIndexOpivol key are also written by the combined cycling
        // listener, so both listeners share one opivol choice.
        TradeConditionSync.skippedCount = this.kLineView.cloudIndex;
        SharedPreferences.Editor edit = ServerIpSelector.appPrefs.edit();
        edit.putString("defaultIndexOpivol", ((IndicatorInfo) this.kLineView.cloudIndexList.get(this.kLineView.cloudIndex)).getName());
        edit.commit();
        KLineView.updateCacheData(this.kLineView, 2, 3, false);
        this.kLineView.refreshIndexSubscriptions();
        this.kLineView.invalidate();
        TradeConditionSync.logFuncTimes(20);
    }
}
