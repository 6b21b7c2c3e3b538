/*
 * Timer task that waits only for the login screen to leave the front, then sends message 11 with
 * the return-balance answer to the trade handler's handler and cancels itself, so it sends once.
 */
package com.dorrazo.bamboo.trans.service;

import android.os.Bundle;
import android.os.Message;

import com.dorrazo.advanced.communication.trade.response.FixReturnBalanceResBean;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

import java.util.TimerTask;

class ReturnBalanceTimerTask extends TimerTask {
    final TradeMessageHandler tradeHandler;
    final FixReturnBalanceResBean bean;

    ReturnBalanceTimerTask(TradeMessageHandler messageHandler, FixReturnBalanceResBean resBean) {
        super();
        tradeHandler = messageHandler;
        bean = resBean;
    }

    @Override
    public void run() {
        if (!(BambooTradingService.currentContext instanceof TradingLoginActivity)) {
            Message msg = new Message();
            msg.what = 11;
            Bundle data = new Bundle();
            // ServiceMessageHandler reads the bean back under this key for message 11 and passes
            // it to showWalletLackDialog.
            data.putParcelable("FixReturnBalanceResBean", bean);
            msg.setData(data);
            tradeHandler.handler.sendMessage(msg);
            this.cancel();
        }
    }
}
