/*
 * Sends a trader position query carrying the owner's changePosition value, then marks a position
 * refresh as pending and cancels the owner's timers. firstLoad is set only when the query goes out
 * without an IOException. The pending flag and the timer cancellation happen either way.
 */
package app.trade.login;

import android.content.Intent;

import java.io.IOException;
import java.util.TimerTask;

class PositionSyncTask extends TimerTask {
    final TradeSessionHandler service;

    PositionSyncTask(TradeSessionHandler tradeSessionHandler) {
        super();
        this.service = tradeSessionHandler;
    }

    @Override
    public void run() {
        try {
            service.enabled2 = true;
            Intent t_intent = new Intent();
            t_intent.putExtra("cposition", service.changePosition);
            service.sendTraderQuery(t_intent);
            service.firstLoad = true;
            service.positionRefreshPending = true;
            service.cancelTimers();
        } catch (IOException e2) {
            service.positionRefreshPending = true;
            service.cancelTimers();
            e2.printStackTrace();
        }
    }
}
