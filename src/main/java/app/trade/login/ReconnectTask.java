/*
 * Sends an order query tagged fromWhere 6, then sets orderRefreshPending and cancels the owner's
 * timers. Both follow-ups also run when the query throws an IOException, which is printed.
 */
package app.trade.login;

import android.content.Intent;

import app.draw.util.common.AppUtils;

import java.io.IOException;
import java.util.TimerTask;

class ReconnectTask extends TimerTask {
    final TradeSessionHandler service;

    ReconnectTask(TradeSessionHandler tradeSessionHandler) {
        super();
        this.service = tradeSessionHandler;
    }

    @Override
    public void run() {
        Intent intent = AppUtils.newIntentWithInt("fromWhere", 6);
        try {
            service.sendOrderQuery(intent);
            service.orderRefreshPending = true;
            service.cancelTimers();
        } catch (IOException e) {
            service.orderRefreshPending = true;
            service.cancelTimers();
            e.printStackTrace();
        }
    }
}
