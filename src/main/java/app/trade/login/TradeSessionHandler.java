package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.request.FixChangePasswordReqBean;
import com.dorrazo.advanced.communication.trade.request.FixLoginReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderInsertReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixSearchPrepareStoplossListReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixTransferRecordReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryTransferHKEXRecordReqTBean;
import com.dorrazo.advanced.communication.trade.request.ReceiptReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixVerificationCodeResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryExchangeDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.TradingNoticeResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds one trading session's sender, request thread and flags, plus the buffers that rebuild
 * multi-frame query replies keyed by request id.
 */
public class TradeSessionHandler {
    public static ArrayList<Parcelable> pendingParcels;
    public TradingSocket requestSender = null;
    public RequestThread requestThread = null;
    public boolean autoReconnect = true;
    public boolean initialized2 = false;
    private String exchangeNo = "";
    private String contractCode = "";
    private String exchangeCode = "";
    private boolean tradeDone = false;
    private boolean flagValid = false;
    private boolean firstLogin = false;
    private boolean delayAllPositions = false;
    private boolean busy = false;
    private boolean needTraderNotice = false;
    private boolean isStarted = false;
    private HashMap<String, Parcelable> parcelsByKey = new HashMap();
    private HashMap<String, Parcelable> completedByKey = new HashMap();
    private ArrayList<String> keyList = new ArrayList<String>();
    public ArrayList<String> requestIds = new ArrayList<String>();
    public ArrayList<Parcelable> bankAccountList = new ArrayList<Parcelable>();
    public ArrayList<Parcelable> results = new ArrayList();
    private ArrayList<Parcelable> fundsList = null;
    private boolean idle = true;
    private ArrayList<Parcelable> billBuffer = new ArrayList<Parcelable>();
    private ArrayList<Parcelable> entrustBatch = new ArrayList<Parcelable>();
    private ArrayList<Parcelable> balances = new ArrayList<Parcelable>();
    private ArrayList<Parcelable> deposits = new ArrayList<Parcelable>();
    private ArrayList<Parcelable> finishedListA = null;
    private ArrayList<Parcelable> arbitragePositionList = null;
    private ArrayList<Parcelable> detailResults = null;
    private ArrayList<Parcelable> arbitrageList = null;
    private ArrayList<Parcelable> depositResults = null;
    private ArrayList<Parcelable> exchangeDepositList = null;
    private ArrayList<Parcelable> contractList = null;
    private ArrayList<Parcelable> followExchangeDepositList = null;
    private ArrayList<Parcelable> deliveryQuoteList = new ArrayList<Parcelable>();
    private ArrayList<Parcelable> receiptList = new ArrayList<Parcelable>();
    private ArrayList<Parcelable> noticeResults = new ArrayList<Parcelable>();
    private ArrayList<Parcelable> billList = new ArrayList<Parcelable>();
    private ArrayList<Parcelable> entitlementOrderList = new ArrayList<Parcelable>();
    private ArrayList<Parcelable> inquiryPriceList = new ArrayList<Parcelable>();
    private ArrayList<String> cancelledOrderNos = new ArrayList<String>();
    private ArrayList<String> completedOrderNos = new ArrayList<String>();
    /**
     * These buffer maps start null and must be created before their handler gets a frame, since
     * record frames call containsKey on them directly.
     */
    private HashMap<String, ArrayList<Parcelable>> billBatches = null;
    private HashMap<String, ArrayList<Parcelable>> bufferedParcels = null;
    private HashMap<String, ArrayList<Parcelable>> exchangeDepositBuckets = null;
    private HashMap<String, ArrayList<Parcelable>> followDepositBuckets = null;
    private HashMap<String, ArrayList<Parcelable>> detailBuffers = null;
    private HashMap<String, ArrayList<Parcelable>> arbitrageBuffers = null;
    private HashMap<String, ArrayList<Parcelable>> exchangeBuckets = null;
    private HashMap<String, ArrayList<Parcelable>> followExchangeBuckets = null;
    private HashMap<String, ArrayList<Parcelable>> balanceBuckets = null;
    private HashMap<String, ArrayList<Parcelable>> depositBuckets = null;
    private HashMap<String, ArrayList<Parcelable>> moneyGroups = null;
    private HashMap<String, ArrayList<Parcelable>> orderBuffers = null;
    private HashMap<String, ArrayList<Parcelable>> stoplossBuckets = null;
    private HashMap<String, ArrayList<Parcelable>> codeBuffers = null;
    private HashMap<String, ArrayList<Parcelable>> conditionBuffers = null;
    private HashMap<String, ArrayList<Parcelable>> derivativeQuoteGroups = null;
    private HashMap<String, ArrayList<Parcelable>> noticeBuckets = null;
    private HashMap<String, ArrayList<Parcelable>> tradingNoticeGroups = null;
    private HashMap<String, ArrayList<Parcelable>> hkexBuffers = null;
    private HashMap<String, ArrayList<Parcelable>> entitlementGroups = null;
    private HashMap<String, ArrayList<Parcelable>> followDepositGroups = null;
    private HashMap<String, ArrayList<Parcelable>> orderGroups = null;
    private ArrayList<Parcelable> cachedOrders = new ArrayList<Parcelable>();
    public Map<String, FixChangePasswordReqBean> passwordRequests = new HashMap<String, FixChangePasswordReqBean>();
    private HashMap<String, ArrayList<Parcelable>> ledgerBuckets = null;
    private ArrayList<Parcelable> ledgerParcels = null;
    private HashMap<String, ArrayList<Parcelable>> ledgerGroups = null;
    private ArrayList<Parcelable> signResults = null;
    private HashMap<String, ArrayList<Parcelable>> positionBuckets = null;
    private HashMap<String, ArrayList<Parcelable>> hkexGroups = null;
    private ArrayList<Parcelable> hkexParcels = null;
    private ArrayList<Parcelable> collectedPositions = null;
    private ArrayList<Parcelable> exchangeParcels = new ArrayList<Parcelable>();
    private HashMap<String, ArrayList<Parcelable>> followExchangeGroups = null;
    private ArrayList<Parcelable> followParcels = new ArrayList<Parcelable>();
    private HashMap<String, ArrayList<Parcelable>> noticeGroups = null;
    private ArrayList<Parcelable> settlementResults = new ArrayList<Parcelable>();
    private HashMap<String, ArrayList<Parcelable>> settlementBucketsAlt = null;
    private HashMap<String, String> codeMap = new HashMap();
    private ArrayList<String> codeList = new ArrayList<String>();
    private ArrayList<String> completedIds = new ArrayList<String>();
    private HashMap<String, String> contractNameMap = new HashMap();
    public ArrayList<String> lockedSecurityKeys = new ArrayList<String>();
    public ArrayList<String> loginKeys = new ArrayList<String>();
    public ArrayList<String> optionLockQueriedKeys = new ArrayList<String>();
    private HashMap<String, String> conditionPriceCache = new HashMap();
    private HashMap<String, String> conditionLimitCache = new HashMap();
    private HashMap<String, String> tradeReturnNumbers = new HashMap();
    private HashMap<String, String> tradeReturnNumbers2 = new HashMap();
    private int sequence = 1;
    private String accountNo = "";
    private String clientCode = "";
    private boolean conditionLocked = false;
    private boolean authorized = false;
    boolean firstLoad = false;
    boolean enabled2 = true;
    private boolean autoRefresh = false;
    private boolean connectionReady = true;
    private boolean connected = true;
    private boolean arbitrageRefresh = false;
    private boolean hasOrders = false;
    private boolean contractInfoCached = false;
    private boolean checked = false;
    private boolean optionDepositCached = false;
    private boolean contractPoundageCached = false;
    private boolean cancelled = false;
    private boolean hideClosedPositions = true;
    private ArrayList<String> cancelReturnOrders = new ArrayList<String>();
    private Handler mainHandler = new TradeHandler(this);
    Map<String, Integer> countMap = new HashMap<String, Integer>();
    Map<String, Integer> frameTotals = new HashMap<String, Integer>();
    Map<Integer, Integer> fileTypeCounts = new HashMap<Integer, Integer>();
    private ArrayList<String> changedAccounts = new ArrayList<String>();
    private String lastMessage = "";
    private long lastOrderRefreshTime = 0L;
    boolean orderRefreshPending = true;
    private long lastPositionRefreshTime = 0L;
    boolean positionRefreshPending = true;
    public static boolean enabled = false;
    private Intent pendingIntent;
    public static String accountId = "";
    public static String accountNo2 = "";
    public static int lastErrorCode = -1;
    public static int lastStatus = -1;
    private static boolean initialized = false;
    public Map<String, FixOrderInsertReqTBean> changePriceOrders = new HashMap<String, FixOrderInsertReqTBean>();
    public Map<String, Parcelable> pendingReturns = new HashMap<String, Parcelable>();
    public ArrayList<FixPositionResBean> positionList = null;
    String interfaceType;
    private boolean connecting;
    private Timer heartbeatTimer;
    private Timer reconnectTimer;
    Timer heartbeatTimer2;
    PositionRequestTask heartbeatTask;
    Timer positionTimer;
    FlushTask pendingTask;
    private boolean cpositionEnabled;
    private ArrayList<FixTraderResBean> traderList;
    private HashMap<String, FixOrderResBean> orderCache;
    private HashMap<String, Parcelable> cancelledOrderCache;
    String lastAction = "";
    String currentUser;
    /**
     * Remaining record count per request id. It is shared by every multi-frame handler, so
     * concurrent queries need distinct ids. It has no initializer and must be set before any frame
     * is handled.
     */
    private HashMap<String, Integer> pendingCounts;
    private String mccToken = "";
    private FixLoginReqTBean loginRequest;
    TimerTask interfaceTypeTask;
    boolean fallbackDone;
    Timer timer;
    private long lastActivityTime;
    Context context;
    private Intent requestIntent;
    Timer sessionTimer;
    PositionPushTask refreshTask;
    private DeviceInfoCollector cleanupTask;
    private Thread deviceInfoThread;
    public static FixVerificationCodeResTBean lastVerification = null;
    private FixMaxOrderVolResBean maxOrderVol;
    public static boolean floatPnlFlag = false;
    Boolean statusFlag = false;
    Boolean extraStatusFlag = false;
    private TradingSocket.Listener socketListener = new SocketListener(this);

