/*
 * Keeps process-wide static connection state for three channels (0 quote, 1 contract/option,
 * anything else trading). It turns status reports into messages for a ReconnectHandler, delayed
 * reconnect requests and a status broadcast through OptionManager. init must run first, because it
 * loads the "broken_count" preferences and creates the handler that most methods dereference. For
 * two statistics directions (0 and 1) it adds background and outage time into preferences, and
 * getBrokenRatio reads them back. The two switchBestServer methods apply pushed server addresses
 * and throttle IP switches with an eight-hour back-off stored in ServerIpSelector preferences.
 */
package app.connect.handler;

import com.dorrazo.advanced.trading.TradeState;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.draw.util.common.AppUtils;
import app.market.option.MarketRequestHandler;
import app.market.option.OptionManager;
import app.market.option.QuoteCache;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.response.ServiceAddressResBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks quote/option/trading network connection states and broken-count stats
 * and fires reconnect messages to its handler.
 */
public class QuoteConnectionMonitor {

    /**
     * Starts true; once false, scheduleQuoteReconnect refuses to queue quote reconnects.
     */
    static boolean quoteLoggedIn = true;
    static boolean optionLoggedIn = true;
    /**
     * Holds a status code from 0 to 4, as named by StatusLabels.getStatusName;
     * onNetworkStatusChanged writes it for channel 0.
     */
    public static int quoteConnStatus = 1;
    static int contractConnStatus = 1;
    private static int tradingConnStatus;

    /**
     * While true, a channel 0 drop to status 3 leaves MarketRequestHandler.isOnline untouched.
     */
    static boolean quoteExitFlag = false;
    /**
     * Set by scheduleTradingReconnect; while true, a trading drop does not raise
     * tradingReconnectPending.
     */
    private static boolean reconnectPending = false;
    /**
     * Channel of the latest broadcast transition into status 2 or 3.
     */
    private static int lastChannel = 0;

    /**
     * While false, channel 0 outages are timed into the broken statistics; while true, status 2
     * reports instead stamp the option IP in ServerIpSelector.unstableIpTimes.
     */
    public static boolean bgStatsEnabled = true;
    static Context appContext = null;
    private static SharedPreferences prefs;
    private static Handler handler;
    /**
     * Indexed by the "messgefrom" source of a channel 0 report; while slot 2 or 3 is true, a
     * recovery from another non-socket source is held back.
     */
    private static boolean[] sourceDisconnected = new boolean[4];
    public static boolean reconnectAllowed = false;

    public static boolean quoteRetryEnabled = true;
    public static boolean optionRetryEnabled = true;
    public static boolean contractRetryEnabled = true;

    public static boolean tradingReconnectFlag = false;
    public static boolean tradingReconnectPending = false;

    public static String conStatusActionKey = "conStatusAction";
    public static String connectTypeKey = "connectType";
    public static String currentStatusKey = "currentStatus";
    public static String preStatusKey = "preStatus";

    /**
     * One flag per statistics direction, mirroring the "switch_broken_count<direction>"
     * preference; while a flag is false the getters return -1 or 0.
     */
    public static boolean[] brokenCountEnabled = new boolean[2];
    /**
     * Zero means no outage is being timed; otherwise it is the epoch ms at which the current
     * outage interval started.
     */
    public static long brokenStartTime = 0;
    private static long reconnectEndTime = 0;
    public static int reconnectCount = 0;
    public static long bgStartTime = 0;
    public static long lastBgTime = 0;
    /**
     * Gate consumed by fireDeferredReconnects; while true, a channel 0 drop does not mark
     * MarketRequestHandler online.
     */
    public static boolean reconnectScheduled = false;
    static boolean optionReconnectPending = false;
    static boolean contractReconnectPending = false;
    static boolean optionSocketReady = false;
    static boolean contractSocketReady = false;

    static long lastSwitchTime = 0;
    public static boolean ipSwitchAllowed = true;
    /**
     * Time of the last switch actually sent; only switches sent within 6 s of it count toward
     * ipSwitchFailCount.
     */
    private static long lastIpSwitchTime = 0;
    private static int ipSwitchFailCount = 0;
    /**
     * While true, channel 0 status is still stored but no message, broadcast or reconnect follows.
     */
    public static boolean quoteMessagesSuppressed = false;

