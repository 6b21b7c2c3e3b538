/*
 * Runs when a GIF tip dialog on the chart screen is dismissed: it marks the prompt as shown and
 * drops the activity's dialog reference. For the PromptDrawLineUDMove prompt, it may also start a
 * chart animation and update the buttons. The first branch needs line drawing in progress, no
 * stop-loss line and no conditions; the second needs a warning line and no warning contracts. Both
 * also need lastResultCode -1 and set it to 0, so neither fires again until it is reset.
 */
package com.dorrazo.bamboo.screen.activity;

import app.chart.tline.TLineView;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.gifsurfaceview.view.GifTipDialog;
import com.dorrazo.advanced.trading.TradeDataManager;

class DrawLinePromptDismiss implements GifTipDialog.DismissListener {
    final WatchChartTakeOrderActivity activity;
    final String promptName;

    DrawLinePromptDismiss(WatchChartTakeOrderActivity activity, String promptName) {
        this.activity = activity;
        this.promptName = promptName;
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown(this.promptName);
        this.activity.tipDialog = null;
        if (WatchChartTakeOrderActivity.drawLineIsDoing && "PromptDrawLineUDMove".equals(this.promptName) && !WatchChartTakeOrderActivity.isDrawLineStopLoss && TradeDataManager.conditionListN.size() == 0 && TradeConditionSync.lastResultCode == -1) {
            TradeConditionSync.lastResultCode = 0;
            // The animation follows the chart type on screen; for any other view no animation
            // starts, but the buttons are still updated.
            if (this.activity.curView instanceof TLineView) {
                this.activity.tLineView.startAnimation2();
            } else if (this.activity.curView instanceof KLineView) {
                this.activity.kLineView.startFadeAnimation();
            }
            // After the buttons are updated, the draw-line helper refreshes its selection.
            this.activity.drawLineManager.getDrawLineHelper().updateButtons(false, true, false);
            this.activity.drawLineManager.getDrawLineHelper().refreshSelection();
        } else if (WatchChartTakeOrderActivity.isDrawLineWarning && "PromptDrawLineUDMove".equals(this.promptName) && TradeDataManager.warningContractList.size() == 0 && TradeConditionSync.lastResultCode == -1) {
            TradeConditionSync.lastResultCode = 0;
            if (this.activity.curView instanceof TLineView) {
                this.activity.tLineView.startAnimation2();
            } else if (this.activity.curView instanceof KLineView) {
                this.activity.kLineView.startFadeAnimation();
            }
            // The warning branch updates the warning manager's button style instead of the
            // draw-line helper.
            this.activity.warningManager.updateButtonStyle();
        }
        // This refresh runs after every dismiss while a line is being drawn, and getDrawLineHelper()
        // may be null here.
        if (WatchChartTakeOrderActivity.drawLineIsDoing && this.activity.drawLineManager.getDrawLineHelper() != null) {
            this.activity.drawLineManager.getDrawLineHelper().dismissAndPostRefresh();
        }
    }
}
