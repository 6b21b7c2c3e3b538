/*
 * Singleton front end for a separate TradeSessionHandler that routes request intents by their
 * "request" extra. Requests 21 and 25 reset or cancel the login. All other requests act only when
 * TraderManager.isTradeModeTwo is false, the opposite mode to TradeConnectionManager. init runs
 * only through connect, whereas TradeConnectionManager inits on each mode-two request.
 */
package app.trade.login;

import android.content.Context;
import android.content.Intent;

import app.common.log.AppLogger;

/**
 * 交易服务管理
 */
public class TradeServiceManager {

    private static TradeServiceManager mInstance = new TradeServiceManager();
    private TradeSessionHandler service = new TradeSessionHandler();

    public static TradeServiceManager getInstance() {
        return mInstance;
    }

    public TradeSessionHandler getService() {
        return service;
    }

    public void dispatchRequest(Intent intent) {
        int request = intent.getIntExtra("request", -1);
        if (request == 21) {
            // 取消重新交易登陆
            service.resetLoginState();

        } else if (request == 25) {
            service.cancelLogin(intent);

        } else {
            boolean isModeTwo = TraderManager.isTradeModeTwo;
            if (!isModeTwo) {
                if (request == 24) {
                    service.resetLoginState();
                    service.closeConnection("Login timeOut or user press keyback");
                    TraderManager.retryCount = 0;
                    return;

                } else if (request == 8) {
                    TradeSessionHandler service = this.service;
                    // An initialized socket is closed unless loginType is 1. loginType 2 then logs
                    // in again, and other values return without a new login.
                    if (service.requestSender != null) {
                        if (service.initialized2) {
                            if (intent.getIntExtra("loginType", 0) != 1) {
                                this.service.closeConnection("Bamboo...Ser.onStart() Same SocketID");
                                TraderManager.retryCount = 0;
                                this.service.initialized2 = false;
                                if (intent.getIntExtra("loginType", 0) != 2) {
                                    return;
                                }
                            }
                        }
                    }
                }

                // 连接
                TradeSessionHandler service = this.service;
                service.autoReconnect = true;

                // When a request thread is already running, the request is only logged under the
                // "Condition" tag instead of starting a second login.
                if (service.requestThread == null || !service.requestThread.running) {
                    this.service.startLogin(intent);
                    return;
                }

                AppLogger.enqueueLog("Trade", "Condition", "TradeService.onStart发现正在重新连接,放弃请求：REQUEST=" + intent.getIntExtra("request", -1));
            }

        }
    }

    public void connect(boolean share, Context context) {
        service.init(share, context);
    }

}