    static {
        QuoteConnectionMonitor.class.getSimpleName();
    }

    public static void setQuoteLoggedIn(boolean b) {
        // On logout the exit flag is also cleared (b is false in that branch), so a later drop may
        // mark the market handler online again.
        quoteLoggedIn = b;
        if (!b) {
            quoteExitFlag = b;
        }
    }

    public static void onBackgroundChanged(boolean send) {
    }

    /**
     * Adds the time since bgStartTime and since brokenStartTime to each enabled direction's
     * totals, then restarts nonzero timers at now so the next call does not count the same span
     * twice. Example: bgStartTime 1000, brokenStartTime 4000, now 10000 adds 9000 background and
     * 6000 broken ms, and both start times become 10000.
     */
    public static void recordBgTime() {
        long now = System.currentTimeMillis();
        long bgDelta = 0;
        // Background time is only added when the clock has moved past the start; a zero start adds
        // nothing.
        if (bgStartTime > 0 && now > bgStartTime) {
            bgDelta = now - bgStartTime;
        }
        long brokenDelta = 0;
        if (brokenStartTime > 0) {
            brokenDelta = now - brokenStartTime;
        }

        if (brokenCountEnabled[0]) {
            // Each total is read, increased and written back in one edit; apply updates the
            // in-memory preferences at once, so the log line below already sees the new totals.
            long prevBg = prefs.getLong("total_bg_time0", 0);
            long prevBroken = prefs.getLong("total_broken_time0", 0);
            prefs.edit().putLong("total_bg_time0", prevBg + bgDelta)
                    .putLong("total_broken_time0", prevBroken + brokenDelta).apply();
            AppLogger.enqueueLog("Quote", "Connect", "后台断网统计:" + bgStartTime + "," + now + "," + brokenDelta + ","
                    + reconnectCount + "," + getStartCountTime(0) + "," + getBrokenRatio(0));
        }
        if (brokenCountEnabled[1]) {
            long prevBg = prefs.getLong("total_bg_time1", 0);
            long prevBroken = prefs.getLong("total_broken_time1", 0);
            prefs.edit().putLong("total_bg_time1", prevBg + bgDelta)
                    .putLong("total_broken_time1", prevBroken + brokenDelta).apply();
        }

        // Timers are moved to now rather than zeroed, so a running interval keeps being measured.
        if (bgStartTime > 0) {
            bgStartTime = now;
        }
        if (brokenStartTime > 0) {
            brokenStartTime = now;
        }
    }

    /**
     * Counts one background entry per enabled direction in "bg_times<direction>".
     */
    public static void incrementBgTimes() {
        if (brokenCountEnabled[0]) {
            int n = prefs.getInt("bg_times0", 0);
            prefs.edit().putInt("bg_times0", n + 1).apply();
        }
        if (brokenCountEnabled[1]) {
            int n = prefs.getInt("bg_times1", 0);
            prefs.edit().putInt("bg_times1", n + 1).apply();
        }
    }

    /**
     * Runs at most once per scheduling: the gate and each pending flag are cleared before their
     * message (4 for quote, 5 for option) is sent, so a repeat call sends nothing.
     */
    public static void fireDeferredReconnects() {
        if (!reconnectScheduled) {
            return;
        }
        reconnectScheduled = false;
        if (optionReconnectPending) {
            optionReconnectPending = false;
            // The null check lets this run before init without failing; the message is then
            // dropped but the flag still clears.
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        }
        if (contractReconnectPending) {
            contractReconnectPending = false;
            if (handler != null) {
                handler.sendEmptyMessage(5);
            }
        }
    }

    /**
     * Clears only the in-memory timers and count; persisted totals stay until clearBrokenStats
     * removes them.
     */
    public static void resetStats() {
        brokenStartTime = 0;
        reconnectEndTime = 0;
        reconnectCount = 0;
        bgStartTime = 0;
        lastBgTime = 0;
    }

    public static int getLastChannel() {
        return lastChannel;
    }

