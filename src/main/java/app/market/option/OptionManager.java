package app.market.option;

import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.RequestBean;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.configcenter.ConfigCenterManager;
import com.dorrazo.advanced.communication.market.response.MobileMarketRight;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.bamboo.trans.option.CloudIndexPermissionManager;
import com.dorrazo.bamboo.trans.option.CloudPermissionManager;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide hub for two market connections. Type 0 (isOptionRequest 0) is served by
 * stockHandler and type 1 by futuresHandler. It owns their connect threads and 15-second timer
 * tasks, and fans responses out to registered OptionCallbacks.
 */
public class OptionManager {

    private static boolean connected = false;
    private static OptionManager instance;
    private static boolean initialized;
    /**
     * One Timer runs every timeout and login-check task. A TimerTask cannot be scheduled twice, so
     * each reschedule below builds a new task object.
     */
    private static Timer timer;
    public static String loginUser;
    public static String loginPassword;
    Context context;
    private ArrayList<OptionCallback> listeners;
    private boolean loginResponsePending;
    private FuturesTimeoutTask futuresTimeoutTask;
    private String futuresLock;
    private StockTimeoutTask stockTimeoutTask;
    private String optionsLock;
    private TradeLoginCheckTask loginCheckTask;
    private MarketRequestHandler stockHandler;
    private MarketRequestHandler futuresHandler;
    public static boolean connecting;
    private OptionConnectThread stockConnectThread;
    public OptionConnectThread futuresConnectThread;
    public static MobileMarketRight mobileMarketRight;
    public static boolean optionEnabled;
    /** 股票码表是否已申请 */
    public static boolean stockRequested;

    public static CommContractBean currentContractBean;
    public static CommContractBean lastContractBean;
    public static ArrayList<CommContractBean> subscribedContracts = new ArrayList<>();
    public static ArrayList<CommContractBean> pendingContracts = new ArrayList<>();

    /**
     * These count consecutive socket-creation failures. Both are reset to 0 after a successful
     * connect.
     */
    public static int wifiFailCount = 0;
    public static int mobileFailCount = 0;

    static {
        OptionManager.initialized = false;
        OptionManager.timer = new Timer();
    }

