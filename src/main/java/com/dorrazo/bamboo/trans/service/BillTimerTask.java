package com.dorrazo.bamboo.trans.service;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

import java.util.TimerTask;

/**
 * Runs repeatedly. Each blocked tick returns and retries on the next one. Once nothing blocks, it
 * posts message 2 a single time and cancels itself.
 */
class BillTimerTask extends TimerTask {
    final TradeMessageHandler owner;

    BillTimerTask(TradeMessageHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        // Keep waiting while the login screen, an authorization task, a visible dialog or a deferred notice is pending
        if ((BambooTradingService.currentContext instanceof TradingLoginActivity) ||
                owner.authorizationTask != null ||
                (owner.alertDialog != null && owner.alertDialog.isShowing()) ||
                ((owner.hasNoticeShowing || owner.hasWarningShowing) && owner.isNotifyDeferred)) {
            return;
        }
        owner.handler.sendEmptyMessage(2);
        AppLogger.enqueueLog("Trade","Bills", "结束延时-billTimerTask");
        cancel();
    }
}
