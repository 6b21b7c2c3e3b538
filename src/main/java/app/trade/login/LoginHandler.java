/*
 * Turns TradingSocket events into session actions on the handler's thread, chosen by the bundle's
 * messageType. Type 1 passes the response Parcelable to dispatchResponse. Type 2 tears down the
 * connection and its timers, picks a retry count from the disconnect cause and reports the broken
 * link. Types 5 and 6 report unstable and restored network state. Type 7 cancels the login and
 * re-enables net-broken handling one second later. Any other type is ignored.
 */
package app.trade.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.exception.LogicException;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;

/**
 * 登录事件处理
 */
class LoginHandler extends Handler {
    final TradeSessionHandler owner;

    LoginHandler(TradeSessionHandler base) {
        this.owner = base;
    }

    @Override
    public void handleMessage(Message msg) {
        // what -1 is handled before the bundle is read; the close-app broadcast goes out only when
        // tradeAccount holds the marker "isCloseApp".
        if (msg.what == -1) {
            if (TraderManager.tradeAccount.equals("isCloseApp")) {
                owner.sendBroadcastResponse(TraderManager.tradeAccount, "isCloseApp");
            }
            return;
        }

        Bundle data = msg.getData();
        int type = data.getInt("messageType");

        if (type != 1) {
            if (type != 2) {
                if (type != 5) {
                    if (type != 6) {
                        if (type == 7) {
                            owner.cancelLogin(null);
                            // NetBrokenEnableTask sets netBrokenEnabled back to true one second
                            // after the cancel, on the shared common timer.
                            AppConstants.commonTimer.schedule(new NetBrokenEnableTask(this), 1000L);
                        }
                    } else {
                        QuoteConnectionMonitor.onNetworkStatusChanged(2, 1, null);
                    }
                } else {
                    AppLogger.enqueueLog("Trade", "Connect", "交易连接不稳定");
                    QuoteConnectionMonitor.onNetworkStatusChanged(2, 2, null);
                }
            } else {
                Serializable response = data.getSerializable("response");
                // Closing and timer cancellation come before resetState and before the
                // auto-refresh early return, so they happen on every disconnect.
                owner.closeConnection("socket is closed");

                if (owner.heartbeatTask != null) {
                    owner.heartbeatTask.cancel();
                    owner.heartbeatTask = null;
                }
                if (owner.heartbeatTimer2 != null) {
                    owner.heartbeatTimer2.cancel();
                    owner.heartbeatTimer2 = null;
                }
                if (owner.pendingTask != null) {
                    owner.pendingTask.cancel();
                    owner.pendingTask = null;
                }

                owner.resetState();
                // In auto-refresh mode the drop is reported as status 0, and the retry count,
                // server rotation and reconnect flag are left untouched.
                if (TraderManager.isAutoRefresh) {
                    QuoteConnectionMonitor.onNetworkStatusChanged(2, 0, null);
                    return;
                }

                // Reset connections ("The connection was reset", "Connection reset by peer") give
                // retry count 6, and any other SocketException message or a LogicException gives
                // 1. Any other response type keeps the previous count.
                if (response instanceof SocketException) {
                    SocketException e = (SocketException) response;
                    AppLogger.enqueueLog("Exception", "Connect", "Constants.SER_MESSAGE:交易socket被断掉e.getMessage():" + e.getMessage());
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
                } else if (response instanceof LogicException) {
                    TraderManager.retryCount = 1;
                }

                AppUtils.logIntConcat(new StringBuilder("handleMessage收到Socket断开:CONNECT_FLAG="), TraderManager.retryCount, "Exception", "Connect");

                // With net-broken handling on, status 3 is reported, and the server is rotated
                // only when no reconnect is under way and switching on broken links is enabled.
                // With it off, status 0 is reported.
                if (TradeSessionHandler.netBrokenEnabled) {
                    if (!TraderManager.isReconnecting && AppConstants.switchServerOnBroken) {
                        ServerIpSelector.next(owner.context, "Trade Net Broken", 18, TradeServerConstants.version, TradeServerConstants.serverIp, TradeServerConstants.serverPort, true);
                    }
                    QuoteConnectionMonitor.onNetworkStatusChanged(2, 3, null);
                } else {
                    QuoteConnectionMonitor.onNetworkStatusChanged(2, 0, null);
                }

                // Clearing isReconnecting after the server check lets the next disconnect rotate
                // servers again.
                TraderManager.isReconnecting = false;
                owner.sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.CHANGE_FAST_ORDER_VIEW, null);
            }
        } else {
            // IOExceptions from dispatching a response are dropped.
            Parcelable parcel = data.getParcelable("response");
            try {
                owner.dispatchResponse(parcel);
            } catch (IOException ignored) {
            }
        }
    }
}