    // A header frame carries the record count; the following frames are collected under
    // the request id until that many have arrived.
    private boolean handleTradingNotice(Parcelable parcelable) {
        // Returns true when the query is finished: an N header, a header with no records, or the
        // last record frame. Returns false for another bean type, a header that opens collection,
        // a frame still short of the count, or a frame for an id with no open buffer.
        boolean hasRecords = false;
        int count = 0;
        if (!(parcelable instanceof TradingNoticeResTBean)) {
            return false;
        }
        TradingNoticeResTBean tradingNoticeResTBean = (TradingNoticeResTBean) parcelable;
        String result = tradingNoticeResTBean.getResult();
        // A frame is a header when Result is N, or Y with a non-empty RecordNum. Anything else,
        // including a null Result, is handled as a record frame.
        if (result != null && ("N".equalsIgnoreCase(result.trim()) || ("Y".equalsIgnoreCase(result.trim()) && !tradingNoticeResTBean.getRecordNum().equals("")))) {
            hasRecords = true;
        }
        if (hasRecords) {
            // An N header ends the query at once and publishes nothing; the error code and text
            // are only logged.
            if (!result.trim().equalsIgnoreCase("Y")) {
                AppLogger.enqueueLog("Trade", "Other", AppUtils.concatThreeStrings("TradingNoticeResTBean查询空帧: Result=", result, "  ErrorCode=").append(tradingNoticeResTBean.getErrorCode()).append("  ErrorText=").append(tradingNoticeResTBean.getErrorText()).toString());
                return true;
            } else if (!"".equals(tradingNoticeResTBean.getRecordNum())) {
                // RecordNum must be decimal digits, or parseInt throws NumberFormatException out
                // of this method.
                count = Integer.parseInt(tradingNoticeResTBean.getRecordNum());
            }
        }
        String requestId = tradingNoticeResTBean.getRequestId();
        if (hasRecords) {
            // A Y header counting zero or less opens no buffer, so the previous noticeResults
            // stays as it was.
            if (count <= 0) {
                return true;
            }
            // Both entries are needed: a record frame is kept only when its id is in pendingCounts
            // and also in this handler's own map.
            AppUtils.putEmptyList(this.tradingNoticeGroups, requestId);
            this.pendingCounts.put(requestId, Integer.valueOf(count));
        } else if (this.pendingCounts.containsKey(requestId) && this.tradingNoticeGroups.containsKey(requestId)) {
            // With RecordNum 3 the count goes 3 to 2, 1, 0, so the third record frame completes
            // the set.
            count = this.pendingCounts.get(requestId).intValue() - 1;
            ArrayList<Parcelable> arrayList = this.tradingNoticeGroups.get(requestId);
            arrayList.add(parcelable);
            this.tradingNoticeGroups.remove(requestId);
            this.tradingNoticeGroups.put(requestId, arrayList);
            if (count <= 0) {
                // A copy is published so the buffer entry can be removed right after.
                this.noticeResults = new ArrayList<>(this.tradingNoticeGroups.get(requestId));
                this.tradingNoticeGroups.remove(requestId);
                return true;
            }
            this.pendingCounts.remove(requestId);
            this.pendingCounts.put(requestId, count);
        }
        return false;
    }