    public static int getContractConnStatus() {
        return contractConnStatus;
    }

    public static int getTradingConnStatus() {
        return tradingConnStatus;
    }

    public static boolean isOptionLoggedIn() {
        return optionLoggedIn;
    }

    public static boolean isQuoteLoggedIn() {
        return quoteLoggedIn;
    }

    public static boolean isQuoteExitFlag() {
        return quoteExitFlag;
    }

    public static boolean isReconnectPending() {
        return reconnectPending;
    }

    public static void setOptionLoggedIn(boolean b) {
        // The flag is set before reporting status 0, so that report clears the option cache keys
        // and broadcasts, and later channel 1 drops skip the option reconnect.
        optionLoggedIn = b;
        if (!b) {
            AppLogger.enqueueLog("Quote", "Connect", "退出期权行情登录");
            onNetworkStatusChanged(1, 0, null);
        }
    }

    /**
     * Idempotent per direction: the first call persists the enabled flag and the start time of
     * counting, later calls return early.
     */
    public static void markBrokenStart(int direction) {
        if (direction < 0 || direction >= 2) {
            return;
        }
        if (brokenCountEnabled[direction]) {
            return;
        }
        brokenCountEnabled[direction] = true;
        prefs.edit().putBoolean("switch_broken_count" + direction, true)
                .putLong(AppUtils.concatStringInt("start_count_time", direction), System.currentTimeMillis()).apply();
    }

    public static void setQuoteExitFlag(boolean b) {
        quoteExitFlag = b;
    }

    public static void setReconnectPending(boolean b) {
        reconnectPending = b;
    }

    /**
     * Delay 0 replaces any queued message 4 with an immediate one; a positive delay is queued only
     * if none is waiting, so repeated drops do not push the reconnect further out.
     */
    public static void scheduleQuoteReconnect(long delayMs) {
        if (!quoteLoggedIn) {
            AppLogger.enqueueLog("Quote", "Connect", "行情已退出登录，不执行行情重连");
            return;
        }
        AppLogger.enqueueLog("Quote", "Connect", "收到行情重连消息，行情延时重连，延时（ms）：" + delayMs);
        if (delayMs == 0) {
            handler.removeMessages(4);
            handler.sendEmptyMessage(4);
        } else if (!handler.hasMessages(4)) {
            handler.sendEmptyMessageDelayed(4, delayMs);
        }
    }

    public static void scheduleTradingReconnect(long delayMs) {
        // Nothing is queued while TraderManager.isAutoRefresh is true, and reconnectPending is
        // then left unchanged.
        if (TraderManager.isAutoRefresh) {
            return;
        }
        // Marked before queuing, so a trading drop reported meanwhile does not set
        // tradingReconnectPending.
        reconnectPending = true;
        // Same replace-or-keep rule as the quote reconnect, using message 6.
        if (delayMs == 0) {
            handler.removeMessages(6);
            handler.sendEmptyMessage(6);
        } else if (!handler.hasMessages(6)) {
            handler.sendEmptyMessageDelayed(6, delayMs);
        }
    }

