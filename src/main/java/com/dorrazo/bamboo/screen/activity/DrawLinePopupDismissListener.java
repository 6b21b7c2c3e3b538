/*
 * Runs when the draw-line draft popup closes and clears the activity's reference to it. If drawing
 * or warning mode is still waiting on a first result (lastResultCode -1) and its list is empty, it
 * resets the code to 0, animates the current chart and updates the draw-line or warning buttons.
 * Finally, while drawing is active, it asks the draw-line helper to dismiss and refresh.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.trading.TradeDataManager;

import app.chart.tline.TLineView;
import app.trade.util.TradeConditionSync;

class DrawLinePopupDismissListener implements PopupWindow.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    DrawLinePopupDismissListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.popupDLDraftWindow = null;
        System.gc();
        if (WatchChartTakeOrderActivity.drawLineIsDoing && !WatchChartTakeOrderActivity.isDrawLineStopLoss && TradeDataManager.conditionListN.size() == 0 && TradeConditionSync.lastResultCode == -1) {
            // Setting the code to 0 means this branch runs only once, until something sets
            // lastResultCode back to -1.
            TradeConditionSync.lastResultCode = 0;
            if (this.activity.curView instanceof TLineView) {
                this.activity.tLineView.startAnimation2();
            } else if (this.activity.curView instanceof KLineView) {
                this.activity.kLineView.startFadeAnimation();
            }
            this.activity.drawLineManager.getDrawLineHelper().updateButtons(false, true, false);
            this.activity.drawLineManager.getDrawLineHelper().refreshSelection();
        } else if (WatchChartTakeOrderActivity.isDrawLineWarning && TradeDataManager.warningContractList.size() == 0 && TradeConditionSync.lastResultCode == -1) {
            TradeConditionSync.lastResultCode = 0;
            if (this.activity.curView instanceof TLineView) {
                this.activity.tLineView.startAnimation2();
            } else if (this.activity.curView instanceof KLineView) {
                this.activity.kLineView.startFadeAnimation();
            }
            this.activity.warningManager.updateButtonStyle();
        }
        // Runs whichever branch above was taken, but only while drawing and when a helper is
        // present.
        if (WatchChartTakeOrderActivity.drawLineIsDoing && this.activity.drawLineManager.getDrawLineHelper() != null) {
            this.activity.drawLineManager.getDrawLineHelper().dismissAndPostRefresh();
        }
    }
}
