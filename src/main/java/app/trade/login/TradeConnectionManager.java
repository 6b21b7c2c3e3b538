/*
 * Singleton front end for one TradeSessionHandler that routes trade request intents by their
 * "request" extra. Requests 21 and 25 reset or cancel the login in any mode. Every other request
 * acts only when TraderManager.isTradeModeTwo is set, after init(true, context). Requests 24 and
 * 51 close the socket and zero the retry count, and request 8 may first drop an initialized
 * socket. Every other request starts a login unless a request thread is already running. onPause
 * and onResume start the socket's heartbeat or timeout thread for market type 2.
 */
package app.trade.login;

import android.content.Context;
import android.content.Intent;

import app.common.log.AppLogger;

/**
 * 交易连接管理
 */
public class TradeConnectionManager {

    private static TradeConnectionManager mInstance = new TradeConnectionManager();
    private TradeSessionHandler connection = new TradeSessionHandler();

    public static TradeConnectionManager getInstance() {
        return mInstance;
    }

    public TradeSessionHandler getConnection() {
        return connection;
    }

    public void disconnect() {
        connection.closeConnection("Stock trade disconnect");
    }

    public void handleRequest(Intent intent, Context context) {
        boolean isModeTwo = TraderManager.isTradeModeTwo;
        // marketType is 2 in mode two and 1 otherwise; with type 1, every branch below is skipped
        // and nothing happens.
        int marketType = isModeTwo ? 2 : 1;

        if (intent.getIntExtra("request", -1) == 21) {
            // 取消重新交易登陆
            connection.resetLoginState();
            return;
        }
        if (intent.getIntExtra("request", -1) == 25) {// 取消交易重连
            connection.cancelLogin(intent);
            return;
        }
        if (marketType == 2) {
            connection.init(true, context);
            if (intent.getIntExtra("request", -1) == 24) {
                connection.resetLoginState();
                connection.closeConnection("Login timeOut or user press keyback");
                TraderManager.retryCount = 0;
                return;
            } else if (intent.getIntExtra("request", -1) == 51) {
                connection.closeConnection("Colose Socket And Do Nothing");
                TraderManager.retryCount = 0;
                return;
            } else if (intent.getIntExtra("request", -1) == 8) {
                // 相同连接时先关闭socket再重新登录
                TradeSessionHandler connection = this.connection;
                // With a live, initialized socket and a loginType other than 1, the old socket is
                // closed. loginType 2 then goes on to log in again, and any other value stops
                // here. loginType 1, or having no socket, goes straight to login.
                if (connection.requestSender != null) {
                    if (connection.initialized2) {
                        if (intent.getIntExtra("loginType", 0) != 1) {
                            this.connection.closeConnection("Bamboo...Ser.onStart() Same SocketID");
                            TraderManager.retryCount = 0;
                            this.connection.initialized2 = false;
                            if (intent.getIntExtra("loginType", 0) != 2) {
                                return;
                            }
                        }
                    }
                }
            }
            // 开始连接
            TradeSessionHandler connection = this.connection;
            // autoReconnect is set even when the login below is skipped.
            connection.autoReconnect = true;
            // A running request thread means a connection is already in progress, so this request
            // is only logged.
            if (connection.requestThread == null || !connection.requestThread.running) {
                this.connection.startLogin(intent);
            } else {
                AppLogger.enqueueLog("Trade", "Connect", "TradeService.onStart发现正在重新连接,放弃请求：REQUEST=" + intent.getIntExtra("request", -1));
            }
        }
    }

    public void onPause(int marketType) {
        if (marketType == 2) {
            TradingSocket socket = this.connection.requestSender;
            if (socket != null) {
                socket.startHeartbeat();
            }
        }
    }

    public void onResume(int marketType) {
        if (marketType == 2) {
            TradingSocket socket = this.connection.requestSender;
            if (socket != null) {
                socket.startTimeoutThread();
            }
        }
    }
}
