/*
 * Handles the save choice of the exit dialog. It closes the dialog, then runs checks against the
 * manager's DrawLineLayout and the shared currentQuote, stopping at the first check that fails and
 * showing a short message for some of them. When every check passes, it either confirms an order
 * whose line price equals the last price, or marks the stop-loss exit and saves through the layout
 * if checkClosePosition allows.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.trade.util.TradeConditionSync;

class DrawLineSaveDialogListener implements DialogButtonListener {
    final DrawLineConditionManager manager;

    DrawLineSaveDialogListener(DrawLineConditionManager view) {
        this.manager = view;
    }

    @Override
    public void onButtonClick(View dialogRef, View listenerRef, int index, Dialog dialog) {
        AppLogger.enqueueLog("Trade", "Condition", "是否退出画线下单对话框：保存");
        dialog.dismiss();
        // While a sync retry is running, the dialog only closes and nothing is saved.
        if (TradeConditionSync.retrying) {
            return;
        }
        if (manager.drawLineHelper.checkTradable(1, true) || !manager.drawLineHelper.checkTradable(5, true) || !manager.drawLineHelper.checkTradable(2, true)) {
            return;
        }
        // To go on, checks 3 and 4 must both pass: if 3 fails, the inner test returns, and if 3
        // passes, the outer test needs 4.
        if (!manager.drawLineHelper.checkTradable(3, true) || manager.drawLineHelper.checkTradable(4, true)) {
            if (!manager.drawLineHelper.checkTradable(3, true)) {
                return;
            }
            TradeOrder order = TradeDataManager.currentQuote;
            // A missing or empty target price means there is no usable line. In stop-loss mode the
            // message says no valid line was added; otherwise it says setup failed and the mode
            // must be opened again.
            if (order == null || order.getToYPrice() == null || "".equals(TradeDataManager.currentQuote.getToYPrice())) {
                if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                    TradeUtils.showMinMessage(0, manager.context, "还未添加有效画线", 2000, 0);
                    return;
                }
                TradeUtils.showMinMessage(0, manager.context, "初始化错误,请重新进入画线下单", 2000, 0);
                return;
            }
            // A hand count of exactly 0 is rejected with a message, and nothing is saved.
            if (manager.drawLineHelper.handNumEdit.getCurrentValue() == 0f) {
                TradeUtils.showMinMessage(0, manager.context, "请输入合法手数", 2000, 0);
                return;
            }
            // Outside stop-loss mode, and only when isAccount601 is false, a draw type must be
            // chosen. A line price equal to the quote's last price goes to confirmTriggeredOrder
            // instead of being saved.
            if (!WatchChartTakeOrderActivity.isDrawLineStopLoss && !TradeUtils.isAccount601()) {
                if (manager.drawLineHelper.getDrawLineType() == -1) {
                    TradeUtils.showMinMessage(0, manager.context, "请选择画线委托操作", 2000, 0);
                    return;
                }
                try {
                    // Float.valueOf throws on a non-numeric price; the catch only logs the error,
                    // and the flow falls through to the normal save path below.
                    if (Float.valueOf(TradeDataManager.currentQuote.getToYPrice()) == manager.drawLineHelper.getQuote().getLastPrice()
                            && !TradeUtils.isAccount601()) {
                        manager.drawLineHelper.confirmTriggeredOrder();
                        return;
                    }
                } catch (Exception e) {
                    AppLogger.logException("画线下单判断画线价和最新价转换异常", e, false);
                }
            }
            // These flags are set before checkClosePosition, so they stay set even when
            // submission is refused.
            WatchChartTakeOrderActivity.exitDrawLoneStopLoss = true;
            DrawLineLayout.dialogShown = false;
            // save runs only when checkClosePosition returns true; the flags set above stay set
            // either way.
            if (manager.drawLineHelper.checkClosePosition()) {
                manager.drawLineHelper.save("提示保存时,点击保存");
            }
        }
    }
}