    private boolean handleSettlementNotice(Parcelable parcelable) {
        // Same frame protocol as handleTradingNotice, for FixVerificationCodeResTBean frames; a
        // complete set lands in settlementResults.
        boolean hasRecords = false;
        int count = 0;
        if (!(parcelable instanceof FixVerificationCodeResTBean)) {
            return false;
        }
        FixVerificationCodeResTBean fixVerificationCodeResTBean = (FixVerificationCodeResTBean) parcelable;
        String result = fixVerificationCodeResTBean.getResult();
        if (result != null && ("N".equalsIgnoreCase(result.trim()) || ("Y".equalsIgnoreCase(result.trim()) && !fixVerificationCodeResTBean.getRecordNum().equals("")))) {
            hasRecords = true;
        }
        if (hasRecords) {
            // Every header, including an N failure, replaces the static lastVerification before
            // Result is checked.
            lastVerification = fixVerificationCodeResTBean;
            if (!result.trim().equalsIgnoreCase("Y")) {
                AppLogger.enqueueLog("Trade", "Other", AppUtils.concatThreeStrings("SettlementNoticeResTBean查询空帧: Result=", result, "  ErrorCode=").append(fixVerificationCodeResTBean.getErrorCode()).append("  ErrorText=").append(fixVerificationCodeResTBean.getErrorText()).toString());
                return true;
            } else if (!"".equals(fixVerificationCodeResTBean.getRecordNum())) {
                count = Integer.parseInt(fixVerificationCodeResTBean.getRecordNum());
            }
        }
        String requestId = fixVerificationCodeResTBean.getRequestId();
        if (hasRecords) {
            // Zero or fewer records finishes without touching settlementResults.
            if (count <= 0) {
                return true;
            }
            AppUtils.putEmptyList(this.settlementBucketsAlt, requestId);
            this.pendingCounts.put(requestId, Integer.valueOf(count));
        } else if (this.pendingCounts.containsKey(requestId) && this.settlementBucketsAlt.containsKey(requestId)) {
            count = this.pendingCounts.get(requestId).intValue() - 1;
            ArrayList<Parcelable> arrayList = this.settlementBucketsAlt.get(requestId);
            arrayList.add(parcelable);
            this.settlementBucketsAlt.remove(requestId);
            this.settlementBucketsAlt.put(requestId, arrayList);
            if (count <= 0) {
                this.settlementResults = new ArrayList<>(this.settlementBucketsAlt.get(requestId));
                this.settlementBucketsAlt.remove(requestId);
                return true;
            }
            this.pendingCounts.remove(requestId);
            this.pendingCounts.put(requestId, count);
        }
        return false;
    }

