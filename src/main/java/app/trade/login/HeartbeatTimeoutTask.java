/*
 * Fires when the trade heartbeat stops: logs the stop, posts a LogicException through the socket,
 * then closes the connection.
 */
package app.trade.login;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.exception.LogicException;

import java.util.TimerTask;

class HeartbeatTimeoutTask extends TimerTask {
    final TradingSocket connection;

    HeartbeatTimeoutTask(TradingSocket socket) {
        super();
        this.connection = socket;
    }

    @Override
    public void run() {
        AppLogger.enqueueLog("Trade", "Other", "交易心跳停止");
        this.connection.postSerializable(new LogicException("There isn't heart"));
        this.connection.close();
    }
}