    /**
     * Re-sends the trading login request, or starts the request timeout tips when a login is in progress.
     */
    static void tradingReconnect() {
        int loginStatus = TradeState.loginState;
        // Login states 3, 4 and 5 are left running; any other state is reset to 0 and a login
        // request (request 8) is rebuilt from the stored user, password and file code.
        if (loginStatus != 5 && loginStatus != 3 && loginStatus != 4) {
            TradeState.loginState = 0;
            Intent intent = new Intent();
            intent.putExtra("unlockable", true);
            intent.putExtra("request", 8);
            String fileCode = ServerIpSelector.getTradingFileCode(TraderManager.userName, TraderManager.brokerId);
            Bundle bundle = new Bundle();
            bundle.putString("tradingUser", TraderManager.userName);
            bundle.putString("tradingPass", TraderManager.userPassword);
            bundle.putString("tradingfilecode", fileCode);
            try {
                // Unless the cached code is used, the authorization code is Base64-decoded from
                // authCodeMap by file code; if decoding throws, the failure is reported and
                // whatever authorizationCode already holds is sent instead.
                if (!AppConstants.useCachedCtpCode) {
                    TraderManager.authorizationCode = new String(
                            Base64Util.decode(AppConstants.authCodeMap.get(fileCode)));
                }
                bundle.putString("ctpcode", TraderManager.authorizationCode);
            } catch (Exception e) {
                AppLogger.logException("解析授权码出错", e, false);
                TradeUtils.reportAuthCode(AppConstants.authCodeMap.get(TraderManager.brokerId));
                bundle.putString("ctpcode", TraderManager.authorizationCode);
            }
            intent.putExtras(bundle);
            AppLogger.enqueueLog("Trade", "Connect", "MyApplication.tradingReconn");
            try {
                // cancelLoginCheck runs only when handleIntent returns without throwing; both
                // failures share one log entry.
                TraderManager.getInstance().handleIntent(intent);
                OptionManager.getInstance().cancelLoginCheck();
            } catch (Exception e) {
                AppLogger.logException("交易重连请求出错", e, false);
            }
        } else if (TradeState.loginState == 5) {
            try {
                OptionManager.getInstance().scheduleLoginCheck(true);
            } catch (Exception e) {
                AppLogger.logException("TradingLoginActvitiy_startTradeRequestTimeOutTipsTask ERROR:\n", e, false);
            }
        }
    }

    public static void init(Context context) {
        appContext = context;
        // Statistics live in their own preference file, separate from ServerIpSelector.appPrefs.
        prefs = context.getSharedPreferences("broken_count", 0);
        brokenCountEnabled[0] = prefs.getBoolean("switch_broken_count0", false);
        // Direction 0 is switched on at first start, which stamps its start time; direction 1
        // stays as stored until markBrokenStart(1) is called.
        if (!brokenCountEnabled[0]) {
            markBrokenStart(0);
        }
        brokenCountEnabled[1] = prefs.getBoolean("switch_broken_count1", false);
        // Created last; every method that uses the handler without a null check depends on init
        // having run.
        handler = new ReconnectHandler();
    }

    /**
     * Returns -1 for an out-of-range or disabled direction, otherwise the total background ms as a
     * float.
     */
    public static float getBgTime(int direction) {
        if (direction < 0 || direction >= 2) {
            return -1f;
        }
        if (!brokenCountEnabled[direction]) {
            return -1f;
        }
        long v = prefs.getLong("total_bg_time" + direction, 0);
        AppLogger.enqueueLog("App", "Connect", "获取后台运行时间：From = " + direction + "; totalBgTime = " + v);
        return v;
    }

    /**
     * Returns 0 for an invalid or disabled direction, which callers cannot tell apart from an
     * unset start time.
     */
    public static long getStartCountTime(int direction) {
        if (direction < 0 || direction >= 2) {
            return 0;
        }
        if (!brokenCountEnabled[direction]) {
            return 0;
        }
        return prefs.getLong("start_count_time" + direction, 0);
    }

    public static int getBgTimes(int direction) {
        if (direction < 0 || direction >= 2) {
            return -1;
        }
        if (!brokenCountEnabled[direction]) {
            return -1;
        }
        int n = prefs.getInt("bg_times" + direction, 0);
        AppLogger.enqueueLog("App", "Connect",
                AppUtils.concatStringIntStringInt("获取后台运行次数：From = ", direction, "; BgTimes = ", n));
        return n;
    }

    /**
     * Only channels 1 and 2 have a flag; any other channel leaves both flags alone but still sends
     * message 8.
     */
    public static void setSocketReady(int channel, boolean ready) {
        if (channel == 1) {
            optionSocketReady = ready;
        } else if (channel == 2) {
            contractSocketReady = ready;
        }
        handler.sendEmptyMessage(8);
    }

