/*
 * Handles the delete button of a draw-line stop-loss layout. No action is taken while a save is
 * retrying, the user is asked to pick a line when the last result code is -1, and the click is
 * ignored until the add response has returned. It then checks the owner's tradability flags. Only
 * for a WatchChartTakeOrderActivity host whose trading connection status is 1 or 2 does it either
 * delete the line through delDrawLine or size and show the add/delete panel.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class StopLossDeleteClickListener implements View.OnClickListener{

    final DrawLineLayout owner;
    StopLossDeleteClickListener(DrawLineLayout dll){
        owner=dll;
    }

    @Override
    public void onClick(View v) {
        if (TradeConditionSync.retrying) {
            owner.showToast("正在进行保存，无法进行该操作", 2000);
            return;
        }
        if (TradeConditionSync.lastResultCode == -1) {
            TradeUtils.showMinMessage(-1, owner.context, "请先添加或者选中一条画线", 2000, 0);
            return;
        }
        AppLogger.enqueueLog("Trade", "Condition", "点击画线删除按钮");
        if (!WatchChartTakeOrderActivity.condiAddReturn) {
            AppLogger.enqueueLog("Trade", "Condition",
                    "点击画线止损删除按钮:添加条件单应答未返回，不响应删除按钮");
            return;
        }


        // The body runs only when flag 1 fails and flags 5 and 2 pass; otherwise the click does
        // nothing more.
        if (!owner.checkTradable(1, true) && owner.checkTradable(5, true)
                && owner.checkTradable(2, true)) {
            // Flag 3 passing with flag 4 failing returns, and flag 3 failing does nothing. Only
            // flags 3 and 4 both passing go on.
            if (owner.checkTradable(3, true)
                    && !owner.checkTradable(4, true)) {
                return;
            } else if (!owner.checkTradable(3, true)) {

            } else {
                if (owner.context instanceof WatchChartTakeOrderActivity){
                    // Status 1 or 2 proceeds, and any other value shows the not-connected toast.
                    int mStatus = QuoteConnectionMonitor.getTradingConnStatus();
                    if (mStatus == 1
                            || mStatus == 2) {
                        // When isDrawLineStopLoss is set or isAccount601 is true, the else branch
                        // deletes the line at once without the panel.
                        if (!WatchChartTakeOrderActivity.isDrawLineStopLoss && !TradeUtils.isAccount601()) {
                            // A pending click makes this one a no-op.
                            if (owner.clickPending) {
                                return;
                            }
                            // While an add is pending, the line is deleted at once, the panel
                            // hidden and the flag cleared. tipCount is static, shared by all
                            // layouts. On the second such case, function 165 is logged once, and
                            // tipShown stops further counting.
                            if (owner.addMenuShown) {
                                if (!DrawLineLayout.tipShown) {
                                    DrawLineLayout.tipCount++;
                                    if (DrawLineLayout.tipCount >= 2) {
                                        TradeConditionSync
                                                .logFuncTimes(165);
                                        DrawLineLayout.tipShown = true;
                                    }
                                }
                                ((WatchChartTakeOrderActivity) owner.context).delDrawLine();
                                owner.collapseDeleteLayout();
                                owner.addMenuShown = false;
                                return;
                            }
                            // Result code 0 with drawLineType -1 deletes directly without the panel.
                            if (TradeConditionSync.lastResultCode == 0&&owner.drawLineType==-1) {
                                ((WatchChartTakeOrderActivity) owner.context)
                                        .delDrawLine();
                                return;
                            }
                            // Panel width is 50dp in dark mode, and otherwise the share of screen
                            // width outside the chart scale ratio. For example, ratio 0.8 on a
                            // 1080px screen gives 216px. Height is 50dp in both cases.
                            float totalMargin;
                            if (owner.isDark) {
                                totalMargin = 50
                                        * owner.metrics.density;
                            } else {
                                totalMargin = (1 - KLineDrawer.getScaleRatio())
                                        * owner.metrics.widthPixels;
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    (int) totalMargin, (int) (50 * owner.metrics.density));
                            params.gravity = Gravity.RIGHT;
                            // The 6dp gap goes above the panel in dark mode and below it
                            // otherwise.
                            if (owner.isDark) {
                                params.setMargins(
                                        0,
                                        (int) (6 * owner.metrics.density),
                                        0, 0);
                            } else {
                                params.setMargins(
                                        0,
                                        0,
                                        0,
                                        (int) (6 * owner.metrics.density)
                                );
                            }
                            // The panel is resized first and then expanded.
                            owner.addLayout.setLayoutParams(params);
                            owner.expandDeleteLayout();
                        } else {
                            ((WatchChartTakeOrderActivity) owner.context)
                                    .delDrawLine();
                        }
                    } else {
                        owner.showToast("当前交易未连接，无法进行该操作", 2000);
                    }
                }
            }
        }
    }
}