    private boolean handleExchangeDeposit(Parcelable parcelable) {
        // Same frame protocol as handleTradingNotice, for exchange deposit frames; a complete set
        // lands in exchangeDepositList.
        boolean hasRecords = false;
        int recordNum = 0;
        if (!(parcelable instanceof QueryExchangeDepositResTBean)) {
            return false;
        }
        QueryExchangeDepositResTBean queryExchangeDepositResTBean = (QueryExchangeDepositResTBean) parcelable;
        String result = queryExchangeDepositResTBean.getResult();
        if (result != null && ("N".equalsIgnoreCase(result.trim()) || ("Y".equalsIgnoreCase(result.trim()) && !queryExchangeDepositResTBean.getRecordNum().equals("")))) {
            hasRecords = true;
        }
        if (hasRecords) {
            if (!result.trim().equalsIgnoreCase("Y")) {
                AppLogger.enqueueLog("Trade", "Other", AppUtils.concatThreeStrings("No ExchangeDeposit: Result=", result, "  ErrorCode=").append(queryExchangeDepositResTBean.getErrorCode()).append("  ErrorText=").append(queryExchangeDepositResTBean.getErrorText()).toString());
                return true;
            } else if (!"".equals(queryExchangeDepositResTBean.getRecordNum())) {
                recordNum = Integer.parseInt(queryExchangeDepositResTBean.getRecordNum());
            }
        }
        String requestId = queryExchangeDepositResTBean.getRequestId();
        if (hasRecords) {
            if (recordNum <= 0) {
                // Unlike the notice handlers, a Y header with no records is logged here;
                // exchangeDepositList keeps its previous value.
                AppLogger.enqueueLog("Trade", "Other", AppUtils.newStringBuilder("No Stock ExchangeDeposit: Result=").append(queryExchangeDepositResTBean.getResult()).append("  recordNum = ").append(recordNum).toString());
                return true;
            }
            AppUtils.putEmptyList(this.exchangeBuckets, requestId);
            this.pendingCounts.put(requestId, Integer.valueOf(recordNum));
        } else if (this.pendingCounts.containsKey(requestId) && this.exchangeBuckets.containsKey(requestId)) {
            recordNum = this.pendingCounts.get(requestId).intValue() - 1;
            // A record with a null or empty ItemValue still counts toward RecordNum but is not
            // stored. With RecordNum 3 and one blank record, the published list holds 2 entries.
            String itemValue = queryExchangeDepositResTBean.getItemValue();
            if (itemValue == null || itemValue.equals("")) {
                AppLogger.enqueueLog("Trade", "Other", "交易所保证金无效数据!");
            } else {
                ArrayList<Parcelable> arrayList = this.exchangeBuckets.get(requestId);
                arrayList.add(parcelable);
                this.exchangeBuckets.remove(requestId);
                this.exchangeBuckets.put(requestId, arrayList);
            }
            if (recordNum <= 0) {
                // The list can be empty when every record was blank; it is still published and the
                // query counts as done.
                this.exchangeDepositList = new ArrayList<>(this.exchangeBuckets.get(requestId));
                this.exchangeBuckets.remove(requestId);
                return true;
            }
            this.pendingCounts.remove(requestId);
            this.pendingCounts.put(requestId, recordNum);
        }
        return false;
    }