    public static void onNetworkStatusChanged(int channel, int newStatus, Bundle extra) {
        // Channel 0 reads the quote status, channel 1 the contract status, and every other value
        // the trading status.
        int oldStatus = 0;
        if (channel == 0) {
            oldStatus = quoteConnStatus;
        } else if (channel == 1) {
            oldStatus = contractConnStatus;
        } else {
            oldStatus = tradingConnStatus;
        }

        // Status 2 (unstable) is dropped while the channel is at 0, 3 or 4, so it only registers
        // on a channel that is up.
        if (newStatus == 2 && (oldStatus == 0 || oldStatus == 4 || oldStatus == 3)) {
            return;
        }

        int fromSource = 0;
        if (extra != null) {
            fromSource = extra.getInt("messgefrom", 0);
        }

        String statusLine = AppUtils.newStringBuilder("网络状态改变; 通道：")
                .append(StatusLabels.getChannelName(channel)).append(", 状态：")
                .append(StatusLabels.getStatusName(newStatus)).append(",手机是否支持ipv6：")
                .append(AppConstants.supportIpv6).toString();

        // This stamp is taken for status 2 on any channel and before the same-status check, so
        // repeated unstable reports refresh the epoch-second time for AppConstants.optionIp.
        if (bgStatsEnabled && 2 == newStatus) {
            if (ServerIpSelector.unstableIpTimes == null) {
                ServerIpSelector.unstableIpTimes = new ConcurrentHashMap<>();
            }
            ServerIpSelector.unstableIpTimes.put(AppConstants.optionIp, (int) (System.currentTimeMillis() / 1000L));
        }

        // Source 0 has no label and gets no suffix, since getMessageSourceName returns null for
        // unknown codes.
        if (StatusLabels.getMessageSourceName(fromSource) != null) {
            statusLine = AppUtils.newStringBuilderPair(statusLine, ", 消息来源：")
                    .append(StatusLabels.getMessageSourceName(fromSource)).toString();
        }

        if (channel == 0 && newStatus == 2) {
            // Source 0 is never marked, so only sources 1 to 3 can hold back a recovery.
            if (fromSource != 0) {
                sourceDisconnected[fromSource] = true;
            }
        }

        if (channel == 0 && newStatus == 1) {
            // A recovery from source 1 clears every source and goes on. A recovery from another
            // source clears only its own slot, then stops if slot 2 or 3 is still set. Example:
            // source 2 dropped, then source 3 reports status 1; slot 3 clears, slot 2 is still
            // true, so the status is not updated.
            if (fromSource == 1) {
                for (int i = 1; i < 4; i++) {
                    sourceDisconnected[i] = false;
                }
            } else {
                sourceDisconnected[fromSource] = false;
                int i = 2;
                while (true) {
                    if (i >= 4) {
                        break;
                    }
                    if (sourceDisconnected[i]) {
                        return;
                    }
                    i++;
                }
            }
        }

        // Repeated reports of the current status end here, after the source bookkeeping above.
        if (newStatus == oldStatus) {
            return;
        }

        // Status 0 or 3 clears the cached keys for channel 0 or 1 even when a later step returns
        // early.
        if (newStatus == 0 || newStatus == 3) {
            if (channel == 0) {
                QuoteCache.clearContractKeys();
            } else if (channel == 1) {
                QuoteCache.clearOptionKeys();
            }
        }

        // A reconnecting state is ignored unless the channel was actually down (2 or 3) or already
        // reconnecting.
        if ((oldStatus == 0 || oldStatus == 1) && newStatus == 4) {
            return;
        }

        // Since equal statuses returned above, this is the 0 to 1 step; it is stored silently,
        // with no log, message or broadcast.
        if ((oldStatus == 0 || oldStatus == 1) && newStatus == 1) {
            if (channel == 0) {
                quoteConnStatus = newStatus;
            } else if (channel == 1) {
                contractConnStatus = newStatus;
            } else {
                tradingConnStatus = newStatus;
            }
            return;
        }

        AppLogger.enqueueLog("Quote", "Connect", statusLine);

        if (channel == 0) {
            quoteConnStatus = newStatus;
        } else if (channel == 1) {
            contractConnStatus = newStatus;
        } else {
            tradingConnStatus = newStatus;
        }

        // The status is already stored, so a later unsuppressed report compares against it.
        if (quoteMessagesSuppressed && channel == 0) {
            return;
        }

        Message msg = handler.obtainMessage();
        // Message what is 1, 2 or 3 by channel, with the new status in arg1 and the old one in
        // arg2.
        msg.what = channel == 0 ? 1 : (channel == 1 ? 2 : 3);
        msg.arg1 = newStatus;
        msg.arg2 = oldStatus;
        handler.sendMessage(msg);

        Intent intent = new Intent();
        // The broadcast carries all three statuses, so listeners can refresh every channel from
        // one event.
        intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.SHOW_NOTI_CON_STS);
        intent.putExtra("channel", channel);
        intent.putExtra("optionConSts", quoteConnStatus);
        intent.putExtra("optContractConSts", contractConnStatus);
        intent.putExtra("tradingConSts", tradingConnStatus);
        try {
            OptionManager.getInstance().dispatchResponse(intent);
        } catch (Exception e) {
            AppLogger.logException("分发连接状态出错", e, false);
        }

