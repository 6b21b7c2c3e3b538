/*
 * Guards the drawn-line warning submit button by checking shared static trade state in a fixed
 * order, and calls submitWarning on the owning panel only when every check passes. A save retry in
 * progress shows a toast. A last result code of -1 asks for a line to be added or selected. A
 * false condiAddReturn is only logged. A missing warning contract or an empty quote price shows an
 * initialization error.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class ConditionSubmitClickListener implements View.OnClickListener {

    final DrawLineWarningPanel owner;

    ConditionSubmitClickListener(DrawLineWarningPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean flag = TradeConditionSync.retrying;
        if (flag) {
            this.owner.showToast("正在进行保存，无法进行该操作", 2000);
        } else {
            AppLogger.enqueueLog("Trade", "Condition", "点击画线预警提交按钮");

            // Only -1 is rejected here; any other result code moves on to the next check.
            int resultCode = TradeConditionSync.lastResultCode;
            if (resultCode == -1) {
                TradeUtils.showMinMessage(-1, this.owner.context, "请先添加或者选中一条画线", 2000, 0);
            } else {
                flag = WatchChartTakeOrderActivity.condiAddReturn;
                if (!flag) {
                    AppLogger.enqueueLog("Trade", "Condition", "点击画线预警提交按钮:上次添加预警未完成，不响应提交按钮");
                } else {
                    if (TradeDataManager.currentWarningContract != null) {
                        TradeOrder quote = TradeDataManager.currentQuote;
                        if (quote != null && quote.getToYPrice() != null && !"".equals(TradeDataManager.currentQuote.getToYPrice())) {
                            this.owner.submitWarning();
                            return;
                        }
                    }
                    TradeUtils.showMinMessage(0, this.owner.context, "初始化错误,请重新进入画线预警", 2000, 0);
                }
            }
        }
    }
}