    private boolean handleFollowExchangeDeposit(Parcelable parcelable) {
        // Mirror of handleExchangeDeposit over followExchangeBuckets for the same bean type. A
        // record frame is kept only where its request id is open, and a complete set lands in
        // followExchangeDepositList.
        boolean hasRecords = false;
        int recordNum = 0;
        if (!(parcelable instanceof QueryExchangeDepositResTBean)) {
            return false;
        }
        QueryExchangeDepositResTBean queryExchangeDepositResTBean = (QueryExchangeDepositResTBean) parcelable;
        String result = queryExchangeDepositResTBean.getResult();
        if (result != null && ("N".equalsIgnoreCase(result.trim()) || ("Y".equalsIgnoreCase(result.trim()) && !queryExchangeDepositResTBean.getRecordNum().equals("")))) {
            hasRecords = true;
        }
        if (hasRecords) {
            if (!result.trim().equalsIgnoreCase("Y")) {
                AppLogger.enqueueLog("Trade", "Other", AppUtils.concatThreeStrings("No FollowExchangeDeposit: Result=", result, "  ErrorCode=").append(queryExchangeDepositResTBean.getErrorCode()).append("  ErrorText=").append(queryExchangeDepositResTBean.getErrorText()).toString());
                return true;
            } else if (!"".equals(queryExchangeDepositResTBean.getRecordNum())) {
                recordNum = Integer.parseInt(queryExchangeDepositResTBean.getRecordNum());
            }
        }
        String requestId = queryExchangeDepositResTBean.getRequestId();
        if (hasRecords) {
            if (recordNum <= 0) {
                AppLogger.enqueueLog("Trade", "Other", AppUtils.newStringBuilder("No Stock FollowExchangeDeposit: Result=").append(queryExchangeDepositResTBean.getResult()).append("  recordNum = ").append(recordNum).toString());
                return true;
            }
            AppUtils.putEmptyList(this.followExchangeBuckets, requestId);
            this.pendingCounts.put(requestId, Integer.valueOf(recordNum));
        } else if (this.pendingCounts.containsKey(requestId) && this.followExchangeBuckets.containsKey(requestId)) {
            recordNum = this.pendingCounts.get(requestId).intValue() - 1;
            String itemValue = queryExchangeDepositResTBean.getItemValue();
            if (itemValue == null || itemValue.equals("")) {
                AppLogger.enqueueLog("Trade", "Other", "跟随交易所无效数据!");
            } else {
                ArrayList<Parcelable> arrayList = this.followExchangeBuckets.get(requestId);
                arrayList.add(parcelable);
                this.followExchangeBuckets.remove(requestId);
                this.followExchangeBuckets.put(requestId, arrayList);
            }
            if (recordNum <= 0) {
                // As in handleExchangeDeposit, blank records are skipped, so this list can be
                // shorter than RecordNum or empty.
                this.followExchangeDepositList = new ArrayList<>(this.followExchangeBuckets.get(requestId));
                this.followExchangeBuckets.remove(requestId);
                return true;
            }
            this.pendingCounts.remove(requestId);
            this.pendingCounts.put(requestId, recordNum);
        }
        return false;
    }

