/*
 * Turns numbered messages into dialogs and notices on the front screen. Most cases act only when
 * the service's current context is a BaseActivity and drop the message otherwise. Message 7 falls
 * back to a short text message instead, and messages 4, 5, 11 and 12 go to the trade handler
 * without that check. Return-balance answers for 4, 5 and 11 travel in the message Bundle; other
 * payloads travel in obj.
 */
package com.dorrazo.bamboo.trans.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.response.FixReturnBalanceResBean;
import com.dorrazo.bamboo.screen.activity.BaseActivity;

class ServiceMessageHandler extends Handler {
    final TradeMessageHandler tradeHandler;

    ServiceMessageHandler(TradeMessageHandler messageHandler) {
        // The no-argument Handler constructor binds to the looper of the thread that creates this
        // object, so messages are handled on that thread.
        super();
        tradeHandler = messageHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (BambooTradingService.currentContext instanceof BaseActivity) {
                    BaseActivity bac = (BaseActivity) BambooTradingService.currentContext;
                    bac.showBillDialog();
                }
                break;

            case 3:
                // Message 3, sent by InquiryTimerTask, shows the earnest inquiry dialog only when
                // authParams is non-empty and a BaseActivity is in front.
                if (!"".equals(tradeHandler.authParams)) {
                    if (BambooTradingService.currentContext instanceof BaseActivity) {
                        BaseActivity bac = (BaseActivity) BambooTradingService.currentContext;
                        bac.showEarnestInquiryDialog(BambooTradingService.currentContext, tradeHandler.authParams);
                    }
                }
                break;
            case 4:
                // Sent by ReturnBalanceRetryTask; a bean missing from the Bundle arrives here as
                // null.
                FixReturnBalanceResBean bean = msg.getData().getParcelable("FixReturnBalanceResBean");
                tradeHandler.showWalletBalanceNotice(bean);
                break;
            case 5:
                FixReturnBalanceResBean bean1 = msg.getData().getParcelable("FixReturnBalanceResBean");
                tradeHandler.showAuthorizationDialog(bean1);
                break;
            case 6:
                if (BambooTradingService.currentContext instanceof BaseActivity) {
                    BaseActivity bac = (BaseActivity) BambooTradingService.currentContext;
                    // The obj of messages 6 and 10 must be a View, or this cast throws.
                    bac.showTradingNoticeDialog(BambooTradingService.currentContext, (View) msg.obj);
                }
                break;
            case 7:
                // 免责声明提示框
                if (BambooTradingService.currentContext instanceof BaseActivity) {
                    BaseActivity bac = (BaseActivity) BambooTradingService.currentContext;
                    // obj must be non-null for messages 7, 8 and 9 because toString is called on
                    // it; arg1 is passed to the disclaimer dialog unchanged.
                    bac.showExemptionMsgDialog(msg.obj.toString(), msg.arg1);
                } else {
                    // Without a BaseActivity in front, the text still reaches the user as a mini
                    // message shown for 2000 ms.
                    TradeUtils.showMinMessage(0, BambooTradingService.currentContext, msg.obj.toString(),
                            2000, 0);
                }
                break;
            case 8:
                if (BambooTradingService.currentContext instanceof BaseActivity) {
                    BaseActivity bac = (BaseActivity) BambooTradingService.currentContext;
                    // Messages 8 and 9 share one dialog method and choose its mode with 1 or 2.
                    bac.showSettlementOrRiskControlNoticeDialog(1, msg.obj.toString());
                }
                break;
            case 9:
                if (BambooTradingService.currentContext instanceof BaseActivity) {
                    BaseActivity bac = (BaseActivity) BambooTradingService.currentContext;
                    bac.showSettlementOrRiskControlNoticeDialog(2, msg.obj.toString());
                }
                break;
            case 10:
                if (BambooTradingService.currentContext instanceof BaseActivity) {
                    BaseActivity bac = (BaseActivity) BambooTradingService.currentContext;
                    bac.showDorrazoNoticeDialog(BambooTradingService.currentContext, (View) msg.obj);
                }
                break;
            case 11:
                // 钱包余额不足
                FixReturnBalanceResBean bean2 = msg.getData().getParcelable("FixReturnBalanceResBean");
                // Sent by ReturnBalanceTimerTask with the bean under the same key that messages 4
                // and 5 use.
                tradeHandler.showWalletLackDialog(bean2);
                break;
            case 12:
            	// Needs no context check; it shows the verification reminder for the saved email.
            	tradeHandler.showEmailVerifyDialog(TradeUtils.getSavedEmail());
            	break;
            // Codes without a case are ignored.
            default:
                break;

        }
    }
}
