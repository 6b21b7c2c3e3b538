/*
 * Timer task that holds a return-balance answer until no login screen is in front and no depth
 * dialog is showing, then sends message 4 with that answer to the trade handler's handler and
 * cancels itself.
 */
package com.dorrazo.bamboo.trans.service;

import android.os.Bundle;
import android.os.Message;

import app.dialog.CustomDepthDialog;

import com.dorrazo.advanced.communication.trade.response.FixReturnBalanceResBean;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

import java.util.TimerTask;

class ReturnBalanceRetryTask extends TimerTask {
    final TradeMessageHandler tradeHandler;
    final FixReturnBalanceResBean bean;

    ReturnBalanceRetryTask(TradeMessageHandler messageHandler, FixReturnBalanceResBean resBean) {
        super();
        tradeHandler = messageHandler;
        bean = resBean;
    }

    @Override
    public void run() {
        // A showCount of 0 or less counts as no depth dialog; while either check fails, the run
        // sends nothing and the task stays scheduled.
        if (!(BambooTradingService.currentContext instanceof TradingLoginActivity) && CustomDepthDialog.showCount <= 0) {
            Message msg = new Message();
            msg.what = 4;
            Bundle data = new Bundle();
            // ServiceMessageHandler reads the bean back under this same key for message 4.
            data.putParcelable("FixReturnBalanceResBean", bean);
            msg.setData(data);
            tradeHandler.handler.sendMessage(msg);
            this.cancel();
        }
    }
}
