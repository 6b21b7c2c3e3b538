package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.request.FixTransferReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryContractReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryPFTradeSignReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixVerificationCodeResTBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.client.core.bus.event.TradeEvent;
import app.trade.util.DateUtil;
import app.client.core.util.SettlementRequester;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class TradeSessionHandler {
    public static boolean enabled;
    public static ArrayList<Parcelable> pendingParcels;
    public static String accountId = "";//登录账号
    public static String accountNo2 = "";
    public static int lastErrorCode = -1;
    private static boolean initialized;
    public static FixVerificationCodeResTBean lastVerification;    //验证码返回实体类
    public static boolean verificationPending;
    private Intent pendingIntent;
    String interfaceType;//	接口类型
    private boolean connecting;//正在连接中
    Timer refreshTimer;
    RefreshTask refreshTask;
    private boolean specialAccount;
    private HashMap<String, Parcelable> cancelledOrderCache;
    private HashMap<String, Integer> pendingCounts;
    boolean fallbackDone;
    Context context;
    private Intent moneyIntent;
    ResponseHandler responseHandler;
    private DeviceInfoCollector deviceInfoCollector;
    private Thread deviceInfoThread;
    public TradingSocket requestSender = null;
    public RequestThread requestThread = null;
    public boolean autoReconnect = true;
    public boolean initialized2;
    private String exchangeCode;
    private boolean loginFinished;
    private boolean authorized;
    private boolean tradeDone;
    private boolean connectionReady;
    private boolean hideClosedPositions;
    private boolean logOrderResList;
    private boolean logTraderResList;
    private HashMap<String, Parcelable> parcelsByKey;
    private HashMap<String, Parcelable> completedByKey;
    public ArrayList<String> requestIds;
    public ArrayList<Parcelable> bankAccountList;
    public ArrayList<Parcelable> results;
    private ArrayList<Parcelable> fundsList;
    private boolean needTraderNotice;
    private ArrayList<Parcelable> billBuffer;
    private ArrayList<Parcelable> orderCache;
    private ArrayList<Parcelable> balances;
    private ArrayList<Parcelable> finishedListA;
    private ArrayList<Parcelable> arbitragePositionList;
    private ArrayList<Parcelable> detailResults;
    private ArrayList<Parcelable> arbitrageList;
    private ArrayList<Parcelable> reserveList;
    private ArrayList<Parcelable> exchangeDepositList;
    private ArrayList<Parcelable> contractList;
    private ArrayList<Parcelable> followExchangeDepositList;
    private ArrayList<Parcelable> deliveryQuoteList;
    private ArrayList<Parcelable> receiptList;
    private ArrayList<Parcelable> noticeResults;
    private ArrayList<Parcelable> billList;
    private ArrayList<Parcelable> entitlementOrderList;
    private ArrayList<Parcelable> inquiryPriceList;
    private HashMap<String, ArrayList<Parcelable>> billBatches;
    private HashMap<String, ArrayList<Parcelable>> bufferedParcels;
    private HashMap<String, ArrayList<Parcelable>> exchangeDepositBuckets;
    private HashMap<String, ArrayList<Parcelable>> followDepositBuckets;
    private HashMap<String, ArrayList<Parcelable>> detailBuffers;
    private HashMap<String, ArrayList<Parcelable>> arbitrageBuffers;
    private HashMap<String, ArrayList<Parcelable>> exchangeBuckets;
    private HashMap<String, ArrayList<Parcelable>> followExchangeBuckets;
    private HashMap<String, ArrayList<Parcelable>> noticeGroups;
    private HashMap<String, ArrayList<Parcelable>> depositBuckets;
    private HashMap<String, ArrayList<Parcelable>> balanceBuckets;
    private HashMap<String, ArrayList<Parcelable>> moneyGroups;
    private HashMap<String, ArrayList<Parcelable>> orderBuffers;
    private HashMap<String, ArrayList<Parcelable>> stoplossBuckets;
    private HashMap<String, ArrayList<Parcelable>> codeBuffers;
    private HashMap<String, ArrayList<Parcelable>> orderGroups;
    private HashMap<String, ArrayList<Parcelable>> derivativeQuoteGroups;
    private HashMap<String, ArrayList<Parcelable>> noticeBuckets;
    private HashMap<String, ArrayList<Parcelable>> entitlementGroups;
    private HashMap<String, ArrayList<Parcelable>> entitlementBuckets;
    private HashMap<String, ArrayList<Parcelable>> hkexBuffers;
    private HashMap<String, ArrayList<Parcelable>> conditionBuffers;
    private ArrayList<Parcelable> cachedOrders;
    private HashMap<String, ArrayList<Parcelable>> ledgerBuckets;
    private ArrayList<Parcelable> ledgerParcels;
    private HashMap<String, ArrayList<Parcelable>> ledgerGroups;
    private ArrayList<Parcelable> signResults;
    private HashMap<String, ArrayList<Parcelable>> positionBuckets;
    private HashMap<String, ArrayList<Parcelable>> hkexGroups;
    private ArrayList<Parcelable> hkexParcels;
    private ArrayList<Parcelable> collectedPositions;
    private ArrayList<Parcelable> exchangeParcels;
    private HashMap<String, ArrayList<Parcelable>> tradingNoticeGroups;
    private ArrayList<Parcelable> followParcels;
    private HashMap<String, ArrayList<Parcelable>> followDepositGroups;
    private ArrayList<Parcelable> queuedParcels;
    private HashMap<String, ArrayList<Parcelable>> followExchangeGroups;
    private HashMap<String, String> hedgeFlags;
    private ArrayList<String> completedIds;
    private HashMap<String, String> tradeReturnNumbers;
    private String accountNo;
    private String clientCode;
    private boolean moneyQueried;
    private boolean positionsQueried;
    private boolean loginEventDeferred;
    private boolean loginCompleted;
    private boolean tradeReady;

    public class RequestThread extends Thread {
        public boolean running = false;
        public Intent intent = null;

        public RequestThread(Intent intent) {

            this.intent = intent;
        }

        @Override
        public void run() {
            // A Looper must be prepared before anything on this thread creates a Handler. Calling
            // prepare twice on one thread throws, and a new thread per request means it runs once
            // per thread.
            Looper.prepare();
            // running is true only while onTradeRequest runs; startLogin also clears it when it
            // replaces the thread.
            running = true;
            onTradeRequest(intent);
            running = false;
        }
    }

    /**
     * 筛选指定状态的委托单
     */
    private ArrayList<Parcelable> filterValidOrders(ArrayList<Parcelable> list) {
        ArrayList<Parcelable> cache = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FixOrderResBean current = (FixOrderResBean) list.get(i);
            // Orders in status 1, 2, 3, 4, 6 or 14 are kept. Every element is cast to
            // FixOrderResBean, so any other type in the list throws ClassCastException. Empty
            // input gives an empty list.
            if (AppUtils.hasStatus(current, "1")
                    || AppUtils.hasStatus(current, "2")
                    || AppUtils.hasStatus(current, "3")
                    || AppUtils.hasStatus(current, "4")
                    || AppUtils.hasStatus(current, "6")
                    || AppUtils.hasStatus(current, "14")) {
                cache.add(current);
            }
        }
        return cache;
    }

    /**
     * 查询浦发签约状态
     *
     * @throws IOException
     */
    private void queryPFTradeSign() throws IOException {
        // With no sender, the query is skipped without notice.
        if (requestSender != null) {
            AppLogger.log("Trade", "Other", "查询浦发签约状态:");
            QueryPFTradeSignReqTBean request = new QueryPFTradeSignReqTBean();
            String requestId;
            request.setFundAccount(accountId);
            request.setTradeAccount(accountNo2);
            request.setClientNo(clientCode);
            requestId = Integer.toString(nextSequence());
            request.setRequestId(requestId);

            requestSender.enqueue(request);
        }
    }

    /**
     * 查询合约
     */
    private void queryContract(Intent intent) throws IOException {
        if (requestSender != null) {
            String exchangeNo = intent.getStringExtra("exchangeNo_noCurr");
            String contractEname = intent.getStringExtra("contractEname_noCurr");
            AppLogger.log("Trade", "Other", AppUtils.concat("查询合约:", exchangeNo, ",", contractEname));
            // A missing or empty exchange or contract name sends nothing, though the log line
            // above is still written.
            if (exchangeNo == null || contractEname == null || "".equals(exchangeNo) || "".equals(contractEname))
                return;

            QueryContractReqTBean request = new QueryContractReqTBean();
            request.setFundAccount(accountId);
            request.setTradeAccount(accountNo2);
            request.setClientNo(clientCode);
            request.setExchangeNo(exchangeNo);
            request.setContractName(contractEname);
            String requestId = Integer.toString(nextSequence());
            request.setRequestId(requestId);

            // Side entries are keyed by this request's id and are added only when contract queries
            // are enabled.
            if (AppConstants.contractQueryEnabled) {
                if (intent.getBooleanExtra("isPositionQuery", false)) {
                    // A hedge flag is stored only for position queries that carry one. A
                    // trade-return query stores its number even when it is null.
                    if (intent.getStringExtra("shflag") != null) {
                        hedgeFlags.put(request.getRequestId(), intent.getStringExtra("shflag"));
                    }
                }
                if (intent.getBooleanExtra("isTradeListQuery", false)) {
                    completedIds.add(request.getRequestId());
                }
                if (intent.getBooleanExtra("isTradeReturnQuery", false)) {
                    String tradeReturnNumber = intent.getStringExtra("tradeReturnNumber");
                    tradeReturnNumbers.put(request.getRequestId(), tradeReturnNumber);
                }
            }

            requestSender.enqueue(request);
        }
    }

    /**
     * 未登录时在新线程中处理请求，已登录时直接处理
     *
     * @param intent 包含请求参数
     */
    public void startLogin(Intent intent) {
        // Only onLoginSuccess sets state 5. Until then each request runs on a fresh RequestThread
        // and any earlier one is interrupted and dropped. Once logged in, the request runs on the
        // caller's thread.
        if (TradeState.loginState != 5) {
            Thread tempRequestThread = requestThread;
            if (tempRequestThread != null) {
                // Interrupt only signals the old thread, so it may still be inside onTradeRequest
                // while the new thread starts.
                tempRequestThread.interrupt();
                requestThread.running = false;
                requestThread = null;
            }

            requestThread = new RequestThread(intent);
            requestThread.start();
        } else {
            onTradeRequest(intent);
        }
    }

    /**
     * 查询银行余额
     */
    private void transfer(Intent intent) throws IOException {
        if (requestSender != null) {
            FixTransferReqTBean request = new FixTransferReqTBean();
            request.setRequestId(AppUtils.newBuilder("").append(nextSequence()).toString());
            request.setFundAccount(accountId);
            request.setTradeAccount(accountNo2);
            request.setClientNo(clientCode);
            request.setTransferFlag(intent.getStringExtra("transferFlag"));
            request.setBankCode(intent.getStringExtra("bankCode"));
            request.setBankAccount(intent.getStringExtra("bankAccount"));
            request.setBankPassword(intent.getStringExtra("bankPassword"));
            request.setUserPassword(intent.getStringExtra("userPassword"));
            request.setTransferAccount(accountNo2);
            request.setQueryType("0");
            request.setCurrency(intent.getStringExtra("currency"));
            String str = request.getRequestKey();

            // The request is cached under its key before the trade-type check. The cache holds
            // this same object, so a bank password cleared below is also cleared in the cached
            // request.
            MarketStatusCache.transferRequests.put(str, request);

            String tradeType = TradeState.tradeType;
            // A login for YQ uses the broker's transfer trade type in place of the login trade
            // type.
            if (intent.getBooleanExtra("isLoginForYQ", false)) {
                tradeType = TradeState.transferTradeType;
            }
            // Trade type 3 with transfer flag "05" sends no bank password, and the log line below
            // is built after clearing.
            if ("3".equals(tradeType)) {
                if ("05".equals(intent.getStringExtra("transferFlag"))) {
                    request.clearBankPassword();
                }
            }

            AppLogger.log("Trade", "Other", AppUtils.newBuilder("查询银行余额请求:").append(request.toLogString()).toString());
            requestSender.enqueue(request);
        }
    }

    /**
     * 储存成交数据
     *
     * @param traderResList
     * @return
     */
    private ArrayList<Parcelable> storeTraderResults(ArrayList<Parcelable> traderResList) {
        // The cache gets a shallow clone, so adding to or removing from the caller's list later
        // does not change the cached list, while the beans themselves are shared. The returned
        // list is a further new list over the same beans.
        TradeCache.getTraderResMap().clear();
        TradeCache.setTraderResList(null);
        TradeCache.setTraderResList((ArrayList) traderResList.clone());
        ArrayList<Parcelable> cache = new ArrayList<>();
        for (int i = 0; i < traderResList.size(); i++) {
            // An element that is not a FixTraderResBean throws here, after the cache has already
            // been replaced.
            cache.add((FixTraderResBean) traderResList.get(i));
        }
        return cache;
    }

    /**
     * 初始化
     */
    public void init(boolean notClear, Context context) {
        // A null context keeps the one from the previous init, and the client code below is read
        // from that context.
        if (context != null) {
            this.context = context;
        }
        billList = new ArrayList<>();
        bankAccountList = new ArrayList<>();
        results = new ArrayList<>();
        // pendingParcels is static and survives re-init when notClear is true, unless it was never
        // created.
        if (!notClear || pendingParcels == null) {
            pendingParcels = new ArrayList<>();
        }
        TradeDataManager.positionList = new ArrayList<>();
        cachedOrders = new ArrayList<>();
        TradeDataManager.pendingConditions.clear();
        billBuffer = new ArrayList<>();
        balances = new ArrayList<>();
        fundsList = new ArrayList<>();
        finishedListA = new ArrayList<>();
        arbitragePositionList = new ArrayList<>();
        detailResults = new ArrayList<>();
        arbitrageList = new ArrayList<>();
        reserveList = new ArrayList<>();
        exchangeDepositList = new ArrayList<>();
        followExchangeDepositList = new ArrayList<>();
        new ArrayList<>();
        contractList = new ArrayList<>();
        pendingCounts = new HashMap<>();
        entitlementOrderList = new ArrayList<>();
        inquiryPriceList = new ArrayList<>();
        receiptList = new ArrayList<>();
        deliveryQuoteList = new ArrayList<>();
        noticeResults = new ArrayList<>();
        exchangeParcels = new ArrayList<>();
        followParcels = new ArrayList<>();
        queuedParcels = new ArrayList<>();

        billBatches = new HashMap<>();
        bufferedParcels = new HashMap<>();
        exchangeDepositBuckets = new HashMap<>();
        followDepositBuckets = new HashMap<>();
        detailBuffers = new HashMap<>();
        arbitrageBuffers = new HashMap<>();
        depositBuckets = new HashMap<>();
        exchangeBuckets = new HashMap<>();
        followExchangeBuckets = new HashMap<>();
        new HashMap<>();
        noticeGroups = new HashMap<>();
        balanceBuckets = new HashMap<>();
        moneyGroups = new HashMap<>();
        orderBuffers = new HashMap<>();
        stoplossBuckets = new HashMap<>();
        codeBuffers = new HashMap<>();
        conditionBuffers = new HashMap<>();
        orderGroups = new HashMap<>();
        derivativeQuoteGroups = new HashMap<>();
        noticeBuckets = new HashMap<>();
        tradingNoticeGroups = new HashMap<>();
        followExchangeGroups = new HashMap<>();
        followDepositGroups = new HashMap<>();
        hkexBuffers = new HashMap<>();
        entitlementGroups = new HashMap<>();
        entitlementBuckets = new HashMap<>();
        ledgerParcels = new ArrayList<>();
        ledgerBuckets = new HashMap<>();
        hkexParcels = new ArrayList<>();
        positionBuckets = new HashMap<>();
        hkexGroups = new HashMap<>();
        collectedPositions = new ArrayList<>();
        signResults = new ArrayList<>();
        ledgerGroups = new HashMap<>();

        // accountNo holds today's date as eight digits, year then month then day.
        accountNo = DateUtil.formatNow("yyyyMMdd");
        TradeState.clientCode = TradeUtils.getClientCode(this.context);
        clientCode = TradeUtils.getClientCode(this.context);

        cancelledOrderCache = new HashMap<>();

        TradeDataManager.positionsReady = false;
        TradeDataManager.ordersReady = false;

        // Both log flags are reset to true so the next onLoginSuccess logs the order and trade
        // lists once. Without prefs, the stored flags keep their last values.
        SharedPreferences tradePrefs = ServerIpSelector.tradePrefs;
        if (tradePrefs != null) {
            SharedPreferences.Editor tempEdit = tradePrefs.edit();
            tempEdit.putBoolean("logOrderResList", true);
            tempEdit.putBoolean("logTarderResList", true);
            tempEdit.commit();
        }
    }

    /**
     * 穿透监管信息采集超时，不带采集信息继续登录
     */
    final void onMonitorTimeout() {
        AppLogger.log("Trade", "TradeLogin", "穿透监管信息采集超时，本次登陆申请将不发送采集信息");
        try {
            // Connection state and the interface type are reset before doLogin is called again
            // with a null second argument.
            fallbackDone = true;
            connecting = false;
            interfaceType = "";// 接口类型恢复初始值
            if (deviceInfoCollector != null) {
                deviceInfoCollector.stop();
                deviceInfoCollector = null;
            }
            // The thread is interrupted only while alive; a finished thread keeps its reference.
            if (deviceInfoThread != null && deviceInfoThread.isAlive()) {
                deviceInfoThread.interrupt();
                deviceInfoThread = null;
            }
            doLogin(pendingIntent, null);
        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so the state reset above stays in place
            // even if the retry fails.
            e.printStackTrace();
        }
    }

    /**
     * 登录成功后的处理：保存账号信息、启动定时任务并发起后续查询
     */
    private void onLoginSuccess(FixLoginResBean bean) {
        String zeroFlag = "0";
        // Every exception below is caught and dropped by the empty catch. A throw partway, such as
        // from a non-numeric heartbeat or a null account type, leaves every later step undone,
        // including the login flags, the timer and the follow-up queries.
        try {
            TradeState.pendingRelogin = false;
            TradeState.pendingLogout = false;
            TradeUtils.resetLoginState();
            TradeCache.setPositionMap((Map) new HashMap());
            initialized2 = false;
            int heartbeatInterval;
            // An empty heartbeat, or one of zero or less, falls back to 2. Integer.valueOf throws
            // on null or non-numeric text, which ends the method through the outer catch.
            if ("".equals(bean.getHeartbeatInterval())
                    || (heartbeatInterval = Integer.valueOf(bean.getHeartbeatInterval())) <= 0) {
                heartbeatInterval = 2;
            }
            if (requestSender != null) {
                requestSender.setHeartbeatInterval(heartbeatInterval);
            }
            pauseRequests();
            resumeRequests();
            // Any value other than "1", null included, marks settlement unconfirmed and sends a
            // settlement request at once.
            if ("1".equals(bean.getSettlementConfirmed())) {
                TradeState.settlementUnconfirmed = false;
            } else {
                TradeState.settlementUnconfirmed = true;
                SettlementRequester.request(context, requestSender, "" + nextSequence());
            }
            // The two log flags are read and then forced to false. Order and trade result lists
            // are therefore logged only on the first successful login after init sets them back to
            // true. The key "logTarderResList" must match the one written in init character for
            // character.
            if (ServerIpSelector.tradePrefs != null) {
                logOrderResList = ServerIpSelector.tradePrefs.getBoolean("logOrderResList", true);
                logTraderResList = ServerIpSelector.tradePrefs.getBoolean("logTarderResList", true);
                SharedPreferences.Editor editor = ServerIpSelector.tradePrefs.edit();
                editor.putBoolean("logOrderResList", false);
                editor.putBoolean("logTarderResList", false);
                editor.commit();
            }
            QuoteConnectionMonitor.updateState(2, 1, null);
            QuoteConnectionMonitor.setReconnecting(false);
            TradeState.loginState = 5;
            TradeState.loggingIn = false;
            TradeState.loggedIn = true;
            String fileCode = ServerIpSelector.getTradingFileCode(TradeState.loginAccount, TradeState.brokerCode);
            // The phone-account mapping applies to account type "0" or file code "998".
            // getAccountType() is dereferenced directly, so a null type throws here.
            if (bean.getAccountType().equals("0") || "998".equals(fileCode)) {
                String phoneAccount = bean.getPhoneAccount();
                if (phoneAccount != null && !phoneAccount.equals("") && !phoneAccount.equals(accountId)) {
                    // 记录登录账号与手机号账号的对应关系
                    if (ServerIpSelector.accountPrefs != null) {
                        String string = ServerIpSelector.accountPrefs.getString("phoneAccounts", "");
                        // With no stored mapping yet, a new JSON object is started instead of
                        // parsing an empty string.
                        if ("".equals(string)) {
                            JSONObject object = new JSONObject();
                            object.put(accountId + "," + fileCode, phoneAccount);
                            SharedPreferences.Editor editor = ServerIpSelector.accountPrefs.edit();
                            editor.putString("phoneAccounts", object.toJSONString());
                            editor.commit();
                        } else {
                            JSONObject object = JSON.parseObject(string);
                            // Only the first phone account recorded for an "account,fileCode" key
                            // is kept; a later login with a different phone account does not
                            // overwrite it.
                            if (!object.containsKey(accountId + "," + fileCode)) {
                                object.put(accountId + "," + fileCode, phoneAccount);
                                SharedPreferences.Editor editor = ServerIpSelector.accountPrefs.edit();
                                editor.putString("phoneAccounts", object.toJSONString());
                                editor.commit();
                            }
                        }
                    }
                    // accountId is replaced after the mapping is saved. The key uses the login
                    // account, while the success message and later requests built from accountId
                    // use the phone account.
                    accountId = phoneAccount;
                }
            }
            String accountAlias = bean.getAccountAlias();
            if (accountAlias != null && !accountAlias.equals("")) {
                ServerIpSelector.saveAccountAlias(TradeState.loginAccount, TradeState.brokerCode, accountAlias);
            }
            sendReturnMsg(TRADE_RETURN_MSG.CHANGE_FAST_ORDER_VIEW, null);
            // Trade type is copied from the current broker here, before the bill, affirm and money
            // branches below read it.
            TradeState.tradeType = TradeState.currentBroker.getTradeType();
            TradeState.serverVersion = TradeState.currentBroker.getServerVersion();
            FutureInterfaceBean interfaceBean = AppConstants.brokerInterfaces.get(TradeState.brokerCode);
            if (interfaceBean != null) {
                if (interfaceBean.getType() != null) {
                    // Interface type "3" turns third-interface mode on, and any other or null type
                    // turns it off. With no entry for the broker, the previous mode is left as it
                    // was.
                    if (String.valueOf(3).equals(interfaceBean.getType())) {
                        AppConstants.thirdInterfaceMode = true;
                    } else {
                        AppConstants.thirdInterfaceMode = false;
                    }
                } else {
                    AppConstants.thirdInterfaceMode = false;
                }
            }
            // Trade type 3 keeps whatever interface version was set before.
            if (!TradeState.tradeType.equals("3")) {
                TradeState.interfaceVersion = TradeState.currentBroker.getInterfaceVersion();
            }
            TradeState.marketType = TradeState.currentBroker.getMarketType();
            TradeState.brokerName = TradeState.currentBroker.getBrokerName();
            TradeState.transferTradeType = TradeState.currentBroker.getTransferTradeType();
            TradeState.tradingDay = bean.getTradingDay();
            if (AppConstants.contractQueryEnabled) {
                cacheContractInfo(bean);
            }
            if (!TradeUtils.isSimpleMode()) {
                requestTradingCode();
            } else {
                bean.getMoneyQueryFlag().equals("0");
            }
            queryExchangeRate();
            // Type 1 queries the bill with an empty date only in settlement mode 2 with bill
            // confirm state "0". Types 201, 2 and 5 query the bill for the returned bill date when
            // the bill flag is "1" and the date is non-empty. Type 3 always sends the affirm and
            // full-money requests. Type 417 sends the affirm request only in settlement mode 2.
            // Other types do none of these.
            if (TradeState.tradeType.equals("1")) {
                if ("2".equals(bean.getSettlementMode()) && "0".equals(bean.getBillConfirmState())) {
                    Intent intent = new Intent();
                    intent.putExtra("bill_date", "");
                    intent.putExtra("month_or_day", "1");
                    queryBill(intent, true);
                }
            } else if (!TradeState.tradeType.equals("201") && !TradeState.tradeType.equals("2")
                    && !TradeState.tradeType.equals("5")) {
                if (TradeState.tradeType.equals("3")) {
                    sendNeedAffirmRequest();
                    queryFullMoneyFlag();
                } else if (TradeState.tradeType.equals("417") && "2".equals(bean.getSettlementMode())) {
                    sendNeedAffirmRequest();
                }
            } else if ("1".equals(bean.getBillFlag()) && !"".equals(bean.getBillDate())) {
                Intent intent = new Intent();
                intent.putExtra("bill_date", bean.getBillDate());
                intent.putExtra("month_or_day", "1");
                queryBill(intent, true);
            }
            String loginMessage = "账号" + accountId + "登录成功";
            Intent intent = new Intent();
            intent.putExtra("msg", loginMessage);
            intent.putExtra("id", "1");
            sendReturnMsgWithIntent(TRADE_RETURN_MSG.SAVE_LOGIN_LOG, null, intent);
            refreshTimer = new Timer();
            refreshTask = new RefreshTask();
            // The first refresh fires 200 ms after login and then every 1000 ms, on the Timer's
            // own thread.
            refreshTimer.schedule(refreshTask, 200L, 1000L);
            if (requestSender != null) {
                requestSender.setRefreshTask(refreshTask);
            }
            positionsQueried = false;
            moneyQueried = false;
            // deferLoginEvent is one-shot: it is consumed and reset here, and the deferral is kept
            // in loginEventDeferred instead of posting event 20 now.
            if (AppConstants.deferLoginEvent) {
                loginEventDeferred = true;
                AppConstants.deferLoginEvent = false;
            } else {
                EventBus.getDefault().post(new TradeEvent(AppConstants.quoteEventKey, 20));
            }
            loginCompleted = true;
            PositionLedger.reset();
            tradeReady = true;
            // Simple mode and trade types 102 and 262 call refreshMoney instead of sending a money
            // query with request 13.
            if (!TradeUtils.isSimpleMode() && !TradeState.tradeType.equals("102") && !TradeState.tradeType.equals("262")) {
                moneyIntent.putExtra("request", 13);
                moneyIntent.putExtra("moneyRequest", true);
                queryMoney(moneyIntent);
            } else {
                refreshMoney();
            }
            loginFinished = true;
            // Positions are marked not ready before the position query below is issued.
            TradeDataManager.positionsReady = false;
            if ("3".equals(TradeState.tradeType)) {
                // For trade type 3, any value other than "0", null included, is stored as "1".
                // Other trade types store the raw value, which may be null.
                AppConstants.fullMoneyFlag = !"0".equals(bean.getFullMoneyFlag()) ? "1" : zeroFlag;
            } else {
                AppConstants.fullMoneyFlag = bean.getFullMoneyFlag();
            }
            TradeCache.getPendingOrders().clear();
            if ("1".equals(bean.getSpecialAccountFlag())) {
                specialAccount = true;
            } else {
                specialAccount = false;
            }
            // Position query mode "1" queries all positions at once; any other mode queries with
            // fromWhere 2.
            if ("1".equals(TradeState.currentBroker.getPositionQueryMode())) {
                queryAllPositions();
            } else {
                Intent positionIntent = new Intent();
                positionIntent.putExtra("fromWhere", 2);
                queryPositions(positionIntent);
            }
            startRefresh();
            sendReturnMsg(TRADE_RETURN_MSG.LOGIN_SUCCESS, null);
            TradeDataManager.requestRecords.clear();
            // Outside simple mode, condition lists of types 1 and 2 and the stop-loss list are
            // queried for the current trading file code.
            if (!TradeUtils.isSimpleMode()) {
                Intent conditionIntent = new Intent();
                conditionIntent.putExtra("tradingfilecode", ServerIpSelector.getTradingFileCode(TradeState.loginAccount, TradeState.brokerCode));
                conditionIntent.putExtra("conditionType", "1");
                conditionIntent.putExtra("lastConnectedTime", true);
                queryConditionList(conditionIntent);
                Intent secondConditionIntent = new Intent();
                secondConditionIntent.putExtra("tradingfilecode", ServerIpSelector.getTradingFileCode(TradeState.loginAccount, TradeState.brokerCode));
                secondConditionIntent.putExtra("conditionType", "2");
                secondConditionIntent.putExtra("lastConnectedTime", true);
                queryConditionList(secondConditionIntent);
                Intent stoplossIntent = new Intent();
                stoplossIntent.putExtra("tradingfilecode", ServerIpSelector.getTradingFileCode(TradeState.loginAccount, TradeState.brokerCode));
                queryStoplossList(stoplossIntent);
            }
            onTradeLoginSuccess();
            if (verificationPending) {
                resendVerification();
            }
            // The flag is cleared first, so the login statistic is recorded once.
            if (QuoteConnectionMonitor.reportLogin) {
                QuoteConnectionMonitor.reportLogin = false;
                NetworkStatisticCache.record(4, 2, bean, context, System.currentTimeMillis());
            }
            // Background logins and error code "-9849" suppress the TRADING_LOGIN message.
            // LOGIN_SUCCESS above is sent regardless.
            if (!TradeState.backgroundLogin && !"-9849".equals(bean.getErrorCode())) {
                sendReturnMsg(TRADE_RETURN_MSG.TRADING_LOGIN, bean);
            }
        } catch (Exception e) {}
    }
}