        if (newStatus == 2 || newStatus == 3) {
            lastChannel = channel;
        }

        if (channel == 0 && newStatus == 3) {
            if (!bgStatsEnabled) {
                // Only the first drop of an outage sets the start, so repeated drops keep the
                // earliest time.
                if (brokenStartTime == 0) {
                    brokenStartTime = System.currentTimeMillis();
                }
                if (!quoteExitFlag && !reconnectScheduled) {
                    MarketRequestHandler.isOnline = true;
                }
            }
            // A quote reconnect is queued for every channel 0 drop; scheduleQuoteReconnect still
            // refuses if the quote side is logged out.
            scheduleQuoteReconnect(3000);
        }

        // Closing an outage on reconnect: the start is captured before recordBgTime moves it to
        // now. Example: start 5000 and now 8000 add 3000 broken ms and raise reconnectCount to 1,
        // then the timer stops.
        if (channel == 0 && newStatus == 1 && oldStatus == 4 && !bgStatsEnabled) {
            long brokenStart = brokenStartTime;
            recordBgTime();
            reconnectEndTime = System.currentTimeMillis();
            if (reconnectEndTime > brokenStart && brokenStart != 0) {
                reconnectCount++;
            }
            brokenStartTime = 0;
        }

        // Option drops queue message 5 after 3 s unless one is already waiting; after
        // setOptionLoggedIn(false) only a log line is written.
        if (channel == 1 && newStatus == 3) {
            if (!optionLoggedIn) {
                AppLogger.enqueueLog("Quote", "Connect", "期权行情连接主动断开，不执行行情重连");
            } else {
                AppLogger.enqueueLog("Quote", "Connect",
                        "收到期权行情重连消息，期权行情延时重连，延时（ms）：" + 3000);
                if (!handler.hasMessages(5)) {
                    handler.sendEmptyMessageDelayed(5, 3000);
                }
            }
        }

