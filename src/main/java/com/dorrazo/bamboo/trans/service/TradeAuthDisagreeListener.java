/*
 * Handles refusing trading data authorization by stopping the handler's pending timer tasks and
 * logging the user out of trading. It logs which tasks were cancelled and closes the trading
 * dialog on a base activity. On the chart order screen it also tears down line drawing, fast order
 * mode and the order dialog before this dialog closes.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.text.util.StringUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.DrawLineConditionManager;
import com.dorrazo.bamboo.trans.option.BambooUtil;

class TradeAuthDisagreeListener implements DialogButtonListener {
    final TradeMessageHandler owner;

    TradeAuthDisagreeListener(TradeMessageHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(View view, View clickedView, int action, Dialog dialog) {
        AppLogger.enqueueLog("Quote", "Other", "交易数据授权对话框-用户选择不同意");

        // Names of the cancelled tasks, for the log
        String logInfo = "";
        // Each task is cancelled only if set, and its name is appended with no separator; e.g.
        // with only the bill and inquiry tasks set, the log text is
        // "billTimerTaskinquiryTimerTask". Tasks stay referenced after cancel.
        if (owner.billTimerTask != null) {
            owner.billTimerTask.cancel();
            logInfo = logInfo + "billTimerTask";
        }
        if (owner.inquiryTimerTask != null) {
            owner.inquiryTimerTask.cancel();
            logInfo = logInfo + "inquiryTimerTask";
        }
        if (owner.tradingNoticeTask != null) {
            owner.tradingNoticeTask.cancel();
            logInfo = logInfo + "tradingNoticeTask";
        }
        if (owner.exemptionMessageTask != null) {
            owner.exemptionMessageTask.cancel();
            logInfo = logInfo + "exemptionMessageTask";
        }
        if (owner.settlementTask != null) {
            owner.settlementTask.cancel();
            logInfo = logInfo + "settlementRiskTask";
        }
        if (owner.riskControlTask != null) {
            owner.riskControlTask.cancel();
            logInfo = logInfo + "settlementRiskTask";
        }
        if (owner.platformNoticeTask != null) {
            owner.platformNoticeTask.cancel();
            logInfo = logInfo + "dorrazoNoticeTask";
        }
        if (owner.pendingTimerTask != null) {
            owner.pendingTimerTask.cancel();
            logInfo = logInfo + "emailNoticeTask";
        }
        StringUtil.logConcatTags("交易数据授权对话框-用户选择不同意" , logInfo, "Quote","Other");

        // The two instanceof checks are independent, so a context that matches both gets the
        // dialog closed and the logout below.
        if (BambooTradingService.currentContext instanceof BaseActivity) {
            ((BaseActivity) BambooTradingService.currentContext).closeTradingDialog();
        }
        if (BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
            // The chart order screen gets the shared logout and then its own loginOFF, after which
            // each active mode is unwound in turn.
            BambooUtil.logout((WatchChartTakeOrderActivity) BambooTradingService.currentContext, true);
            ((WatchChartTakeOrderActivity) BambooTradingService.currentContext).loginOFF();

            // Drawing is torn down only when the static flag says it is in progress and the
            // manager exists; refresh, reset and finish are sent in that order.
            if (WatchChartTakeOrderActivity.drawLineIsDoing) {
                if (((WatchChartTakeOrderActivity) BambooTradingService.currentContext).getDrawLineManager() != null) {
                    DrawLineConditionManager drawLineManager = ((WatchChartTakeOrderActivity) BambooTradingService.currentContext).getDrawLineManager();
                    drawLineManager.sendRefreshMessage();
                    drawLineManager.reset();
                    drawLineManager.sendFinishMessage();
                }
            }

            if (WatchChartTakeOrderActivity.fastOrderState) {
                ((WatchChartTakeOrderActivity) BambooTradingService.currentContext).exitFastOrder();
            }

            if (((WatchChartTakeOrderActivity) BambooTradingService.currentContext).takeOrderDialog != null &&
                    ((WatchChartTakeOrderActivity) BambooTradingService.currentContext).takeOrderDialog.isShowing()) {
                ((WatchChartTakeOrderActivity) BambooTradingService.currentContext).takeOrderDialog.dismiss();
            }
        } else {
            // Any other context is cast to Activity, so this path needs the current context to be
            // one.
            BambooUtil.logout((Activity) BambooTradingService.currentContext, true);
        }

        dialog.dismiss();
    }
}
