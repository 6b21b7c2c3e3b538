package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.log.AppLogger;
import app.util.DateUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses$TRADE_RETURN_MSG;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.request.FixAgreeAuthorizationReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixCardChangeReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixLogoutReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixTraderReqTBean;
import com.dorrazo.advanced.communication.trade.request.OptionSearchLockReqTBean;
import com.dorrazo.advanced.communication.trade.request.TradingNoticeReqTBean;
import com.dorrazo.advanced.communication.trade.request.WarningEmailReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixSearchPrepareStoplossListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.ReceiptResTBean;
import com.dorrazo.advanced.communication.trade.struct.FixTradersResBox;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeRequestQueue;
import com.dorrazo.bamboo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimerTask;

public class TradeSessionHandler {
    public static boolean enabled;
    public static ArrayList<Parcelable> pendingParcels;
    public static String accountId = "";
    public static String accountNo2 = "";
    public static int lastErrorCode = -1;
    private static boolean initialized;
    private Intent pendingIntent;
    String interfaceType;
    private boolean connecting;
    private boolean cpositionEnabled;
    private ArrayList<FixTraderResBean> traderList;
    /**
     * Remaining frame counts for groups still being collected. Receipts key it by request id and
     * stop-loss lists key it by remark.
     */
    private HashMap<String, Integer> pendingCounts1;
    /**
     * When true, a failed system-info collection for interface "417" does not fall back to a plain
     * login.
     */
    boolean fallbackDone;
    Context context;
    private Intent lastRequestIntent;
    TimeoutTask timeoutTask;
    public SubscribeHelper requestSender = null;
    public RequestThread requestThread = null;
    public boolean autoReconnect = true;
    private String exchangeNo;
    private String contractCode;
    private String exchangeCode;
    private boolean firstLogin;
    private boolean delayAllPositions;
    private boolean isStarted;
    private boolean flagValid;
    private boolean requestBusy;
    private HashMap<String, Parcelable> parcelsByKey;
    private HashMap<String, Parcelable> completedByKey;
    public ArrayList<String> requestIds;
    public ArrayList<Parcelable> results;
    public ArrayList<Parcelable> bankAccountList;
    private ArrayList<Parcelable> fundsList;
    private boolean dataReady;
    private ArrayList<Parcelable> billBuffer;
    private ArrayList<Parcelable> entrustBatch;
    private ArrayList<Parcelable> balances;
    private ArrayList<Parcelable> detailResults;
    private ArrayList<Parcelable> finishedList;
    private ArrayList<Parcelable> receiptList;
    private HashMap<String, ArrayList<Parcelable>> receiptGroups;
    private HashMap<String, ArrayList<Parcelable>> orderGroups;
    private ArrayList<Parcelable> cachedOrders;
    private String accountNo;
    private String clientCode;
    /**
     * One-shot flag: sendTraderQuery clears it and sends a fresh query instead of replaying cached
     * results.
     */
    boolean enabled2;
    String changePosition;

    // 有待发请求时持续重发，队列清空后停止
    class ResendTask extends TimerTask {
        private boolean active = false;

        private ResendTask() {}

        public synchronized void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public void run() {
            try {
                // Once the pending request queue is empty, the task deactivates itself. It stays
                // idle until setActive(true) is called again.
                if (active) {
                    if (TradeRequestQueue.pendingRequests.size() == 0) {
                        active = false;
                    } else {
                        TradeSessionHandler.access$25700(TradeSessionHandler.this, null);
                    }
                }
            } catch (IOException ioException) {}
        }
    }

    /**
     * Runs one request on its own thread. isRunning is true only while onTradeRequest is
     * executing.
     */
    public class RequestThread extends Thread {
        public boolean isRunning = false;
        public Intent intent = null;

        public RequestThread(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            // Looper.prepare gives this thread a Looper, which creating a Handler on a non-main
            // thread requires.
            Looper.prepare();
            this.isRunning = true;
            TradeSessionHandler.this.onTradeRequest(this.intent);
            this.isRunning = false;
        }
    }

