/*
 * Runs the owner's monitor-timeout handler once, cancels itself, then clears the owner's
 * interfaceTypeTask reference.
 */
package app.trade.login;

import java.util.TimerTask;

class CleanupTask extends TimerTask {
    final TradeSessionHandler owner;

    CleanupTask(TradeSessionHandler tradeSessionHandler) {
        super();
        this.owner = tradeSessionHandler;
    }

    @Override
    public void run() {
        this.owner.onMonitorTimeout();
        cancel();
        this.owner.interfaceTypeTask = null;
    }
}