    /**
     * Loaders and server-list setup run once per process, guarded by the static initialized flag.
     * Later instances built by initialize skip them but still send the auto-connect request.
     */
    private OptionManager(final Context context) {
        this.stockConnectThread = null;
        this.loginResponsePending = false;
        this.futuresTimeoutTask = null;
        this.futuresLock = new String("futuresLock");
        this.stockTimeoutTask = null;
        this.optionsLock = new String("qiquanLock");
        this.loginCheckTask = null;
        this.listeners = new ArrayList<OptionCallback>();
        this.context = context;
        if (!OptionManager.initialized) {
            try {
                new FszsLoader(this, context).start(new Void[0]);
                new PageTabsLoader(this, context).start(new Void[0]);
                new MainContractsLoader(this, context).start(new Void[0]);
                // ConfigType 0, also the default when unset, starts the status and session
                // loaders. Any other value hands configuration to ConfigCenterManager instead.
                if (app.serverip.ServerIpSelector.appPrefs.getInt("ConfigType", 0) == 0) {
                    this.startStatusThread(context);
                    this.startSessionThread(context);
                } else {
                    ConfigCenterManager.getInstance().init();
                }
                final QuoteRefreshTask wr = new QuoteRefreshTask(this);
                ThreadPoolManager.getInstance().execute(wr);
                new OtherBkLoader(this).start(new Void[0]);
                new ExtendedRightsLoader(this).start(new Void[0]);
                new DelayTimeMarketLoader(this).start(new Void[0]);
                new BidBondRatioExLoader(this).start(new Void[0]);
                new MarketOrderSupportLoader(this).start(new Void[0]);
                new RelatedLoader(this, context).start(new Void[0]);
                AppConstants.defaultTradingUser = "TRADING_USER_PLACEHOLDER";
                AppConstants.defaultTradingPass = "TRADING_PASS_PLACEHOLDER";
                if (AppConstants.useSavedServerIp) {
                    app.serverip.ServerIpSelector.restoreSavedIp(true);
                }
                app.serverip.ServerIpSelector.loadServerIps(context);
                app.serverip.ServerIpSelector.selectFirstConnectIp();
                final WatchExceptionMarketInit wt = new WatchExceptionMarketInit(this, context);
                ThreadPoolManager.getInstance().execute(wt);
                new UploadInfoLoader(this).start(new Void[0]);
            } catch (Exception ex) {}
            // This is set even when a step above threw, so the block never runs again in the same
            // process.
            OptionManager.initialized = true;
        }
        // No isOptionRequest extra is set, so this takes the type-0 path. killHandler closes any
        // existing stock handler first, and the absent request id reads as -1.
        if (AppConstants.autoConnectOption) {
            final Intent qquequest = new Intent();
            qquequest.putExtra("optionLoginReqFrom", "fromLogoActivity");
            qquequest.putExtra("optionConnType", 0);
            qquequest.putExtra("killHandler", true);
            qquequest.putExtra("killHandlerFrom", "DorrazoOptionManager");
            this.handleRequest(qquequest, "DorrazoOptionManager");
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Counts servers of type 3. Callers cap the failure threshold at the smaller of this count and
     * 3. With 2 such servers the threshold is 2, with 5 it is 3, and with none the first failure
     * already meets it.
     */
    private int countEligibleServers() {
        int count = 0;
        ArrayList<BackServerIpBean> servers = quoteServers();
        for (int i = 0; i < servers.size(); ++i) {
            if (servers.get(i).getServerType() == 3) {
                ++count;
            }
        }
        return count;
    }

    /** The quote server list (key "1" of AppConstants.serverIpMap); empty until it is loaded. */
    private static ArrayList<BackServerIpBean> quoteServers() {
        ArrayList<BackServerIpBean> servers = AppConstants.serverIpMap.get("1");
        return servers != null ? servers : new ArrayList<BackServerIpBean>();
    }

    public boolean hasFuturesHandler() {
        return futuresHandler != null;
    }
    
    
    /**
     * Always marks socket slot 1 not ready, even when nothing is pending. Returns true only if a
     * scheduled task was cancelled.
     */
    public boolean cancelFuturesTimeout() {
        QuoteConnectionMonitor.setSocketReady(1, false);
        boolean cancelled = false;
        synchronized (this.futuresLock) {
            if (this.futuresTimeoutTask != null) {
                this.futuresTimeoutTask.cancel();
                this.futuresTimeoutTask = null;
                cancelled = true;
            }
        }
        return cancelled;
    }
    
    
    
    public boolean cancelStockTimeout() {
        QuoteConnectionMonitor.setSocketReady(1, false);
        boolean cancelled = false;
        synchronized (this.optionsLock) {
            if (this.stockTimeoutTask != null) {
                this.stockTimeoutTask.cancel();
                this.stockTimeoutTask = null;
                cancelled = true;
            }
        }
        return cancelled;
    }

    
    /**
     * Clears socket slot 2. Returns true only if a pending check was cancelled.
     */
    public boolean cancelLoginCheck() {
        QuoteConnectionMonitor.setSocketReady(2, false);
        boolean cancelled = false;
        if (this.loginCheckTask != null) {
            cancelled = true;
            this.loginCheckTask.cancel();
            this.loginCheckTask = null;
        }
        return cancelled;
    }

    
    /**
     * Never creates an instance, so initialize must have run first.
     */
    public static OptionManager getInstance() throws Exception {
        if (OptionManager.instance == null) {
            throw new Exception("DorrazoOptionManager Uninitialized");
        }
        return OptionManager.instance;
    }

    public Context getContext() {
        return this.context;
    }

    public MarketRequestHandler getStockHandler() {
        return this.stockHandler;
    }

    public MarketRequestHandler getFuturesHandler() {
        return this.futuresHandler;
    }

    /**
     * A listener already in the list (by equals) is not added again.
     */
    public void addListener(final OptionCallback listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void killFuturesHandler(final String killMessage) {
         AppUtils.logConcatTags("killMyOptionHandler from : ", killMessage, "Quote", "Connect");
        
        if (this.futuresHandler != null) {
            this.futuresHandler.stop();
            this.futuresHandler = null;
        }
    }

    /**
     * With cancelExisting false a pending check is kept as is. With true it is replaced, which
     * restarts the 15-second delay.
     */
    public void scheduleLoginCheck(final boolean cancelExisting) {
        if (this.loginCheckTask != null) {
            if (!cancelExisting) {
                return;
            }
            this.loginCheckTask.cancel();
            this.loginCheckTask = null;
        }
        this.loginCheckTask = new TradeLoginCheckTask();
        OptionManager.timer.schedule((TimerTask)this.loginCheckTask, 15000L);
    }

    public void scheduleStockTimeout(final boolean cancelExisting) {
        
        // Same keep-or-replace rule as scheduleLoginCheck, held under optionsLock so it cannot
        // interleave with cancelStockTimeout.
        synchronized (this.optionsLock) {
            if (this.stockTimeoutTask != null) {
                if (!cancelExisting) {
                    return;
                }
                this.stockTimeoutTask.cancel();
                this.stockTimeoutTask = null;
            }
            this.stockTimeoutTask = new StockTimeoutTask();
            OptionManager.timer.schedule((TimerTask)this.stockTimeoutTask, 15000L);
        }
    
    }

    /**
     * Each firing marks slot 1 ready and schedules a replacement. It therefore repeats every 15
     * seconds until cancelStockTimeout runs.
     */
    private class StockTimeoutTask extends TimerTask
    {
        @Override
        public void run() {
            QuoteConnectionMonitor.setSocketReady(1, true);
            OptionManager.this.scheduleStockTimeout(true);
        }
    }

    /**
     * Keeps rescheduling itself while auto refresh is on and no trade reconnect is running, or
     * while a quote reconnect is pending. Otherwise it stops the cycle.
     */
    private class TradeLoginCheckTask extends TimerTask
    {
        @Override
        public void run() {
            synchronized ("tradeLoginLock") {

                if ((!TraderManager.isReconnecting && TraderManager.isAutoRefresh) || QuoteConnectionMonitor.isReconnectPending()) {
                    QuoteConnectionMonitor.setSocketReady(2, true);
                    OptionManager.this.scheduleLoginCheck(true);
                }
                else {
                    OptionManager.this.cancelLoginCheck();
                }
            }
        }
    }

    /**
     * Rebuilds the instance only when none exists or the credentials changed. Once an instance
     * exists, uName and uPass must be non-null or equals throws.
     */
    public static void initialize(final Context context, final String uName, final String uPass) {
        if (OptionManager.instance == null || !uName.equals(OptionManager.loginUser) || !uPass.equals(OptionManager.loginPassword)) {
            OptionManager.loginUser = uName;
            OptionManager.loginPassword = uPass;
            if (OptionManager.instance != null) {
                // The old stock and futures handlers are closed before the instance is dropped.
                // connected is reset because the new instance starts without a socket.
                OptionManager.instance.killStockHandler("acme closeSocket");
                OptionManager.instance.killFuturesHandler("acme closeSocket");
            }
            OptionManager.connected = false;
            OptionManager.instance = null;
            OptionManager.instance = new OptionManager(context);
        }
    }

    public void startStatusThread(final Context context) {
        new ChangeMonthExLoader(this, context).start(new Void[0]);
    }

    public void startSessionThread(final Context context) {
        new SeriesToTradeConLoader(this, context).start(new Void[0]);
    }

    /**
     * Requires a SEND_RECEIPT under responseKey, since a missing key throws on ordinal. Every
     * non-null listener must be an OptionMessageHandler or the cast throws.
     */
    public void dispatchReceipt(final Intent message) {
        final EnumClasses.SEND_RECEIPT key = (EnumClasses.SEND_RECEIPT)message.getSerializableExtra("responseKey");
        // Walks backwards so removing an entry does not shift entries not yet visited.
        for (int numTasks = this.listeners.size(), j = numTasks - 1; j >= 0; --j) {
            final OptionCallback cb = this.listeners.get(j);
            if (cb == null) {
                this.listeners.remove(cb);
            }
            else {
                final OptionMessageHandler cbHandler = (OptionMessageHandler)cb;
                if (key.ordinal() == 0) {
                    // requestType 0 or absent goes to CloudPermissionManager. Any other value goes
                    // to CloudIndexPermissionManager.
                    if (message.getIntExtra("requestType", 0) == 0) {
                        CloudPermissionManager.getInstance().onApplyResultSent(message);
                    }
                    else {
                        CloudIndexPermissionManager.getInstance().onSendResponse(message);
                    }
                }
            }
        }
    }
    
    
    /**
     * isOptionRequest 0 or absent selects the stock path, 1 selects the futures path, and other
     * values are ignored. A request that arrives while that path's connect thread is running is
     * dropped.
     */
    public void handleRequest(final Intent message, final String from) {
        final int requestId = message.getIntExtra("request", -1);
        final int isOptionRequest = message.getIntExtra("isOptionRequest", 0);
        if (isOptionRequest == 0) {
            if (this.stockConnectThread != null && this.stockConnectThread.running) {
                AppLogger.enqueueLog("Quote", "Connect", "【期货行情】正在重连,放弃请求,调用标识：" + from + "  请求标志:" + requestId);
                return;
            }
            if (message.getBooleanExtra("killHandler", false)) {
                String killHandlerFrom = message.getStringExtra("killHandlerFrom");
                this.killStockHandler(killHandlerFrom);
            }
            // The isReconect kill applies only when no connect thread exists or the last one has
            // finished its run, which clears succeeded.
            if (this.stockConnectThread == null || !this.stockConnectThread.succeeded) {
                this.killHandlerIfReconnect(message, 0);
            }
            // With no handler, the request itself is handed to a new connect thread, which turns
            // it into request 9 on success. The prior thread is interrupted before it is replaced.
            if (this.stockHandler == null) {
                
                if (this.stockConnectThread != null) {
                    this.stockConnectThread.interrupt();
                    this.stockConnectThread = null;
                }
                
                this.stockHandler = new MarketRequestHandler(this.context, 0);
                MabiaoManager.getInstance().addListener(this.stockHandler);
                // Status 4 is reported for type 0 before the connect thread starts.
                QuoteConnectionMonitor.onNetworkStatusChanged(0, 4, null);
                (this.stockConnectThread = new OptionConnectThread(message, from, 0)).start();
            }
            else if (requestId != -1) {
                // Requests with an id reach an existing stock handler only while connected.
                // Requests without an id are ignored.
                if (connected) {
                    this.stockHandler.handleRequest(message);
                }
            }
        }
        else if (isOptionRequest == 1) {
            if (futuresConnectThread != null && futuresConnectThread.running) {
                AppLogger.enqueueLog("Quote", "Connect", "【期权行情】发现正在重连,放弃请求,调用标识：" + from + "  请求标志:" + requestId);
                return;
            }
            if (message.getBooleanExtra("killHandler", false)) {
                String killHandlerFrom = message.getStringExtra("killHandlerFrom");
                this.killFuturesHandler(killHandlerFrom);
            }
            if (this.futuresConnectThread == null || !this.futuresConnectThread.succeeded) {
                this.killHandlerIfReconnect(message, isOptionRequest);
            }
            
            if (this.futuresHandler == null) {
                final int marketOrOptionFrom = message.getIntExtra("optionConnFrom", -1);
                if (this.futuresConnectThread != null) {
                    this.futuresConnectThread.interrupt();
                    this.futuresConnectThread = null;
                }
                
                // The futures path marks the option login as true before any connection exists.
                this.futuresHandler = new MarketRequestHandler(this.context, 1);
                QuoteConnectionMonitor.setOptionLoggedIn(true);
                QuoteConnectionMonitor.onNetworkStatusChanged(1, 4, null);
                (this.futuresConnectThread = new OptionConnectThread(message, from, 1)).start();
            }
            else if (requestId != -1) {
                // Unlike the stock path, this forwards the request without checking connected.
                this.futuresHandler.handleRequest(message);
                long optionMsgSendTime = System.currentTimeMillis();
                AppUtils.logIntConcat(new StringBuilder("【期权行情】发出请求，fromWhere：").append(from).append("  请求标志:"), requestId, "Quote", "Connect");
            }
        }
    }

    /**
     * The extra key is spelled isReconect, and senders must use the same spelling.
     */
    private void killHandlerIfReconnect(final Intent message, final int type) {
        if (message.getBooleanExtra("isReconect", false)) {
            if (type == 0) {
                this.killStockHandler("Need reConnectedSocket");
            }
            else {
                this.killFuturesHandler("Need reConnectedSocket");
            }
        }
    }

    
    public void killStockHandler(final String killMessage) {
         AppUtils.logConcatTags("killMyHandler from : ", killMessage, "Quote", "Connect");
        if (this.stockHandler != null) {
            this.stockHandler.close();
            this.stockHandler = null;
        }
    }

    
    
    /**
     * Requires an OPTION_RETURN_MSG under responseKey. Each non-null listener must be an
     * OptionMessageHandler. It first receives the raw message, and then the per-key handling below
     * runs once for it.
     */
    public void dispatchResponse(final Intent message) {
        final EnumClasses.OPTION_RETURN_MSG key = (EnumClasses.OPTION_RETURN_MSG)message.getSerializableExtra("responseKey");
        final Parcelable parcel = message.getParcelableExtra("responseKeyMsg");
        // Same backward walk as dispatchReceipt.
        for (int numTasks = this.listeners.size(), j = numTasks - 1; j >= 0; --j) {
            final OptionCallback cb = this.listeners.get(j);
            if (cb == null) {
                this.listeners.remove(cb);
            }
            else {
                final OptionMessageHandler cbHandler = (OptionMessageHandler)cb;
                cbHandler.handleOptionMessage(key, parcel, message);
                // Branches on the position of the response type within OPTION_RETURN_MSG
                switch (key.ordinal()) {
                    case 3: {
                        // When no login response is pending this returns from dispatchResponse, so
                        // remaining listeners are not visited.
                        if (!this.loginResponsePending) {
                            return;
                        }
                        final int requestTypeResponse = message.getIntExtra("isOptionRequest", 0);
                        // isOptionRequest 0 selects the quotes fetched with false, and 1 selects
                        // those fetched with true. Other values cache nothing but still clear the
                        // pending flag.
                        if (requestTypeResponse == 0) {
                            cbHandler.cacheWarningContractQuotes(QuoteCache.getQuotesWithCache(false));
                        }
                        else if (requestTypeResponse == 1) {
                            cbHandler.cacheWarningContractQuotes(QuoteCache.getQuotesWithCache(true));
                        }
                        this.loginResponsePending = false;
                        break;
                    }
                    case 4: {
                        message.getExtras().getParcelableArrayList("response");
                        break;
                    }
                    case 5: {
                        message.getIntExtra("type", 0);
                        break;
                    }
                    case 6: {
                        // Rebroadcast on EventBus as a RequestBean under conStatusActionKey. The
                        // bundle's connectType is always 0.
                        final int currentStatus = message.getIntExtra(QuoteConnectionMonitor.currentStatusKey, 0);
                        final int preStatus = message.getIntExtra(QuoteConnectionMonitor.preStatusKey, 0);
                        final int connectType = message.getIntExtra(QuoteConnectionMonitor.connectTypeKey, -1);
                        final Bundle connectBundle = new Bundle();
                        connectBundle.putInt(QuoteConnectionMonitor.connectTypeKey, 0);
                        connectBundle.putInt(QuoteConnectionMonitor.currentStatusKey, currentStatus);
                        connectBundle.putInt(QuoteConnectionMonitor.preStatusKey, preStatus);
                        final RequestBean qequestBean = new RequestBean(QuoteConnectionMonitor.conStatusActionKey);
                        qequestBean.setBundle(connectBundle);
                        EventBus.getDefault().post(qequestBean);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    }

    private class FuturesTimeoutTask extends TimerTask
    {
        @Override
        public void run() {
            QuoteConnectionMonitor.setSocketReady(1, true);
            OptionManager.this.scheduleFuturesTimeout(true);
        }
    }

    /**
     * Written by the type-0 connect thread with the result of socket creation.
     */
    protected static void setConnected(final boolean connectedIn) {
        OptionManager.connected = connectedIn;
    }

    /**
     * Same keep-or-replace rule, held under futuresLock.
     */
    public void scheduleFuturesTimeout(final boolean cancelExisting) {
        synchronized (this.futuresLock) {
            if (this.futuresTimeoutTask != null) {
                if (!cancelExisting) {
                    return;
                }
                this.futuresTimeoutTask.cancel();
                this.futuresTimeoutTask = null;
            }
            this.futuresTimeoutTask = new FuturesTimeoutTask();
            OptionManager.timer.schedule((TimerTask)this.futuresTimeoutTask, 15000L);
        }
    }

    
    /**
     * A one-shot connect attempt for one handler type. running stays true from construction until
     * the result is known. succeeded stays true until run ends, and handleRequest reads it as "not
     * yet finished".
     */
    public class OptionConnectThread extends Thread
    {
        public boolean running;
        public boolean succeeded;
        public Intent requestIntent;
        private int type;

        public OptionConnectThread(final Intent _requestIntent, final String fromWhere, final int _type) {
            this.requestIntent = null;
            this.running = true;
            this.succeeded = true;
            this.requestIntent = _requestIntent;
            this.type = _type;
        }

        @Override
        public void run() {
            boolean successCreat = false;
            boolean successCreatOption = false;
            this.running = true;
            this.succeeded = true;
            int requestID = requestIntent.getIntExtra("request", -1);
            if (type == 0) {
                // There is nothing to connect if the handler was killed before this thread ran; the
                // thread no longer counts as reconnecting, so the next request builds a new handler.
                if (OptionManager.this.stockHandler == null) {
                    this.running = false;
                    return;
                }
                
                // The stock path arms the futures timeout, and the futures path arms the stock
                // one. Passing false keeps a timeout that is already pending.
                OptionManager.this.scheduleFuturesTimeout(false);

                // Held locally so that killStockHandler nulling the field cannot cause a
                // NullPointerException mid-setup.
                final MarketRequestHandler stockRef = OptionManager.this.stockHandler;
                
                if (stockRef.clientSocket == null) {
                    try {
                        stockRef.clientSocket = FrameDispatcher.getInstance(stockRef);
                        ThreadPoolManager.getInstance().runLongTask(stockRef.clientSocket, "BambooOptionServiceOptionSocketTask");
                        AppLogger.enqueueLog("Quote", "Other", "socketConnect()：Create option socket connection succeed!");
                        successCreat = true;
                    }
                    catch (Exception ex) {
                        AppLogger.logException("Create option socket connection error:", ex, false);
                        successCreat = false;
                    }
                }
                // connected reflects only whether this run created a socket.
                OptionManager.setConnected(successCreat);
                successCreatOption = true;
            }
            else {
                // Held locally, as stockRef is, so that killFuturesHandler nulling the field
                // cannot cause a NullPointerException here.
                final MarketRequestHandler futuresRef = OptionManager.this.futuresHandler;
                if (futuresRef == null) {
                    this.running = false;
                    return;
                }
                OptionManager.this.scheduleStockTimeout(false);
                // For type 1, successCreat is always true, and only the handler's running state
                // decides success.
                successCreatOption = futuresRef.isRunning();
                successCreat = true;
            }
            // Cleared before the result is handled, so a new request may start another connect
            // while this one is still dispatching.
            this.running = false;
            if (this.type == 0) {
                if (!successCreat) {
                    AppLogger.enqueueLog("Quote", "Connect", "行情Socket创建失败：" + "\n");
                    
                    if(AppConstants.marketAddressFailTimes!=null) {
                        // The failure time is keyed by "host/port" of the server just tried.
                        AppConstants.marketAddressFailTimes.put(String.valueOf(AppConstants.optionIp)+"/"+AppConstants.optionPort, System.currentTimeMillis());
                    }
                    
                    if (QuoteConnectionMonitor.quoteMessagesSuppressed && AppConstants.networkType == 3) {
                        if ("WIFI".equals(DeviceInfo2.getNetworkTypeName(OptionManager.this.context))) {
                            ++OptionManager.wifiFailCount;
                            // The threshold is the smaller of the type-3 server count and 3. On
                            // reaching it, the failure time is stored under
                            // keyApplyingChnMobileIp. The counter is not reset here, so each
                            // further failure stores it again.
                            if (ServerIpSelector.appPrefs != null && OptionManager.wifiFailCount >= ((OptionManager.this.countEligibleServers() < 3)?OptionManager.this.countEligibleServers():3)) {
                                ServerIpSelector.appPrefs.edit().putLong("keyApplyingChnMobileIp", System.currentTimeMillis()).apply();
                                AppLogger.enqueueLog("Quote", "Connect", "切换移动最优服务器连接失败，记录此次切换失败时间");
                            }
                        }
                        else {
                            ++OptionManager.mobileFailCount;
                            int failCount = (OptionManager.this.countEligibleServers() < 3)?OptionManager.this.countEligibleServers():3;
                            if (OptionManager.mobileFailCount >= failCount) {
                                ServerIpSelector.getNextIp(OptionManager.this.context, "option net automatic reconnection", 1, 2, AppConstants.optionIp, AppConstants.optionPort, true, quoteServers());
                                AppConstants.tradingReconnecting = true;
                                final Intent info = new Intent();
                                info.putExtra("tradingRelogin", 1);
                                info.putExtra("killHandler", true);
                                info.putExtra("killHandlerFrom", "handle Reconn message");
                                
                                try {
                                    OptionManager.getInstance().handleRequest(info, "option reconn");
                                    requestIntent = new Intent();
                                    requestIntent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.OPTION_RE_CONNECTING);
                                    OptionManager.getInstance().dispatchResponse(requestIntent);
                                }
                                catch (Exception ex2) {}
                            }
                        }
                    }
                    
                    // Cleared on failure before notifying, and again at the end of every run.
                    QuoteConnectionMonitor.quoteMessagesSuppressed = false;
                    
                    MarketStatusCache.clearStatus("creat socket failure");
                    
                    // Exactly one outcome applies. The constructor's auto-connect request gets
                    // OPTION_EXCEPTION type -1. An already logged-in quote session gets status 3.
                    // Otherwise listeners get OPTION_EXCEPTION type -2 plus status 0.
                    if ("fromLogoActivity".equals(requestIntent.getStringExtra("optionLoginReqFrom"))) {
                        final Intent otherMsg = new Intent();
                        otherMsg.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.OPTION_EXCEPTION);
                        otherMsg.putExtra("type", -1);
                        OptionManager.this.dispatchResponse(otherMsg);
                    }
                    else if (QuoteConnectionMonitor.isQuoteLoggedIn()) {
                        QuoteConnectionMonitor.onNetworkStatusChanged(0, 3, null);
                    }
                    else {
                        final Intent otherMsg = new Intent();
                        otherMsg.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.OPTION_EXCEPTION);
                        otherMsg.putExtra("type", -2);
                        OptionManager.this.dispatchResponse(otherMsg);
                        final int status = 0;
                        QuoteConnectionMonitor.onNetworkStatusChanged(status, 0, null);
                    }
                }
                else {
                    // On success the original request is rewritten into request 9 with the default
                    // trading credentials, and both failure counters restart from 0.
                    requestIntent.putExtra("isOptionRequest", 0);
                    requestIntent.putExtra("request", 9);
                    requestIntent.putExtra("tradingUser", AppConstants.defaultTradingUser);
                    requestIntent.putExtra("tradingPass", AppConstants.defaultTradingPass);
                    OptionManager.wifiFailCount = 0;
                    OptionManager.mobileFailCount = 0;
                }
                // Re-checked because the handler may have been killed while connecting; read once,
                // as a kill may also come between the check and the call.
                final MarketRequestHandler stockNow = OptionManager.this.stockHandler;
                if (stockNow != null && successCreat) {
                    stockNow.handleRequest(requestIntent);
                }
            }
            else {
                if (!successCreatOption) {
                    AppLogger.enqueueLog("Quote", "Connect", "期权网络中断通知：\n" + DeviceInfo2.getNetworkState(OptionManager.this.context));
                    
                    // Status 3 if the option session was logged in before, otherwise 0.
                    if (QuoteConnectionMonitor.isOptionLoggedIn()) {
                        QuoteConnectionMonitor.onNetworkStatusChanged(1, 3, null);
                    }
                    else {
                        QuoteConnectionMonitor.onNetworkStatusChanged(1, 0, null);
                    }
                }
                else {
                    requestIntent.putExtra("isOptionRequest", 1);
                    requestIntent.putExtra("request", 9);
                    requestIntent.putExtra("tradingUser", AppConstants.defaultTradingUser);
                    requestIntent.putExtra("tradingPass", AppConstants.defaultTradingPass);
                }
                AppLogger.enqueueLog("Quote", "Connect", "期权行情创建连接结果: requestKey=" + requestID + "  connec=" + successCreat + " handler=" + String.valueOf(OptionManager.this.futuresHandler));
                
                if(!successCreatOption && AppConstants.thirdAddressFailTimes!=null) {
                    AppConstants.thirdAddressFailTimes.put(String.valueOf(AppConstants.optionServerIp)+"/"+AppConstants.optionServerPort, System.currentTimeMillis());
                }
                
                // Same re-check as on the stock path.
                final MarketRequestHandler futuresNow = OptionManager.this.futuresHandler;
                if (futuresNow != null && successCreatOption) {
                    futuresNow.handleRequest(requestIntent);
                }
            }
            
            QuoteConnectionMonitor.quoteMessagesSuppressed = false;
            // Marks the run as finished, so handleRequest allows an isReconect kill on the next
            // request.
            this.succeeded = false;
        }
    }
}
