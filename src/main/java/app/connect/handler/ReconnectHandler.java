/*
 * Handles connection-status and reconnect messages on this handler's thread, choosing the work by
 * message.what. Codes 1 to 3 pass on a status change, with the current status in arg1 and the
 * previous one in arg2. They send it to EventBus subscribers, to OptionManager or TraderManager,
 * and set static retry flags in QuoteConnectionMonitor. Codes 4 to 6 are reconnect attempts: each
 * checks state flags, re-posts itself every 3 seconds until the network status is usable, and
 * clears queued copies of itself before connecting. Code 7 restores the saved server IP and logs
 * in again, and code 8 shows a throttled connection-timeout tip, all through static state in
 * QuoteConnectionMonitor and AppConstants.
 */
package app.connect.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.market.option.OptionManager;
import app.quote.bean.RequestBean;
import app.serverip.ServerIpSelector;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields of its own, so every decision reads or writes static state elsewhere, and the
 * handler's Looper thread runs the messages one at a time.
 */
final class ReconnectHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
        // A what value outside 1 to 8 matches no case and the message is ignored.
        switch (message.what) {
            case 1:
                // Connect type 0 goes out two ways: as a RequestBean with action
                // quoteConStatusAction and code 37 on the default EventBus, and as an Intent to
                // OptionManager.
                Bundle optionConnBundle = new Bundle();
                optionConnBundle.putInt(QuoteConnectionMonitor.connectTypeKey, 0);
                optionConnBundle.putInt(QuoteConnectionMonitor.currentStatusKey, message.arg1);
                optionConnBundle.putInt(QuoteConnectionMonitor.preStatusKey, message.arg2);
                RequestBean optionStatusRequest = new RequestBean(AppConstants.quoteConStatusAction, 37);
                optionStatusRequest.setBundle(optionConnBundle);
                EventBus.getDefault().post(optionStatusRequest);
                Intent optionIntent = new Intent();
                optionIntent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.OPTION_CONNECTION_STATUS);
                optionIntent.putExtra(QuoteConnectionMonitor.connectTypeKey, 0);
                optionIntent.putExtra(QuoteConnectionMonitor.currentStatusKey, message.arg1);
                optionIntent.putExtra(QuoteConnectionMonitor.preStatusKey, message.arg2);
                // A dispatch failure is swallowed so that the flag updates below still run for
                // this status change.
                try {
                    OptionManager.getInstance().dispatchResponse(optionIntent);
                } catch (Exception ignored) {
                }

                // True exactly when arg1 is 1 and arg2 is 4 or 3, so the arg1 != 3 test never
                // changes the result; e.g. arg1=1, arg2=4 allows reconnect and saves the
                // subscribed contracts, while arg1=1, arg2=2 does neither.
                if (message.arg1 != 3 && message.arg1 == 1
                        && (message.arg2 == 4
                        || message.arg2 == 3)) {
                    QuoteConnectionMonitor.reconnectAllowed = true;
                    TradeUtils.saveSubscribedContracts(AppConstants.Quote.subscribedContracts);
                }
                // A change from previous status 4 to current status 3 arms the quote retry; this
                // can never happen together with the block above, which needs arg1 to be 1.
                if (message.arg2 == 4 && message.arg1 == 3) {
                    QuoteConnectionMonitor.quoteRetryEnabled = true;
                }
                break;

            case 2:
                // Connect type 1 is only posted on EventBus, under conStatusActionKey, with no
                // manager dispatch.
                Bundle optionInnerBundle = new Bundle();
                optionInnerBundle.putInt(QuoteConnectionMonitor.connectTypeKey, 1);
                optionInnerBundle.putInt(QuoteConnectionMonitor.currentStatusKey, message.arg1);
                optionInnerBundle.putInt(QuoteConnectionMonitor.preStatusKey, message.arg2);
                RequestBean optionInnerRequest = new RequestBean(QuoteConnectionMonitor.conStatusActionKey);
                optionInnerRequest.setBundle(optionInnerBundle);
                EventBus.getDefault().post(optionInnerRequest);

                // The same 4-to-3 change arms the option retry flag instead.
                if (message.arg2 == 4 && message.arg1 == 3) {
                    QuoteConnectionMonitor.optionRetryEnabled = true;
                }
                break;

            case 3:
                // Connect type 2 goes only to TraderManager, not to EventBus.
                Intent csIntent = new Intent();
                csIntent.putExtra("responseKey", EnumClasses.TRADE_RETURN_MSG.TRADE_CONNECTION_STATUS);
                csIntent.putExtra(QuoteConnectionMonitor.connectTypeKey, 2);
                csIntent.putExtra(QuoteConnectionMonitor.currentStatusKey, message.arg1);
                csIntent.putExtra(QuoteConnectionMonitor.preStatusKey, message.arg2);
                try {
                    TraderManager.getInstance().dispatchResponse(csIntent);
                } catch (Exception ignored) {
                }

                // Same test as for type 0, but it sets only the trading flag and saves no
                // contracts.
                if (message.arg1 != 3 && message.arg1 == 1
                        && (message.arg2 == 4
                        || message.arg2 == 3)) {
                    QuoteConnectionMonitor.tradingReconnectFlag = true;
                }
                if (message.arg2 == 4 && message.arg1 == 3) {
                    QuoteConnectionMonitor.contractRetryEnabled = true;
                }
                break;

            case 4:
                // Once logged out, queued copies of message 4 are removed as well, so the 3-second
                // retry loop stops for good.
                if (!QuoteConnectionMonitor.quoteLoggedIn) {
                    AppLogger.enqueueLog("Quote", "Connect", "期货行情已退出登录，不执行重连");
                    removeMessages(4);
                    return;
                }
                // Reconnects only while the quote status is 3; any other status cancels the loop
                // the same way.
                if (QuoteConnectionMonitor.quoteConnStatus != 3) {
                    AppLogger.enqueueLog("Quote", "Connect", "行情网络非断网状态，取消重连");
                    removeMessages(4);
                    return;
                }
                // Set before the scheduling check, so it holds even when this attempt is deferred.
                QuoteConnectionMonitor.quoteExitFlag = true;
                // While a reconnect is already scheduled, the request is noted in
                // optionReconnectPending and returns without queueing a retry, so the pending flag
                // is all that remains of it.
                if (QuoteConnectionMonitor.reconnectScheduled) {
                    QuoteConnectionMonitor.optionReconnectPending = true;
                    return;
                }
                // Network status 0 or 2 waits; any other value goes ahead, e.g. status 1 connects
                // now while status 2 re-posts message 4 after 3000 ms.
                int qNetType = DeviceInfo2.getNetworkStatus(QuoteConnectionMonitor.appContext);
                if (qNetType != 0 && qNetType != 2) {
                    // The next server address is chosen for slot 1, using the serverIpMap entry
                    // keyed "1", before the relogin request is built and sent.
                    ServerIpSelector.getNextIp(QuoteConnectionMonitor.appContext, "option net automatic reconnection",
                            1, AppConstants.optionNetType, AppConstants.optionIp, AppConstants.optionPort, true, AppConstants.serverIpMap.get("1"));
                    // Marked as reconnecting before the request is issued.
                    AppConstants.quoteReconnecting = true;
                    Intent qIntent = new Intent();
                    qIntent.putExtra("tradingRelogin", 1);
                    qIntent.putExtra("killHandler", true);
                    qIntent.putExtra("killHandlerFrom", "handle Reconn message");
                    // Clears any queued duplicates of message 4, so one disconnect triggers one
                    // reconnect. It runs before the connect starts, so the retry that a refused
                    // connect queues is kept.
                    removeMessages(4);
                    // If handleRequest throws, the re-connecting status is not sent and one retry
                    // is queued; the removeMessages call above ran earlier, so this retry is not
                    // cleared.
                    try {
                        OptionManager.getInstance().handleRequest(qIntent, "option reconn");
                        Intent connStatus = new Intent();
                        connStatus.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.OPTION_RE_CONNECTING);
                        OptionManager.getInstance().dispatchResponse(connStatus);
                    } catch (Exception ignored) {
                        sendEmptyMessageDelayed(4, 3000L);
                    }
                } else {
                    // Network status 0 or 2: check again in 3 seconds
                    sendEmptyMessageDelayed(4, 3000L);
                }
                break;

            case 5:
                // Mirrors message 4 for the option contract link, using optionLoggedIn,
                // contractConnStatus and contractReconnectPending, but sets no exit flag.
                if (!QuoteConnectionMonitor.optionLoggedIn) {
                    AppLogger.enqueueLog("Quote", "Connect", "期权行情连接主动断开，不执行重连");
                    removeMessages(5);
                    return;
                }
                if (QuoteConnectionMonitor.contractConnStatus != 3) {
                    AppLogger.enqueueLog("Quote", "Connect", "期权行情网络非断网状态，取消重连");
                    removeMessages(5);
                    return;
                }
                // A reconnect already in progress turns this into a pending flag only, with no
                // retry queued.
                if (QuoteConnectionMonitor.reconnectScheduled) {
                    QuoteConnectionMonitor.contractReconnectPending = true;
                    return;
                }
                int cNetType = DeviceInfo2.getNetworkStatus(QuoteConnectionMonitor.appContext);
                if (cNetType != 0 && cNetType != 2) {
                    // Clears any queued duplicates of message 5 before the connect starts, so the
                    // retry that a refused connect queues is kept.
                    removeMessages(5);
                    // The futures handler is killed before the server IP is chosen and the request
                    // is sent. If any step throws, the later steps are skipped and a retry is queued.
                    try {
                        OptionManager.getInstance().killFuturesHandler("handle Reconn message");
                        ServerIpSelector.getNextIp(QuoteConnectionMonitor.appContext, "qiquan net automatic reconnection",
                                3, AppConstants.optionNetType, AppConstants.optionServerIp, AppConstants.optionServerPort, true, AppConstants.serverIpMap.get("3"));
                        Intent optionReconn = new Intent();
                        optionReconn.putExtra("isOptionRequest", 1).putExtra("tradingRelogin", 1).putExtra("optionConnFrom", 3);
                        OptionManager.getInstance().handleRequest(optionReconn, "option contract reconn");
                    } catch (Exception ignored) {
                        sendEmptyMessageDelayed(5, 3000L);
                    }
                } else {
                    // Same 3-second poll as the quote path while the network status is 0 or 2.
                    sendEmptyMessageDelayed(5, 3000L);
                }
                break;

            case 6:
                // While TraderManager.isAutoRefresh is true, trade reconnects stop and queued
                // copies of message 6 are dropped.
                if (TraderManager.isAutoRefresh) {
                    AppLogger.enqueueLog("Trade", "Connect", "已退出交易账号，取消重连");
                    removeMessages(6);
                    return;
                }
                int tNetType = DeviceInfo2.getNetworkStatus(QuoteConnectionMonitor.appContext);
                if (tNetType != 0 && tNetType != 2) {
                    removeMessages(6);
                    try {
                        // The login-log entry is skipped only for an empty account id; a null id
                        // still passes, because "".equals(null) is false.
                        if (!"".equals(TradeSessionHandler.accountId)) {
                            Intent intent = new Intent();
                            intent.putExtra("responseKey", EnumClasses.TRADE_RETURN_MSG.SAVE_LOGIN_LOG);
                            intent.putExtra("msg", "账号" + TradeSessionHandler.accountId + "开始重连");
                            intent.putExtra("id", "0");
                            // Its own try, so a failed log dispatch does not block the reconnect
                            // below.
                            try {
                                TraderManager.getInstance().dispatchResponse(intent);
                            } catch (Exception ignored) {
                            }
                        }
                        // The reconnect is started before the re-connecting status is sent; a
                        // throw from either queues one retry of message 6 after 3 seconds.
                        QuoteConnectionMonitor.tradingReconnect();
                        Intent traderIntent = new Intent();
                        traderIntent.putExtra("responseKey", EnumClasses.TRADE_RETURN_MSG.TRADE_RE_CONNECTING);
                        TraderManager.getInstance().dispatchResponse(traderIntent);
                    } catch (Exception ignored) {
                        sendEmptyMessageDelayed(6, 3000L);
                    }
                } else {
                    sendEmptyMessageDelayed(6, 3000L);
                }
                break;

            case 7:
                // Quote messages are suppressed first, then the saved IP is restored before login
                // request 9 is sent with the default trading credentials and the isReconect flag.
                QuoteConnectionMonitor.quoteMessagesSuppressed = true;
                ServerIpSelector.restoreSavedIp(true);
                Bundle b = new Bundle();
                Intent i = AppUtils.newIntentWithInt("request", 9);
                b.putString("tradingUser", AppConstants.defaultTradingUser);
                b.putString("tradingPass", AppConstants.defaultTradingPass);
                b.putBoolean("isReconect", true);
                i.putExtras(b);
                try {
                    // A failed request is ignored, and the toast and log entry below still appear;
                    // no retry is queued for this case.
                    OptionManager.getInstance().handleRequest(i, "连接新的IP");
                } catch (Exception ignored) {
                }
                QuoteConnectionMonitor.showToast("正在切换到最优服务器", 3000);
                AppLogger.enqueueLog("Quote", "Connect", "正在切换到最优服务器");
                break;

            case 8:
                // The tip is shown only when at least one of the two socket-ready flags is set.
                if (QuoteConnectionMonitor.optionSocketReady || QuoteConnectionMonitor.contractSocketReady) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Show the timeout tip at most once every 15 seconds
                    if (currentTimeMillis - QuoteConnectionMonitor.lastSwitchTime >= 15000) {
                        // e.g. a tip at t=100000 ms stores that time; a message at 110000 is
                        // dropped (10000 < 15000), and one at 115000 shows again.
                        QuoteConnectionMonitor.lastSwitchTime = currentTimeMillis;
                        String tip;
                        // The text is chosen by which flags are set: both use the trader-option
                        // string, option only uses the option string, contract only uses the
                        // trader string, and each gets the common tip text appended.
                        if (QuoteConnectionMonitor.optionSocketReady && QuoteConnectionMonitor.contractSocketReady) {
                            tip = AppUtils.newStringBuilder(QuoteConnectionMonitor.appContext.getResources().getString(R.string.connect_timeout_trader_option)).append(QuoteConnectionMonitor.appContext.getResources().getString(R.string.connect_timeout_tip)).toString();
                        } else if (QuoteConnectionMonitor.optionSocketReady) {
                            tip = AppUtils.newStringBuilder(QuoteConnectionMonitor.appContext.getResources().getString(R.string.connect_timeout_option)).append(QuoteConnectionMonitor.appContext.getResources().getString(R.string.connect_timeout_tip)).toString();
                        } else {
                            tip = AppUtils.newStringBuilder(QuoteConnectionMonitor.appContext.getResources().getString(R.string.connect_timeout_trader)).append(QuoteConnectionMonitor.appContext.getResources().getString(R.string.connect_timeout_tip)).toString();
                        }
                        // The first argument is -1 when the contract socket is ready and 0
                        // otherwise; the tip is shown with a 2000 value.
                        TradeUtils.showMinMessage(QuoteConnectionMonitor.contractSocketReady ? -1 : 0, QuoteConnectionMonitor.appContext, tip, 2000, 0);
                    }
                }
                break;
        }
    }
}