    /**
     * Dispatches on the "request" int extra. Nothing is sent while requestSender is null, and any
     * exception thrown by a handler ends the call quietly.
     */
    private synchronized void handleRequest(Intent intent) {
        // A copy is kept, so later changes to the caller's intent do not alter the stored one.
        lastRequestIntent = (Intent) intent.clone();
        contractCode = intent.getStringExtra("contract");
        // The exchange is only replaced when the extra is present, so a request without it keeps
        // the previous exchangeNo and exchangeCode.
        if (intent.getStringExtra("exchangeNo") != null) {
            exchangeNo = intent.getStringExtra("exchangeNo");
            exchangeCode = getTradingCodeValue(exchangeNo);
        }

        // accountNo holds today's date as yyyyMMdd, for example 20240105. sendTraderQuery uses it
        // as both query start and end date.
        accountNo = DateUtils.formatNow("yyyyMMdd");
        if (requestSender != null) {
            try {
                switch (intent.getIntExtra("request", -1)) {
                    case 8:
                        if (!AppConstants.NeedDoubleCheck) {
                            doLogin(intent, null);
                            return;
                        } else {
                            // Before initialization, the interface type is looked up in
                            // interfaceConfigs under the "tradingfilecode" extra. If it is found,
                            // the intent is kept in pendingIntent and the login timer is
                            // restarted. If it is not found, interfaceType stays as it was.
                            if (!initialized) {
                                String tradingFileCode = intent.getStringExtra("tradingfilecode");
                                FutureInterfaceBean futureInterfaceBean = AppConstants.interfaceConfigs.get(tradingFileCode);
                                if (futureInterfaceBean != null && !TextUtils.isEmpty(futureInterfaceBean.getInterfaceType())) {
                                    interfaceType = futureInterfaceBean.getInterfaceType();
                                    pendingIntent = new Intent(intent);
                                    sendReturnMsg(EnumClasses$TRADE_RETURN_MSG.STOP_TRADE_LOGIN_TIMER_TASK, null);
                                    this.startTimeoutTimer();
                                    AppLogger.enqueueLog("Trade", "TradeLogin", "从配置文件中取出采集接口类型为 " + interfaceType);
                                }
                            }

                            // With a known interface type, or while connecting, login goes ahead
                            // here. Otherwise the timer is restarted and the type is queried first
                            // through queryInterfaceType.
                            if (connecting || (!initialized && !TextUtils.isEmpty(interfaceType))) {
                                if ("417".equals(interfaceType)) {
                                    AppLogger.enqueueLog("Trade", "TradeLogin", "飞马接口开始获取穿透式监管信息");
                                    try {
                                        startSystemInfoQuery(intent, false);
                                    } catch (Error error) {
                                        error.printStackTrace();
                                        AppLogger.logException("获取飞马接口穿透监管客户端信息出错！", null, false);
                                        if ("417".equals(interfaceType) && !fallbackDone) {
                                            doLogin(intent, null);
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        AppLogger.logException("获取飞马接口穿透监管客户端信息出错！", exception, false);
                                        if ("417".equals(interfaceType) && !fallbackDone) {
                                            doLogin(intent, null);
                                        }
                                    }
                                } else {
                                    doLogin(intent, false);
                                }
                            } else {
                                sendReturnMsg(EnumClasses$TRADE_RETURN_MSG.STOP_TRADE_LOGIN_TIMER_TASK, null);
                                this.startTimeoutTimer();
                                queryInterfaceType(intent);
                            }
                            return;
                        }
                    case 11:
                        sendTraderQuery(intent);
                        return;
                    case 12:
                        sendOrderQuery(intent);
                        return;
                    case 13:
                        queryPositions(intent);
                        return;
                    case 14:
                        submitOrder(intent);
                        return;
                    case 15:
                        sendCancelOrder(intent);
                        return;
                    case 16:
                        queryFunds(intent);
                        return;
                    case 17:
                        // The max order volume query is skipped for trading codes 416, 102 and
                        // 262.
                        if (!"416".equals(TraderManager.currentTradingCode) && !"102".equals(TraderManager.currentTradingCode) && !"262".equals(TraderManager.currentTradingCode)) {
                            queryMaxOrderVolume(intent);
                        }

                        return;
                    case 18:
                        sendMarketDataRequest();
                        return;
                    case 20:
                        sendGetFileRequest(intent);
                        return;
                    case 22:
                        requestBillAffirm(intent);
                        return;
                    case 23:
                        queryContract(intent);
                        return;
                    case 25:
                        processLogout(intent);
                        return;
                    case 26:
                        sendBankAccountQuery();
                        return;
                    case 27:
                        transfer(intent);
                        return;
                    case 28:
                        queryTransferRecord();
                        return;
                    case 30:
                        transferBankFunds(intent);
                        return;
                    case 32:
                        sendConditionInsert(intent);
                        return;
                    case 33:
                        sendDeleteConditionRequest(intent);
                        return;
                    case 34:
                        queryConditionList(intent);
                        return;
                    case 37:
                        // The flag is set before refreshTradeInfo runs.
                        MarketStatusCache.initialized = true;
                        refreshTradeInfo();
                        return;
                    case 38:
                        queryBill(intent, false);
                        return;
                    case 39:
                        modifyCondition(intent);
                        return;
                    case 40:
                        sendWarningEmail(intent);
                        return;
                    case 41:
                        sendChangePassword(intent);
                        return;
                    case 43:
                        queryDeliveryQuote();
                        return;
                    case 44:
                        queryReceipt();
                        return;
                    case 45:
                        sendEarnestInquiry();
                        return;
                    case 46:
                        sendConditionUpdates(false);
                        return;
                    case 50:
                        sendTradingNotice(intent);
                        return;
                    case 52:
                        transferHkex(intent);
                        return;

                    case 53:
                        queryTransferHkexRecord();
                        return;
                    case 54:
                        sendEntitlementOrderQuery(intent);
                        return;
                    case 55:
                        sendInquiryPrice(intent);
                        return;
                    case 56:
                        sendInquiryPriceQuery(intent);
                        return;
                    case 57:
                        sendOptionExerciseOrder(intent);
                        return;
                    case 58:
                        sendOptionExerciseDel(intent);
                        return;
                    case 59:
                        // Pending orders are cancelled and entitlement orders resent only outside
                        // the special market and for non-601 accounts. The position access check
                        // always runs.
                        if (!TradeUtils.isSpecialMarket() && !TradeUtils.isAccount601()) {
                            cancelPendingOrders();
                            resendEntitlementOrders();
                        }

                        checkPositionAccess();
                        return;
                    case 60:
                        if (AppConstants.cloudEnabled) {
                            FixCardChangeReqTBean fixCardChangeReqTBean = new FixCardChangeReqTBean();
                            fixCardChangeReqTBean.setSerialNo("" + nextSequence());

                            // If reading the saved credentials or encrypting the password throws,
                            // empty user name and password are sent instead of dropping the
                            // request.
                            try {
                                fixCardChangeReqTBean.setUserName(CloudManager.getSavedUser());
                                fixCardChangeReqTBean.setPassword(AesEcryption.encryptWithFixedKey(CloudManager.getSavedPassword()));
                            } catch (Exception e) {
                                fixCardChangeReqTBean.setUserName("");
                                fixCardChangeReqTBean.setPassword("");
                            }

                            fixCardChangeReqTBean.setAccountId(TradeSessionHandler.accountId);
                            fixCardChangeReqTBean.setType("1");
                            if (requestSender != null) {
                                requestSender.send(fixCardChangeReqTBean);
                            }
                        }

                        return;
                    case 61:
                        sendConditionPositions();
                        return;
                    case 62:
                        sendVerificationCode(intent.getStringExtra("doubleAuthenticateSign"));
                        return;
                    case 63:
                        sendVerificationCheck(intent.getStringExtra("verificationCode"));
                        return;
                    case 64:
                        sendRedEnvelopeRequest(intent);
                        return;
                    case 66:
                        if (AppConstants.cloudEnabled) {
                            FixAgreeAuthorizationReqTBean fixAgreeAuthorizationReq = new FixAgreeAuthorizationReqTBean();
                            fixAgreeAuthorizationReq.setSerialNo("" + nextSequence());
                            fixAgreeAuthorizationReq.setUserName(CloudManager.getSavedUser());
                            if (requestSender != null) {
                                requestSender.send(fixAgreeAuthorizationReq);
                            }
                        }

                        return;

                    case 67:
                        queryContractDeposit(intent);
                        return;
                    case 68:
                        queryContractPoundage(intent);
                        return;
                    case 69:
                        queryOptionContractPoundage(intent);
                        return;
                    case 70:
                        queryOptionCost(intent);
                        return;
                    case 71:
                        sendOptionLockRequest(intent);
                        return;
                    case 72:
                        sendOptionSearchLock();
                        return;
                    case 73:
                        queryLockedSecurities();
                        return;
                    case 74:
                        registerPush(intent);
                        return;
                    case 75:
                        queryStoplossList(intent);
                        // 继续执行76的处理
                    case 76:
                        sendPrepareStoploss(intent);
                        return;
                    case 77:
                        queryCoveredNumber(intent);
                        return;
                    case 78:
                        queryPFTradeSign();
                        return;
                    case 79:
                        if (!AppConstants.NeedDoubleCheck) {
                            sendDeviceInfo((Bundle) null);
                        } else {
                            // Here the choice depends on TraderManager.lastRequestKey, not
                            // interfaceType. For "417", a failure while collecting system info
                            // falls back to sending device info with no bundle.
                            String requestKey = TraderManager.lastRequestKey;
                            if ("417".equals(requestKey)) {
                                AppLogger.enqueueLog("Trade", "TradeLogin", "飞马接口开始获取穿透式监管信息");
                                try {
                                    startSystemInfoQuery(intent, true);
                                } catch (Error error) {
                                    error.printStackTrace();
                                    AppLogger.logException("获取飞马接口穿透监管客户端信息出错！", null, false);
                                    if ("417".equals(requestKey)) {
                                        sendDeviceInfo((Bundle) null);
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    AppLogger.logException("获取飞马接口穿透监管客户端信息出错！", exception, false);
                                    if ("417".equals(requestKey)) {
                                        sendDeviceInfo((Bundle) null);
                                    }
                                }
                            } else {
                                // Every other key logs in with true as the second argument. The
                                // login path at case 8 passes false.
                                doLogin(intent, true);
                            }
                        }

                        return;
                    case 80:
                        sendLogout();
                        return;
                    case 82:
                    case 83:
                    case 84:
                        // Cases 82, 83 and 84 share one handler.
                        sendCombSplitOrder(intent);
                }
            } catch (Exception ex) {

            }
        }
    }

    private void sendOptionSearchLock() throws IOException {
        if (requestSender != null) {
            OptionSearchLockReqTBean tBean = new OptionSearchLockReqTBean();
            tBean.setAccountId(accountId);
            tBean.setAccountNo(accountNo2);
            tBean.setSerialNo(Integer.toString(nextSequence()));
            AppLogger.enqueueLog("Trade", "Other", "查询锁定请求:" + tBean.toString());
            requestSender.send(tBean);
        }

    }

    /**
     * Without supervision flag "1", a pending enabled2 is cleared and a fresh query is sent. If
     * enabled2 was not set, cached trade results are replayed instead and the server is not
     * contacted. An empty cache leaves nothing sent at all.
     */
    final void sendTraderQuery(Intent intent) throws IOException {
        if (requestSender == null) {
            return;
        }

        FixLoginResBean state = TraderManager.loginBean;
        if (state == null || !"1".equals(state.getSupervisionFlag())) {
            if (enabled2) {
                enabled2 = false;
            } else {
                if (TradeCache.getTradeResultList() != null && TradeCache.getTradeResultList().size() > 0) {
                    postListEvent(3, AppConstants.tradersRequestCode, (ArrayList) null, 0);
                    // The cached results are copied into a new list, so the box does not hold the
                    // cache's own list.
                    ArrayList<FixTraderResBean> list = new ArrayList();
                    Iterator it2 = ((ArrayList) TradeCache.getTradeResultList()).iterator();

                    while (it2.hasNext()) {
                        FixTraderResBean fixTraderResBeanReq = (FixTraderResBean) it2.next();
                        list.add(fixTraderResBeanReq);
                    }

                    sendReturnMsg(EnumClasses$TRADE_RETURN_MSG.TRADERS, new FixTradersResBox(list));
                }
                return;
            }
        } else {
            // With supervision flag "1", a null or empty "cposition" starts a fresh query, so
            // traderList is reset before results arrive.
            String str = intent.getStringExtra("cposition");
            if (str == null || "".equals(str)) {
                traderList = new ArrayList();
            }
        }

        FixTraderReqTBean fixTraderReqTBean = new FixTraderReqTBean();
        fixTraderReqTBean.setAccountId(accountId);
        fixTraderReqTBean.setAccountNo(accountNo2);
        fixTraderReqTBean.setClientCode(clientCode);
        fixTraderReqTBean.setQueryEndDate(accountNo);
        fixTraderReqTBean.setQueryStartDate(accountNo);
        fixTraderReqTBean.setQueryType("1");
        // The position goes in as a string only for supervision accounts with cpositionEnabled.
        // Otherwise it goes through setPosition.
        if ("1".equals(TraderManager.loginBean.getSupervisionFlag()) && cpositionEnabled) {
            fixTraderReqTBean.setPositionString(intent.getStringExtra("cposition"));
        } else {
            fixTraderReqTBean.setPosition(intent.getStringExtra("cposition"));
        }

        fixTraderReqTBean.setSerialNo("" + nextSequence());

        requestSender.send(fixTraderReqTBean);
        state = TraderManager.loginBean;
        if (state != null && "1".equals(state.getSupervisionFlag())) {
            // For supervision accounts the log line is written only when
            // AppLogger.RateLimiter.allowAction(2) permits it. Other accounts log every query.
            if (AppLogger.RateLimiter.allowAction(2)) {
                AppLogger.enqueueLog("Trade", "Other", "向服务器发送成交明细查询请求定位串:" + this.changePosition + ",唯一标识：" + fixTraderReqTBean.getUniqueId() + "");
            }
        } else {
            AppLogger.enqueueLog("Trade", "Other", "向服务器发送成交明细查询请求定位串:" + this.changePosition + ",唯一标识：" + fixTraderReqTBean.getUniqueId() + "");
        }

    }

    /**
     * The request is built, and a sequence number taken, before requestSender is checked. A null
     * sender therefore still uses up a sequence number.
     */
    private void sendTradingNotice(Intent intent) throws IOException {
        TradingNoticeReqTBean fixTradingNoticeReqTBean = new TradingNoticeReqTBean();
        fixTradingNoticeReqTBean.setAccountId(accountId);
        fixTradingNoticeReqTBean.setAccountNo(accountNo2);
        fixTradingNoticeReqTBean.setNoticeSerial(intent.getStringExtra("noticeSerial"));
        fixTradingNoticeReqTBean.setSerialNo(Integer.toString(nextSequence()));
        AppLogger.enqueueLog("Trade", "Other", "交易通知申请,流水号:" + fixTradingNoticeReqTBean.getSerialNo() + ",通知流水号：" + fixTradingNoticeReqTBean.getNoticeSerial() + "");
        if (requestSender != null) {
            requestSender.send(fixTradingNoticeReqTBean);
        }

    }

    /**
     * Unlike the other senders, a failed send is printed and not thrown to the caller.
     */
    private void sendLogout() {
        if (requestSender != null) {
            FixLogoutReqTBean fixLogoutReqTBean = new FixLogoutReqTBean();
            fixLogoutReqTBean.getHeader().setTimeout("14400");
            fixLogoutReqTBean.setAccountId(accountId);
            fixLogoutReqTBean.setAccountNo(accountNo2);
            fixLogoutReqTBean.setDeviceId(TradeUtils.getDeviceId(context));
            fixLogoutReqTBean.setSerialNo("" + nextSequence());

            try {
                requestSender.send(fixLogoutReqTBean);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }

    }

    /**
     * A clear request is made for each position whose total equals its available volume, or for
     * every position in the special market. Volumes are parsed as floats, so a null or non-numeric
     * volume throws NumberFormatException.
     */
    private void checkPositionAccess() {
        boolean isAllZero = true;

        for (FixPositionResBean positionResBean : (ArrayList<FixPositionResBean>) (ArrayList) TradeCache.getPositions()) {
            float f1 = Float.parseFloat(positionResBean.getTotalVolume());
            float f2 = Float.parseFloat(positionResBean.getAvailableVolume());
            if (f1 == f2 || TradeUtils.isSpecialMarket()) {
                requestClearPosition(positionResBean);
            }

            if (Float.parseFloat(positionResBean.getAvailableVolume()) > 0.0F) {
                isAllZero = false;
            }
        }

        // isAllZero stays true when no position has available volume above zero, including when
        // there are no positions at all. In the special market that shows the no-access message.
        if (TradeUtils.isSpecialMarket() && isAllZero) {
            showMessage(context.getString(R.string.hasNoAccess), 2000);
        }

    }

    private void sendWarningEmail(Intent intent) throws IOException {
        if (requestSender == null) {
            return;
        }

        WarningEmailReqTBean tBean = new WarningEmailReqTBean();
        tBean.setAccountId(accountId);
        tBean.setAccountNo(accountNo2);
        tBean.setMessageType(intent.getStringExtra("emailmessagetype"));
        tBean.setMailName(intent.getStringExtra("mailNameString"));
        tBean.setSendMail(intent.getStringExtra("issendmail"));
        tBean.setClientCode(clientCode);
        tBean.setSerialNo(Integer.toString(nextSequence()));
        tBean.setTimestamp("" + System.currentTimeMillis());
        tBean.setManufacturer(intent.getStringExtra("manufacturer"));
        tBean.setModel(DeviceInfo2.getModel());
        // The request identity is saved only when the "saveReqIdentify" extra is true, which
        // defaults to false.
        if (intent.getBooleanExtra("saveReqIdentify", false)) {
            tBean.saveReqIdentify();
        }

        AppLogger.enqueueLog("Trade", "Other", "邮箱提醒请求帧内容：" + tBean.toString());
        requestSender.send(tBean);
    }

    /**
     * The intent argument is not used; only the bundle reaches sendDeviceInfo.
     */
    static void access$13400(TradeSessionHandler handler, Intent intent, Bundle bundle) throws IOException {
        handler.sendDeviceInfo(bundle);
    }

    /**
     * Same frame protocol as collectReceipt, but groups are keyed by the remark field and the
     * finished group goes to cachedOrders. Unlike receipts, an "N" result logs and returns false
     * rather than true.
     */
    private boolean collectStoploss(Parcelable parcelable) {
        if (!(parcelable instanceof FixSearchPrepareStoplossListResTBean)) {
            return false;
        } else {
            FixSearchPrepareStoplossListResTBean fixSearchPrepareStoplossListResTBean = (FixSearchPrepareStoplossListResTBean) parcelable;
            String result = fixSearchPrepareStoplossListResTBean.getClientNo();

            boolean isHeaderFrame = false;
            int count = 0;

            int stoplossQuantity;
            String str;
            // Only "N", or "Y" with a non-empty record number, marks a header or empty frame.
            // Everything else, including null, is a data frame.
            if (result == null || !("N".equalsIgnoreCase(result.trim()) || "Y".equalsIgnoreCase(result.trim()) && !fixSearchPrepareStoplossListResTBean.getRecordNum().equals(""))) {
                stoplossQuantity = 0;
            } else {
                if (!result.trim().equalsIgnoreCase("Y")) {
                    str = fixSearchPrepareStoplossListResTBean.getSubAccountInt() + "";
                    String errorText = fixSearchPrepareStoplossListResTBean.getBranchNo() + "";
                    AppLogger.enqueueLog("Trade", "Condition", "止损预备单明细查询空帧: Result=" + result + "  ErrorCode=" + str + "  ErrorText=" + errorText + "");
                    return false;
                }

                isHeaderFrame = true;
                stoplossQuantity = count;
                if (!"".equals(fixSearchPrepareStoplossListResTBean.getRecordNum())) {
                    stoplossQuantity = Integer.parseInt(fixSearchPrepareStoplossListResTBean.getRecordNum());
                }
            }

            str = fixSearchPrepareStoplossListResTBean.getRemark();
            if (isHeaderFrame) {
                if (stoplossQuantity <= 0) {
                    return true;
                } else {
                    this.orderGroups.put(str, new ArrayList<Parcelable>());
                    this.pendingCounts1.put(str, stoplossQuantity);
                    return false;
                }
            } else if (this.pendingCounts1.containsKey(str) && this.orderGroups.containsKey(str)) {
                count = (Integer) this.pendingCounts1.get(str) - 1;
                ArrayList arrayList = this.orderGroups.get(str);
                arrayList.add(parcelable);
                this.orderGroups.remove(str);
                this.orderGroups.put(str, arrayList);
                if (count <= 0) {
                    this.cachedOrders = new ArrayList(this.orderGroups.get(str));
                    this.orderGroups.remove(str);
                    return true;
                } else {
                    this.pendingCounts1.remove(str);
                    this.pendingCounts1.put(str, count);
                    return false;
                }
            } else {
                // Data frames with no open group under their remark are ignored.
                return false;
            }
        }
    }

    /**
     * Reassembles a multi-frame receipt reply. A frame whose result is "Y" with a non-empty record
     * count is a header: it opens a group under its request id. Frames after it with the same
     * request id are appended until the count runs out. Then the group moves to receiptList and
     * true is returned. Example: a header with count 3 opens the group at 3; three data frames
     * take it to 2, 1, 0, and the third returns true with receiptList holding all three.
     */
    private boolean collectReceipt(Parcelable parcelable) {
        if (!(parcelable instanceof ReceiptResTBean)) {
            return false;
        }

        ReceiptResTBean fixReceiptResTBean = (ReceiptResTBean) parcelable;
        String resultId = fixReceiptResTBean.getResultId();
        boolean isFinalFrame = false;
        int receiptStart = 0;

        // A "Y" frame with an empty record count fails this test and is handled as a data frame,
        // not a header. So is a frame with a null or other result. A non-numeric record count
        // throws NumberFormatException out of this method.
        if (resultId != null && ("N".equalsIgnoreCase(resultId.trim()) || "Y".equalsIgnoreCase(resultId.trim()) && !fixReceiptResTBean.getRecordCount().equals(""))) {
            if (!resultId.trim().equalsIgnoreCase("Y")) {
                String errorCode = fixReceiptResTBean.getErrorCode() + "";
                String errorText = fixReceiptResTBean.getMessage() + "";
                AppLogger.enqueueLog("Trade", "Other", "仓单查询空帧: Result=" + resultId + "  ErrorCode=" + errorCode + "  ErrorText=" + errorText + "");
                // A result of "N" ends the query with no data, so true is returned after logging.
                return true;
            } else {
                isFinalFrame = true;
                if (!"".equals(fixReceiptResTBean.getRecordCount())) {
                    receiptStart = Integer.parseInt(fixReceiptResTBean.getRecordCount());
                }
            }
        }

        String requestId = fixReceiptResTBean.getRequestId();
        if (isFinalFrame) {
            //结果为Y的帧带有记录条数，记录在之后的帧中逐条到达
            if (receiptStart <= 0) {
                // A header announcing zero or fewer records finishes at once, since no data frames
                // follow.
                return true;
            } else {
                this.receiptGroups.put(requestId, new ArrayList<Parcelable>());
                this.pendingCounts1.put(requestId, receiptStart);
                return false;
            }
        } else {
            if (this.pendingCounts1.containsKey(requestId) && this.receiptGroups.containsKey(requestId)) {
                int count = (Integer) this.pendingCounts1.get(requestId) - 1;
                ArrayList receiptBeans = this.receiptGroups.get(requestId);
                receiptBeans.add(parcelable);
                this.receiptGroups.remove(requestId);
                this.receiptGroups.put(requestId, receiptBeans);
                //当到达最后一包数据时，count=0，这时候把收集到的数据放到receiptList里面
                if (count <= 0) {
                    this.receiptList = new ArrayList(this.receiptGroups.get(requestId));
                    this.receiptGroups.remove(requestId);
                    return true;
                } else {
                    this.pendingCounts1.remove(requestId);
                    this.pendingCounts1.put(requestId, count);
                    return false;
                }
            } else {
                // A data frame with no open group under its request id is dropped, and the query
                // stays unfinished.
                return false;
            }
        }
    }

}