    private void updateTradeInfo(Parcelable data) {
        // Does nothing while TraderManager.currentTradingCode is "102". The order-finished flag is
        // logged either way.
        boolean isOrderOperator = TradeCache.isOrderFinished(data);
        AppLogger.enqueueLog("Trade", "Other", "Sevice.updateTradeInfo  isRequest=" + isOrderOperator);
        if (!"102".equals(TraderManager.currentTradingCode)) {
            // The shared requestIntent is reused, so request 13 and moneyRequest stay on it for
            // later startLogin calls until overwritten.
            this.requestIntent.putExtra("request", 13);
            this.requestIntent.putExtra("moneyRequest", isOrderOperator);
            startLogin(this.requestIntent);
        }
    }

    /**
     * On each timer tick while active, calls queryFunds with a null intent as long as
     * TradeDataManager.transferRecordList is non-empty. It switches itself off once the list is
     * empty, and setActive(true) is needed to resume.
     */
    class FlushTask extends TimerTask {
        private boolean active = false;

        private FlushTask() {
        }

        public synchronized void setActive(boolean z) {
            this.active = z;
        }

        public void run() {
            // IOException from queryFunds is swallowed so the scheduled task keeps its schedule.
            // An unchecked exception would still end the Timer's thread and every task on it.
            try {
                if (this.active) {
                    if (TradeDataManager.transferRecordList.size() == 0) {
                        this.active = false;
                    } else {
                        TradeSessionHandler.this.queryFunds((Intent) null);
                    }
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * intent must be non-null. The request is built and a sequence number taken even when
     * requestSender is null; the request is then dropped without error.
     */
    private void queryStoplossList(Intent intent) throws IOException {
        FixSearchPrepareStoplossListReqTBean fixSearchPrepareStoplossListReqTBean = new FixSearchPrepareStoplossListReqTBean();
        fixSearchPrepareStoplossListReqTBean.setExchangeType(accountId);
        fixSearchPrepareStoplossListReqTBean.setStockCode(accountNo2);
        fixSearchPrepareStoplossListReqTBean.setBranchCode(intent.getStringExtra("tradingfilecode"));
        fixSearchPrepareStoplossListReqTBean.setAccountId("" + nextSequence());
        // Logs conditionType from the intent, which is not put into the request itself.
        AppLogger.enqueueLog("Trade", "Other", "查询止损预备单明细Service请求,请求类型：" + intent.getStringExtra("conditionType"));
        if (this.requestSender != null) {
            this.requestSender.enqueue(fixSearchPrepareStoplossListReqTBean);
        }
    }

    /**
     * Unlike queryStoplossList and queryReceipt, no sequence number is taken when there is no
     * sender.
     */
    private void queryTransferRecord() throws IOException {
        if (this.requestSender != null) {
            FixTransferRecordReqTBean fixTransferRecordReqTBean = new FixTransferRecordReqTBean();
            fixTransferRecordReqTBean.setAccountId(AppUtils.newStringBuilder("").append(nextSequence()).toString());
            fixTransferRecordReqTBean.setExchangeType(accountId);
            fixTransferRecordReqTBean.setStockCode(accountNo2);
            fixTransferRecordReqTBean.setPhoneNumber(this.clientCode);
            fixTransferRecordReqTBean.setStartId("");
            fixTransferRecordReqTBean.setStartDate("");
            fixTransferRecordReqTBean.setEndDate("");
            AppLogger.enqueueLog("Trade", "Other", "查询转账记录请求:" + fixTransferRecordReqTBean.toDescription());
            this.requestSender.enqueue(fixTransferRecordReqTBean);
        }
    }

    private void queryTransferHkexRecord() throws IOException {
        if (this.requestSender != null) {
            QueryTransferHKEXRecordReqTBean queryTransferHKEXRecordReqTBean = new QueryTransferHKEXRecordReqTBean();
            queryTransferHKEXRecordReqTBean.setUserName(accountId);
            queryTransferHKEXRecordReqTBean.setPassword(accountNo2);
            queryTransferHKEXRecordReqTBean.setOperationType("");
            queryTransferHKEXRecordReqTBean.setRequestId("" + nextSequence());
            AppLogger.enqueueLog("Trade", "Other", "资金调拨记录查询请求," + queryTransferHKEXRecordReqTBean.toString());
            this.requestSender.enqueue(queryTransferHKEXRecordReqTBean);
        }
    }

    /**
     * The sequence number is taken before the sender check, so a null requestSender still advances
     * it.
     */
    private void queryReceipt() throws IOException {
        ReceiptReqTBean receiptReqTBean = new ReceiptReqTBean();
        receiptReqTBean.setUserName(accountId);
        receiptReqTBean.setPassword(accountNo2);
        receiptReqTBean.setReqIdentify("" + nextSequence());
        if (this.requestSender != null) {
            this.requestSender.enqueue(receiptReqTBean);
        }
    }

    /**
     * Runs one onTradeRequest call off the caller's thread; running is true only while that call
     * is in progress.
     */
    public class RequestThread extends Thread {
        public Intent intent = null;
        public boolean running = false;

        public RequestThread(Intent intent) {
            this.intent = intent;
        }

        public void run() {
            // Must come before any Handler created on this thread inside onTradeRequest, or that
            // Handler's constructor throws.
            Looper.prepare();
            this.running = true;
            TradeSessionHandler.this.onTradeRequest(this.intent);
            this.running = false;
        }
    }
}
