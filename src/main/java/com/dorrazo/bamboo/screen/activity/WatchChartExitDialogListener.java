/*
 * Handles the save-and-return button of the line-drawing warning exit dialog. Unless a
 * trade-condition sync retry is running, it discards the warning state when there is no usable
 * quote and otherwise completes the warnings. isExit decides whether it also goes back to the
 * market list or sets the exit flags.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.common.PanelHost;

class WatchChartExitDialogListener implements DialogButtonListener {
    final boolean isExit;
    final WatchChartTakeOrderActivity activity;

    WatchChartExitDialogListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity, boolean isExit) {
        this.activity = watchChartTakeOrderActivity;
        this.isExit = isExit;
    }

    @Override
    public void onButtonClick(View clickedView, View confirmButton, int clickedButtonType, Dialog dialog) {
        AppLogger.logOperate("Command|是否退出画线预警对话框：保存并返回报价列表");
        dialog.dismiss();
        // While retrying is true, the click only dismisses the dialog and nothing is saved or
        // discarded.
        if (!TradeConditionSync.retrying) {
            TradeOrder _currentQuote = TradeDataManager.currentQuote;
            // With no quote, or a null or empty ToYPrice, warnings are discarded rather than saved
            // and PanelHost is disabled.
            if (_currentQuote == null || _currentQuote.getToYPrice() == null || "".equals(TradeDataManager.currentQuote.getToYPrice())) {
                this.activity.warningManager.clearWarningState();
                if (this.isExit) {
                    this.activity.backToMarket();
                }
                PanelHost.sEnabled = false;
                return;
            }
            // exitDrawLoneStopLoss is set before performCompleteClick and clickExitDLSave after
            // it, so the completion code sees only the first flag.
            if (this.isExit) {
                WatchChartTakeOrderActivity.exitDrawLoneStopLoss = true;
            }
            this.activity.warningManager.performCompleteClick();
            if (this.isExit) {
                this.activity.clickExitDLSave = true;
            }
        }
    }
}
