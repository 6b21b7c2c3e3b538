package app.trade.login;

import android.content.Context;
import android.content.Intent;

import app.common.log.AppLogger;

/**
 * 交易连接管理
 */
public class TradeConnectionManager {

    private static TradeConnectionManager mInstance = new TradeConnectionManager();
    private TradeConnection connection = new TradeConnection();

    public static TradeConnectionManager getInstance() {
        return mInstance;
    }

    public TradeConnection getConnection() {
        return connection;
    }

    public void disconnect() {
        connection.shutdown();
    }

    public void handleRequest(Intent intent, Context context) {
        boolean isModeTwo = TraderManager.isTradeModeTwo;
        // Only mode two yields marketType 2. Outside it, every request except 21 and 25 is
        // ignored.
        int marketType = isModeTwo ? 2 : 1;

        if (intent.getIntExtra("request", -1) == 21) {
            // 取消重新交易登陆
            connection.cancelReconnect();
            return;
        }
        if (intent.getIntExtra("request", -1) == 25) {// 取消交易重连
            connection.cancelConnection();
            return;
        }
        if (marketType == 2) {
            // prepare runs before every mode-two request, including 24 and 51, which only close
            // the socket.
            connection.prepare(context);
            if (intent.getIntExtra("request", -1) == 24) {
                connection.cancelReconnect();
                connection.closeSocket("Login timeOut or user press keyback");
                TraderManager.retryCount = 0;
                return;
            } else if (intent.getIntExtra("request", -1) == 51) {
                // Unlike 24, request 51 closes the socket without cancelling a pending reconnect.
                connection.closeSocket("Colose Socket And Do Nothing");
                TraderManager.retryCount = 0;
                return;
            } else if (intent.getIntExtra("request", -1) == 8) {
                // 相同连接时先关闭socket再重新登录
                TradeConnection connection = this.connection;
                if (connection.socket != null) {
                    if (connection.sameSocketId) {
                        // With an open socket and sameSocketId set, loginType 1 keeps the socket
                        // and falls through. loginType 2 closes it and reconnects, and any other
                        // loginType closes it and stops.
                        if (intent.getIntExtra("loginType", 0) != 1) {
                            this.connection.closeSocket("Bamboo...Ser.onStart() Same SocketID");
                            TraderManager.retryCount = 0;
                            this.connection.sameSocketId = false;
                            if (intent.getIntExtra("loginType", 0) != 2) {
                                return;
                            }
                        }
                    }
                }
            }
            // 开始连接
            TradeConnection connection = this.connection;
            // started is set even when the request is dropped below.
            connection.started = true;
            // A new attempt starts only when none is running. Otherwise the request is logged and
            // discarded.
            if (connection.attempt == null || !connection.attempt.running) {
                this.connection.startRequest(intent);
            } else {
                AppLogger.enqueueLog("Trade", "Connect", "TradeService.onStart发现正在重新连接,放弃请求：REQUEST=" + intent.getIntExtra("request", -1));
            }
        }
    }

    /**
     * Both hooks act only for marketType 2 and only when a socket exists.
     */
    public void onPause(int marketType) {
        if (marketType == 2) {
            TradingSocket socket = this.connection.socket;
            if (socket != null) {
                socket.startHeartbeat();
            }
        }
    }

    public void onResume(int marketType) {
        if (marketType == 2) {
            TradingSocket socket = this.connection.socket;
            if (socket != null) {
                socket.startTimeoutThread();
            }
        }
    }
}