        if (channel == 2 && newStatus == 3) {
            // tradingReconnectPending is raised only outside background-statistics mode and only
            // when no trading reconnect is already marked.
            if (!bgStatsEnabled && !reconnectPending) {
                tradingReconnectPending = true;
            }
            scheduleTradingReconnect(3000);
        }
    }

    /**
     * Disables the direction and removes all five of its keys; a later markBrokenStart starts
     * counting from scratch.
     */
    public static void clearBrokenStats(int direction) {
        if (direction < 0 || direction >= 2) {
            return;
        }
        brokenCountEnabled[direction] = false;
        prefs.edit().remove("switch_broken_count" + direction).remove("total_bg_time" + direction)
                .remove("total_broken_time" + direction).remove("start_count_time" + direction)
                .remove("bg_times" + direction).apply();
    }

    /**
     * Returns broken time as a fraction of background time, for example 5000 / 20000 = 0.25; it is
     * 0 when no background time is recorded and -1 for an invalid or disabled direction.
     */
    public static float getBrokenRatio(int direction) {
        if (direction < 0 || direction >= 2) {
            return -1f;
        }
        if (!brokenCountEnabled[direction]) {
            return -1f;
        }
        long totalBg = prefs.getLong("total_bg_time" + direction, 0);
        long totalBroken = prefs.getLong("total_broken_time" + direction, 0);
        AppLogger.enqueueLog("App", "Connect",
                "获取断网百分比：From = " + direction + "; totalBgTime = " + totalBg + "; totalBrokenTime = "
                        + totalBroken);
        if (totalBg > 0) {
            return (float) totalBroken / totalBg;
        }
        return 0f;
    }

    public static void switchBestServerForService(ServiceAddressResBean serviceAddress, Context context) {
        if (!AppConstants.bestIpSwitchEnabled) {
            return;
        }
        long now = System.currentTimeMillis();
        // For address type 3 on Wi-Fi, a failure time recorded less than 8 hours (28,800,000 ms)
        // ago drops the push entirely; an older record is removed and processing continues.
        if (serviceAddress.getAddressType() == 3 && "WIFI".equals(DeviceInfo2.getNetworkTypeName(context))
                && ServerIpSelector.appPrefs != null && ServerIpSelector.appPrefs.contains("keyApplyingChnMobileIp")) {
            if (now - ServerIpSelector.appPrefs.getLong("keyApplyingChnMobileIp", 0) < 28800000L) {
                AppLogger.enqueueLog("Quote", "Connect", "距离上次切换移动最优服务器失败在8小时内，不保存此次最优IP推送、不执行IP切换");
                return;
            }
            ServerIpSelector.appPrefs.edit().remove("keyApplyingChnMobileIp").apply();
            AppLogger.enqueueLog("Quote", "Connect", "距离上次切换移动最优服务器失败超过8小时，清空失败时间记录");
        }
        try {
            // The address is applied even when switching is disallowed or throttled below; only
            // the switch message depends on those checks.
            ServerIpSelector.applyRecommendedAddress(serviceAddress);
            if (!ipSwitchAllowed) {
                return;
            }
            // Switches within 6 s of the last sent one count; the third in a row enters an 8-hour
            // stop mode instead of switching. Example: sends at t, t+2 s and t+4 s (counts 1 and
            // 2), then refuses at t+6 s and resets the count.
            if (now - lastIpSwitchTime <= 6000L) {
                if (ServerIpSelector.appPrefs.contains("keyStopConstantApplyingIpMode")) {
                    if (now - ServerIpSelector.appPrefs.getLong("keyStopConstantApplyingIpMode", 0) < 28800000L) {
                        AppLogger.enqueueLog("Quote", "Connect", "当前处于【8小时不持续切换IP】模式，不执行IP切换");
                        return;
                    }
                    // commit writes synchronously here, unlike the apply calls used elsewhere.
                    ServerIpSelector.appPrefs.edit().remove("keyStopConstantApplyingIpMode").commit();
                    AppLogger.enqueueLog("Quote", "Connect", "超过8小时，退出【8小时不持续切换IP】模式");
                }
                ipSwitchFailCount++;
                if (ipSwitchFailCount >= 3) {
                    ServerIpSelector.appPrefs.edit().putLong("keyStopConstantApplyingIpMode", now).commit();
                    AppLogger.enqueueLog("Quote", "Connect", "进入【8小时不持续切换IP】模式");
                    ipSwitchFailCount = 0;
                    return;
                }
            } else {
                ipSwitchFailCount = 0;
            }
            // Only a switch that is actually sent updates the time, so refused attempts do not
            // extend the window.
            lastIpSwitchTime = now;
            handler.sendEmptyMessage(7);
        } catch (Exception e) {
            AppLogger.logException("切换最优服务器出错", e, true);
        }
    }

    /**
     * Same rules as switchBestServerForService, but uses the login response's link address type
     * and applyLoginAddress; both methods share lastIpSwitchTime and ipSwitchFailCount, so their
     * switches count together.
     */
    public static void switchBestServerForLogin(LoginResBean loginRes, Context context) {
        if (!AppConstants.bestIpSwitchEnabled) {
            return;
        }
        long now = System.currentTimeMillis();
        if (loginRes.getLinkAddressType() == 3 && "WIFI".equals(DeviceInfo2.getNetworkTypeName(context))
                && ServerIpSelector.appPrefs != null && ServerIpSelector.appPrefs.contains("keyApplyingChnMobileIp")) {
            if (now - ServerIpSelector.appPrefs.getLong("keyApplyingChnMobileIp", 0) < 28800000L) {
                AppLogger.enqueueLog("Quote", "Connect", "距离上次切换移动最优服务器失败在8小时内，不保存此次最优IP推送、不执行IP切换");
                return;
            }
            ServerIpSelector.appPrefs.edit().remove("keyApplyingChnMobileIp").apply();
            AppLogger.enqueueLog("Quote", "Connect", "距离上次切换移动最优服务器失败超过8小时，清空失败时间记录");
        }
        try {
            ServerIpSelector.applyLoginAddress(loginRes);
            if (!ipSwitchAllowed) {
                return;
            }
            if (now - lastIpSwitchTime <= 6000L) {
                if (ServerIpSelector.appPrefs.contains("keyStopConstantApplyingIpMode")) {
                    if (now - ServerIpSelector.appPrefs.getLong("keyStopConstantApplyingIpMode", 0) < 28800000L) {
                        AppLogger.enqueueLog("Quote", "Connect", "当前处于【8小时不持续切换IP】模式，不执行IP切换");
                        return;
                    }
                    ServerIpSelector.appPrefs.edit().remove("keyStopConstantApplyingIpMode").commit();
                    AppLogger.enqueueLog("Quote", "Connect", "超过8小时，退出【8小时不持续切换IP】模式");
                }
                ipSwitchFailCount++;
                if (ipSwitchFailCount >= 3) {
                    ServerIpSelector.appPrefs.edit().putLong("keyStopConstantApplyingIpMode", now).commit();
                    AppLogger.enqueueLog("Quote", "Connect", "进入【8小时不持续切换IP】模式");
                    ipSwitchFailCount = 0;
                    return;
                }
            } else {
                ipSwitchFailCount = 0;
            }
            lastIpSwitchTime = now;
            handler.sendEmptyMessage(7);
        } catch (Exception e) {
            AppLogger.logException("切换最优服务器出错", e, true);
        }
    }

    public static void showToast(String msg, int duration) {
        // On API level 25 the message goes through TradeUtils.showMinMessage with the given
        // duration; otherwise a standard Toast is shown with duration value 1, which is
        // Toast.LENGTH_LONG.
        if (Build.VERSION.SDK_INT == 25) {
            TradeUtils.showMinMessage(0, appContext, msg, duration, 0);
        } else {
            Toast.makeText(appContext, msg, 1).show();
        }
    }

    /**
     * Static lookups of connection channel / status / message-source names.
     */
    public static class StatusLabels {
        /**
         * Each map is built lazily on its first lookup and then reused.
         */
        private static Map<Integer, String> channelNames;
        private static Map<Integer, String> statusNames;
        private static Map<Integer, String> messageSourceNames;

        /**
         * Unknown codes return null, which is appended as text in the status log line.
         */
        static String getChannelName(int channel) {
            if (channelNames == null) {
                channelNames = new HashMap<>();
                channelNames.put(0, "期货行情");
                channelNames.put(1, "期权行情");
                channelNames.put(2, "交易");
            }
            return channelNames.get(channel);
        }

        /**
         * Codes 0 to 4 are the same values stored in the three status fields.
         */
        static String getStatusName(int status) {
            if (statusNames == null) {
                statusNames = new HashMap<>();
                statusNames.put(0, "未登陆");
                statusNames.put(1, "连接成功");
                statusNames.put(2, "连接不稳定");
                statusNames.put(3, "未连接");
                statusNames.put(4, "正在重连");
            }
            return statusNames.get(status);
        }

        /**
         * Returns null for source 0 and any code outside 1 to 3, and onNetworkStatusChanged uses
         * that null to skip the source suffix.
         */
        static String getMessageSourceName(int source) {
            if (messageSourceNames == null) {
                messageSourceNames = new HashMap<>();
                messageSourceNames.put(1, "Socket连接");
                messageSourceNames.put(2, "K线、分时数据申请");
                messageSourceNames.put(3, "心跳统计");
            }
            return messageSourceNames.get(source);
        }
    }
}
