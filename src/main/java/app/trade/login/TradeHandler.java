/*
 * Handles a session's socket events on the handler's thread, keyed by the bundle's messageType.
 * Type 1 forwards a response to dispatchResponse. Type 2 handles a dropped socket: it closes the
 * socket, resets state and stops the session, heartbeat, position and pending timers. It also
 * flags order and trader response logging in the preferences, picks a retry count and reports the
 * broken link. Types 5 and 6 report unstable and restored network, and type 7 cancels the login.
 * Unlike LoginHandler, a drop rotates servers whenever no reconnect is under way, and type 7
 * schedules nothing.
 */
package app.trade.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.exception.LogicException;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;

/**
 * 交易服务消息处理
 */
class TradeHandler extends Handler {
    final TradeSessionHandler service;

    TradeHandler(TradeSessionHandler base) {
        this.service = base;
    }

    @Override
    public void handleMessage(Message msg) {
        // what -1 is handled before the bundle is read; it broadcasts only when tradeAccount
        // equals "isCloseApp".
        if (msg.what == -1) {
            if (TraderManager.tradeAccount.equals("isCloseApp")) {
                service.sendBroadcastResponse(TraderManager.tradeAccount, "isCloseApp");
            }
            return;
        }

        Bundle data = msg.getData();
        int type = data.getInt("messageType");

        switch (type) {
            case 1:
                // 收到response
                Parcelable response = data.getParcelable("response");
                // IOExceptions from dispatch are dropped. (resetState, the session reset of a lost
                // connection, is not run here: it empties the position cache on every answer.)
                try {
                    service.dispatchResponse(response);
                } catch (IOException e3) {
                }
                break;

            case 2:
                // 交易Socket断开
                Serializable socketMessage = data.getSerializable("response");
                // initialized2 is cleared first, so a later request 8 does not treat this dropped
                // socket as initialized.
                service.initialized2 = false;
                service.closeConnection("socket is closed");
                service.resetState();

                if (service.sessionTimer != null) {
                    // Before the session timer is dropped, its refresh task's queryEnabled and
                    // sendEnabled flags are kept as forcedLogout and forcedLogoutNotified. This
                    // relies on refreshTask being set whenever sessionTimer is.
                    service.forcedLogout = service.refreshTask.queryEnabled;
                    service.forcedLogoutNotified = service.refreshTask.sendEnabled;
                    service.sessionTimer.cancel();
                    service.sessionTimer = null;
                    service.refreshTask = null;
                }
                if (service.heartbeatTimer2 != null) {
                    service.heartbeatTimer2.cancel();
                    service.heartbeatTimer2 = null;
                }
                if (service.heartbeatTask != null) {
                    service.heartbeatTask.cancel();
                    service.heartbeatTask = null;
                }
                if (service.positionTimer != null) {
                    service.positionTimer.cancel();
                    service.positionTimer = null;
                }
                if (service.pendingTask != null) {
                    service.pendingTask.cancel();
                    service.pendingTask = null;
                }
                if (ServerIpSelector.appPrefs != null) {
                    SharedPreferences.Editor edit = ServerIpSelector.appPrefs.edit();
                    edit.putBoolean("logOrderResList", true);
                    edit.putBoolean("logTarderResList", true);
                    // commit writes the two flags synchronously, before the handler continues.
                    edit.commit();
                }
                // Auto-refresh mode reports status 0 and returns after the cleanup, skipping retry
                // selection, server rotation and both return messages.
                if (TraderManager.isAutoRefresh) {
                    QuoteConnectionMonitor.onNetworkStatusChanged(2, 0, null);
                    return;
                }
                // Connection resets map to retry count 6, and other socket errors and
                // LogicException map to 1; any other type keeps the old count. For example,
                // "Connection reset by peer" gives 6 and "Connection timed out" gives 1.
                if (socketMessage instanceof SocketException) {
                    SocketException e = (SocketException) socketMessage;
                    AppLogger.enqueueLog("Trade", "Connect", "Constants.SER_MESSAGE:交易socket被断掉e.getMessage():" + e.getMessage());
                    if ("The operation timed out".equals(e.getMessage())) {
                        TraderManager.retryCount = 1;
                    } else if ("The connection was reset".equals(e.getMessage())) {
                        TraderManager.retryCount = 6;
                    } else if ("Connection timed out".equals(e.getMessage())) {
                        TraderManager.retryCount = 1;
                    } else if ("Connection reset by peer".equals(e.getMessage())) {
                        TraderManager.retryCount = 6;
                    } else {
                        TraderManager.retryCount = 1;
                    }
                } else if (socketMessage instanceof LogicException) {
                    TraderManager.retryCount = 1;
                }
                AppUtils.logIntConcat(new StringBuilder("handleMessage收到Socket断开:CONNECT_FLAG="), TraderManager.retryCount, "Trade", "Connect");
                // The server is rotated only when no reconnect is already in progress.
                if (!TraderManager.isReconnecting) {
                    ServerIpSelector.next(service.context, "Trade Net Broken", 2, AppConstants.netTypeTrade, BankTransferConstants.TransferParams.transferAccount, BankTransferConstants.TransferParams.transferMode, true);
                }
                QuoteConnectionMonitor.onNetworkStatusChanged(2, 3, null);
                // Clearing isReconnecting lets the next drop rotate servers again.
                TraderManager.isReconnecting = false;
                service.sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.CHANGE_FAST_ORDER_VIEW, null);
                // Both the fast-order view and authentication are told to stop.
                service.sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.AUTHENTICATE_STOP, null);
                break;

            case 5:
                AppLogger.enqueueLog("Trade", "Connect", "交易连接不稳定");
                QuoteConnectionMonitor.onNetworkStatusChanged(2, 2, null);
                break;

            case 6:
                QuoteConnectionMonitor.onNetworkStatusChanged(2, 1, null);
                break;

            case 7:
                service.cancelLogin(null);
                break;
        }
    }
}
