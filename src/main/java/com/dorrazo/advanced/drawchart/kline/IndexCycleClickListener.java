/*
 * Click handler that advances KLineView's activeTextSize through allShapes. It records the chosen
 * entry either as the opivol selection (cloudIndex and skippedCount) or as the swing selection
 * (defaultIndex and pendingCount), and stores its name in the app preferences. It then refreshes
 * cached data, index subscriptions and the drawing.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.content.SharedPreferences;
import android.view.View;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.common.constants.AppConstants;

/** Cycles to the next indicator; indices below the opivol count pick an opivol indicator, the rest a swing one. **/
class IndexCycleClickListener implements View.OnClickListener {
    final KLineView kLineView;

    IndexCycleClickListener(KLineView kLineView) {
        this.kLineView = kLineView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.kLineView.clickDisabled) {
            return;
        }
        // The reset runs before the size check, so a click on an empty list still resets the
        // indicator state.
        this.kLineView.resetIndicatorState();
        int size = this.kLineView.allShapes.size();
        // With an empty list nothing changes; otherwise the index wraps to 0 after the last entry.
        if (size == 0) {
            return;
        }
        this.kLineView.activeTextSize++;
        if (this.kLineView.activeTextSize >= size) {
            this.kLineView.activeTextSize = 0;
        }
        AppLogger.logOperate("Command|C_CCCI:" + ((IndicatorInfo) this.kLineView.allShapes.get(this.kLineView.activeTextSize)).getName());
        // Example with three opivol indexes and eight shapes: moving from 4 to 5 gives
        // defaultIndex 2 under defaultIndexSwing, while moving from 7 wraps to 0 and stores
        // cloudIndex 0 under defaultIndexOpivol. A null opivol array treats every entry as swing.
        if (AppConstants.opivolIndexes == null || this.kLineView.activeTextSize >= AppConstants.opivolIndexes.length) {
            int opivolCount = AppConstants.opivolIndexes == null ? 0 : AppConstants.opivolIndexes.length;
            this.kLineView.defaultIndex = this.kLineView.activeTextSize - opivolCount;
            TradeConditionSync.pendingCount = this.kLineView.activeTextSize - opivolCount;
            SharedPreferences.Editor edit = ServerIpSelector.appPrefs.edit();
            edit.putString("defaultIndexSwing", ((IndicatorInfo) this.kLineView.allShapes.get(this.kLineView.activeTextSize)).getName());
            // commit writes synchronously, so the stored default is in place before the cache
            // refresh below.
            edit.commit();
        } else {
            this.kLineView.cloudIndex = this.kLineView.activeTextSize;
            TradeConditionSync.skippedCount = this.kLineView.activeTextSize;
            SharedPreferences.Editor edit2 = ServerIpSelector.appPrefs.edit();
            edit2.putString("defaultIndexOpivol", ((IndicatorInfo) this.kLineView.allShapes.get(this.kLineView.activeTextSize)).getName());
            edit2.commit();
        }
        // This listener passes 4 as the second argument, where the opivol-only listener passes 2.
        KLineView.updateCacheData(this.kLineView, 4, 3, false);
        this.kLineView.refreshIndexSubscriptions();
        this.kLineView.invalidate();
        TradeConditionSync.logFuncTimes(20);
    }
}
