/*
 * Timer task that waits for the screen to be free of the login screen and blocking dialogs, then
 * sends message 3 through the trade handler's handler and cancels itself, so it sends at most
 * once.
 */
package com.dorrazo.bamboo.trans.service;

import app.common.log.AppLogger;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

import java.util.TimerTask;

class InquiryTimerTask extends TimerTask {
    final TradeMessageHandler tradeHandler;

    InquiryTimerTask(TradeMessageHandler messageHandler) {
        super();
        tradeHandler = messageHandler;
    }

    @Override
    public void run() {
        // 如果出现登录界面或者对话框正在显示，则不发消息了，等待他们消失
        if (!(BambooTradingService.currentContext instanceof TradingLoginActivity) && tradeHandler.authorizationTask == null
                && (tradeHandler.alertDialog == null || (tradeHandler.alertDialog != null && !tradeHandler.alertDialog.isShowing()))
                && (!tradeHandler.hasNoticeShowing && !tradeHandler.hasWarningShowing || !tradeHandler.isNotifyDeferred)) {
            // Reached only when the login screen is not in front, no authorization task exists,
            // the alert dialog is absent or hidden, and either no notice or warning is showing or
            // notifying is not deferred; a run that fails this sends nothing.
            tradeHandler.handler.sendEmptyMessage(3);
            AppLogger.enqueueLog("Trade", "Other", "结束延时-inquiryTimerTask");
            this.cancel();
        }
    }
}
