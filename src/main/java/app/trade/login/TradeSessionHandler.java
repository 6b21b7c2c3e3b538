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
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixVerificationCodeResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryExchangeDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.TradingNoticeResTBean;
import com.dorrazo.advanced.communication.trade.response.TransferHKEXResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import android.os.Bundle;
import android.text.TextUtils;
import java.util.Date;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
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
import com.dorrazo.advanced.communication.trade.response.FixSearchPrepareStoplossListResTBean;
import com.dorrazo.advanced.communication.trade.response.ReceiptResTBean;
import com.dorrazo.advanced.communication.trade.struct.FixTradersResBox;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.bamboo.R;
import java.util.Iterator;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.FixGroupFavourResBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.InquiryPriceListResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionSearchLockResTBean;
import com.dorrazo.advanced.communication.trade.response.RiskControlNoticeResTBean;
import com.dorrazo.advanced.communication.trade.response.SettlementNoticeResTBean;
import com.dorrazo.advanced.communication.trade.request.ConditionUpdatePositionReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixCheckVerificationCodeReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixCombicontractionReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixVerificationCodeReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionArbitrageResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionDetailResBean;
import com.dorrazo.advanced.communication.trade.response.QueryPFSignResTBean;
import android.os.Message;
import app.connect.handler.QuoteConnectionMonitor;
import com.dorrazo.advanced.common.constants.BankTransferConstants.TransferParams;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.trade.request.ConditionListReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixPushRegisterReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixTradingCodeReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixTransferReqTBean;
import com.dorrazo.advanced.communication.trade.request.SearchCoveredNumberReqTBean;
import com.dorrazo.advanced.communication.trade.request.TransferHKEXReqTBean;
import com.dorrazo.advanced.communication.trade.response.DeliveryQuoteResTBean;
import com.dorrazo.advanced.communication.trade.response.FixTradingCodeResBean;
import java.util.concurrent.ConcurrentHashMap;
import org.skylark.deepsupervise.UserApi;
import android.content.SharedPreferences;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache;
import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.request.QueryContractReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryPFTradeSignReqTBean;
import com.dorrazo.advanced.trading.PositionLedger;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import org.greenrobot.eventbus.EventBus;
import app.quote.bean.RequestState;
import com.dorrazo.advanced.communication.trade.request.EarnestInquiryReqTBean;
import com.dorrazo.advanced.communication.trade.request.EntitlementOrderReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixMarketDataReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixNeedAffirmBiillReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixQueryBankAccountReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixRedEnvelopeReqTBean;
import com.dorrazo.advanced.communication.trade.request.InquiryPriceListReqTBean;
import com.dorrazo.advanced.communication.trade.request.OptionExerciseOrderDelReqTBean;
import com.dorrazo.advanced.communication.trade.request.OptionExerciseOrderReqTBean;
import com.dorrazo.advanced.communication.trade.request.OptionLockReqTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryTransferHKEXRecordResTBean;
import com.dorrazo.advanced.communication.trade.request.FixMaxOrderVolReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderDelReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixPositionDetailReqTBean;
import com.dorrazo.advanced.communication.trade.request.GetFileReqTBean;
import com.dorrazo.advanced.communication.trade.request.InquiryPriceReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryContractDepositReqTBean;
import com.dorrazo.advanced.communication.trade.request.SettlementNoticeReqTBean;
import com.dorrazo.advanced.communication.trade.response.SearchCoveredNumberResTBean;
import com.dorrazo.advanced.communication.trade.struct.FixOrdersResBox;
import app.market.option.MabiaoManager;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.trade.request.QueryOptionTransactionCostReqTBean;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertAddReqTBean;
import com.dorrazo.advanced.communication.trade.request.DeliveryQuoteReqTBean;
import com.dorrazo.advanced.communication.trade.request.ExchangeRateReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixMoneyReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixPositionReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixUseFullMoneyFlagReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryInterfaceTypeReqTBean;
import com.dorrazo.advanced.communication.trade.struct.FixFundsResBox;
import app.market.option.OptionManager;
import com.dorrazo.advanced.communication.trade.request.BillAffirmReqTBean;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertModReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixGroupFavourReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixPositionArbitrageReqTBean;
import app.market.option.OptionMaBiaoManager;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertDelReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixPrepareStoplossReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferRecordResBean;
import com.dorrazo.advanced.communication.trade.response.SearchLockSecuritiesListResTBean;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.trade.request.FixBillReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryContractPoundageReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryOptionContractPoundageReqTBean;
import com.dorrazo.advanced.communication.trade.request.SearchLockSecuritiesListReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixBillResBean;
import app.trade.util.TradeConditionSync;
import app.init.AppInitializer;
import app.market.option.QuoteCache;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.FixQueryBankAccountResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.advanced.communication.trade.response.GetFileResTBean;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.advanced.communication.trade.request.FixTransferMoneyLoginReqTBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import java.math.BigDecimal;
import com.dorrazo.advanced.communication.trade.struct.FixPositionsResBox;
import com.dorrazo.advanced.trading.ContractCacheManager;
import com.spinytech.macore.MaApplication;
import com.dorrazo.advanced.communication.trade.response.PositionCalculateBean;
import java.lang.ref.WeakReference;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixChangePasswordResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferResBean;
import com.dorrazo.advanced.communication.trade.response.BillAffirmResTBean;
import com.dorrazo.advanced.communication.trade.response.EarnestInquiryResTBean;
import com.dorrazo.advanced.communication.trade.response.WarningEmailResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.advanced.communication.trade.response.FixSMSCertificationResBean;
import com.dorrazo.advanced.communication.trade.response.FixRedEnvelopeResBean;
import com.dorrazo.advanced.communication.trade.response.ConditionPushMsgResTBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnBalanceResBean;
import com.dorrazo.advanced.communication.trade.response.OptionLockResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionLockResBean;
import com.dorrazo.advanced.communication.trade.response.FixPushRegisterResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPrepareStoplossAddResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPrepareStoplossModResTBean;
import com.dorrazo.advanced.communication.trade.response.FixCombicontractionBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnCombicontractionBean;
import com.dorrazo.advanced.communication.trade.response.InquiryPriceResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnInquiryPriceResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderInsertResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderDelResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.FixCheckVerificationCodeResTBean;
import com.dorrazo.advanced.communication.trade.response.FixBindSuccessResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionUserExitDateResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionStateResTBean;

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
    /** 交易断网开关：为false时断线不切换服务器（撤销登录后1秒内） */
    public static boolean netBrokenEnabled = true;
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
    private Intent requestIntent = new Intent();
    Timer sessionTimer;
    PositionPushTask refreshTask;
    private DeviceInfoCollector cleanupTask;
    private Thread deviceInfoThread;
    public static FixVerificationCodeResTBean lastVerification = null;
    private FixMaxOrderVolResBean maxOrderVol;
    public static boolean floatPnlFlag = false;
    Boolean statusFlag = false;
    Boolean extraStatusFlag = false;
    private TradingSocket.TradeListener socketListener = new ServiceCallback(this);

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
        boolean isOrderOperator = TradeCache.isAccepted(data);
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
            AppLogger.enqueueLog("Trade", "Other", "查询转账记录请求:" + fixTransferRecordReqTBean.toString());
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

    /**
     * Remaining frame counts for groups still being collected. Receipts key it by request id and
     * stop-loss lists key it by remark.
     */
    private HashMap<String, Integer> pendingCounts1;

    private Intent lastRequestIntent;

    TimerTask timeoutTask;

    private boolean requestBusy;

    private boolean dataReady;

    private ArrayList<Parcelable> finishedList;

    private HashMap<String, ArrayList<Parcelable>> receiptGroups;

    String changePosition = "";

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
                    if (MarketStatusCache.pendingRequests.size() == 0) {
                        active = false;
                    } else {
                        for (Parcelable request : MarketStatusCache.pendingRequests.values()) {
                            requestSender.enqueue(request);
                        }
                    }
                }
            } catch (IOException ioException) {}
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
        accountNo = DateUtil.formatDate(new Date(), "yyyyMMdd");
        if (requestSender != null) {
            try {
                switch (intent.getIntExtra("request", -1)) {
                    case 8:
                        if (!AppConstants.NeedDoubleCheck) {
                            doLogin(intent, null);
                            return;
                        } else {
                            // Before initialization, the interface type is looked up in
                            // futureInterfaceMap under the "tradingfilecode" extra. If it is found,
                            // the intent is kept in pendingIntent and the login timer is
                            // restarted. If it is not found, interfaceType stays as it was.
                            if (!initialized) {
                                String tradingFileCode = intent.getStringExtra("tradingfilecode");
                                FutureInterfaceBean futureInterfaceBean = AppConstants.futureInterfaceMap.get(tradingFileCode);
                                if (futureInterfaceBean != null && !TextUtils.isEmpty(futureInterfaceBean.getInterfaceType())) {
                                    interfaceType = futureInterfaceBean.getInterfaceType();
                                    pendingIntent = new Intent(intent);
                                    sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.STOP_TRADE_LOGIN_TIMER_TASK, null);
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
                                    doLogin(intent, null);
                                }
                            } else {
                                sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.STOP_TRADE_LOGIN_TIMER_TASK, null);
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
                        sendLogout(intent);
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
                            fixCardChangeReqTBean.setChannelCode("" + nextSequence());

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

                            fixCardChangeReqTBean.setUserName(TradeSessionHandler.accountId);
                            fixCardChangeReqTBean.setType("1");
                            if (requestSender != null) {
                                requestSender.enqueue(fixCardChangeReqTBean);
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
                            fixAgreeAuthorizationReq.setChannelCode("" + nextSequence());
                            fixAgreeAuthorizationReq.setUserName(CloudManager.getSavedUser());
                            if (requestSender != null) {
                                requestSender.enqueue(fixAgreeAuthorizationReq);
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
                                doLogin(intent, null);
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
            tBean.setUserName(accountId);
            tBean.setAccountNo(accountNo2);
            tBean.setIpAddress(Integer.toString(nextSequence()));
            AppLogger.enqueueLog("Trade", "Other", "查询锁定请求:" + tBean.toString());
            requestSender.enqueue(tBean);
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
                if (TradeCache.getTradeResults() != null && TradeCache.getTradeResults().size() > 0) {
                    postListEvent(3, AppConstants.tradersRequestCode, (ArrayList) null, 0);
                    // The cached results are copied into a new list, so the box does not hold the
                    // cache's own list.
                    ArrayList<FixTraderResBean> list = new ArrayList();
                    Iterator it2 = ((ArrayList) TradeCache.getTradeResults()).iterator();

                    while (it2.hasNext()) {
                        FixTraderResBean fixTraderResBeanReq = (FixTraderResBean) it2.next();
                        list.add(fixTraderResBeanReq);
                    }

                    sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.TRADERS, new FixTradersResBox(list));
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
        fixTraderReqTBean.setStockCode(accountNo2);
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

        fixTraderReqTBean.setAccountId("" + nextSequence());

        requestSender.enqueue(fixTraderReqTBean);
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
        fixTradingNoticeReqTBean.setUserName(accountId);
        fixTradingNoticeReqTBean.setAccountNo(accountNo2);
        fixTradingNoticeReqTBean.setNoticeSerial(intent.getStringExtra("noticeSerial"));
        fixTradingNoticeReqTBean.setReqIdentify(Integer.toString(nextSequence()));
        AppLogger.enqueueLog("Trade", "Other", "交易通知申请,流水号:" + fixTradingNoticeReqTBean.getSerialNo() + ",通知流水号：" + fixTradingNoticeReqTBean.getNoticeSerial() + "");
        if (requestSender != null) {
            requestSender.enqueue(fixTradingNoticeReqTBean);
        }

    }

    /**
     * Unlike the other senders, a failed send is printed and not thrown to the caller.
     */
    private void sendLogout() {
        if (requestSender != null) {
            FixLogoutReqTBean fixLogoutReqTBean = new FixLogoutReqTBean();
            fixLogoutReqTBean.getHead().setFunctionNo("14400");
            fixLogoutReqTBean.setAccountId(accountId);
            fixLogoutReqTBean.setClientId(accountNo2);
            fixLogoutReqTBean.setDeviceId(TradeUtils.getDeviceId(context));
            fixLogoutReqTBean.setSessionKey("" + nextSequence());

            try {
                requestSender.enqueue(fixLogoutReqTBean);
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
            float totalVolume = Float.parseFloat(positionResBean.getTotalVolume());
            float availableVolume = Float.parseFloat(positionResBean.getAvailableVolume());
            if (totalVolume == availableVolume || TradeUtils.isSpecialMarket()) {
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
        tBean.setUserName(accountId);
        tBean.setAccountNo(accountNo2);
        tBean.setMessageType(intent.getStringExtra("emailmessagetype"));
        tBean.setMailName(intent.getStringExtra("mailNameString"));
        tBean.setSendMail(intent.getStringExtra("issendmail"));
        tBean.setClientCode(clientCode);
        tBean.setReqIdentify(Integer.toString(nextSequence()));
        tBean.setTimestamp("" + System.currentTimeMillis());
        tBean.setManufacturer(intent.getStringExtra("manufacturer"));
        tBean.setModel(DeviceInfo2.getModel());
        // The request identity is saved only when the "saveReqIdentify" extra is true, which
        // defaults to false.
        if (intent.getBooleanExtra("saveReqIdentify", false)) {
            tBean.saveReqIdentify();
        }

        AppLogger.enqueueLog("Trade", "Other", "邮箱提醒请求帧内容：" + tBean.toString());
        requestSender.enqueue(tBean);
    }

    /**
     * The intent argument is not used; only the bundle reaches sendDeviceInfo.
     */
    static void forwardDeviceInfo(TradeSessionHandler handler, Intent intent, Bundle bundle) throws IOException {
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

    public Thread workerThread = null;

    public boolean active = true;

    public ArrayList<Parcelable> resultList;

    private ArrayList<Parcelable> funds = new ArrayList<>();

    private ArrayList<Parcelable> favourParcels;

    // Gathers the paged frames of one request; true once the set is complete or nothing more will come
    private boolean collectRiskNotice(Parcelable parcelable) {
        if (parcelable instanceof RiskControlNoticeResTBean) {
            RiskControlNoticeResTBean riskControlNoticeResTBean = (RiskControlNoticeResTBean) parcelable;
            boolean hasCount;
            int recordNum = 0;
            String Result = riskControlNoticeResTBean.getResult();
            // && binds tighter than ||, so a frame is a header when Result is "N", or when it is
            // "Y" with a non-empty record count. Anything else is treated as a data frame,
            // including a null Result or "Y" with an empty count. getRecordNum must not be null
            // when Result is "Y".
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !riskControlNoticeResTBean.getRecordNum().equals(""))) {
                // An "N" header ends the request at once with no result; it is only logged.
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","RiskControlNoticeResTBean查询空帧: Result=" + Result + "  ErrorCode="+riskControlNoticeResTBean.getBackCodeInt() + "  ErrorText=" + riskControlNoticeResTBean.getMessage());
                    return true;
                }
                hasCount = true;
                if (!"".equals(riskControlNoticeResTBean.getRecordNum())) {
                    // The test above already guarantees a non-empty count here. A non-numeric
                    // count makes parseInt throw NumberFormatException.
                    recordNum = Integer.parseInt(riskControlNoticeResTBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = riskControlNoticeResTBean.getReqIdentify();
            if (hasCount) {
                // A header announcing zero records completes immediately and opens no group.
                if (recordNum <= 0) {
                    return true;
                } else {
                    // The header itself is not stored. Only the data frames that follow count
                    // toward recordNum.
                    AppUtils.putEmptyList(noticeGroups, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else {
                boolean isEmpty;
                // Data frames whose identifier has no open group are dropped with false. This
                // covers frames that arrive after completion or before their header.
                if (pendingCounts.containsKey(identifier) && noticeGroups.containsKey(identifier)) {
                    isEmpty = true;
                    // Example: the header says 3. The three data frames leave 2, 1, then 0, and
                    // the third one completes the request.
                    recordNum = pendingCounts.get(identifier).intValue() - 1;
                    ArrayList<Parcelable> groupList = noticeGroups.get(identifier);
                    groupList.add(parcelable);
                    noticeGroups.remove(identifier);
                    noticeGroups.put(identifier, groupList);
                } else {
                    isEmpty = false;
                }
                if (!isEmpty) {
                    return false;
                }
                if (recordNum <= 0) {
                    // Replaces followParcels with a copy of the group rather than appending to it.
                    followParcels = new ArrayList<>(noticeGroups.get(identifier));
                    noticeGroups.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same header and data rules as collectRiskNotice, grouped in followExchangeGroups. On
     * completion exchangeParcels is replaced.
     */
    private boolean collectSettlementNotice(Parcelable parcelable) {
        if (parcelable instanceof SettlementNoticeResTBean) {
            SettlementNoticeResTBean settlementNoticeResTBean = (SettlementNoticeResTBean) parcelable;
            String Result = settlementNoticeResTBean.getResult();
            boolean hasCount;
            int recordNum = 0;
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !settlementNoticeResTBean.getRecordNum().equals(""))) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","SettlementNoticeResTBean查询空帧: Result=" + Result + "  ErrorCode="
                            + settlementNoticeResTBean.getBackCodeAsInt() + "  ErrorText=" + settlementNoticeResTBean.getMessage());
                    return true;
                }
                hasCount = true;
                if (!"".equals(settlementNoticeResTBean.getRecordNum())) {
                    recordNum = Integer.parseInt(settlementNoticeResTBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = settlementNoticeResTBean.getReqIdentify();
            if (hasCount) {
                if (recordNum <= 0) {
                    return true;
                } else {
                    AppUtils.putEmptyList(followExchangeGroups, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else {
                boolean isEmpty;
                if (pendingCounts.containsKey(identifier) && followExchangeGroups.containsKey(identifier)) {
                    isEmpty = true;
                    recordNum = pendingCounts.get(identifier).intValue() - 1;
                    ArrayList<Parcelable> groupList = followExchangeGroups.get(identifier);
                    groupList.add(parcelable);
                    followExchangeGroups.remove(identifier);
                    followExchangeGroups.put(identifier, groupList);
                } else {
                    isEmpty = false;
                }
                if (!isEmpty) {
                    return false;
                }
                if (recordNum <= 0) {
                    exchangeParcels = new ArrayList<>(followExchangeGroups.get(identifier));
                    followExchangeGroups.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean collectTraderDetail(Parcelable parcelable) {
        if (parcelable instanceof FixTraderResBean) {
            FixTraderResBean resBean = (FixTraderResBean) parcelable;
            String Result = resBean.getResult();
            // Stock account shortcut. With stock trading enabled, trading code "1", account type
            // "1" and deal type "2", a single "Y" frame is the whole result. balances then holds
            // just that frame and deposits is emptied.
            if (AppConstants.stockTradeEnabled && Result != null && "Y".equalsIgnoreCase(Result.trim())
                    && "1".equals(TraderManager.currentTradingCode)
                    && TraderManager.loginBean.getAccountType() != null && !TraderManager.loginBean.getAccountType().equals("")
                    && TraderManager.loginBean.getAccountType().equals("1")
                    && resBean.getDealType() != null && resBean.getDealType().equals("2")) {
                balances.clear();
                deposits.clear();
                balances.add(parcelable);
                return true;
            }
            boolean hasCount;
            int recordNum = 0;
            String TotalCount = resBean.getTotalCount();
            // Same header rule as the notice collectors, but using TotalCount, which must not be
            // null when Result is "Y".
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !TotalCount.equals(""))) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","成交明细查询空帧: Result="+ Result+ "  ErrorCode="+ resBean.getErrorCode()+ "  ErrorText="+ resBean.getMessage());
                    return true;
                }
                hasCount = true;
                if (!"".equals(resBean.getTotalCount())) {
                    recordNum = Integer.parseInt(resBean.getTotalCount());
                }
            } else {
                hasCount = false;
            }
            // Trade frames are grouped by request id rather than by a request identifier field.
            String Seq = resBean.getRequestId();
            if (hasCount) {
                if (recordNum <= 0) {
                    AppLogger.enqueueLog("Trade","Other","成交明细查询空帧: Result=" + resBean.getResult() + "  recordNum = " + recordNum);
                    return true;
                } else {
                    AppUtils.putEmptyList(stoplossBuckets, Seq);
                    pendingCounts.put(Seq, Integer.valueOf(recordNum));
                    return false;
                }
            } else if (pendingCounts.containsKey(Seq) && stoplossBuckets.containsKey(Seq)) {
                recordNum = pendingCounts.get(Seq).intValue() - 1;
                ArrayList<Parcelable> groupList = stoplossBuckets.get(Seq);
                groupList.add(parcelable);
                stoplossBuckets.remove(Seq);
                stoplossBuckets.put(Seq, groupList);
                if (recordNum <= 0) {
                    // balances is replaced, but deposits is appended to. deposits therefore keeps
                    // growing across completed requests until the stock shortcut clears it.
                    balances = new ArrayList<>(stoplossBuckets.get(Seq));
                    deposits.addAll(stoplossBuckets.get(Seq));
                    stoplossBuckets.remove(Seq);
                    return true;
                } else {
                    pendingCounts.remove(Seq);
                    pendingCounts.put(Seq, Integer.valueOf(recordNum));
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // Keeps only trades not seen before and updates the cached orders they fill
    private ArrayList<Parcelable> filterNewTraderResults(ArrayList<Parcelable> traders) {
        ArrayList<Parcelable> newTraders = new ArrayList<>();
        // Only the entries present before this call are compared. Trades added during this loop
        // are not checked against each other.
        int last=traderList.size();
        String ClientIdLast = "";
        for (int i = 0; i < traders.size(); i++) {
            FixTraderResBean fixTraderResBean = (FixTraderResBean) traders.get(i);
            boolean exists = false;
            int j = 0;
            while (true) {
                if (j < last) {
                    FixTraderResBean tmpBeanLast = traderList.get(j);
                    if (tmpBeanLast.getOrderNo().equals(fixTraderResBean.getOrderNo())
                            && tmpBeanLast.getSzMatchNo().equals(fixTraderResBean.getSzMatchNo())) {
                        exists = true;
                        break;
                    }
                    j++;
                } else
                    break;
            }
            if (!exists) {
                traderList.add(fixTraderResBean);
                ClientIdLast = fixTraderResBean.getClientId();
                FixOrderResBean orderStateBean = orderCache.get(fixTraderResBean.getOrderNo());
                // On the first load, trades are recorded without updateTradeInfo.
                if (!firstLoad) {
                    updateTradeInfo(fixTraderResBean);
                }
                // Only cached orders in status "0" to "3" take fill updates. Any other status
                // leaves the cache entry untouched.
                if (orderStateBean != null && (orderStateBean.getOrderStatus().equals("0")
                        || orderStateBean.getOrderStatus().equals("1")
                        || orderStateBean.getOrderStatus().equals("2")
                        || orderStateBean.getOrderStatus().equals("3"))) {
                    sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.NORETURN_TRADER, fixTraderResBean);
                    // Volumes are kept as strings and summed as floats. setTradeVol stores the
                    // float text, such as "7.0", which parses back on the next fill.
                    float orderTradeCount = Float.parseFloat(orderStateBean.getTradeVol());
                    float qryTradeCount = Float.parseFloat(fixTraderResBean.getTradeVol()) + orderTradeCount;
                    float orderNum = Float.parseFloat(orderStateBean.getOrderVol());
                    orderStateBean.setTradeVol(qryTradeCount + "");
                    // Example: order volume 10, cached traded 4, new trade 3 gives 7. The status
                    // becomes "1" and the order stays cached. A further trade of 3 gives 10, so
                    // the status becomes "0", the order leaves the cache and is pushed.
                    if (orderNum <= qryTradeCount) {
                        orderStateBean.setOrderStatus("0");
                        orderCache.remove(fixTraderResBean.getOrderNo());
                        handleOrderPush(fixTraderResBean, fixTraderResBean.getOrderNo(),"0");
                    } else {
                        orderStateBean.setOrderStatus("1");
                        orderCache.remove(fixTraderResBean.getOrderNo());
                        orderCache.put(fixTraderResBean.getOrderNo(),
                                orderStateBean);
                    }
                }
                newTraders.add(fixTraderResBean);
            }
        }
        // With no orders left to track, the refresh task stops sending.
        if (orderCache.size() == 0) {
            refreshTask.setSendEnabled(false);
        }
        // Both branches reduce to ClientIdLast being non-empty. changePosition therefore becomes
        // the client id of the last new trade whenever this call added one with a client id.
        if ((changePosition.equals("") && !ClientIdLast
                .equals(""))
                || (!changePosition.equals("") && !ClientIdLast
                .equals(""))) {
            changePosition = ClientIdLast;
        }
        if (firstLoad) {
            firstLoad = false;
        }
        return newTraders;
    }

    /**
     * Builds a new list with success accounts moved toward the front. Moved entries are also
     * removed from moneyList, so the caller's list is changed.
     */
    private ArrayList<Parcelable> sortMoneyFirst(ArrayList<Parcelable> moneyList) {
        ArrayList<Parcelable> res = new ArrayList<>();
        FixMoneyResBean moneyResBean = null;
        for (int i = 0; i < moneyList.size(); i++) {
            moneyResBean = (FixMoneyResBean) moneyList.get(i);
            if (moneyResBean.isSuccessAcc()) {
                // Inserting at index 0 puts later success accounts ahead of earlier ones. The
                // remaining entries follow in their original order.
                res.add(0, moneyList.get(i));
                moneyList.remove(i);
            }
        }
        for (int i = 0; i < moneyList.size(); i++) {
            res.add(moneyList.get(i));
        }
        return res;
    }

    /**
     * Same header and data rules as the notice collectors. On completion the group is appended to
     * entitlementOrderList instead of replacing it, so results from successive requests
     * accumulate.
     */
    private boolean collectEntitlementOrder(Parcelable parcelable) {
        if (parcelable instanceof EntitlementOrderResTBean) {
            EntitlementOrderResTBean entitlementOrderResTBean = (EntitlementOrderResTBean) parcelable;
            // An "N" reply with back code -9901 shows the tip first. The frame is then handled as
            // an ordinary "N" header, which ends the request.
            if ("N".equalsIgnoreCase(entitlementOrderResTBean.getResult()) && entitlementOrderResTBean.getBackCodeAsInt() == -9901) {
                showMessage(context.getString(com.dorrazo.bamboo.R.string.unsupport_optionExercise), 2000);
            }
            String Result = entitlementOrderResTBean.getResult();
            boolean hasCount;
            int recordNum = 0;
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !entitlementOrderResTBean.getRecordNum().equals(""))) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","OptionOrder","条件单明细查询空帧: Result=" + Result + "  ErrorCode="
                            + entitlementOrderResTBean.getBackCodeAsInt());
                    return true;
                }
                hasCount = true;
                if (!"".equals(entitlementOrderResTBean.getRecordNum())) {
                    recordNum = Integer.parseInt(entitlementOrderResTBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = entitlementOrderResTBean.getReqIdentify();
            if (hasCount) {
                if (recordNum <= 0) {
                    AppLogger.enqueueLog("Trade","OptionOrder","期权行权委托查询空帧Result:" + entitlementOrderResTBean.getResult()
                            + "  backCode:" + entitlementOrderResTBean.getBackCodeAsInt());
                    return true;
                } else {
                    AppUtils.putEmptyList(entitlementGroups, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else if (pendingCounts.containsKey(identifier) && entitlementGroups.containsKey(identifier)) {
                recordNum = pendingCounts.get(identifier).intValue() - 1;
                ArrayList<Parcelable> groupList = entitlementGroups.get(identifier);
                groupList.add(parcelable);
                entitlementGroups.remove(identifier);
                entitlementGroups.put(identifier, groupList);
                if (recordNum <= 0) {
                    entitlementOrderList.addAll(entitlementGroups.get(identifier));
                    entitlementGroups.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same header and data rules. On completion favourParcels is replaced. It can hold fewer
     * entries than the announced count, because frames without a group code are skipped.
     */
    private boolean collectGroupFavour(Parcelable parcelable) {
        if (parcelable instanceof FixGroupFavourResBean) {
            FixGroupFavourResBean groupFavourResBean = (FixGroupFavourResBean) parcelable;
            String Result = groupFavourResBean.getResult();
            boolean hasCount;
            int recordNum = 0;
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !groupFavourResBean.getRecordNum().equals(""))) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","No FixGroupFavourResBean: Result=" + Result + "  ErrorCode="
                            + groupFavourResBean.getErrorCode() + "  ErrorText=" + groupFavourResBean.getErrorText());
                    return true;
                }
                hasCount = true;
                if (!"".equals(groupFavourResBean.getRecordNum())) {
                    recordNum = Integer.parseInt(groupFavourResBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = groupFavourResBean.getReqIdentify();
            if (hasCount) {
                if (recordNum <= 0) {
                    AppLogger.enqueueLog("Trade","Other","No Stock FixGroupFavourResBean: Result=" + groupFavourResBean.getResult()
                            + "  recordNum = " + recordNum);
                    return true;
                } else {
                    AppUtils.putEmptyList(depositBuckets, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else if (pendingCounts.containsKey(identifier) && depositBuckets.containsKey(identifier)) {
                // The count drops before the group code check, so skipped frames still count
                // toward completion.
                recordNum = pendingCounts.get(identifier).intValue() - 1;
                String groupCode = groupFavourResBean.getGroupCode();
                // frames without a group code are counted but not kept
                if (groupCode != null && !groupCode.equals("")) {
                    ArrayList<Parcelable> groupList = depositBuckets.get(identifier);
                    groupList.add(parcelable);
                    depositBuckets.remove(identifier);
                    depositBuckets.put(identifier, groupList);
                } else {
                    AppLogger.enqueueLog("Trade","Other","优惠组合无效数据!");
                }
                if (recordNum <= 0) {
                    favourParcels = new ArrayList<>(depositBuckets.get(identifier));
                    depositBuckets.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The back code is compared as the string "-9902" here. On completion the group is appended to
     * inquiryPriceList, so results from successive requests accumulate.
     */
    private boolean collectInquiryPrice(Parcelable parcelable) {
        if (parcelable instanceof InquiryPriceListResTBean) {
            InquiryPriceListResTBean inquiryPriceListResTBean = (InquiryPriceListResTBean) parcelable;
            if ("N".equalsIgnoreCase(inquiryPriceListResTBean.getResult()) && "-9902".equals(inquiryPriceListResTBean.getBackCode())) {
                showMessage(context.getString(com.dorrazo.bamboo.R.string.theBackground_unsupport_inquiryRecord), 2000);
            }
            String Result = inquiryPriceListResTBean.getResult();
            boolean hasCount;
            int recordNum = 0;
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !inquiryPriceListResTBean.getRecordNum().equals(""))) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","OptionOrder","InquiryPriceListFrame查询空帧: Result=" + Result + "  ErrorCode="
                            + inquiryPriceListResTBean.getBackCode());
                    return true;
                }
                hasCount = true;
                if (!"".equals(inquiryPriceListResTBean.getRecordNum())) {
                    recordNum = Integer.parseInt(inquiryPriceListResTBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = inquiryPriceListResTBean.getReqIdentify();
            if (hasCount) {
                if (recordNum <= 0) {
                    AppLogger.enqueueLog("Trade","OptionOrder","查询询价记录应答空帧Result:" + inquiryPriceListResTBean.getResult()
                            + "  backCode:" + inquiryPriceListResTBean.getBackCode());
                    return true;
                } else {
                    AppUtils.putEmptyList(followDepositGroups, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else if (pendingCounts.containsKey(identifier) && followDepositGroups.containsKey(identifier)) {
                recordNum = pendingCounts.get(identifier).intValue() - 1;
                ArrayList<Parcelable> groupList = followDepositGroups.get(identifier);
                groupList.add(parcelable);
                followDepositGroups.remove(identifier);
                followDepositGroups.put(identifier, groupList);
                if (recordNum <= 0) {
                    inquiryPriceList.addAll(followDepositGroups.get(identifier));
                    followDepositGroups.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean collectOptionLock(Parcelable parcelable) {
        if (parcelable instanceof OptionSearchLockResTBean) {
            OptionSearchLockResTBean lockResTBean = (OptionSearchLockResTBean) parcelable;
            String Result = lockResTBean.getResult();
            boolean hasCount;
            int recordNum = 0;
            // The header test differs from the other collectors. Any frame with a non-empty Result
            // and a non-null record count is a header. Data frames must therefore carry a null
            // count or an empty Result to be grouped, and a non-"Y" header ends the request.
            if (Result != null && !Result.equals("") && lockResTBean.getRecordNum() != null) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","No Stock Positions: Result=" + Result + "  ErrorCode="
                            + lockResTBean.getErrorCode() + "  ErrorText=" + lockResTBean.getErrorText());
                    return true;
                }
                hasCount = true;
                // Here a "Y" header may have an empty count. That leaves recordNum at 0, so the
                // request completes immediately.
                if (!"".equals(lockResTBean.getRecordNum())) {
                    recordNum = Integer.parseInt(lockResTBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = lockResTBean.getReqIdentify();
            if (hasCount) {
                if (recordNum <= 0) {
                    AppLogger.enqueueLog("Trade","Other","No Stock Positions: Result=" + lockResTBean.getResult()
                            + "  recordNum = " + recordNum);
                    return true;
                } else {
                    AppUtils.putEmptyList(ledgerBuckets, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else if (pendingCounts.containsKey(identifier) && ledgerBuckets.containsKey(identifier)) {
                recordNum = pendingCounts.get(identifier).intValue() - 1;
                String contractCode = lockResTBean.getContractCode();
                // frames without a contract code are counted but not kept
                if (contractCode != null && !contractCode.equals("")) {
                    ArrayList<Parcelable> groupList = ledgerBuckets.get(identifier);
                    groupList.add(parcelable);
                    ledgerBuckets.remove(identifier);
                    ledgerBuckets.put(identifier, groupList);
                } else {
                    AppLogger.enqueueLog("Trade","Other","持仓无效数据!");
                }
                if (recordNum <= 0) {
                    // Replaces ledgerParcels with a copy of the group.
                    ledgerParcels = new ArrayList<>(ledgerBuckets.get(identifier));
                    ledgerBuckets.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean collectMoneyResult(Parcelable parcelable) {
        if (parcelable instanceof FixMoneyResBean) {
            FixMoneyResBean moneyResBean = (FixMoneyResBean) parcelable;
            // Outside the special market, and for accounts other than 601, every money frame is a
            // complete result by itself. The put and remove pair leaves no group for this request
            // id, which also drops any earlier group under it.
            if (!TradeUtils.isSpecialMarket() && !TradeUtils.isAccount601()) {
                ArrayList<Parcelable> singleList = AppUtils.newSingletonList(parcelable);
                String identifierStr = moneyResBean.getRequestId();
                moneyGroups.put(identifierStr, singleList);
                funds = new ArrayList<>(singleList);
                moneyGroups.remove(identifierStr);
                return true;
            }
            String resultFlag = moneyResBean.getResultFlag();
            int totalRecords = 0;
            boolean hasCount;
            // The record count is read from getMarketValue. It must not be null when the flag is
            // "Y", and it must be numeric when non-empty.
            if (resultFlag != null && ("N".equalsIgnoreCase(resultFlag.trim())
                    || "Y".equalsIgnoreCase(resultFlag.trim()) && !moneyResBean.getMarketValue().equals(""))) {
                if (!resultFlag.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","No MoneyRes: Result=" + resultFlag + "  ErrorCode="+ moneyResBean.getResultCode()
                            + "  ErrorText=" + moneyResBean.getResultContent());
                    return true;
                }
                hasCount = true;
                if (!"".equals(moneyResBean.getMarketValue())) {
                    totalRecords = Integer.parseInt(moneyResBean.getMarketValue());
                }
            } else {
                hasCount = false;
            }

            String identifierId = moneyResBean.getRequestId();
            if (hasCount) {
                if (totalRecords <= 0)
                    return true;
                else if (totalRecords == 1) {
                    ArrayList<Parcelable> singleList = AppUtils.newSingletonList(parcelable);
                    funds = new ArrayList<>(singleList);
                    return true;
                } else {
                    // Unlike the other collectors, the header frame is kept as the first entry.
                    // Outside 601 it counts as one of the records, so a total of 3 waits for 2
                    // more frames. For 601 it does not count, so a total of 3 waits for 3 more
                    // frames and yields 4 entries.
                    if (!TradeUtils.isAccount601()) {
                        ArrayList<Parcelable> singleList = AppUtils.newSingletonList(parcelable);
                        moneyGroups.put(identifierId, singleList);
                        pendingCounts.put(identifierId, Integer.valueOf(totalRecords - 1));
                    } else {
                        ArrayList<Parcelable> singleList = AppUtils.newSingletonList(parcelable);
                        moneyGroups.put(identifierId, singleList);
                        pendingCounts.put(identifierId, Integer.valueOf(totalRecords));
                        return false;
                    }
                    return false;
                }
            } else {
                // Frames with no open group for their request id are ignored.
                if (pendingCounts.containsKey(identifierId) && moneyGroups.containsKey(identifierId)) {
                    int remainingCount = pendingCounts.get(identifierId).intValue();
                    ArrayList<Parcelable> existingGroup;
                    if (!TradeUtils.isAccount601()) {
                        remainingCount = remainingCount - 1;
                        existingGroup = moneyGroups.get(identifierId);
                        existingGroup.add(parcelable);
                        moneyGroups.remove(identifierId);
                        moneyGroups.put(identifierId, existingGroup);
                    } else {
                        existingGroup = moneyGroups.get(identifierId);
                        existingGroup.add(parcelable);
                        moneyGroups.remove(identifierId);
                        moneyGroups.put(identifierId, existingGroup);
                        remainingCount = remainingCount - 1;
                    }
                    if (remainingCount <= 0) {
                        // funds is cleared and refilled in place here, while the other paths
                        // assign a new list. Only this path updates a reference to funds taken
                        // earlier.
                        funds.clear();
                        funds.addAll(moneyGroups.get(identifierId));
                        moneyGroups.remove(identifierId);
                        return true;
                    }
                    pendingCounts.remove(identifierId);
                    pendingCounts.put(identifierId, Integer.valueOf(remainingCount));
                }
                return false;
            }
        } else {
            return false;
        }
    }

    private HashMap<String, Integer> messageCountMap;

    public static boolean isLoggingIn = false;

    private boolean conditionPositionsUpdatePaused = false;

    private boolean positionsUpdateRequested = false;

    private String traderName;

    private HashMap<String, String> contractDetailMap;

    private ArrayList<Parcelable> billResults = new ArrayList<Parcelable>();

    private ArrayList<Parcelable> positionDetailResults;

    private ArrayList<Parcelable> stockArbitrageResults = new ArrayList<Parcelable>();

    // 分帧响应的临时数据容器
    private HashMap<String, ArrayList<Parcelable>> orderDetailMap;

    private HashMap<String, ArrayList<Parcelable>> stockArbitrageMap;

    private HashMap<String, ArrayList<Parcelable>> positionDetailMap;

    private HashMap<String, ArrayList<Parcelable>> eeDetailMap;

    private ArrayList<Parcelable> eeDetailList;

    private boolean sessionActive;

    private int requestId;

    private Intent loginIntent = new Intent();

    private boolean showPartialFills;

    // ═══════════════════════════════════════════════════════════════════════════
    //  响应结果缓冲与合并 — 核心数据流处理
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * 缓冲委单查询响应，支持分帧逐条合并。
     * 第一帧创建桶，后续帧逐条累加，最后一帧完成后存入结果列表。
     */
    private boolean collectOrderResponse(Parcelable parcelable) {
        // Returns true when the query is finished: an "N" frame, a zero count or the last data
        // frame. Returns false while more frames are expected, for frames with no open bucket, and
        // for parcels of another type.
        if (!(parcelable instanceof FixOrderResBean)) return false;
        FixOrderResBean resBean = (FixOrderResBean) parcelable;
        String result = resBean.getResult();
        boolean firstFrame = false;
        int totalCount = 0;
        if (result != null) {
            // Java precedence groups this as N || (Y && record count non-empty). Every "N" frame
            // enters, but a "Y" frame enters only with a record count. A "Y" frame without a count
            // falls through as a data frame, and so does a frame with a null result.
            if ("N".equalsIgnoreCase(result.trim()) || "Y".equalsIgnoreCase(result.trim()) && !resBean.getRecordNum().equals("")) {
                if (result.trim().equalsIgnoreCase("Y")) {
                    if (!"".equals(resBean.getRecordNum())) {
                        String recordNum = resBean.getRecordNum();
                        // A non-numeric record count throws NumberFormatException out of this
                        // method.
                        totalCount = Integer.parseInt(recordNum);
                    }
                    firstFrame = true;
                } else {
                    String log = "委托单查询空帧: Result=" + result +
                            "  ErrorCode=" + resBean.getErrorCode() +
                            "  ErrorText=" + resBean.getErrorText();
                    app.common.log.AppLogger.enqueueLog("Trade", "Other", log);
                    return true;
                }
            }
        }
        // Header and data frames of one query are matched only by this request id.
        String key = resBean.getRequestId();
        if (firstFrame) {
            if (totalCount <= 0) {
                app.common.log.AppLogger.enqueueLog(
                        "Trade", "Other", "委托单查询空帧: Result=" + resBean.getResult() + "  recordNum = " + totalCount);
                return true;
            }
            AppUtils.putEmptyList(orderDetailMap, key);
            messageCountMap.put(key, totalCount);
            // The header opens the bucket and is not itself added as a record.
            return false;
        }
        // Frames whose id has no open bucket and count are dropped, such as frames arriving before
        // any header or after completion.
        if (messageCountMap.containsKey(key) && orderDetailMap.containsKey(key)) {
            // messageCountMap is shared by all four collectors and keyed by request id, so two
            // queries in flight with the same id would decrement one count. Example: a header with
            // recordNum "3" stores 3; data frames then leave 2 and 1, and the third frame reaches
            // 0 and publishes a three-item list.
            int remaining = messageCountMap.get(key) - 1;
            ArrayList<Parcelable> bucket = orderDetailMap.get(key);
            bucket.add(parcelable);
            orderDetailMap.remove(key);
            orderDetailMap.put(key, bucket);
            if (remaining <= 0) {
                billResults = new ArrayList<>(orderDetailMap.get(key));
                orderDetailMap.remove(key);
                return true;
            } else {
                messageCountMap.remove(key);
                messageCountMap.put(key, remaining);
            }
        }
        return false;
    }

    /**
     * 缓冲签约状态查询响应，支持分帧逐条合并。
     */
    private boolean collectSignResponse(Parcelable parcelable) {
        if (!(parcelable instanceof QueryPFSignResTBean)) return false;
        QueryPFSignResTBean signBean = (QueryPFSignResTBean) parcelable;
        String result = signBean.getResult();
        boolean firstFrame = false;
        int totalCount = 0;
        if (result != null) {
            if ("N".equalsIgnoreCase(result.trim()) || "Y".equalsIgnoreCase(result.trim()) && !signBean.getRecordNum().equals("")) {
                if (result.trim().equalsIgnoreCase("Y")) {
                    String recordNum = signBean.getRecordNum();
                    if (!"".equals(recordNum)) {
                        String recordNumText = signBean.getRecordNum();
                        totalCount = Integer.parseInt(recordNumText);
                    }
                    firstFrame = true;
                } else {
                    String log = "查询签约状态应答空帧: Result=" + result +
                            "  ErrorCode=" + signBean.getErrorCode() +
                            "  ErrorText=" + signBean.getErrorText();
                    AppLogger.enqueueLog("Trade", "Other", log);
                    return true;
                }
            }
        }
        String key = signBean.getRequestId();
        if (firstFrame) {
            if (totalCount <= 0) {
                AppLogger.enqueueLog("Trade", "Other", "查询签约状态应答空帧: Result=" + signBean.getResult() + "  recordNum = " + totalCount);
                return true;
            }
            AppUtils.putEmptyList(eeDetailMap, key);
            messageCountMap.put(key, totalCount);
            return false;
        }
        if (messageCountMap.containsKey(key) && eeDetailMap.containsKey(key)) {
            int remaining = messageCountMap.get(key) - 1;
            ArrayList<Parcelable> bucket = eeDetailMap.get(key);
            bucket.add(parcelable);
            eeDetailMap.remove(key);
            eeDetailMap.put(key, bucket);
            if (remaining <= 0) {
                eeDetailList = new ArrayList<>(eeDetailMap.get(key));
                eeDetailMap.remove(key);
                return true;
            } else {
                messageCountMap.remove(key);
                messageCountMap.put(key, remaining);
            }
        }
        return false;
    }

    /**
     * 缓冲股票套利持仓查询响应，支持分帧逐条合并。
     */
    private boolean collectArbitrageResponse(Parcelable parcelable) {
        if (!(parcelable instanceof FixPositionArbitrageResBean)) return false;
        FixPositionArbitrageResBean arbBean = (FixPositionArbitrageResBean) parcelable;
        String result = arbBean.getResult();
        boolean firstFrame = false;
        int totalCount = 0;
        if (result != null) {
            if ("N".equalsIgnoreCase(result.trim()) || "Y".equalsIgnoreCase(result.trim()) && !arbBean.getRecordNum().equals("")) {
                if (result.trim().equalsIgnoreCase("Y")) {
                    String recordNum = arbBean.getRecordNum();
                    if (!"".equals(recordNum)) {
                        String recordNumText = arbBean.getRecordNum();
                        totalCount = Integer.parseInt(recordNumText);
                    }
                    firstFrame = true;
                } else {
                    String log = "No ArbitragePositions: Result=" + result +
                            "  ErrorCode=" + arbBean.getErrorCode() +
                            "  ErrorText=" + arbBean.getErrorText();
                    app.common.log.AppLogger.enqueueLog("Trade", "Other", log);
                    return true;
                }
            }
        }
        String key = arbBean.getRequestId();
        if (firstFrame) {
            if (totalCount <= 0) {
                app.common.log.AppLogger.enqueueLog(
                        "Trade", "Other", "No Stock ArbitragePositions: Result=" + arbBean.getResult() + "  recordNum = " + totalCount);
                return true;
            }
            AppUtils.putEmptyList(stockArbitrageMap, key);
            messageCountMap.put(key, totalCount);
            return false;
        }
        if (messageCountMap.containsKey(key) && stockArbitrageMap.containsKey(key)) {
            int remaining = messageCountMap.get(key) - 1;
            // Frames with an empty contract code still use up one count but are not stored, so the
            // result can hold fewer items than recordNum announced.
            String contractCode = arbBean.getContractCode();
            if (contractCode != null && !contractCode.equals("")) {
                ArrayList<Parcelable> bucket = stockArbitrageMap.get(key);
                bucket.add(parcelable);
                stockArbitrageMap.remove(key);
                stockArbitrageMap.put(key, bucket);
            } else {
                app.common.log.AppLogger.enqueueLog(
                        "Trade", "Other", "套利明细无效数据!");
            }
            if (remaining <= 0) {
                stockArbitrageResults = new ArrayList<>(stockArbitrageMap.get(key));
                stockArbitrageMap.remove(key);
                return true;
            } else {
                messageCountMap.remove(key);
                messageCountMap.put(key, remaining);
            }
        }
        return false;
    }

    /**
     * 缓冲持仓明细查询响应，支持分帧逐条合并。
     */
    private boolean collectDetailResponse(Parcelable parcelable) {
        if (!(parcelable instanceof FixPositionDetailResBean)) return false;
        FixPositionDetailResBean detailBean = (FixPositionDetailResBean) parcelable;
        String result = detailBean.getResult();
        boolean firstFrame = false;
        int totalCount = 0;
        if (result != null) {
            if ("N".equalsIgnoreCase(result.trim()) || "Y".equalsIgnoreCase(result.trim()) && !detailBean.getRecordNum().equals("")) {
                if (result.trim().equalsIgnoreCase("Y")) {
                    String recordNum = detailBean.getRecordNum();
                    if (!"".equals(recordNum)) {
                        String recordNumText = detailBean.getRecordNum();
                        totalCount = Integer.parseInt(recordNumText);
                    }
                    firstFrame = true;
                } else {
                    String log = "No DetailPositions: Result=" + result +
                            "  ErrorCode=" + detailBean.getErrorCode() +
                            "  ErrorText=" + detailBean.getErrorText();
                    AppLogger.enqueueLog("Trade", "Other", log);
                    // Unlike the order, sign and arbitrage collectors, an empty or refused detail
                    // query replaces the previous result with an empty list.
                    positionDetailResults = new ArrayList<>();
                    return true;
                }
            }
        }
        String key = detailBean.getRequestId();
        if (firstFrame) {
            if (totalCount <= 0) {
                AppLogger.enqueueLog("Trade", "Other", "No Stock DetailPositions: Result=" + detailBean.getResult() + "  recordNum = " + totalCount);
                positionDetailResults = new ArrayList<>();
                return true;
            }
            AppUtils.putEmptyList(positionDetailMap, key);
            messageCountMap.put(key, totalCount);
            return false;
        }
        if (messageCountMap.containsKey(key) && positionDetailMap.containsKey(key)) {
            int remaining = messageCountMap.get(key) - 1;
            String contractCode = detailBean.getContractCode();
            if (contractCode != null && !contractCode.equals("")) {
                ArrayList<Parcelable> bucket = positionDetailMap.get(key);
                bucket.add(parcelable);
                positionDetailMap.remove(key);
                positionDetailMap.put(key, bucket);
            } else {
                AppLogger.enqueueLog("Trade", "Other", "明细持仓无效数据!");
            }
            if (remaining <= 0) {
                positionDetailResults = new ArrayList<>(positionDetailMap.get(key));
                positionDetailMap.remove(key);
                return true;
            } else {
                messageCountMap.remove(key);
                messageCountMap.put(key, remaining);
            }
        }
        return false;
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  工具方法
    // ═══════════════════════════════════════════════════════════════════════════

    /** 分配下一个请求序号，范围 1~65535 循环 */
    private int nextSequence() {
        // requestId starts at 0, so the first call returns 1. After 65535 it wraps to 1, and 0 is
        // never returned.
        if (this.requestId >= 0xFFFF) {
            this.requestId = 1;
        } else {
            this.requestId++;
        }
        return this.requestId;
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  发送委托请求 — 各类报文构造与发送
    // ═══════════════════════════════════════════════════════════════════════════

    /** 发送组合拆分委托 */
    private void sendCombSplitOrder(Intent intent) {
        // Without a sender nothing is built or sent, and no sequence number is taken.
        if (requestSender != null) {
            FixCombicontractionReqTBean bean = new FixCombicontractionReqTBean();
            bean.setRequestId("" + nextSequence());
            bean.setDorrazoCloud(accountId);
            bean.setPrice(accountNo2);
            bean.setTraderName(traderName);
            bean.setContractId(intent.getStringExtra("combContract"));
            bean.setExchangeNo(intent.getStringExtra("exchangeNo"));
            bean.setBidAsk(intent.getStringExtra("bidask"));
            bean.setShFlag(intent.getStringExtra("shflag"));
            bean.setOrderVol(intent.getStringExtra("ordervol"));
            bean.setBuyRoute(intent.getStringExtra("combDirect"));
            bean.setSellRoute(intent.getStringExtra("combType"));
            bean.setStatus(intent.getStringExtra("combNumber"));
            // Only a successful enqueue is logged. An IOException is printed and the order is not
            // retried, though its sequence number stays used.
            try {
                requestSender.enqueue(bean);
                String log = " 发送组合拆分委托 ：" + bean.getTraderName() + "|" + bean.getDorrazoCloud() + "|" + bean.getShFlag()+ "|" + bean.getOrderVol() + "|"
                        + bean.getContractId() + "|" + bean.getExchangeNo() + "|" + bean.getBuyRoute() + "|" + bean.getRequestId() + "|" + bean.getSellRoute();
                app.common.log.AppLogger.enqueueLog("Trade", "Order", log);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传条件单相关的全部持仓状况；暂停期间只记下待上传标志。
     * <p>
     * 先遍历 {@code positionCopyList}（损盈单）：
     * <ul>
     *   <li>无对应持仓 → 数量全部置 0，并调用 sendDeleteConditionMsg</li>
     *   <li>有对应持仓 → 填入持仓数据</li>
     * </ul>
     * 再遍历 {@code triggeredConditionList}（条件单），仅上传尚未上传且有对应持仓的合约。
     */
    private void sendConditionPositions() throws IOException {
        // While paused, only the request flag is set; nothing is sent and the request map keeps
        // its contents.
        if (conditionPositionsUpdatePaused) {
            positionsUpdateRequested = true;
            return;
        }
        // Cleared on every upload, so each call sends at most one request per contract and
        // direction. The stop-loss loop runs first, so a key it used is skipped by the condition
        // loop.
        com.dorrazo.advanced.trading.TradeDataManager.updatePositionRequestMap.clear();
        // 买卖方向为 "1"/"3" 时取反向，其他值沿用上一条的方向
        String bidAsk = "1";
        /* ---- 损盈单 ---- */
        for (int i = 0; i < com.dorrazo.advanced.trading.TradeDataManager.positionCopyList.size(); i++) {
            ConditionUpdatePositionReqTBean bean = new ConditionUpdatePositionReqTBean();
            ConditionListResTBean condItem = (ConditionListResTBean) com.dorrazo.advanced.trading.TradeDataManager.positionCopyList.get(i);
            if ("1".equals(condItem.getCondiTouch())) {
                continue;
            }
            if ("1".equals(condItem.getBidAsk())) {
                bidAsk = "3";
            } else if ("3".equals(condItem.getBidAsk())) {
                bidAsk = "1";
            }
            // The key uses the item's own direction, not the reversed one used for the lookup.
            String key = condItem.getContract() + "," + condItem.getBidAsk();
            FixPositionResBean matchedPosition = com.dorrazo.advanced.trading.TradeCache.findPosition(
                    condItem.getExhangeNo(), condItem.getContract(), bidAsk, condItem.getSHFlag());
            bean.setUserName(condItem.getUserName());
            bean.setExchangeNo(condItem.getExhangeNo());
            bean.setContractId(condItem.getContract());
            bean.setBidAsk(bidAsk);
            if (matchedPosition != null) {
                bean.setHedgeFlag(matchedPosition.getHedgeFlag());
                bean.setOpiqty(matchedPosition.getOpenQty());
                bean.setOpifreeqty("" + matchedPosition.getOpenFreeQty());
                if (TradeUtils.isStatusZeroOrFour(condItem.getExhangeNo())
                        || TradeUtils.isCodeInMarket(condItem.getContract())) {
                    bean.setTodayOpiqty("" + matchedPosition.getTodayOpenQty());
                    bean.setTodayOpifreeqty("" + matchedPosition.getTodayOpenFreeQty());
                    // Earlier volume is total minus today's, each truncated to int; e.g. openQty
                    // "5.0" and todayOpenQty "2.0" give "3".
                    bean.setLastVolume("" + ((int) Float.parseFloat(matchedPosition.getOpenQty())
                            - (int) Float.parseFloat(matchedPosition.getTodayOpenQty())));
                } else {
                    bean.setTodayOpiqty("0");
                    bean.setTodayOpifreeqty("0");
                    // Outside these markets today's quantities are sent as zero, and the whole
                    // open quantity counts as earlier volume.
                    bean.setLastVolume(matchedPosition.getOpenQty());
                }
                bean.setReqIdentify(Integer.toString(nextSequence()));
            } else {
                // With no matching position the item is still uploaded, with zero quantities and
                // no request identifier, after its deletion is requested.
                bean.setHedgeFlag("1");
                bean.setOpiqty("0");
                bean.setTodayOpiqty("0");
                bean.setOpifreeqty("0");
                bean.setTodayOpifreeqty("0");
                bean.setLastVolume("0");
                // 当前无对应持仓
                sendDeleteConditionMsg(condItem, 2);
            }
            if (!com.dorrazo.advanced.trading.TradeDataManager.updatePositionRequestMap.containsKey(key)) {
                String log = AppUtils.writeParcelable(requestSender, bean, "条件单全部持仓状况上传（损盈单）：")
                        .append(bean.toDebugString()).toString();
                app.common.log.AppLogger.enqueueLog("Trade", "Other", log);
                com.dorrazo.advanced.trading.TradeDataManager.updatePositionRequestMap.put(key, bean);
            }
        }

        /* ---- 条件单 ---- */
        for (int j = 0; j < com.dorrazo.advanced.trading.TradeDataManager.triggeredConditionList.size(); j++) {
            ConditionUpdatePositionReqTBean bean = new ConditionUpdatePositionReqTBean();
            ConditionListResTBean condItem = (ConditionListResTBean) com.dorrazo.advanced.trading.TradeDataManager.triggeredConditionList.get(j);
            if ("1".equals(condItem.getCondiTouch())) {
                continue;
            }
            // Items with EOFlag "0" are uploaded only in the special market mode.
            if ("0".equals(condItem.getEOFlag()) && !com.dorrazo.advanced.bambooutils.utils.TradeUtils.isSpecialMarket()) {
                continue;
            }
            if ("1".equals(condItem.getBidAsk())) {
                bidAsk = "3";
            } else if ("3".equals(condItem.getBidAsk())) {
                bidAsk = "1";
            }
            String key = condItem.getContract() + "," + condItem.getBidAsk();
            FixPositionResBean matchedPosition = com.dorrazo.advanced.trading.TradeCache.findPosition(
                    condItem.getExhangeNo(), condItem.getContract(), bidAsk, condItem.getSHFlag());
            if (!com.dorrazo.advanced.trading.TradeDataManager.updatePositionRequestMap.containsKey(key)) {
                bean.setUserName(condItem.getUserName());
                bean.setExchangeNo(condItem.getExhangeNo());
                bean.setContractId(condItem.getContract());
                bean.setBidAsk(bidAsk);
                // Unlike the stop-loss loop, a condition item without a matching position sends
                // nothing and leaves its key free.
                if (matchedPosition != null) {
                    bean.setHedgeFlag(matchedPosition.getHedgeFlag());
                    bean.setOpiqty(matchedPosition.getOpenQty());
                    bean.setOpifreeqty("" + matchedPosition.getOpenFreeQty());
                    if (TradeUtils.isStatusZeroOrFour(condItem.getExhangeNo())
                            || TradeUtils.isCodeInMarket(condItem.getContract())) {
                        bean.setTodayOpiqty("" + matchedPosition.getTodayOpenQty());
                        bean.setTodayOpifreeqty("" + matchedPosition.getTodayOpenFreeQty());
                        bean.setLastVolume("" + ((int) Float.parseFloat(matchedPosition.getOpenQty())
                                - (int) Float.parseFloat(matchedPosition.getTodayOpenQty())));
                    } else {
                        bean.setTodayOpiqty("0");
                        bean.setTodayOpifreeqty("0");
                        bean.setLastVolume(matchedPosition.getOpenQty());
                    }
                    bean.setReqIdentify(Integer.toString(nextSequence()));
                    String log = AppUtils.writeParcelable(requestSender, bean, "条件单全部持仓状况上传（条件单）：")
                            .append(bean.toDebugString()).toString();
                    app.common.log.AppLogger.enqueueLog("Trade", "Other", log);
                    com.dorrazo.advanced.trading.TradeDataManager.updatePositionRequestMap.put(key, bean);
                }
            }
        }
    }

    /**
     * Starts the sender's timeout thread; does nothing without a sender.
     */
    public void pauseRequests() {
        if (requestSender != null) {
            requestSender.startTimeoutThread();
        }
    }

    /**
     * Starts the sender's heartbeat; does nothing without a sender.
     */
    public void resumeRequests() {
        if (requestSender != null) {
            requestSender.startHeartbeat();
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  持仓合约查询
    // ═══════════════════════════════════════════════════════════════════════════

    /** 为尚未查询过的持仓合约逐个发起查询请求 */
    private void requestPositionDetails(ArrayList<Parcelable> positions) {
        boolean firstRequest = true;
        // The list must hold only FixPositionResBean; any other element fails with
        // ClassCastException in this loop.
        for (FixPositionResBean pos : (ArrayList<FixPositionResBean>) (ArrayList) positions) {
            if (com.dorrazo.advanced.common.constants.AppConstants.positionFlagsEnabled
                    && TradeUtils.isSpecialMarketMode() && pos != null) {
                pos.setSelectable(false);
                if (showPartialFills && pos.getExchangeNo() != null && pos.getExchangeNo().equals("2")) {
                    pos.setEditable(false);
                }
            }
            String compositeKey = pos.getExchangeNo() + "," + pos.getContractName();
            if (com.dorrazo.advanced.trading.TradeCache.getExchangeRateMap().containsKey(compositeKey)
                    || com.dorrazo.advanced.trading.TradeCache.getContractInfoMap().containsKey(compositeKey)) {
                continue;
            }
            // With position flags enabled, contractDetailMap is replaced once per call, just
            // before the first query actually sent.
            if (com.dorrazo.advanced.common.constants.AppConstants.positionFlagsEnabled && firstRequest) {
                contractDetailMap = new HashMap<>();
                firstRequest = false;
            }
            // The same loginIntent is reused for every query, and each pass overwrites these
            // extras before startLogin.
            loginIntent.putExtra("request", 23);
            loginIntent.putExtra("contractEname_noCurr", pos.getContractName());
            loginIntent.putExtra("exchangeNo_noCurr", pos.getExchangeNo());
            loginIntent.putExtra("isPositionQuery", true);
            loginIntent.putExtra("shflag", pos.getHedgeFlag());
            startLogin(loginIntent);
            // containsKey still sees a null value, so this placeholder stops later calls from
            // querying the same exchange and contract again.
            com.dorrazo.advanced.trading.TradeCache.getExchangeRateMap().put(compositeKey, null);
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  发送验证码请求帧
    // ═══════════════════════════════════════════════════════════════════════════

    /** 验证码提交服务器验证 */
    private void sendVerificationCheck(String verifyCode) {
        if (requestSender != null) {
            FixCheckVerificationCodeReqTBean bean = new FixCheckVerificationCodeReqTBean();
            bean.setUserName(accountId);
            bean.setAccountNo(accountNo2);
            bean.setVerificationCode(verifyCode);
            // No request id is set on this frame. A failed enqueue is ignored, and the log below
            // is written either way.
            try {
                requestSender.enqueue(bean);
            } catch (IOException e) {
            }
            app.common.log.AppLogger.enqueueLog("Trade", "TradeLogin", "验证验证码请求帧:" + verifyCode);
        }
    }

    /** 从服务器获取验证码 */
    private void sendVerificationCode(String phoneNumber) {
        if (requestSender != null) {
            FixVerificationCodeReqTBean bean = new FixVerificationCodeReqTBean();
            bean.setUserName(accountId);
            bean.setAccountNo(accountNo2);
            bean.setPhoneNumber(phoneNumber);
            // Code requests draw from the same sequence as orders and position uploads.
            bean.setRequestId("" + nextSequence());
            try {
                requestSender.enqueue(bean);
            } catch (IOException e) {
                e.printStackTrace();
            }
            app.common.log.AppLogger.enqueueLog("Trade", "Other", "获取验证码请求帧:" + bean.getRequestId());
        }
    }

    private String cancelPosition = "";

    private HashMap<String, Parcelable> parcelCache;

    /**
     * Applies a batch of order pushes to orderCache and cancelledOrderCache and sets refreshTask
     * flags. Returns the orders with status 1, 2, 3, 4, 6 or 14 and a non-empty contract code.
     */
    private ArrayList<Parcelable> processOrders(ArrayList<Parcelable> receivedList) {
        boolean hasHoldingOrder;
        ArrayList<Parcelable> holdingOrderList = new ArrayList<>();
        String exchangeNo = "";
        int orderCount = 0;
        hasHoldingOrder = false;

        for (int i=0;i<receivedList.size();i++){
            FixOrderResBean newOrder = (FixOrderResBean) receivedList.get(i);

            if (newOrder.getExchangeNo()!=null)
                exchangeNo=newOrder.getExchangeNo();
            String status= newOrder.getOrderStatus();

            // An order counts as already handled only when both number and status match a stored
            // order; the same number with a new status is processed again.
            hasHoldingOrder = false;
            // 已收到过相同委托号及状态的委托不再处理
            for (FixOrderResBean order:(ArrayList<FixOrderResBean>) (ArrayList) TradeDataManager.receivedOrders){
                if (order.getOrderNo().equals(newOrder.getOrderNo())&&order.getOrderStatus().equals(status))
                    hasHoldingOrder = true;
            }
            if (!hasHoldingOrder){
                // Status must be non-null; it is compared with equals below.
                if (status.equals("0")) {
                    orderCache.remove(newOrder.getOrderNo());
                    // orderCount counts status 4 and 13 orders seen earlier in this batch, so
                    // after one of them no later order clears queryEnabled. Batch [4, 1] leaves it
                    // true; batch [1, 4] clears it, then sets it.
                    if (orderCount<=0)
                       refreshTask.queryEnabled=false;

                    // An order held in cancelledOrderCache moves to orderCache when it comes back
                    // with status 0, and sendEnabled is set.
                    if (cancelledOrderCache.containsKey(newOrder.getOrderNo())){
                        cancelledOrderCache.remove(newOrder.getOrderNo());
                        orderCache.put(newOrder.getOrderNo(), newOrder);
                        refreshTask.sendEnabled=true;
                    }
                }else if (status.equals("4") || status.equals("13")) {
                    orderCount++;
                    orderCache.remove(newOrder.getOrderNo());
                    orderCache.put(newOrder.getOrderNo(), newOrder);
                    cancelledOrderCache.remove(newOrder.getOrderNo());
                    refreshTask.queryEnabled=true;

                }else if (status.equals("1") || status.equals("2")) {
                    if (orderCount<=0)
                        refreshTask.queryEnabled=false;
                    orderCache.remove(newOrder.getOrderNo());
                    orderCache.put(newOrder.getOrderNo(), newOrder);
                    cancelledOrderCache.remove(newOrder.getOrderNo());
                    refreshTask.sendEnabled=true;

                }else if (status.equals("5") || status.equals("7")){
                    if ( orderCount<=0)
                        refreshTask.queryEnabled=false;

                    // Status 5 and 7 close the order. Each cache is checked on its own, so an
                    // order held in both is posted and updated once per cache.
                    if (orderCache.containsKey(newOrder.getOrderNo())==true){
                        postParcelEvent(16, AppConstants.orderUpdateTag, newOrder);
                        updateTradeInfo(newOrder);
                        orderCache.remove(newOrder.getOrderNo());
                    }

                    if (cancelledOrderCache.containsKey(newOrder.getOrderNo())==true){
                        postParcelEvent(16, AppConstants.orderUpdateTag, newOrder);
                        updateTradeInfo(newOrder);
                        cancelledOrderCache.remove(newOrder.getOrderNo());

                    }

                }else if (status.equals("3") || status.equals("6") || status.equals("14")){
                    if ( orderCount<=0)
                        refreshTask.queryEnabled=false;
                    orderCache.remove(newOrder.getOrderNo());
                    orderCache.put(newOrder.getOrderNo(), newOrder);
                    cancelledOrderCache.remove(newOrder.getOrderNo());
                    refreshTask.sendEnabled=true;

                }
                // 发起资金查询
                if (!"102".equals(TradeState.tradeType)) {
                    // One money query is sent per new order, so a batch of three new orders sends
                    // three.
                    requestIntent.putExtra("request", 13);
                    requestIntent.putExtra("moneyRequest", true);
                    startLogin(requestIntent);
                }

                // Contract code must be non-null; orders with an empty code are logged and never
                // returned.
                if ((status.equals("1") || status.equals("2") || status.equals("3") || status.equals("4") || status.equals("6") || status.equals("14"))&&!newOrder.getContractCode().equals("")) {
                    holdingOrderList.add(newOrder);
                } else if("".equals(newOrder.getContractCode())){
                    AppLogger.enqueueLog("Trade","Other","委托单合约代码为空:"+newOrder.toString());
                }
                handleOrderPush(newOrder, newOrder.getOrderNo(), status);
            }
        }
        // Both halves reduce to one test: orderCache is empty and the last non-null exchange
        // number of the batch is non-empty. cancelPosition then takes that number. cancelPosition
        // must not be null here.
        if (orderCache.size()==0&&(cancelPosition.equals("")&&!exchangeNo.equals("")||(!cancelPosition.equals("")&&!exchangeNo.equals("")))){
            cancelPosition=exchangeNo;
        }
        return holdingOrderList;
    }

    /**
     * Drives the trade channel by TradeState.connectStatus. States 3 and 5 send at once. States 1,
     * 6 and 7 reset to 0 and retry. State 4 resets, and retries only request 8. State 2 retries
     * only while autoReconnect is set. State 0 opens a connection.
     */
    public  void onTradeRequest( Intent request ) {
        int connectStatus = TradeState.connectStatus;
        boolean isSuccess = false;
        switch( connectStatus ) {
            case 0: {
                // Entering state 0 always clears autoReconnect, so a retry from state 2 that fails
                // again lands in state 2 with the flag off and does not recurse a second time.
                autoReconnect = false;
                // Only requests 8 and 20 may open a new connection; any other request while
                // unconnected is dropped here.
                if( (request.getIntExtra("request", -1) != 8) && (request.getIntExtra("request", -1) != 20) ) {
                    int requestType = request.getIntExtra("request", -1);
                    // Request -1 (no request extra) and 13 (the money query sent after each order
                    // push) are dropped without a log line or toast.
                    if(requestType != -1 && requestType != 13) {
                        AppLogger.enqueueLog("Trade", "Connect", "交易通道网络未连接,收到交易请求, request = " + requestType);
                        TradeUtils.showMinMessage(0, context, "交易通道网络未连接", 2000, 0);
                    }
                    break;
                }
                TradeState.unlockable = request.getBooleanExtra("unlockable", false);

                // With no requestThread the request is dropped and connectStatus stays 0.
                if( requestThread != null ) {
                    int request_type = request.getIntExtra("request", -1);
                    // 建立交易 SSL 连接
                    try {
                        requestSender = new TradingSocket( context, mainHandler);

                        AppLogger.enqueueLog("Trade", "TradeLogin","initFuturesSSLSocket调用自"+"statusChange:case ConstantsTrading.CONNECT.NO_CONNECT");
                        this.sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.START_TRADE_LOGIN_TIMER_TASK,null);

                        AppLogger.enqueueLog("Trade","TradeLogin","交易FuturesSSLsocket连接，phoneIP："  +  DeviceInfo2.getBlankLabel() );
                        QuoteConnectionMonitor.onNetworkStatusChanged(2, 4, null);

                        requestSender.setSpecialServer( TransferParams.transferAccount, TransferParams.transferMode, TransferParams.transferState );
                        requestSender.connect(request_type);
                        ThreadPoolManager.getInstance().runLongTask(requestSender, "FuturesSSLSocketTask");

                        // Set before the recursive call below, so that call goes to state 3 and
                        // sends the request instead of reconnecting.
                        TradeState.connectStatus = 3;
                        AppLogger.enqueueLog("Trade","TradeLogin","Create trade SSLsocket connection succeed!");
                        isSuccess = true;

                    }catch (Exception exceptionInfo) {
                        AppLogger.logException("Create trade SSLsocket connection error! 88 BrokenNet:", exceptionInfo, false);
                        // A failure whose message is "Socket is closed" changes nothing: no
                        // report, and connectStatus stays as it was.
                        if(!("Socket is closed").equals(exceptionInfo.getMessage()) && requestSender != null) {
                            if (TradeState.reportSocketFail) {
                                QuoteConnectionMonitor.onNetworkStatusChanged(2, 0, null);
                                sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.SOCKET_FAIL, null);
                                // 记录该服务器地址的连接失败时间
                                ConcurrentHashMap<String, Map<String, Long>> connectTimeData = AppConstants.serverFailTimes;
                                if (connectTimeData != null) {
                                    if (connectTimeData.containsKey(String.valueOf(TradeServerConstants.currentGroupId)) && connectTimeData.get(String.valueOf(TradeServerConstants.currentGroupId)) != null) {
                                        // Failure times are kept per server group, keyed by
                                        // account and mode joined with "/". Account "A" and mode
                                        // "1" give key "A/1", which holds
                                        // System.currentTimeMillis() of the last failure.
                                        connectTimeData.get(String.valueOf(TradeServerConstants.currentGroupId)).put(TransferParams.transferAccount+"/"+TransferParams.transferMode, System.currentTimeMillis());
                                    } else {
                                        Map<String, Long> connectTime = new HashMap<>();
                                        connectTime.put(TransferParams.transferAccount+"/"+TransferParams.transferMode, System.currentTimeMillis());
                                        connectTimeData.put(String.valueOf(TradeServerConstants.currentGroupId), connectTime);
                                    }
                                }
                            } else {
                                Bundle exception = new Bundle();
                                exception.putSerializable("response", exceptionInfo);
                                // Without reportSocketFail the exception itself goes to
                                // mainHandler as messageType 2.
                                exception.putInt("messageType", 2);
                                Message msg = mainHandler.obtainMessage();
                                msg.setData(exception);
                                mainHandler.sendMessage(msg);
                            }
                            // In state 2 the next request retries only if autoReconnect has been
                            // set true again.
                            TradeState.connectStatus = 2;
                        }
                    }
                    if(isSuccess && requestSender != null) {
                        this.onTradeRequest(request);
                    }
                }
                break;
            }
            case 1: {
                TradeState.connectStatus = 0;
                this.onTradeRequest(request);
                break;
            }
            case 2: {
                if(autoReconnect) {
                    TradeState.connectStatus = 0;
                    this.onTradeRequest(request);
                }
                // 记录该服务器地址的连接失败时间
                ConcurrentHashMap<String, Map<String, Long>> connectTimeData = AppConstants.serverFailTimes;
                if (connectTimeData != null) {
                    if (connectTimeData.containsKey(String.valueOf(TradeServerConstants.currentGroupId)) && connectTimeData.get(String.valueOf(TradeServerConstants.currentGroupId)) != null) {
                        connectTimeData.get(String.valueOf(TradeServerConstants.currentGroupId)).put(TransferParams.transferAccount+"/"+TransferParams.transferMode, System.currentTimeMillis());
                    } else {
                        Map<String, Long> connectTime = new HashMap<>();
                        connectTime.put(TransferParams.transferAccount+"/"+TransferParams.transferMode, System.currentTimeMillis());
                        connectTimeData.put(String.valueOf(TradeServerConstants.currentGroupId), connectTime);
                    }
                }
                break;
            }
            case 3: {
                handleRequest(request);
                break;
            }
            case 4: {
                TradeState.connectStatus = 0;
                // After state 4 only request 8 reconnects at once; other requests just leave
                // connectStatus at 0 for the next call.
                if( (request.getIntExtra("request", -1)) == 8 ) {
                    this.onTradeRequest(request);
                }
                break;
            }
            case 5: {
                handleRequest(request);
                break;
            }
            case 6: {
                TradeState.connectStatus = 0;
                this.onTradeRequest(request);
                break;
            }
            case 7: {
                TradeState.connectStatus = 0;
                this.onTradeRequest(request);
                break;
            }
            default:
                break;
        }
    }

    private void registerPush(Intent request) throws IOException {
        // Without a requestSender the registration is dropped without a log line.
        if(requestSender != null){
            FixPushRegisterReqTBean msgRTBean=new FixPushRegisterReqTBean();
            msgRTBean.setUserName(accountId);//交易帐号
            msgRTBean.setPassWord(accountNo2);//资金帐号
            msgRTBean.setMachineCode(clientCode);//客户端机器码
            msgRTBean.setToken(request.getStringExtra("token"));//推送Token
            // Epoch milliseconds as a decimal string.
            msgRTBean.setTimestamp(""+System.currentTimeMillis());
            msgRTBean.setManufacturer(request.getStringExtra("manufacturer"));//手机推送生产商
            msgRTBean.setPhoneModel(DeviceInfo2.getModel());//手机型号
            msgRTBean.setRegisterFlag(request.getStringExtra("register"));//注册或者反注册
            msgRTBean.setDeviceId(DeviceInfo2.getAndroidId());
            requestSender.enqueue(msgRTBean);
            AppLogger.enqueueLog("Trade","Other","发送注册推送请求"+msgRTBean.encode(requestSender.getEncryptType()));
        }
    }

    /**
     * Assembles a multi-packet position reply. Returns true when the reply is finished: an "N"
     * result, a header with zero records, or the last record. Returns false for a header that
     * opens a bucket, an unfinished record, or a bean of another type.
     */
    private boolean handlePositionResponse(Parcelable parcelable) {
        if ( !(parcelable instanceof FixPositionResBean) ) {
            return false;
        }
        FixPositionResBean positionBean = (FixPositionResBean) parcelable;
        String isSuccessPack = positionBean.getResult();
        boolean isMultiLeg = false;
        int positionCount = 0;
        // 首包携带结果标志和记录条数
        if( isSuccessPack != null && ("N".equalsIgnoreCase(isSuccessPack.trim())
                || ("Y".equalsIgnoreCase(isSuccessPack.trim()) && !positionBean.getRecordNum().equals("")) )){
            if(isSuccessPack.trim().equalsIgnoreCase("Y")){
                isMultiLeg = true;
                if ( !"".equals(positionBean.getRecordNum())) {
                    positionCount = Integer.parseInt(positionBean.getRecordNum());
                }
            }else{
                AppLogger.enqueueLog("Trade","Other","No Positions: Result="+ isSuccessPack + "  ErrorCode=" + positionBean.getErrorCode() + "  ErrorText=" + positionBean.getErrorText());
                return true;
            }
        }
        String identify = positionBean.getRequestIdentify();
        if(isMultiLeg){
            if( positionCount > 0 ){
                // This list is shared by all identifiers and restarted by each header.
                arbitragePositionList = new ArrayList<Parcelable>();
                followDepositBuckets.put(identify, new ArrayList<Parcelable>());
                pendingCounts.put(identify,positionCount);
            } else {
                AppLogger.enqueueLog("Trade","Other","No Stock Positions: Result=" + positionBean.getResult() + "  recordNum = " + positionCount);
                return true;
            }
            return false;
        }else{
            if(pendingCounts.containsKey(identify) && followDepositBuckets.containsKey(identify)){
                // Records with an empty contract code still count toward recordNum. For recordNum
                // "3" the count goes 3, 2, 1, and the third record returns true.
                int leftNum = pendingCounts.get(identify) - 1;
                String securityCode = positionBean.getContractCode();
                if ( securityCode != null && !securityCode.equals("") ) {
                    ArrayList<Parcelable> positionList = followDepositBuckets.get( identify );

                    // While FIX is logged in, codes containing "&" go to arbitragePositionList, so
                    // finishedListA holds only the other positions.
                    if (TradeUtils.isFixLoginEnabled() && TradeUtils.containsAmpersand(securityCode)) {
                        arbitragePositionList.add(parcelable);
                    } else {
                        positionList.add(parcelable);
                    }

                    followDepositBuckets.remove(identify);
                    followDepositBuckets.put(identify,positionList);
                } else {
                    AppLogger.enqueueLog("Trade","Other","持仓无效数据!");
                }

                if(leftNum<=0){
                    finishedListA = new ArrayList<Parcelable>(followDepositBuckets.get(identify));
                    // The count entry stays in pendingCounts; removing the bucket is what makes
                    // later packets with this identifier be ignored.
                    followDepositBuckets.remove( identify );
                    return true;
                }else{
                    pendingCounts.remove(identify);
                    pendingCounts.put(identify,leftNum);
                }
            }
        }
        return false;
    }

    private void queryConditionList(Intent request) throws IOException {
        ConditionListReqTBean msgRTBean=new ConditionListReqTBean();
        msgRTBean.setUserName(accountId);//交易帐号
        msgRTBean.setPassword(accountNo2);//资金帐号
        msgRTBean.setTradingFileCode(request.getStringExtra("tradingfilecode"));
        msgRTBean.setConditionType(request.getStringExtra("conditionType"));
        msgRTBean.setRequestIdentify(""+this.nextSequence());
        AppLogger.enqueueLog("Trade", "Condition","查询条件单明细Service请求,请求类型："+request.getStringExtra("conditionType"));
        // The bean is registered under its request identifier before sending, in optionRecordMap
        // for type code "2" and quoteBeanMap otherwise, so the reply can be matched to it.
        if("2".equals(msgRTBean.getTypeCode()))
            TradeDataManager.optionRecordMap.put(msgRTBean.getRequestIdentify(), msgRTBean);
        else
            TradeDataManager.quoteBeanMap.put(msgRTBean.getRequestIdentify(), msgRTBean);

        // This flag only marks the identifier in queryContractMap, with a null value.
        if(request.getBooleanExtra("lastConnectedTime", false))
            TradeDataManager.queryContractMap.put(msgRTBean.getRequestIdentify(), null);
        if(request.getBooleanExtra("delPCCondiKey", false))
            TradeDataManager.pcConditionDeleteMap.put(msgRTBean.getRequestIdentify(), msgRTBean);

        if(requestSender != null) requestSender.enqueue(msgRTBean);
    }

    /**
     * Runs asynchronously; DeviceInfoListener carries this handler, the connectable flag and the
     * original request.
     */
    private void startSystemInfoQuery(Intent request, boolean connectable) throws Error, Exception {
        UserApi.getInstance(context)
                .cffexit_staticGetSystemInfo(new DeviceInfoListener(this, connectable, request));
    }

    /**
     * Returns "" for a null or empty code, and for a code with no trading-code bean.
     */
    public static String getTradingCodeValue(String sCode) {
        if (sCode == null || sCode.equals("")) {
            return "";
        }
        FixTradingCodeResBean tBean = findTradingCodeBean(sCode);
        if (tBean == null) {
            return "";
        }
        return tBean.getTradingCode();
    }

    private void transferBankFunds(Intent request) throws IOException {
        if(requestSender != null){
            FixTransferReqTBean transferReqBean=new FixTransferReqTBean();
            transferReqBean.setToken(""+nextSequence());
            transferReqBean.setUserName(accountId);//交易帐号
            transferReqBean.setPassword(accountNo2);//资金帐号
            transferReqBean.setMachineCode(clientCode);//机器码
            transferReqBean.setMoney(request.getStringExtra("transferMoney"));//转帐金额
            transferReqBean.setTransferType(request.getStringExtra("transferFlag"));//转帐类型
            transferReqBean.setBankCode(request.getStringExtra("bankCode"));//银行代码
            transferReqBean.setBankAccount(request.getStringExtra("bankAccount"));//银行账号
            transferReqBean.setBankPassword(request.getStringExtra("bankPassword"));//银行密码
            transferReqBean.setUserPassword(request.getStringExtra("userPassword"));//客户端密码
            transferReqBean.setAccountNo(accountNo2);//资金帐号
            transferReqBean.setCurrency(request.getStringExtra("currency"));
            if("3".equals(TradeState.tradeType) && "05".equals(request.getStringExtra("transferFlag"))){
                transferReqBean.getSerialNo();
            }
            String requestIdentify = transferReqBean.getRequestKey();
            // Stored under its request key before sending, so the reply can be matched to this
            // transfer.
            MarketStatusCache.pendingRequests.put( requestIdentify, transferReqBean);
            AppLogger.enqueueLog("Trade","Other","银期转账请求:"+transferReqBean.toString());
            requestSender.enqueue(transferReqBean);
        }
    }

    /**
     * Same header and record protocol as handlePositionResponse, without a contract-code check;
     * the finished list goes to deliveryQuoteList.
     */
    private boolean handleDeliveryQuoteResponse(Parcelable parcelable) {
        if ( !(parcelable instanceof DeliveryQuoteResTBean) ) {
            return false;
        }
        DeliveryQuoteResTBean deliveryQuoteBean = (DeliveryQuoteResTBean) parcelable;
        String isSuccessPack = deliveryQuoteBean.getResult();
        boolean isMultiLeg = false;
        int positionCount = 0;
        // 首包携带结果标志和记录条数
        if( isSuccessPack != null && ("N".equalsIgnoreCase(isSuccessPack.trim())
                || ("Y".equalsIgnoreCase(isSuccessPack.trim()) && !deliveryQuoteBean.getRecordNum().equals("")) )){
            if(isSuccessPack.trim().equalsIgnoreCase("Y")){
                isMultiLeg = true;
                if ( !"".equals(deliveryQuoteBean.getRecordNum())) {
                    positionCount = Integer.parseInt(deliveryQuoteBean.getRecordNum());
                }
            }else{
                AppLogger.enqueueLog("Trade","Other","交收金行情查询空帧: Result=" + isSuccessPack + "  ErrorCode=" + deliveryQuoteBean.getErrorCode() + "  ErrorText=" + deliveryQuoteBean.getErrorText());
                return true;
            }
        }
        String identify = deliveryQuoteBean.getRequestIdentify();
        if(isMultiLeg){
            if( positionCount > 0 ){
                derivativeQuoteGroups.put(identify, new ArrayList<Parcelable>());
                // pendingCounts is shared with the position handler, so identifiers must differ
                // between replies in flight for the two kinds.
                pendingCounts.put(identify,positionCount);
            } else {
                return true;
            }
            return false;
        }else{
            if(pendingCounts.containsKey(identify) && derivativeQuoteGroups.containsKey(identify)){
                int leftNum = pendingCounts.get(identify) - 1;
                ArrayList<Parcelable> positionList = derivativeQuoteGroups.get(identify);
                positionList.add(parcelable);
                derivativeQuoteGroups.remove(identify);
                derivativeQuoteGroups.put(identify,positionList);
                if(leftNum<=0){
                    deliveryQuoteList = new ArrayList<Parcelable>(derivativeQuoteGroups.get(identify));
                    derivativeQuoteGroups.remove( identify );
                    return true;
                }else{
                    pendingCounts.remove(identify);
                    pendingCounts.put(identify,leftNum);
                }
            }
        }
        return false;
    }

    private void queryCoveredNumber(Intent request) throws IOException {
        if(requestSender != null){
            SearchCoveredNumberReqTBean reqBean = new SearchCoveredNumberReqTBean();
            reqBean.setUserName(accountId);//交易帐号
            reqBean.setPassword(accountNo2);//资金帐号

            Bundle bundle = request.getExtras();
            // The queryType extra must be present; only type "2" also carries exchange and
            // contract.
            if (bundle.getString("queryType").equals("1")){
                reqBean.setQueryType(bundle.getString("queryType"));
            } else if (bundle.getString("queryType").equals("2")) {
                reqBean.setQueryType(bundle.getString("queryType"));
                reqBean.setExchangeNo(bundle.getString("exchangeNo"));
                reqBean.setContract(bundle.getString("contract"));
            } else {
                reqBean.setQueryType(bundle.getString("queryType"));
            }

            reqBean.setRequestIdentify(Integer.toString(this.nextSequence()));
            AppLogger.enqueueLog("Trade", "Other", "请求查询备兑证券可用仓位数量请求:" + reqBean.toString());

            requestSender.enqueue(reqBean);
        }
    }

    /**
     * 申请交易编码 — 构造 {@link FixTradingCodeReqTBean} 并发送。
     */
    private void requestTradingCode() throws IOException {
        if(requestSender != null){
            FixTradingCodeReqTBean fixtradingcode=new FixTradingCodeReqTBean();
            fixtradingcode.setTradeAccount(accountId);  // 交易帐号
            fixtradingcode.setFundAccount(accountNo2);  // 资金帐号
            fixtradingcode.setDeviceCode(TradeUtils.getDeviceId(context));
            fixtradingcode.setRequestIdentify(""+this.nextSequence());  // 流水号
            requestSender.enqueue(fixtradingcode);
            AppLogger.enqueueLog("Trade","Other","交易编码申请,流水号:"+fixtradingcode.getRequestIdentify());
        }
    }

    /**
     * 港股通划转 — 构造 {@link TransferHKEXReqTBean} 并发送资金划转请求。
     */
    private void transferHkex(Intent request) throws IOException {
        TransferHKEXReqTBean transferHKEXTBean=new TransferHKEXReqTBean();
        transferHKEXTBean.setTellerId(request.getStringExtra("transferHKEXTellerId"));//银行代理柜员号
        transferHKEXTBean.setCustomerName(accountId);//交易帐号
        transferHKEXTBean.setFundAccount(accountNo2);//资金帐号
        transferHKEXTBean.setUserPassword(request.getStringExtra("userPassword"));//客户端密码
        transferHKEXTBean.setFromFundType(request.getStringExtra("fromFundtype"));//发起方资金条线
        transferHKEXTBean.setToFundType(request.getStringExtra("toFundtype"));//接收方资金条线
        transferHKEXTBean.setCurrencyCode(request.getStringExtra("currencyCode"));//币种代码
        transferHKEXTBean.setTransferMoney(request.getStringExtra("transferHKEXMoney"));//转帐金额
        transferHKEXTBean.setRiskParam("");
        transferHKEXTBean.setRequestIdentify(""+this.nextSequence());//请求方操作流水号
        try{
            AppLogger.enqueueLog("Trade","Other","TransferHKEXRequest:\nFromFundType:"+transferHKEXTBean.getFromFundType()
                    +"  ToFundType:"+transferHKEXTBean.getToFundType()+"  CurrencyCode:"+transferHKEXTBean.getCurrencyCode()+
                    "  TransMoney:"+transferHKEXTBean.getTransferMoney()+"  OperateType"+transferHKEXTBean.getOperateType()+"  ReqIdentify"+transferHKEXTBean.getRequestIdentify());
        }catch(Exception ex){
            AppLogger.enqueueLog("Trade","Other","TransferHKEXRequestError:\n"+"FromFundType:"+transferHKEXTBean.getFromFundType()
                    +"  ToFundType:"+transferHKEXTBean.getToFundType()+"  CurrencyCode:"+transferHKEXTBean.getCurrencyCode()+
                    "  TransMoney:"+transferHKEXTBean.getTransferMoney()+"  OperateType"+transferHKEXTBean.getOperateType()+"  ReqIdentify"+transferHKEXTBean.getRequestIdentify());
        }
        // requestSender must be set before this is called.
        requestSender.enqueue(transferHKEXTBean);
    }

    public static boolean verificationPending;

    private boolean specialAccount;

    private Intent moneyIntent = new Intent();

    Handler responseHandler;

    private DeviceInfoCollector deviceInfoCollector;

    private boolean loginFinished;

    private boolean logOrderResList;

    private boolean logTraderResList;

    private ArrayList<Parcelable> reserveList;

    private HashMap<String, ArrayList<Parcelable>> entitlementBuckets;

    private ArrayList<Parcelable> queuedParcels;

    private HashMap<String, String> hedgeFlags = new HashMap<String, String>();

    private boolean moneyQueried;

    private boolean positionsQueried;

    private boolean loginEventDeferred;

    private boolean loginCompleted;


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
            request.setUserName(accountId);
            request.setMacAddress(accountNo2);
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
            request.setClientName(accountId);
            request.setClientPassword(accountNo2);
            request.setClientNo(clientCode);
            request.setExchangeNo(exchangeNo);
            request.setContractName(contractEname);
            String requestId = Integer.toString(nextSequence());
            request.setRequestId(requestId);
            if (!TradeDataCache.getContractRequests().contains(exchangeNo + "," + contractEname)) {
                TradeDataCache.getContractRequests().add(exchangeNo + "," + contractEname);
            }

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
            request.setPassword(accountNo2);
            request.setUserName(accountId);
            request.setClientNo(clientCode);
            request.setTransferType(intent.getStringExtra("transferFlag"));
            request.setBankCode(intent.getStringExtra("bankCode"));
            request.setBankAccount(intent.getStringExtra("bankAccount"));
            request.setBankPassword(intent.getStringExtra("bankPassword"));
            request.setUserPassword(intent.getStringExtra("userPassword"));
            request.setPassword(accountNo2);
            request.setQueryType("0");
            request.setCurrency(intent.getStringExtra("currency"));
            String str = request.getRequestKey();

            // The request is cached under its key before the trade-type check. The cache holds
            // this same object, so a bank password cleared below is also cleared in the cached
            // request.
            MarketStatusCache.pendingRequests.put(str, request);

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
                    request.setBankPassword("");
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
        TradeCache.getHandledTrades().clear();
        TradeCache.setTradeResults(null);
        TradeCache.setTradeResults((ArrayList) traderResList.clone());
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
        initPositionList();
        cachedOrders = new ArrayList<>();
        TradeDataManager.pendingConditionList.clear();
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
        orderDetailMap = new HashMap<>();
        messageCountMap = new HashMap<>();
        stockArbitrageMap = new HashMap<>();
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
        lockedSecurityList = new ArrayList<>();
        pendingCounts1 = new HashMap<>();
        signResults = new ArrayList<>();
        ledgerGroups = new HashMap<>();

        // accountNo holds today's date as eight digits, year then month then day.
        accountNo = DateUtil.formatNowGmt8("yyyyMMdd");
        TradeState.clientCode = TradeUtils.getDeviceId(this.context);
        clientCode = TradeUtils.getDeviceId(this.context);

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
            TradeUtils.resetLastRequest();
            TradeCache.setQuoteMap2((Map) new HashMap());
            initialized2 = false;
            int heartbeatInterval;
            // An empty heartbeat, or one of zero or less, falls back to 2. Integer.valueOf throws
            // on null or non-numeric text, which ends the method through the outer catch.
            if ("".equals(bean.getHeartbeatInterval())
                    || (heartbeatInterval = Integer.valueOf(bean.getHeartbeatInterval())) <= 0) {
                heartbeatInterval = 2;
            }
            if (requestSender != null) {
                requestSender.setHeartbeatPeriod(heartbeatInterval);
            }
            pauseRequests();
            resumeRequests();
            // Any value other than "1", null included, marks settlement unconfirmed and sends a
            // settlement request at once.
            if ("1".equals(bean.getSettlementConfirmed())) {
                TradeState.settlementUnconfirmed = false;
            } else {
                TradeState.settlementUnconfirmed = true;
                sendSettlementNotice();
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
            QuoteConnectionMonitor.onNetworkStatusChanged(2, 1, null);
            QuoteConnectionMonitor.setReconnectPending(false);
            TradeState.loginState = 5;
            TradeState.loggingIn = false;
            TradeState.loggedIn = true;
            TraderManager.isReconnecting = true;
            TraderManager.isAutoRefresh = false;
            TraderManager.sessionActive = true;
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
                ServerIpSelector.saveSpecialCode(TradeState.loginAccount, TradeState.brokerCode, accountAlias);
            }
            sendReturnMsg(TRADE_RETURN_MSG.CHANGE_FAST_ORDER_VIEW, null);
            // Trade type is the login answer's trading code (交易编码, 10620), taken here before the
            // bill, affirm and money branches below read it.
            TradeState.tradeType = TraderManager.currentTradingCode = bean.getTradeCode();
            TradeState.serverVersion = AppConstants.tradeServerVersion;
            FutureInterfaceBean interfaceBean = AppConstants.futureInterfaceMap.get(TradeState.brokerCode);
            if (interfaceBean != null) {
                if (interfaceBean.getInterfaceType() != null) {
                    // Interface type "3" turns third-interface mode on, and any other or null type
                    // turns it off. With no entry for the broker, the previous mode is left as it
                    // was.
                    if (String.valueOf(3).equals(interfaceBean.getInterfaceType())) {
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
                TradeState.interfaceVersion = TraderManager.lastRequestKey;
            }
            TradeState.marketType = TraderManager.accountType;
            TradeState.brokerName = TraderManager.brokerId;
            TradeState.transferTradeType = TraderManager.currentTradingCode;
            TradeState.tradingDay = bean.getTradingDay();
            if (AppConstants.contractQueryEnabled) {
                cacheContractInfo(bean);
            }
            if (!TradeUtils.isNatureMode()) {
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
            heartbeatTimer2 = new Timer();
            refreshTask = new PositionPushTask();
            // The first refresh fires 200 ms after login and then every 1000 ms, on the Timer's
            // own thread.
            heartbeatTimer2.schedule(refreshTask, 200L, 1000L);
            if (requestSender != null) {
                requestSender.setPendingTask(refreshTask);
            }
            positionsQueried = false;
            moneyQueried = false;
            // deferLoginEvent is one-shot: it is consumed and reset here, and the deferral is kept
            // in loginEventDeferred instead of posting event 20 now.
            if (AppConstants.deferLoginEvent) {
                loginEventDeferred = true;
                AppConstants.deferLoginEvent = false;
            } else {
                EventBus.getDefault().post(new RequestState(AppConstants.quoteEventKey, 20));
            }
            loginCompleted = true;
            PositionLedger.clearAllCaches();
            TraderManager.tradeReady = true;
            // Simple mode and trade types 102 and 262 refresh position profits instead of sending
            // the position query of request 13.
            if (!TradeUtils.isNatureMode() && !TradeState.tradeType.equals("102") && !TradeState.tradeType.equals("262")) {
                moneyIntent.putExtra("request", 13);
                moneyIntent.putExtra("moneyRequest", true);
                queryPositions(moneyIntent);
            } else {
                refreshPositionProfit();
            }
            loginFinished = true;
            // Positions are marked not ready before the position query below is issued.
            TradeDataManager.positionsReady = false;
            if ("3".equals(TradeState.tradeType)) {
                // For trade type 3, any value other than "0", null included, is stored as "1".
                // Other trade types store the raw value, which may be null.
                AppConstants.fullMoneyFlag = !"0".equals(bean.getFullMoneyFlag());
            } else {
                AppConstants.fullMoneyFlag = "1".equals(bean.getFullMoneyFlag());
            }
            TradeCache.getPendingOrders().clear();
            TradeCache.getOptionOrders().clear(); // 上一账号的行权委托（含被拒、发送中的）
            TradeCache.getOptionDoneOrders().clear();
            // 交易权限（10553）为 1 的账户开通了备兑锁定：期权相关的「备兑锁定」行按它放行
            AppConstants.securityLockEnabled = "1".equals(bean.getTradePermit());
            if ("1".equals(bean.getSpecialAccountFlag())) {
                specialAccount = true;
            } else {
                specialAccount = false;
            }
            // Position query mode "1" queries all positions at once; any other mode queries with
            // fromWhere 2.
            if ("1".equals(bean.getLoginMode())) {
                sendPositionDetailQuery();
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
            if (!TradeUtils.isNatureMode()) {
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
                sendVerificationCode("1");
            }
            // The flag is cleared first, so the login statistic is recorded once.
            if (TradeState.reportLogin) {
                TradeState.reportLogin = false;
                NetworkStatisticCache.reportFixLogin(4, 2, bean, context, System.currentTimeMillis());
            }
            // Background logins and error code "-9849" suppress the TRADING_LOGIN message.
            // LOGIN_SUCCESS above is sent regardless.
            if (!TradeState.backgroundLogin && !"-9849".equals(bean.getErrorCode())) {
                sendReturnMsg(TRADE_RETURN_MSG.TRADING_LOGIN, bean);
            }
        } catch (Exception e) {}
    }

    /**
     * 按请求标识收集条件单明细的分帧应答，收齐后返回 true
     */
    private boolean collectConditionList(Parcelable parcelable) {
        if (!(parcelable instanceof ConditionListResTBean)) return false;
        ConditionListResTBean bean = (ConditionListResTBean) parcelable;
        String status = bean.getResult();
        boolean valid = false;
        int expected = 0;
        if (status != null) {
            // A header frame is Result N, or Result Y with a non-empty RecordNum. Any other frame,
            // including a null Result or Y with an empty RecordNum, is treated as a detail frame
            // for its request identifier.
            if ("N".equalsIgnoreCase(status.trim())
                    || ("Y".equalsIgnoreCase(status.trim()) && !bean.getRecordNum().equals(""))) {
                valid = true;
            }
        }
        if (valid) {
            if (status.trim().equalsIgnoreCase("Y") && !"".equals(bean.getRecordNum())) {
                // RecordNum must be a decimal integer, otherwise parseInt throws
                // NumberFormatException out of this method. For RecordNum "3" the header stores 3,
                // the first two detail frames leave 2 and then 1, and the third reaches 0 and
                // publishes all three.
                expected = Integer.parseInt(bean.getRecordNum());
            } else {
                AppLogger.enqueueLog("Trade", "Condition", "条件单明细查询空帧: Result=" + status + "  ErrorCode=" + bean.getBackCode() + "  ErrorText=" + bean.getMessage());
                // A rejected header here returns false, whereas the other collectors return true
                // for the same case.
                return false;
            }
        }
        String key = bean.getReqIdentify();
        if (valid) {
            // A header announcing zero or fewer records completes at once and never opens a
            // buffer.
            if (expected <= 0) return true;
            AppUtils.putEmptyList(conditionBuffers, key);
            pendingCounts.put(key, expected);
            return false;
        }
        // Detail frames whose identifier has no open buffer are dropped and report false. This
        // covers frames arriving without a header or after completion.
        if (pendingCounts.containsKey(key) && conditionBuffers.containsKey(key)) {
            int remaining = pendingCounts.get(key) - 1;
            ArrayList<Parcelable> list = conditionBuffers.get(key);
            list.add(parcelable);
            conditionBuffers.remove(key);
            conditionBuffers.put(key, list);
            // On the last frame only the buffer is removed and the count entry stays in
            // pendingCounts. Because the buffer is gone, later frames with this identifier are
            // ignored.
            if (remaining <= 0) {
                // The buffer is copied into a new list, so removing it afterwards does not empty
                // the published result.
                TradeDataManager.tempPositionList = new ArrayList<Parcelable>(conditionBuffers.get(key));
                conditionBuffers.remove(key);
                return true;
            }
            pendingCounts.remove(key);
            pendingCounts.put(key, remaining);
        }
        return false;
    }

    /**
     * 收集合约信息应答，收齐后返回 true
     */
    private boolean collectContractInfo(Parcelable parcelable) {
        if (!(parcelable instanceof QueryContractResTBean)) return false;
        QueryContractResTBean bean = (QueryContractResTBean) parcelable;
        String status = bean.getResult();
        // Trading code 0 always answers in one frame. A rejected answer returns false, and
        // anything else becomes the whole contract list.
        if (TraderManager.currentTradingCode.equals("0")) {
            if (status != null && status.equals("N")) return false;
            contractList = new ArrayList<Parcelable>();
            contractList.add(parcelable);
            return true;
        }
        // Trading code 7 and special markets also answer in one frame. Here even a rejected answer
        // replaces the contract list and reports completion.
        if (TraderManager.currentTradingCode.equals("7") || TradeUtils.isSpecialMarket()) {
            contractList = new ArrayList<Parcelable>();
            contractList.add(parcelable);
            return true;
        }
        boolean valid = false;
        int expected = 0;
        if (status != null) {
            if ("N".equalsIgnoreCase(status.trim())
                    || ("Y".equalsIgnoreCase(status.trim()) && !bean.getNum().equals(""))) {
                valid = true;
            }
        }
        // From here the framing matches collectConditionList, except that a rejected header
        // reports completion without touching contractList, so the previous list is kept.
        if (valid) {
            if (status.trim().equalsIgnoreCase("Y") && !"".equals(bean.getNum())) {
                expected = Integer.parseInt(bean.getNum());
            } else {
                AppUtils.logConcatTags("No ContractInfo: Result=", status, "Trade", "Other");
                return true;
            }
        }
        String key = bean.getReqId();
        if (valid) {
            if (expected <= 0) {
                AppLogger.enqueueLog("Trade", "Other", new StringBuilder().append("No ContractInfo: Result=").append(bean.getResult()).append("  recordNum = ").append(expected).toString());
                return true;
            }
            AppUtils.putEmptyList(balanceBuckets, key);
            // pendingCounts is shared by all four collectors. Only the buffer map that holds a key
            // decides which collector accepts its detail frames.
            pendingCounts.put(key, expected);
            return false;
        }
        if (pendingCounts.containsKey(key) && balanceBuckets.containsKey(key)) {
            int remaining = pendingCounts.get(key) - 1;
            ArrayList<Parcelable> list = balanceBuckets.get(key);
            list.add(parcelable);
            balanceBuckets.remove(key);
            balanceBuckets.put(key, list);
            if (remaining <= 0) {
                contractList = new ArrayList<Parcelable>(balanceBuckets.get(key));
                balanceBuckets.remove(key);
                return true;
            }
            pendingCounts.remove(key);
            pendingCounts.put(key, remaining);
        }
        return false;
    }

    /**
     * 收集交易编码查询的分帧应答，收齐后返回 true
     */
    private boolean collectTradingCode(Parcelable parcelable) {
        if (!(parcelable instanceof FixTradingCodeResBean)) return false;
        FixTradingCodeResBean root = (FixTradingCodeResBean) parcelable;
        String status = root.getResult();
        boolean valid = false;
        int expected = 0;
        if (status != null) {
            if ("N".equalsIgnoreCase(status.trim())
                    || ("Y".equalsIgnoreCase(status.trim()) && !root.getTotalCount().equals(""))) {
                valid = true;
            }
        }
        if (valid) {
            if (status.trim().equalsIgnoreCase("Y") && !"".equals(root.getTotalCount())) {
                expected = Integer.parseInt(root.getTotalCount());
            } else {
                AppLogger.enqueueLog("Trade", "Other", "交易编码查询空帧: Result=" + status + "  ErrorCode=" + root.getErrorCode() + "  ErrorText=" + root.getMessage());
                return true;
            }
        }
        String key = root.getRequestId();
        if (valid) {
            if (expected <= 0) {
                AppLogger.enqueueLog("Trade", "Other", new StringBuilder().append("交易编码查询空帧: Result=").append(root.getResult()).append("  recordNum = ").append(expected).toString());
                return true;
            }
            AppUtils.putEmptyList(codeBuffers, key);
            pendingCounts.put(key, expected);
            return false;
        }
        if (pendingCounts.containsKey(key) && codeBuffers.containsKey(key)) {
            int remaining = pendingCounts.get(key) - 1;
            ArrayList<Parcelable> list = codeBuffers.get(key);
            list.add(parcelable);
            codeBuffers.remove(key);
            codeBuffers.put(key, list);
            if (remaining <= 0) {
                // Completed trading codes are published through the static pendingParcels,
                // replacing any previous list.
                pendingParcels = new ArrayList<Parcelable>(codeBuffers.get(key));
                codeBuffers.remove(key);
                return true;
            }
            pendingCounts.remove(key);
            pendingCounts.put(key, remaining);
        }
        return false;
    }

    /**
     * 收集港交所转账记录的分帧应答，收齐后返回 true
     */
    private boolean collectHkexRecord(Parcelable parcelable) {
        if (!(parcelable instanceof QueryTransferHKEXRecordResTBean)) return false;
        QueryTransferHKEXRecordResTBean bean = (QueryTransferHKEXRecordResTBean) parcelable;
        String status = bean.getResult();
        boolean valid = false;
        int expected = 0;
        if (status != null) {
            if ("N".equalsIgnoreCase(status.trim())
                    || ("Y".equalsIgnoreCase(status.trim()) && !bean.getRecordNum().equals(""))) {
                valid = true;
            }
        }
        if (valid) {
            if (status.trim().equalsIgnoreCase("Y") && !"".equals(bean.getRecordNum())) {
                expected = Integer.parseInt(bean.getRecordNum());
            } else {
                AppUtils.logConcatTags("isEndQueryTransferHKEXRecorderFrame空帧: Result=", status, "Trade", "Other");
                return true;
            }
        }
        String key = bean.getReqId();
        if (valid) {
            // Zero records completes immediately and leaves cachedPositionList unchanged.
            if (expected <= 0) return true;
            AppUtils.putEmptyList(hkexBuffers, key);
            pendingCounts.put(key, expected);
            return false;
        }
        if (pendingCounts.containsKey(key) && hkexBuffers.containsKey(key)) {
            int remaining = pendingCounts.get(key) - 1;
            ArrayList<Parcelable> list = hkexBuffers.get(key);
            list.add(parcelable);
            hkexBuffers.remove(key);
            hkexBuffers.put(key, list);
            if (remaining <= 0) {
                // The result is written into the existing cachedPositionList in place, so holders
                // of that list see the new records. The other collectors assign a fresh list
                // instead.
                TradeDataManager.cachedPositionList.clear();
                TradeDataManager.cachedPositionList.addAll(hkexBuffers.get(key));
                hkexBuffers.remove(key);
                return true;
            }
            pendingCounts.remove(key);
            pendingCounts.put(key, remaining);
        }
        return false;
    }

    /**
     * 确认结算单
     */
    private void sendNeedAffirmRequest() throws IOException {
        if (requestSender != null) {
            FixNeedAffirmBiillReqTBean reqTBean = new FixNeedAffirmBiillReqTBean();
            reqTBean.setRequestId(nextSequence() + "");
            reqTBean.setAccountId(accountId);
            reqTBean.setClientId(accountNo2);
            requestSender.enqueue(reqTBean);
        }
    }

    /**
     * 银行账号查询请求
     */
    private void sendBankAccountQuery() throws IOException {
        if (requestSender != null) {
            FixQueryBankAccountReqTBean reqTBean = new FixQueryBankAccountReqTBean();
            reqTBean.setRequestId(nextSequence() + "");
            reqTBean.setUserName(accountId);
            reqTBean.setAccountNo(accountNo2);
            reqTBean.setClientCode(clientCode);
            reqTBean.setBankNo("");
            AppLogger.enqueueLog("Trade", "Other", "银行账号查询请求:" + reqTBean.getAccountNo());
            requestSender.enqueue(reqTBean);
        }
    }

    /**
     * 开红包请求
     */
    private void sendRedEnvelopeRequest(Intent i) throws IOException {
        if (requestSender != null) {
            FixRedEnvelopeReqTBean reqTBean = new FixRedEnvelopeReqTBean();
            reqTBean.setExchangeNo(i.getStringExtra("enveloerExhangeNo"));
            reqTBean.setMatchNo(i.getStringExtra("enveloerMatchNo"));
            reqTBean.setSource(i.getStringExtra("enveloerSource"));
            reqTBean.setRequestId(Integer.toString(nextSequence()));
            AppLogger.enqueueLog("Trade", "Other", "开红包请求: " + " ExhangeNo = " + reqTBean.getExchangeNo() + " " + " MatchNo = " + reqTBean.getEnvelopeCount() + " " + " source = " +
                    reqTBean.getEnvelopeId() + " " + " 请求唯一标识 = " + reqTBean.getSessionType());
            requestSender.enqueue(reqTBean);
        }
    }

    /**
     * 删除期权行权请求
     */
    private void sendOptionExerciseDel(Intent i) throws IOException {
        OptionExerciseOrderDelReqTBean req = new OptionExerciseOrderDelReqTBean();
        req.setUserName(accountId);
        req.setAccountNo(accountNo2);
        req.setExchangeNo(i.getStringExtra("exchangeNo"));
        req.setContract(i.getStringExtra("contract"));
        req.setShFlag(i.getStringExtra("shflag"));
        req.setBidAsk(i.getStringExtra("bidask"));
        req.setEoFlag(i.getStringExtra("eoflag"));
        req.setOrderNo(i.getStringExtra("orderno"));
        req.setOrderVol(i.getStringExtra("ordervol"));
        req.setOrderPrice(i.getStringExtra("orderprice"));
        req.setSysOrderNo(i.getStringExtra("sysorderno"));
        req.setCancelQty(i.getStringExtra("cancelqty"));
        req.setOrderTradeNo(i.getStringExtra("szOrderTradeNo"));
        req.setExchangeCode(exchangeCode);
        req.setClientCode(clientCode);
        req.setRequestId(Integer.toString(nextSequence()));
        // The local flag is removed and the request registered only when a sender exists, so with
        // no connection the caches are left untouched. A sequence number is still consumed either
        // way.
        if (requestSender != null) {
            TradeCache.getFlagMap().remove(req.getEntrustNo());  // 移除该委托的本地标识
            parcelsByKey.put(req.getIpAddress(), req);
            requestSender.enqueue(req);
        }
    }

    /**
     * 交易定金查询请求
     */
    private void sendEarnestInquiry() throws IOException {
        EarnestInquiryReqTBean req = new EarnestInquiryReqTBean();
        req.setUserName(accountId);
        req.setAccountNo(accountNo2);
        req.setRequestId(Integer.toString(nextSequence()));
        if (null != requestSender) {
            requestSender.enqueue(req);
        }
    }

    /**
     * 期权锁定请求
     */
    private void sendOptionLockRequest(Intent i) throws IOException {
        if (requestSender != null) {
            OptionLockReqTBean bean = new OptionLockReqTBean();
            bean.setUserName(accountId);
            bean.setAccountNo(accountNo2);
            // The intent must carry extras. getExtras returns null otherwise, and the first
            // getString throws NullPointerException.
            Bundle bundle = i.getExtras();
            bean.setExchangeNo(bundle.getString("exchangeNo"));
            bean.setContract(bundle.getString("contract"));
            bean.setTradeCode(bundle.getString("sztradecode"));
            bean.setRequestId(Integer.toString(nextSequence()));
            bean.setLockNum(bundle.getString("lockNum"));
            bean.setLockType(bundle.getString("lockType"));
            AppLogger.enqueueLog("Trade", "Other", "锁定请求:" + bean.toString());
            requestSender.enqueue(bean);
        }
    }

    /**
     * 行情数据请求
     */
    private void sendMarketDataRequest() throws IOException {
        if (requestSender != null) {
            FixMarketDataReqTBean reqTBean = new FixMarketDataReqTBean();
            reqTBean.setRequestId(nextSequence() + "");
            reqTBean.setAccountId(accountId);
            reqTBean.setClientId(accountNo2);
            reqTBean.setClientCode(clientCode);
            reqTBean.setExchangeNo(exchangeNo);
            reqTBean.setContractCode(contractCode);
            reqTBean.setExchangeCode(exchangeCode);
            requestSender.enqueue(reqTBean);
        }
    }

    /**
     * 对未完成的行权委托逐一发送撤单请求
     */
    private void resendEntitlementOrders() {
        // Any exception ends the whole loop without logging, including an IOException from sending
        // or a null order status. Orders after that point get no cancel request.
        try {
            for (String orderNo : TradeCache.getExerciseMap().keySet()) {
                EntitlementOrderResTBean tBean = (EntitlementOrderResTBean) TradeCache.getExerciseMap().get(orderNo);
                // Only exercise orders with EOFlag 1 or 2 and status 1, 2, 3, 4, 6 or 14 are
                // cancelled. A null EOFlag simply fails the check, but a null status throws.
                if (("1".equals(tBean.getEOFlag()) || "2".equals(tBean.getEOFlag())) && (tBean.getOrderStatus().trim().equals("1") || tBean.getOrderStatus().trim().equals("2") || tBean.getOrderStatus().trim().equals("3") || tBean.getOrderStatus().trim().equals("4") || tBean.getOrderStatus().trim().equals("6") || tBean.getOrderStatus().trim().equals("14"))) {
                    Intent i = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("exchangeNo", tBean.getExNo());
                    bundle.putString("contract", tBean.getContract());
                    bundle.putString("shflag", tBean.getContractMonth());
                    bundle.putString("bidask", tBean.getBidAsk());
                    bundle.putString("eoflag", tBean.getEOFlag());
                    bundle.putString("sztradecode", tBean.getOrderDirection());
                    bundle.putString("orderno", tBean.getOrderNo());
                    bundle.putString("ordervol", tBean.getOrderVol());
                    bundle.putString("orderprice", tBean.getOrderPrice());
                    bundle.putString("sysorderno", tBean.getSysOrderNo());
                    // The cancel quantity is the full order volume.
                    bundle.putString("cancelqty", tBean.getOrderVol());
                    bundle.putString("szOrderTradeNo", tBean.getSzOrderTradeNo());
                    i.putExtras(bundle);
                    sendOptionExerciseDel(i);
                    // The order number is recorded as soon as the cancel is queued, before any
                    // response arrives.
                    completedOrderNos.add(tBean.getOrderNo());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清空缓存后手动刷新交易数据
     */
    public void refreshTradeInfo() {
        // Caches are cleared and state reset before the refresh, so the refresh starts from empty
        // collections.
        TradeCache.getDoneOrders().clear();
        cachedOrders.clear();
        TradeDataManager.dynamicContractMap.clear();
        resetState();
        refreshTradeData("updateTradeInfoManul()", true, true, true, true, true);
    }

    /**
     * 期权行权申请
     */
    private void sendOptionExerciseOrder(Intent i) throws IOException {
        OptionExerciseOrderReqTBean bean = new OptionExerciseOrderReqTBean();
        bean.setUserName(accountId);
        bean.setAccountNo(accountNo2);
        bean.setExchangeNo(i.getStringExtra("exchangeNo"));
        bean.setContract(i.getStringExtra("contract"));
        bean.setShFlag(i.getStringExtra("shFlag"));
        bean.setBidAsk(i.getStringExtra("bidAsk"));
        if (i.hasExtra("eoFlag")) {
            bean.setEoFlag(i.getStringExtra("eoFlag"));
        }
        bean.setExchangeCode(exchangeCode);
        bean.setOrderVol(i.getStringExtra("orderVol"));
        bean.setStrikeType(i.getStringExtra("mOptionStrikeType"));
        bean.setClientCode(clientCode);
        bean.setRequestId(Integer.toString(nextSequence()));
        // The local order number reuses the request identifier, so both fields carry the same
        // sequence value.
        bean.setLocalOrderNo(bean.getRequestId());
        if (requestSender != null) {
            // The request is registered and the event posted before the request is handed to the
            // sender.
            parcelsByKey.put(bean.getRequestId(), bean);
            TradeCache.addSendingExercise(bean);
            EventBus.getDefault().post(new RequestState(AppConstants.OPTION_EXERCISE_EVENT, 72));
            requestSender.enqueue(bean);
        }
        // Logged even when no sender exists and nothing was sent.
        AppLogger.enqueueLog("Trade", "OptionOrder", "发送期权行权委托申请," + bean.toString());
    }

    /**
     * 期权行权委托查询
     */
    private void sendEntitlementOrderQuery(Intent intent) throws IOException {

        EntitlementOrderReqTBean reqTBean = new EntitlementOrderReqTBean();
        reqTBean.setUserName(accountId);
        reqTBean.setAccountNo(accountNo2);
        reqTBean.setUserAccount(accountNo);
        reqTBean.setFundAccount(accountNo);
        reqTBean.setExchangeNo(intent.getStringExtra("exchangeNo"));
        reqTBean.setContractId(intent.getStringExtra("contractID"));
        reqTBean.setRequestId(nextSequence() + "");
        if (requestSender != null) {
            requestSender.enqueue(reqTBean);
        }
        AppLogger.enqueueLog("Trade", "OptionOrder", "发送查询期权行权委托请求," + "唯一标识：" + reqTBean.getRequestId() + ",exchangeNo:" + reqTBean.getExchangeNo() + ",contractID:" + reqTBean.getContractId());
    }

    /**
     * 询价记录查询
     */
    private void sendInquiryPriceQuery(Intent intent) throws IOException {

        InquiryPriceListReqTBean reqTBean = new InquiryPriceListReqTBean();
        reqTBean.setClientCode(accountId);
        reqTBean.setAccountCode(accountNo2);
        reqTBean.setUserAccount(accountNo);
        reqTBean.setFundAccount(accountNo);
        reqTBean.setExchangeNo(intent.getStringExtra("exchangeNo"));
        reqTBean.setContractId(intent.getStringExtra("contractID"));
        reqTBean.setRequestId(nextSequence() + "");
        if (requestSender != null) {
            requestSender.enqueue(reqTBean);
        }
        AppLogger.enqueueLog("Trade", "OptionOrder", "发送查询询价记录请求," + "唯一标识：" + reqTBean.getRequestId() + ",exchangeNo:" + reqTBean.getExchangeNo() + ",contractID:" + reqTBean.getContractId());
    }

    private HashMap<String, Parcelable> queuedParcelsByKey;

    /**
     * Does nothing when requestSender is null. Otherwise every cancel takes a fresh sequence
     * number, and the request id is recorded before the bean is queued.
     */
    private void sendCancelOrder(Intent intent) throws IOException {
        if (this.requestSender != null) {
            FixOrderDelReqTBean bean = new FixOrderDelReqTBean();
            bean.setTag10001(accountId);
            bean.setTag10002(accountNo2);
            bean.setClientCode(this.clientCode);
            bean.setExchangeNo(intent.getStringExtra("exchangeNo"));
            bean.setContractCode(intent.getStringExtra("contract"));
            bean.setContractId(intent.getStringExtra("contract"));
            bean.setTag10038(intent.getStringExtra("shflag"));
            bean.setBidAsk(intent.getStringExtra("bidask"));
            bean.setTag10036(intent.getStringExtra("eoflag"));
            bean.setOrderNo(intent.getStringExtra("orderno"));
            bean.setOrderVol(intent.getStringExtra("ordervol"));
            bean.setOrderPrice(intent.getStringExtra("orderprice"));
            bean.setOrderType(intent.getStringExtra("ordertype"));
            bean.setSysOrderNo(intent.getStringExtra("sysorderno"));
            bean.setCancelQty(intent.getStringExtra("cancelqty"));
            bean.setExchangeCode(this.exchangeCode);
            bean.setTag10040(intent.getStringExtra("szOrderTradeNo"));
            bean.setTag10908(Integer.toString(nextSequence()));
            bean.setServerFlag(intent.getStringExtra("serverFlag"));
            // A price change is a cancel plus a replacement order. The replacement is only
            // prepared here, keyed by the original order number, so a second change on the same
            // number replaces the earlier one.
            if (intent.getBooleanExtra("isChangePrice", false)) {
                FixOrderInsertReqTBean insertTBean = new FixOrderInsertReqTBean();
                insertTBean.setExchangeNo(intent.getStringExtra("exchangeNo"));
                insertTBean.setContract(intent.getStringExtra("contract"));
                insertTBean.setContractCode(intent.getStringExtra("contract"));
                insertTBean.setBidAsk(intent.getStringExtra("shflag"));
                insertTBean.setBidAsk(intent.getStringExtra("bidask"));
                insertTBean.setEoFlag(intent.getStringExtra("eoflag"));
                insertTBean.setOrderVol(intent.getStringExtra("changePriceVol"));
                insertTBean.setOrderType(intent.getStringExtra("ordertype"));
                insertTBean.setOrderPrice(intent.getStringExtra("changePrice"));
                insertTBean.setSysOrderNo(intent.getStringExtra("sysorderno"));
                insertTBean.setTag13570(intent.getIntExtra("condiOverType", 0));
                // A bank OTC change below sets the price condition again from priceCond, so this
                // "1" survives only for orders that are not bank OTC.
                if (TradeUtils.isSpecialMarket() && intent.getBooleanExtra("changePriceType", false)) {
                    insertTBean.setPriceCondition("1");
                }
                if (intent.getBooleanExtra("isBankOTCOrder", false)) {
                    insertTBean.setFlagJ(true);
                    insertTBean.setStopLossPrice(intent.getStringExtra("stopLossPrice"));
                    insertTBean.setStopProfitPrice(intent.getStringExtra("stopProfitPrice"));
                    insertTBean.setOrderPrice(intent.getStringExtra("changePrice"));
                    insertTBean.setSpdOrderType(intent.getStringExtra("spdOrderType"));
                    insertTBean.setSpdOrderPriceA(intent.getStringExtra("spdOrderPriceA"));
                    insertTBean.setSpdOrderPriceB(intent.getStringExtra("spdOrderPriceB"));
                    insertTBean.setCancelType(intent.getStringExtra("cancelType"));
                    insertTBean.setPriceCondition(intent.getStringExtra("priceCond"));
                    insertTBean.setOrigOrderNo(intent.getStringExtra("origOrderNo"));
                    insertTBean.setValidDate(intent.getStringExtra("valideDate"));
                    insertTBean.setCashExchangeCode(intent.getStringExtra("cashExchangeCode"));
                }
                this.changePriceOrders.put(intent.getStringExtra("orderno"), insertTBean);
            }
            if (intent.getBooleanExtra("pufaDrawline", false)) {
                // Only the key matters here; the order number is stored with a null value.
                TradeDataManager.stockConditionMap.put(bean.getOrderNo(), null);
            }
            AppLogger.enqueueLog("Trade", "Order", AppUtils.newStringBuilder("撤单请求\n合约代码:").append(bean.getContractCode()).append("   交易所代码:").append(bean.getExchangeCode()).append("\n委托价格:").append(bean.getTag10058()).append("   开平标识:").append(bean.getOpenCloseFlag()).append("\n撤单数量:").append(bean.getCancelQty()).append("   请求唯一标识:").append(bean.getRequestId()).append("\n委托单号:").append(bean.getOrderNo()).append("   下单席位号:").append(bean.getSeatNo()).append("\n交易编码:").append(bean.getTag10040()).append("  系统委托号:").append(bean.getSysOrderNo()).toString());
            // The exercise-done entry is dropped as soon as the cancel is built, whether or not
            // the server later accepts it.
            TradeCache.getExerciseDoneMap().remove(bean.getSysOrderNo());
            this.parcelsByKey.put(bean.getRequestId(), bean);
            this.requestSender.enqueue(bean);
        }
    }

    void sendOrderQuery(Intent intent) throws IOException {
        int fromWhere = intent.getIntExtra("fromWhere", 0);
        // Sources 2, 3, 4 and 6, or an explicit isRequestData flag, go to the server. Every other
        // caller is answered from the local pending-order cache without any network request.
        if (fromWhere == 2 || fromWhere == 3 || fromWhere == 4 || fromWhere == 6 || intent.getBooleanExtra("isRequestData", false)) {
            FixOrderReqTBean bean = new FixOrderReqTBean();
            bean.setTag10001(accountId);
            bean.setTag10002(accountNo2);
            bean.setClientCode(this.clientCode);
            bean.setAccountNo(this.accountNo);
            bean.setFundAccount(this.accountNo);
            bean.setRequestType("1");
            bean.setCancelPosition(this.cancelPosition);
            // In login mode "1", an empty cancelPosition means the query starts from the
            // beginning, so the local list is emptied first.
            if ("1".equals(TraderManager.loginBean.getLoginMode()) && "".equals(this.cancelPosition)) {
                TradeDataManager.orderList.clear();
            }
            bean.setTag10908(AppUtils.newStringBuilder("").append(nextSequence()).toString());
            this.requestSender.enqueue(bean);
            FixLoginResBean loginBean = TraderManager.loginBean;
            // In login mode "1" this log is rate limited through allowAction(0); otherwise it is
            // always written.
            if (loginBean == null || !"1".equals(loginBean.getLoginMode())) {
                AppLogger.enqueueLog("Trade", "Other", AppUtils.newStringBuilder("发送委托单查询请求,定位串=").append(this.cancelPosition).append(",唯一标识：").append(bean.getRequestId()).toString());
            } else if (AppLogger.RateLimiter.allowAction(0)) {
                AppLogger.enqueueLog("Trade", "Other", AppUtils.newStringBuilder("发送委托单查询请求,定位串=").append(this.cancelPosition).append(",唯一标识：").append(bean.getRequestId()).toString());
            }
            return;
        }
        TradeCache.getUnfilledOrders();
        // The clone lets later changes to the cache leave orderList alone, but the list holds the
        // same beans.
        TradeDataManager.orderList = (ArrayList) TradeCache.getUnfilledOrders().clone();
        postListEvent(4, AppConstants.ORDER_LIST_EVENT, null, 0);
        ArrayList<FixOrderResBean> resBeans = new ArrayList();
        Iterator it = TradeDataManager.orderList.iterator();
        while (it.hasNext()) {
            // Every cached element must be a FixOrderResBean, or this cast throws.
            resBeans.add((FixOrderResBean) ((Parcelable) it.next()));
        }
        sendReturnMsg(TRADE_RETURN_MSG.ORDERS, new FixOrdersResBox(resBeans));
    }

    private void sendPositionDetailQuery() {
        if (this.requestSender != null) {
            FixPositionDetailReqTBean bean = new FixPositionDetailReqTBean();
            bean.setUserName(accountId);
            bean.setPassWord(accountNo2);
            bean.setExchangeNo("0");
            bean.setMacAddress(this.clientCode);
            bean.setAccountId(this.accountNo);
            // Unlike the other senders, a send failure here is only printed and never reaches the
            // caller.
            bean.setSessionType("" + nextSequence());
            try {
                this.requestSender.enqueue(bean);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendGetFileRequest(Intent intent) throws IOException {
        // A null intent or sender makes this a no-op; no sequence number is taken.
        if (this.requestSender != null && intent != null) {
            String fileType = intent.getStringExtra("fileType");
            String version = intent.getStringExtra("version");
            GetFileReqTBean bean = new GetFileReqTBean();
            bean.setToken(Integer.toString(nextSequence()));
            bean.setUserName(accountId);
            bean.setPassword(accountNo2);
            bean.setFileName(fileType);
            bean.setFileKey(version);
            this.requestSender.enqueue(bean);
        }
    }

    private void sendInquiryPrice(Intent intent) throws IOException {
        InquiryPriceReqTBean bean = new InquiryPriceReqTBean();
        bean.setClientCode(accountId);
        bean.setAccountCode(accountNo2);
        // The sequence number is consumed and the request logged even when requestSender is null
        // and nothing is sent.
        bean.setRemark("" + nextSequence());
        bean.setContractCode(this.exchangeCode);
        bean.setPrice(intent.getStringExtra("exchangeNo"));
        bean.setQuantity(intent.getStringExtra("contractID"));
        if (this.requestSender != null) {
            this.requestSender.enqueue(bean);
        }
        AppLogger.enqueueLog("Trade", "OptionOrder", AppUtils.newStringBuilder("发送询价请求,唯一标识：").append(bean.getRemark()).append(",exchangeNo:").append(bean.getPrice()).append(",contractID:").append(bean.getQuantity()).toString());
    }

   // Cancels every open/close order that is still in a cancellable state.
   private void cancelPendingOrders(){
     try{
         for(String key : TradeCache.getOrderByNo().keySet()){
                    FixOrderResBean orderResBean = (FixOrderResBean) TradeCache.getOrderByNo().get(key);
                    // Only offset flags "1" and "2" with a trimmed status of 1, 2, 3, 4, 6 or 14
                    // are cancelled. A null status throws, and the catch below then ends the whole
                    // loop.
                    if (("1".equals(orderResBean.getOffsetFlag()) || "2".equals(orderResBean.getOffsetFlag())) && ((orderResBean.getOrderStatus().trim().equals("1") || orderResBean.getOrderStatus().trim().equals("2") || orderResBean.getOrderStatus().trim().equals("3") || orderResBean.getOrderStatus().trim().equals("4") || orderResBean.getOrderStatus().trim().equals("6") || orderResBean.getOrderStatus().trim().equals("14")))) {
                        Intent cancelOrderIntent = new Intent();
                        Bundle cancelOrder = new Bundle();
                        cancelOrder.putString("shflag", orderResBean.getContractType());
                        cancelOrder.putString("bidask", orderResBean.getBidAsk());
                        cancelOrder.putString("eoflag", orderResBean.getOffsetFlag());
                        cancelOrder.putString("orderno", orderResBean.getOrderNo());
                        cancelOrder.putString("ordervol", "" + orderResBean.getOrderVol());
                        cancelOrder.putString("ordertype", orderResBean.getOrderType());
                        cancelOrder.putString("orderprice", orderResBean.getOrderPrice());
                        cancelOrder.putString("sysorderno", orderResBean.getSysOrderNo());
                        // The cancel quantity is the full order volume.
                        cancelOrder.putString("cancelqty", ""+orderResBean.getOrderVol());
                        cancelOrder.putString("szOrderTradeNo", orderResBean.getExchangeId());
                        cancelOrder.putString("exchangeNo", orderResBean.getExNo());
                        cancelOrder.putString("contract", orderResBean.getContract());
                        cancelOrderIntent.putExtras(cancelOrder);
                        sendCancelOrder(cancelOrderIntent);
                        // The number is recorded only after sendCancelOrder returns. It is also
                        // recorded when requestSender is null and no cancel actually went out.
                        this.cancelledOrderNos.add(orderResBean.getOrderNo());
                    }
         }
     }catch (Exception e){}
   }

  private void queryContractDeposit(Intent intent) throws IOException {
     String exchangeNo_noCurr = intent.getStringExtra("exchangeNo_noCurr");
     String contractEname_noCurr=intent.getStringExtra("contractEname_noCurr");
     boolean isTradeReturnSerach=intent.getBooleanExtra("isTradeReturnSerach", false);
     AppLogger.enqueueLog("Trade", "Other", AppUtils.concatFourStr("查询合约保证金:",exchangeNo_noCurr,",",contractEname_noCurr));
     if(requestSender != null){
         QueryContractDepositReqTBean queryContractDepositReqTBean = new QueryContractDepositReqTBean();
         queryContractDepositReqTBean.setClientName(accountId);
         queryContractDepositReqTBean.setClientPassword(accountNo2);
         queryContractDepositReqTBean.setExchangeCode(clientCode);
         queryContractDepositReqTBean.setAndroidId(""+nextSequence());
         queryContractDepositReqTBean.setRequestId(intent.getStringExtra("shflag"));
         queryContractDepositReqTBean.setContractCode(exchangeNo_noCurr);
         queryContractDepositReqTBean.setHedgeFlag(contractEname_noCurr);
         String tradeReturnNumber = intent.getStringExtra("tradeReturnNumber");
         // The trade-return number is kept under this request's sequence value only for
         // trade-return searches with a non-empty number.
         if(isTradeReturnSerach&&tradeReturnNumber != null && !"".equals(tradeReturnNumber)){
             tradeReturnNumbers.put(queryContractDepositReqTBean.getAndroidId(),tradeReturnNumber);
         }
         // writeParcelable sends the request and returns the log prefix
         AppLogger.enqueueLog("Trade", "Other", AppUtils.writeParcelable(requestSender,queryContractDepositReqTBean, "查询合约保证金费/率请求:").append(queryContractDepositReqTBean.getHedgeFlag()).append("|").append(queryContractDepositReqTBean.getContractCode()).toString());
     }
  }

  private void sendSettlementNotice() throws IOException {
SettlementNoticeReqTBean bean = new SettlementNoticeReqTBean();
        bean.setUserName(accountId);
        bean.setPassword(accountNo2);
        bean.setReqIdentify(Integer.toString(nextSequence()));
        AppLogger.enqueueLog("Trade", "Other", "结算通知申请,流水号:" + bean.getReqIdentify());
        if(this.requestSender != null){
            // lastMessage and the floatPnlFlag reset change only when the request is actually
            // queued; the log line above is written either way.
            this.lastMessage = bean.getReqIdentify();
            this.requestSender.enqueue(bean);
            floatPnlFlag=false;
        }
  }

  // A header record announces how many rows follow; rows are collected per request until all arrived.
  private boolean collectCoveredNumber(Parcelable data){
   // Returns true when collection for a request is finished or there is nothing to collect, and
   // false while rows are still expected or the data is ignored.
   if(!(data instanceof SearchCoveredNumberResTBean)) {
        return false;
    }
    SearchCoveredNumberResTBean bean = (SearchCoveredNumberResTBean)data;
    boolean keepData = false;
    int recordNum =0;
    String result = bean.getResult();
    // A record with a null or empty result, or a null record count, is not a header and is handled
    // as a data row.
    if(result != null && !result.equals("") && bean.getRecordNum()!=null ){
        // Comparison is trimmed and case-insensitive. A non-numeric count makes parseInt throw out
        // of this method.
        if(result.trim().equalsIgnoreCase("Y")){
            keepData=true;
            if(!"".equals(bean.getRecordNum())){
              recordNum = Integer.parseInt(bean.getRecordNum());
            }
        }else{
            AppLogger.enqueueLog("Trade", "Other", AppUtils.joinToBuilder("No Stock Positions: Result=", result, "  ErrorCode=").append(bean.getErrorCode()).append("  ErrorText=").append(bean.getErrorText()).toString());
            return true;
        }
    }
    String reqIdentify = bean.getReqIdentify();
    if(keepData){
        // A "Y" header with a count of zero or less, including an empty count string, ends
        // collection at once.
        if(recordNum<=0) {
            AppLogger.enqueueLog("Trade", "Other", AppUtils.newStringBuilder("No Stock Positions: Result=").append(bean.getResult()).append("  recordNum = ").append(recordNum).toString());
            return true;
        }
        // A repeated header for the same reqIdentify restarts its countdown.
        AppUtils.putEmptyList(this.hkexGroups, reqIdentify);
        this.pendingCounts.put(reqIdentify,recordNum);
        return false;
    }else{
        // Rows whose reqIdentify was never announced by a header are ignored and return false.
        if(pendingCounts.containsKey(reqIdentify) && hkexGroups.containsKey(reqIdentify)){
               recordNum=pendingCounts.get(reqIdentify);
               recordNum-=1;
               // A row with an empty contract is still counted down but not kept. For example, a
               // header of 3 followed by rows with contracts A, empty and B yields 2, 1, 0 and
               // finishes with a two-row list.
               if(bean.getContract()!=null && !bean.getContract().equals("")){
                   ArrayList<Parcelable> data_r=hkexGroups.get(reqIdentify);
                   data_r.add(data);
                   hkexGroups.remove(reqIdentify);
                   hkexGroups.put(reqIdentify,data_r);
               }else {
                   AppLogger.enqueueLog("Trade", "Other", "持仓无效数据!");
               }
               if(recordNum<=0){
                   // The finished rows are copied out and the group dropped. The count entry is
                   // left in pendingCounts.
                   this.collectedPositions = new ArrayList<>(this.hkexGroups.get(reqIdentify));
                   this.hkexGroups.remove(reqIdentify);
                   return true;
               }
               pendingCounts.remove(reqIdentify);
               pendingCounts.put(reqIdentify, recordNum);
        }
    }
    return false;

  }

  private void queryMaxOrderVolume(Intent intent) throws IOException {
     if(this.requestSender != null){
       // Two requests are built that differ only in price, "1" and "3". Each takes its own
       // sequence number; the first goes out through writeParcelable, the second through enqueue.
       FixMaxOrderVolReqTBean bean = new FixMaxOrderVolReqTBean();
       bean.setAccountId(accountId);
       bean.setClientId(accountNo2);
       bean.setRequestTime(this.clientCode);
       bean.setSymbolCode(this.exchangeNo);
       bean.setPriceType(this.contractCode);
       String orderType = intent.getStringExtra("shflag");
       bean.setOrderType(orderType);
       bean.setDirection(this.exchangeCode);
       bean.setExchangeCode(intent.getStringExtra("orderprice"));
       bean.setPrice("1");
       String buySequence = "" + nextSequence();
       bean.setSessionKey(buySequence);
       parcelsByKey.put(buySequence, bean); // 应答按回带的请求标识（10908）认出是买的一笔
       AppLogger.enqueueLog("Trade", "Other", AppUtils.writeParcelable(this.requestSender,bean, "查询最大开仓手数请求:").append(bean.getPriceType()).append("|").append(bean.getSymbolCode()).append("|").append(bean.getDirection()).append("|").append(bean.getPrice()).append("|").append(bean.getExchangeCode()).toString());
       FixMaxOrderVolReqTBean bean1 = new FixMaxOrderVolReqTBean();
       bean1.setAccountId(accountId);
       bean1.setClientId(accountNo2);
       bean1.setRequestTime(this.clientCode);
       bean1.setSymbolCode(this.exchangeNo);
       bean1.setPriceType(this.contractCode);
       String orderType1 = intent.getStringExtra("shflag");
       bean1.setOrderType(orderType1);
       bean1.setDirection(this.exchangeCode);
       bean1.setExchangeCode(intent.getStringExtra("orderprice"));
       bean1.setPrice("3");
       bean1.setSessionKey("" + nextSequence());
       this.requestSender.enqueue(bean1);
       // A fresh result holder is created after both requests are queued and is tagged with the
       // current contract code; the two answers put their close volumes in it (buy: lowerBound, sell: upperBound).
       this.maxOrderVol = new FixMaxOrderVolResBean();
       this.maxOrderVol.setContract(this.contractCode);
       AppLogger.enqueueLog("Trade", "Other", "查询最大开仓手数请求:" + bean1.getPriceType() + "|" + bean1.getSymbolCode() + "|" + bean1.getDirection() + "|" + bean1.getPrice() + "|" + bean1.getExchangeCode());
     }
  }

  // Merges position rows sharing the same key into one row with summed quantities and weighted prices.
  private void mergePositions(){
      HashMap<String,ArrayList<FixPositionResBean>> temp=new HashMap<>();
      // Nothing happens on an empty list.
      if(this.finishedListA.size()>0){
          try {
              String key;
          for(int k=0;k<this.finishedListA.size();k++){
              FixPositionResBean bean = (FixPositionResBean)this.finishedListA.get(k);
              // Rows with equal summary keys are merged; a null key is a valid group of its own.
              key = bean.getSummaryKey();
              if(temp.containsKey(key)){
                  temp.get(key).add(bean);
              }else{
                  ArrayList<FixPositionResBean> list=new ArrayList<>();
                  list.add(bean);
                  temp.put(key,list);
              }
          }
          for(String tmpKey:temp.keySet()){
              ArrayList<FixPositionResBean> list=temp.get(tmpKey);
              if(list.size()>1){
                  int openQty=0;
                  int d_openQty=0;
                  int openFreeQty=0;
                  int d_openFreeQty=0;
                  float interestRate=0;
                  float openPrice=0;
                  float mtmPL=0;
                  float instrumentTotal=0;
                  for(FixPositionResBean bean:list){
                      // Quantities are parsed as floats and truncated toward zero per row, so
                      // "2.9" adds 2. A null or non-numeric field throws and the catch below ends
                      // the merge.
                      openQty+=(int) Float.parseFloat(bean.getOpenQty());
                      d_openQty+=(int) Float.parseFloat(bean.getTodayOpenQty());
                      openFreeQty+=(int) Float.parseFloat(bean.getOpenFreeQty());
                      d_openFreeQty+=(int) Float.parseFloat(bean.getTodayOpenFreeQty());
                      // Interest rate and open price are weighted by each row's truncated open
                      // quantity and divided by the total. For example, rows of 2 at 10.0 and 3 at
                      // 12.0 give (20 + 36) / 5 = 11.2.
                      interestRate+=Float.parseFloat(bean.getInterestRate())*(int) Float.parseFloat(bean.getOpenQty());
                      openPrice+=Float.parseFloat(bean.getOpenPrice())*(int) Float.parseFloat(bean.getOpenQty());
                      mtmPL+=Float.parseFloat(bean.getMtmPL());
                      instrumentTotal+=Float.parseFloat(bean.getInstrumentId());
                  }
                  float totalQty = openQty;
                  // The first row of the group is reused and overwritten in place, and the other
                  // rows are discarded.
                  FixPositionResBean bean1=list.get(0);
                  list.clear();
                  bean1.setOpenQty("" + openQty);
                  bean1.setOpenFreeQty("" + openFreeQty);
                  bean1.setTodayOpenQty("" + d_openQty);
                  bean1.setTodayOpenFreeQty(""+d_openFreeQty);
                  // With a total open quantity of 0, float division stores "NaN" or "Infinity"
                  // text.
                  bean1.setInterestRate("" + (interestRate/ totalQty));
                  bean1.setOpenAvgPrice("" + (openPrice/ totalQty));
                  bean1.setMtmPL("" + mtmPL);
                  bean1.setInstrumentId("" + instrumentTotal);
                  list.add(bean1);
                  temp.put(tmpKey,list);
              }
          }
          // A failure before this point leaves the list at its old length, though groups merged
          // earlier already hold changed first rows.
          this.finishedListA.clear();
              // Each group now holds exactly one row. The rebuilt list follows HashMap key order,
              // not the original row order.
              for(Iterator it = temp.keySet().iterator(); it.hasNext();this.finishedListA.add(temp.get(it.next()).get(0))) {}
          }catch (Exception e){
           e.printStackTrace();
          }
      }
  }

    public static boolean serviceStarted;

    /**
     * 委托下单的内部方法
     *
     * @param intent
     * @throws IOException
     */
    private void submitOrder(Intent intent) throws IOException {
        // With no sender the order is dropped silently and no serial number is used.
        if (requestSender == null) {
            return;
        }
        FixOrderInsertReqTBean orderReq = new FixOrderInsertReqTBean();

        orderReq.setTag10001(accountId);
        orderReq.setTag10002(accountNo2);
        orderReq.setClientCode(clientCode);

        // One serial number per order. Reversal splits and auto splits draw further numbers from
        // the same sequence.
        String mOrderNo = this.nextSequence() + "";
        orderReq.setRequestKey(mOrderNo); // 设置流水号

        orderReq.setExchangeNo(this.exchangeNo);
        orderReq.setContractCode(this.contractCode);
        orderReq.setContract(intent.getStringExtra("contract"));
        orderReq.setShFlag(intent.getStringExtra("shflag"));
        orderReq.setBidAsk(intent.getStringExtra("bidask"));
        orderReq.setEoFlag(intent.getStringExtra("eoflag"));// 开平
        orderReq.setExchangeCode(exchangeCode);
        orderReq.setOrderVol(intent.getStringExtra("ordervol"));
        orderReq.setOrderType(intent.getStringExtra("mOrderType")); // 设置委托类型：长期委托、当日委托等

        // 8进制委托价格处理
        if (TradeUtils.isSpecialMarket()) {
            // 获取特优合约信息
            ContractBean mContractBean = MabiaoManager.getContractByKey(contractCode);
            if (mContractBean == null) {
                // 从码表中获取不到相关信息，使用原价格
                AppLogger.enqueueLog("Quote", "Order",
                        "Service后台处理8进制委托价格没有从码表中获取到相关信息,使用原价格");
                orderReq.setOrderPrice(intent.getStringExtra("orderprice"));
            } else {
                // The price factor defaults to 1 when the module lookup throws, so the price then
                // passes through unchanged.
                float mvalue = 1;
                try {
                    mvalue = ServerIpSelector.findQuoteBean(mContractBean.getMarketId() + "",
                            mContractBean.getEName(), contractCode).getPriceFormat();
                } catch (Exception e) {
                    mvalue = 1;
                }

                // 按系数转换委托价格
                try {
                    // A factor of exactly 1 keeps the raw string and avoids a float round trip. A
                    // missing price throws in parseFloat, and the catch below falls back to the
                    // raw value.
                    if (1 == mvalue) {
                        orderReq.setOrderPrice(intent.getStringExtra("orderprice"));
                    } else {
                        orderReq.setOrderPrice(TradeUtils.adjustPriceByTick(true,
                                Float.parseFloat(intent.getStringExtra("orderprice")), mvalue));
                    }
                } catch (Exception e) {
                    // 处理price返回异常(按原价格)
                    AppLogger.logException(
                            "Service后台处理8进制委托价格报错,使用原价格", e, false);
                    orderReq.setOrderPrice(intent.getStringExtra("orderprice"));
                }
            }
            // 如果是4进制的特优盘：委托价格类型只能为限价
            if ("4".equals(intent.getStringExtra("orderpricetype"))) {
                orderReq.setPriceCond("1");
            }
        } else {
            orderReq.setOrderPrice(intent.getStringExtra("orderprice"));
        }

        // Bank OTC orders overwrite the price with the raw "orderprice" extra, discarding any
        // factor conversion done above, and take their own price condition instead of the forced
        // "1".
        if (intent.getBooleanExtra("isBankOTCOrder", false)) {
            // 是bankotc委托
            orderReq.setOrderPrice(intent.getStringExtra("orderprice"));
            orderReq.setPriceCond(intent.getStringExtra("priceCond"));
            orderReq.setCashExchangeCode(intent.getStringExtra("cashExchangeCode"));
            orderReq.setToleratePoint(intent.getStringExtra("toleratepoint"));

            // 是否是高级条件单下单
            orderReq.setSpdOrderType(intent.getStringExtra("spdOrderType"));
            orderReq.setSpdOrderPriceA(intent.getStringExtra("spdOrderPriceA"));
            orderReq.setSpdOrderPriceB(intent.getStringExtra("spdOrderPriceB"));
            orderReq.setStopLossPrice(intent.getStringExtra("stopLossPrice"));
            orderReq.setStopProfitPrice(intent.getStringExtra("stopProfitPrice"));
            orderReq.setValidDate(intent.getStringExtra("valideDate"));
            orderReq.setRollMode(intent.getStringExtra("rollMode"));
            orderReq.setOrigOrderNo(intent.getStringExtra("origOrderNo"));
            orderReq.setCancelType(intent.getStringExtra("cancelType"));
            if (intent.getBooleanExtra("pufaDrawline", false)) {
                // 如果画线下单，存map
                TradeDataManager.stockConditionMap.put(orderReq.getRequestKey(), null);
            }
        }

        // The key is written back after all base fields are set; the split loop below repeats this
        // after each new serial number.
        orderReq.setRequestKey(orderReq.getRequestKey());

        //如果开仓附带止损则是开仓订单
        if (intent.getBooleanExtra("isOpenStoploss", false) && !intent.getBooleanExtra("isBankOTCOrder", false)) {
            orderReq.setFlagI(true);
            // 8进制委托价格处理
            if (TradeUtils.isSpecialMarket()) {
                // 获取特优合约信息
                ContractBean mContractBean = MabiaoManager.getContractByKey(contractCode);
                if (mContractBean == null) {
                    // 从码表中获取不到相关信息，使用原价格
                    AppLogger.enqueueLog("Quote", "Order",
                            "Service后台处理8进制委托价格没有从码表中获取到相关信息,使用原价格");
                    orderReq.setTag13450(intent.getStringExtra("condiLossOrdtypePrice"));
                    orderReq.setTag13463(intent.getStringExtra("condiAssignLossPrice"));
                    orderReq.setTag13451(intent.getStringExtra("condiProfitOrdtypePrice"));
                    orderReq.setTag13464(intent.getStringExtra("condiAssignProfitPrice"));
                } else {
                    float mvalue = 1;
                    try {
                        mvalue = ServerIpSelector.findQuoteBean(mContractBean.getMarketId() + "",
                                mContractBean.getEName(), contractCode).getPriceFormat();
                    } catch (Exception e) {
                        mvalue = 1;
                    }

                    try {
                        // 按系数转换止损止盈价格
                        if (1 == mvalue) {

                            orderReq.setTag13450(intent.getStringExtra("condiLossOrdtypePrice"));
                            orderReq.setTag13463(intent.getStringExtra("condiAssignLossPrice"));
                            orderReq.setTag13451(intent.getStringExtra("condiProfitOrdtypePrice"));
                            orderReq.setTag13464(intent.getStringExtra("condiAssignProfitPrice"));
                        } else {

                            String condiLossOrdtypePrice = intent.getStringExtra("condiLossOrdtypePrice");
                            String condiProfitOrdtypePrice = intent.getStringExtra("condiProfitOrdtypePrice");
                            String condiAssignLossPrice = intent.getStringExtra("condiAssignLossPrice");
                            String condiAssignProfitPrice = intent.getStringExtra("condiAssignProfitPrice");

                            // Null or empty stop prices pass through unconverted. A parse failure
                            // in any one of the four makes the catch reset all four to their raw
                            // values, including any already converted.
                            if (condiLossOrdtypePrice != null && !condiLossOrdtypePrice.equals("")) {
                                condiLossOrdtypePrice = TradeUtils.adjustPriceByTick(true,
                                        Float.parseFloat(condiLossOrdtypePrice), mvalue);
                            }

                            if (condiProfitOrdtypePrice != null && !condiProfitOrdtypePrice.equals("")) {
                                condiProfitOrdtypePrice = TradeUtils.adjustPriceByTick(true,
                                        Float.parseFloat(condiProfitOrdtypePrice), mvalue);
                            }

                            if (condiAssignLossPrice != null && !condiAssignLossPrice.equals("")) {
                                condiAssignLossPrice = TradeUtils.adjustPriceByTick(true,
                                        Float.parseFloat(condiAssignLossPrice), mvalue);
                            }

                            if (condiAssignProfitPrice != null && !condiAssignProfitPrice.equals("")) {
                                condiAssignProfitPrice = TradeUtils.adjustPriceByTick(true,
                                        Float.parseFloat(condiAssignProfitPrice), mvalue);
                            }

                            orderReq.setTag13450(condiLossOrdtypePrice);
                            orderReq.setTag13463(condiAssignLossPrice);
                            orderReq.setTag13451(condiProfitOrdtypePrice);
                            orderReq.setTag13464(condiAssignProfitPrice);
                        }
                    } catch (Exception e) {
                        // 处理price返回异常(按原价格)
                        AppLogger.logException(
                                "Service后台修改止损预备单处理8进制价格报错,使用原价格", e, false);
                        orderReq.setTag13450(intent.getStringExtra("condiLossOrdtypePrice"));
                        orderReq.setTag13463(intent.getStringExtra("condiAssignLossPrice"));
                        orderReq.setTag13451(intent.getStringExtra("condiProfitOrdtypePrice"));
                        orderReq.setTag13464(intent.getStringExtra("condiAssignProfitPrice"));
                    }
                }
            } else {
                orderReq.setTag13450(intent.getStringExtra("condiLossOrdtypePrice"));
                orderReq.setTag13463(intent.getStringExtra("condiAssignLossPrice"));
                orderReq.setTag13451(intent.getStringExtra("condiProfitOrdtypePrice"));
                orderReq.setTag13464(intent.getStringExtra("condiAssignProfitPrice"));
            }
            orderReq.setTag13448(intent.getStringExtra("condiLossOrdtype"));
            // 条件单策略类型
            orderReq.setTag13445(intent.getStringExtra("condiStrategyType"));
            orderReq.setTag13449(intent.getStringExtra("condiProfitOrdtype"));

            // 判断合约是否支持市价替换设置
            String contractEname = TradeDataManager.getContractName(
                    contractCode, this.exchangeNo);

            String[] contractKeys;
            // exchangeNo must not be null here. When it is empty the keys come from the contract
            // bean; with no bean a single null key is used, so the check below fails and no market
            // order replacement happens.
            if (!this.exchangeNo.equals("")) {
                contractKeys = TradeDataManager.findContractKey(this.exchangeNo,
                        contractEname).split(",");
            } else {
                ContractBean contractBean = TradeDataManager
                        .getContractBean(contractEname);
                if (contractBean != null) {
                    contractKeys = new String[]{
                            AppUtils.appendContractName(contractBean,
                                    AppUtils.newStringBuilder("")),
                            AppUtils.appendContractCode(contractBean,
                                    AppUtils.newStringBuilder(""))};
                } else {
                    contractKeys = new String[1];
                }
            }

            // When the contract supports it, market type "4" on the loss or profit leg becomes "1"
            // when the preference is 1 (the default) and "3" otherwise. Both condiLossOrdtype and
            // condiProfitOrdtype extras must be present, or equals throws.
            if (contractKeys[0] != null && !contractKeys[0].equals("")
                    && MarketOrderSupportCache.isSupported(contractKeys[0], contractCode)) {
                if (TradeUtils.isSpecialMarket()) {
                    int hsiMarketValueReplaceValue = ServerIpSelector.appPrefs.getInt("hsiMarketValueReplaceKey", 1);
                    if (hsiMarketValueReplaceValue == 1) {
                        AppLogger.enqueueLog("Trade", "Order", "开仓附带止损外盘市场市价替换为对手价");
                        if (intent.getStringExtra("condiLossOrdtype").equals("4")) {
                            orderReq.setTag13448("1");
                        }
                        if (intent.getStringExtra("condiProfitOrdtype").equals("4")) {
                            orderReq.setTag13449("1");
                        }
                    } else {
                        AppLogger.enqueueLog("Trade", "Order", "开仓附带止损外盘市场市价替换为超价");
                        if (intent.getStringExtra("condiLossOrdtype").equals("4")) {
                            orderReq.setTag13448("3");
                        }
                        if (intent.getStringExtra("condiProfitOrdtype").equals("4")) {
                            orderReq.setTag13449("3");
                        }
                    }
                } else {
                    int insideMarketReplaceValue = ServerIpSelector.appPrefs.getInt("insideMarketReplaceKey", 1);
                    if (insideMarketReplaceValue == 1) {
                        if (intent.getStringExtra("condiLossOrdtype").equals("4")) {
                            orderReq.setTag13448("1");
                        }
                        if (intent.getStringExtra("condiProfitOrdtype").equals("4")) {
                            orderReq.setTag13449("1");
                        }
                        AppLogger.enqueueLog("Trade", "Order", "开仓附带止损市价替换为对手价");
                    } else {
                        if (intent.getStringExtra("condiLossOrdtype").equals("4")) {
                            orderReq.setTag13448("3");
                        }
                        if (intent.getStringExtra("condiProfitOrdtype").equals("4")) {
                            orderReq.setTag13449("3");
                        }
                        AppLogger.enqueueLog("Trade", "Order", "开仓附带止损市价替换为超价");
                    }
                }
            }
            orderReq.setTag13443(intent.getStringExtra("condiBidOver"));
            orderReq.setTag13444(intent.getStringExtra("condiAskOver"));
            orderReq.setTag13447(intent.getStringExtra("condiBasicPriceType"));
            orderReq.setTag16626(intent.getStringExtra("prepareStoplossOrderPrice"));

            // The contract flag is false unless the exchange or the contract is a special one, in
            // which case the contract decides.
            if (!TradeUtils.isStatusZeroOrFour(this.exchangeNo) && !TradeUtils.isCodeInMarket(this.contractCode)) {
                orderReq.setTag13494(false);
            } else {
                orderReq.setTag13494(TradeUtils.isPrioritySaleAllowed(this.contractCode));
            }
            orderReq.setTag16627(intent.getStringExtra("prepareStoplossOpiNum"));
            orderReq.setTag16628(intent.getStringExtra("prepareStoplossOpiFreeNum"));
            orderReq.setTag16629(intent.getStringExtra("prepareStoplossOpiBuyNum"));
        }


        orderReq.setTag13570(intent.getIntExtra("condiOverType", 0)); // 条件单，条件单超价类型

        // The reversal position parcel must be present, since it is used without a null check.
        // fanshouPosiNum reads 0 when the extra is absent.
        if (intent.getBooleanExtra("isFanshou", false)) {
            // 如果是反手
            FixPositionResBean fixPositionResBean = (FixPositionResBean) intent
                    .getParcelableExtra("fanshouPosiParc");
            float fanshouPosiNum = intent.getExtras().getFloat("fanshouPosiNum");

            fixPositionResBean.setFanshouPosiNum(fanshouPosiNum);

            // 若启用平今优先，且优先平今
            if (intent.getBooleanExtra("isPriorityToday", false) && !TradeUtils.isSpecialMarket()) {
                float todayclosenum = 0;
                float historyclosenum = 0;

                if (intent.getBooleanExtra("isToday", false)) {
                    // 若是平今仓
                    if (Float.parseFloat(fixPositionResBean.getTodayPosition()) >= fanshouPosiNum) {
                        todayclosenum = fanshouPosiNum;
                        historyclosenum = 0;
                    } else {
                        todayclosenum = Float.parseFloat(fixPositionResBean.getTodayPosition());
                        historyclosenum = fanshouPosiNum - todayclosenum;
                    }
                } else {
                    // 若是平仓仓
                    if ((Float.parseFloat(fixPositionResBean.getTotalPosition()) - Float.parseFloat(fixPositionResBean
                            .getTodayPosition())) >= fanshouPosiNum) {
                        todayclosenum = 0;
                        historyclosenum = fanshouPosiNum;
                    } else {
                        historyclosenum = Float.parseFloat(fixPositionResBean.getTotalPosition())
                                - Float.parseFloat(fixPositionResBean.getTodayPosition());
                        todayclosenum = fanshouPosiNum - historyclosenum;
                    }
                }

                String value = null;
                String valueHistory = null;

                // Both serial numbers are drawn before either request is built, so the today part
                // always gets the lower number when both parts exist.
                if (todayclosenum > 0) {
                    value = Integer.toString(nextSequence());
                }

                if (historyclosenum > 0) {
                    valueHistory = Integer.toString(nextSequence());
                }

                if (todayclosenum > 0) {

                    orderReq.setEoFlag("2");
                    // Float concatenation yields volume strings such as "3.0", not "3"; this path
                    // returns before the integer parsing of the auto split.
                    orderReq.setOrderVol(todayclosenum + "");
                    orderReq.setRequestKey(value);// 设置流水号

                    orderReq.setRequestKey(value);

                    parcelsByKey.put(orderReq.getRequestKey(), orderReq);
                    AppLogger.enqueueLog("Trade", "Order", "反手操作平仓：" + orderReq.getExchangeNo() + ","
                            + orderReq.getContractCode() + "," + orderReq.getBidAsk()
                            + "," + orderReq.getEoFlag() + ","
                            + orderReq.getShFlag() + "," + orderReq.getOrderPrice()
                            + "," + orderReq.getOrderVol());
                }
                // Only the fields set below carry over to the older-position request; stop-loss
                // data, order type and price condition from orderReq are not copied.
                FixOrderInsertReqTBean orderReq2 = new FixOrderInsertReqTBean();
                if (historyclosenum > 0) {

                    orderReq2.setTag10001(accountId);
                    orderReq2.setTag10002(accountNo2);
                    orderReq2.setExchangeNo(this.exchangeNo);
                    orderReq2.setContractCode(this.contractCode);
                    orderReq2.setContract(orderReq.getContract());
                    orderReq2.setShFlag(orderReq.getShFlag());
                    orderReq2.setBidAsk(orderReq.getBidAsk());
                    orderReq2.setOrderPrice(orderReq.getOrderPrice());

                    orderReq2.setClientCode(clientCode);
                    orderReq2.setExchangeCode(orderReq.getExchangeCode());
                    orderReq2.setEoFlag("1");
                    orderReq2.setOrderVol(historyclosenum + "");
                    orderReq2.setRequestKey(valueHistory);// 设置流水号

                    orderReq2.setRequestKey(valueHistory);

                    parcelsByKey.put(orderReq2.getRequestKey(), orderReq2);
                    AppLogger.enqueueLog("Trade", "Order", "反手操作平仓：" + orderReq2.getExchangeNo() + ","
                            + orderReq2.getContractCode() + "," + orderReq2.getBidAsk()
                            + "," + orderReq2.getEoFlag() + ","
                            + orderReq2.getOrderPrice() + "," + orderReq2.getOrderVol());
                }
                fixPositionResBean.setSelected(true);
                if (todayclosenum > 0) {
                    fixPositionResBean.setBuyOrderNo(orderReq.getRequestKey());
                }
                if (historyclosenum > 0) {
                    fixPositionResBean.setSellOrderNo(orderReq2.getRequestKey());
                }
                // positionList must already exist here. The position is stored with its order keys
                // before anything is sent, and in the split case it is not added again later.
                positionList.add(fixPositionResBean);

                // Split reversal closes go straight to requestSender.enqueue and the method
                // returns, so they skip sendRequest and the auto split below. If both amounts are
                // 0 nothing is sent, but the position is still stored as split.
                if (todayclosenum > 0) {
                    TradeCache.addSendingOrder(orderReq);
                    requestSender.enqueue(orderReq); // 发送平仓委托
                }

                if (historyclosenum > 0) {
                    TradeCache.addSendingOrder(orderReq2);
                    requestSender.enqueue(orderReq2); // 发送平仓委托
                }

                return;
            } else {
                // Unsplit reversal keeps the original request key and continues to the normal send
                // path below, where auto split may still apply.
                fixPositionResBean.setSelected(false);
                fixPositionResBean.setBuyOrderNo(orderReq.getRequestKey());
                positionList.add(fixPositionResBean);
            }
        }

        // 反手平仓挂单改价时，更新反手缓存中的请求标识
        if (intent.getBooleanExtra("fanshouChangeprice", false)
                && positionList != null) {
            boolean isRealChangePrice = false;
            for (int i = 0; i < positionList.size(); i++) {
                if (positionList.get(i).hasOrderNo(
                        intent.getStringExtra("fanshouChangepriceOrderNo"))) {
                    if (positionList.get(i).isSelected()) {
                        if (intent.getBooleanExtra("fanshouChangepriceIsToday",
                                true)) {
                            // 若是平今仓
                            positionList.get(i).setBuyOrderNo(
                                    orderReq.getRequestKey());
                        } else {
                            // 若是平仓仓
                            positionList.get(i).setSellOrderNo(
                                    orderReq.getRequestKey());
                        }
                    } else {
                        positionList.get(i).setBuyOrderNo(
                                orderReq.getRequestKey());
                    }
                    isRealChangePrice = true;
                    break;
                }
            }
            if (isRealChangePrice) {
                AppLogger.enqueueLog("Trade", "Order", "改价的挂单为反手平仓挂单,进行改价委托时更新反手缓存");
            }
        }

        // Auto split is off unless the preference is set, and bank OTC orders are never split.
        final SharedPreferences appPrefs = ServerIpSelector.appPrefs;
        boolean frontCheckResult = appPrefs.getBoolean(
                "orderAutoSplitKey", false);
        // 银行otc下单不进行拆单
        if (frontCheckResult && !intent.getBooleanExtra("isBankOTCOrder", false)) {
            String supp = orderReq.getExchangeNo()
                    + "," + orderReq.getContractCode();

            // Contract info is looked up under "exchangeNo,contractCode"; without an entry the
            // order is sent unsplit.
            if (TradeCache.getContractInfoMap().containsKey(supp)) {
                QueryContractResTBean item = (QueryContractResTBean) TradeCache
                        .getContractInfoMap().get(supp);

                int ordernum = 0;
                int allowedday = 0;

                // Any parse failure leaves both values at 0, and an empty maximum leaves
                // allowedday at 0; either way the order goes out whole.
                try {
                    ordernum = Integer.valueOf(orderReq
                            .getOrderVol()).intValue();
                    if (!"".equals(item.getMaxOrderVol())) {
                        allowedday = Integer.valueOf(item.getMaxOrderVol())
                                .intValue();
                    }
                } catch (Exception e) {
                    ordernum = 0;
                    allowedday = 0;
                }

                // 大于大单自动拆分阀值时根据阀值进行拆分重新生成nSequence,新的流水号
                if (allowedday > 0 && ordernum > allowedday) {
                    int cnum = (int) (ordernum / allowedday);
                    for (int k = 0; k < cnum; k++) {
                        // 生成一张allowedday张的待委托单子

                        FixOrderInsertReqTBean orderReqTmp = orderReq
                                .copy();
                        orderReqTmp.setOrderVol(allowedday + "");
                        // The first chunk keeps the original serial number and key. Every later
                        // chunk, and the remainder, takes a fresh serial number and then rewrites
                        // its request key.
                        if (k != 0) {
                            // 流水号只要是一个就好了，所以第一单委托维持原有的流水号，其他的根据拆单顺序递增流水号。
                            orderReqTmp
                                    .setRequestKey(nextSequence() + "");
                            orderReqTmp.setRequestKey(orderReqTmp
                                    .getRequestKey());
                        }
                        submitOrder(orderReqTmp);
                    }
                    int remain = ordernum % allowedday;
                    if (remain > 0) {
                        FixOrderInsertReqTBean orderReqTmp = orderReq
                                .copy();
                        orderReqTmp.setOrderVol(remain + "");
                        // 保证委托的流水号是不一样
                        orderReqTmp.setRequestKey(nextSequence()
                                + "");
                        orderReqTmp.setRequestKey(orderReqTmp
                                .getRequestKey());
                        submitOrder(orderReqTmp);
                    }
                } else {
                    submitOrder(orderReq);
                }
            } else {
                // 未取到合约信息，则直接进行委托
                AppLogger.enqueueLog("Trade", "Order",
                        "支持大单自动拆分，但未获取到合约信息，直接进行委托");
                submitOrder(orderReq);
            }
        } else {
            submitOrder(orderReq);
        }
    }

    Boolean forcedLogout = false;

    Boolean forcedLogoutNotified = false;

    /**
     * 查询委托和成交，并启动定时刷新任务
     *
     * @throws IOException
     */
    private void startRefresh() throws IOException {
        if (orderCache == null) {
            orderCache = new HashMap<String, FixOrderResBean>();
        }
        if (traderList == null) {
            traderList = new ArrayList<FixTraderResBean>();
        }

        if (cancelPosition.equals("")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("cposition", cancelPosition);
            bundle.putInt("fromWhere", 4);
            intent.putExtras(bundle);
            sendOrderQuery(intent);
        }

        if (changePosition.equals("")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("cposition", changePosition);
            intent.putExtras(bundle);
            sendTraderQuery(intent);
            firstLoad=true;
        }

        // Each call creates a new timer whose task runs at once and then at the configured
        // interval; requestSender must be set before this.
        sessionTimer = new Timer();
        refreshTask = new PositionPushTask();
        refreshTask.queryEnabled = forcedLogout;
        refreshTask.sendEnabled = forcedLogoutNotified;
        sessionTimer.schedule(refreshTask, 0, TradingSocket.heartbeatIntervalSec * 1000L);
        requestSender.setPendingTask(refreshTask);
    }

    /**
     * Builds an option transaction cost query by exchange and contract name. Nothing is built when
     * no sender exists, and only the first log line is then written.
     */
    private void queryOptionCost(Intent intent) throws IOException {
        String exchangeNo_noCurr = intent.getStringExtra("exchangeNo_noCurr");
        String contractEname_noCurr = intent
                .getStringExtra("contractEname_noCurr");

        boolean isTradeReturnSerach = intent.getBooleanExtra(
                "isTradeReturnSerach", false);
        String tradeReturnNumber = intent.getStringExtra("tradeReturnNumber");

        String shflag = intent.getStringExtra("shflag");
        // A missing or empty hedge flag is sent as "1".
        if (shflag == null || shflag.equals("")) {
            shflag = "1";
        }
        AppLogger.enqueueLog("Trade", "Other", AppUtils.newStringBuilder("查询期权合约交易成本:")
                .append(exchangeNo_noCurr).append(",")
                .append(contractEname_noCurr).toString());
        if (requestSender != null) {
            QueryOptionTransactionCostReqTBean qryTransactionCostReq = new QueryOptionTransactionCostReqTBean();
            qryTransactionCostReq.setClientName(this.accountId);
            qryTransactionCostReq.setClientPassword(this.accountNo2);
            qryTransactionCostReq.setClientCode(this.clientCode);
            qryTransactionCostReq.setAndroidId(this.nextSequence() + "");
            qryTransactionCostReq.setExchangeNo(exchangeNo_noCurr);
            qryTransactionCostReq.setContractEname(contractEname_noCurr);
            // The option price and the contract code are sent empty, so the query is keyed only by
            // exchange and contract name.
            qryTransactionCostReq.setOptionPrice("");
            qryTransactionCostReq.setContractCode("");

            qryTransactionCostReq.setShFlag(shflag);
            // The trade return number is kept under this request's key only for flagged, non-empty
            // searches, so the response can be matched back to it. tradeReturnNumbers must be
            // initialised.
            if (isTradeReturnSerach && tradeReturnNumber != null
                    && !"".equals(tradeReturnNumber)) {
                tradeReturnNumbers.put(qryTransactionCostReq.getRequestKey(),
                        tradeReturnNumber);
            }

            AppLogger.enqueueLog(
                    "Trade",
                    "Other",
                    AppUtils.writeParcelable(this.requestSender, qryTransactionCostReq,
                            "查询期权合约交易成本:").append(
                            qryTransactionCostReq.getHedgeFlag()).append("|")
                            .append(qryTransactionCostReq.getContractCode())
                            .toString());
        }
    }

    public static boolean sessionFlag;

    /**
     * Sends a new funds query when the cache is empty or "moneyRequest" is set, unless one was
     * sent within the last 2000 ms. In every other case it answers from the cache. The 2000 ms
     * window only applies after the first send has set authorized.
     */
    private void queryFunds(Intent intent) throws IOException {
        ArrayList<Parcelable> funds = TradeCache.getMoney(intent);
        if ((funds == null || intent.getBooleanExtra("moneyRequest",
                false)) && !(authorized && (System.currentTimeMillis() - lastActivityTime <= 2000))) {
            AppLogger.enqueueLog("Trade", "Other", "向服务器发送资金查询请求");
            // 缓存没有数据或Intent要求重新查询，且两秒内没有发送过查询请求时，向服务器发送资金查询请求
            if (requestSender != null) {
                // 资金情况查询
                FixMoneyReqTBean tBean0 = new FixMoneyReqTBean();
                tBean0.setAccountId(accountId);
                tBean0.setClientId(accountNo2);
                tBean0.setClientCode(clientCode);
                tBean0.setAccountNo(accountNo);
                // 推送开启时先发送类型为2的资金查询请求
                if (!TradeUtils.isSpecialMarket()
                        && AppConstants.isPushEnabled && ServerIpSelector.groupedSettings.get("4") != null) {
                    // The type "2" request goes out before the type "1" request, and only when the
                    // market is not special, push is enabled and config key "4" exists. Each
                    // request takes its own nextSequence() value.
                    tBean0.setQueryType("2");
                    tBean0.setSessionKey(nextSequence() + "");
                    requestSender.enqueue(tBean0);
                }

                // 发送类型为1的资金查询请求
                FixMoneyReqTBean tBean = new FixMoneyReqTBean();
                tBean.setAccountId(accountId);
                tBean.setClientId(accountNo2);
                tBean.setClientCode(clientCode);
                tBean.setAccountNo(accountNo);
                tBean.setQueryType("1");
                tBean.setSessionKey(nextSequence() + "");
                requestSender.enqueue(tBean);
            }
            // The timestamp and flag are updated even when requestSender is null and nothing was
            // sent, so the 2000 ms suppression still applies.
            lastActivityTime = System.currentTimeMillis();
            authorized = true;
            // The extras are removed from the requestIntent field, not from the intent parameter.
            // A later pass with requestIntent therefore does not force another query.
            requestIntent.removeExtra("moneyRequest");
            requestIntent.removeExtra("request");
        } else {
            postListEvent(1, AppConstants.SUBJECT_TRADE,
                    funds, 0);
            // 返回给调用者结果
            ArrayList<FixMoneyResBean> pendingFunds = new ArrayList<>();
            if (funds != null) {
                // Every cached element is cast to FixMoneyResBean, so the cache list must hold
                // only that type. A null cache is passed on as a null list inside the box.
                for (Object parcel : (ArrayList<?>) funds) {
                    pendingFunds.add((FixMoneyResBean) parcel);
                }
            } else {
                pendingFunds = null;
            }
            sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.FUNDS,
                    new FixFundsResBox(pendingFunds));
        }
    }

    private void queryExchangeRate() throws IOException {
        if (requestSender != null) {
            // 发送货币代码查询请求
            ExchangeRateReqTBean tBean = new ExchangeRateReqTBean();
            tBean.setUserName(accountId);// ID
            tBean.setAccountNumber(accountNo2);// 账号
            requestSender.enqueue(tBean);
            AppLogger.enqueueLog("Trade", "Other", "货币代码查询");
        }
    }

    private void queryPositions(Intent intent) throws IOException {
        // With "moneyRequest" set, position queries go through PositionRequestTask. Without a
        // timer, the method returns and nothing is sent or counted.
        if (intent.getBooleanExtra("moneyRequest", false)) {
            if (heartbeatTimer2 == null) {
                return;
            }

            if (heartbeatTask == null) {
                heartbeatTask = new PositionRequestTask();
                // The task is created once, first runs after 200 ms and then every 1000 ms, and is
                // handed to requestSender so the sender can reach the same controller.
                heartbeatTimer2.schedule(heartbeatTask, 200, 1000);
                requestSender.setSessionTask(heartbeatTask);
            }
            // While the controller is active, further requests are only counted with
            // addPendingRequest(1). Only the first request is sent directly, after which the
            // controller is marked active and the send time is recorded.
            if (heartbeatTask.active) {
                //持仓频率控制器
                //将请求计入数量
                heartbeatTask.addPendingRequest(1);
            } else {
                //首次发送持仓请求
                AppLogger.enqueueLog("Trade",
                        "Other", "先开启持仓请求频率控制器...首次向服务器发送查询持仓请求:First Request");
                heartbeatTask.setActive(true);
                if (requestSender != null) {
                    // 持仓查询
                    if (TradeState.brokerCode.equals("102") || TradeState.brokerCode.equals("262")) {
                        sendPositionDetailQuery();
                    } else {
                        if (TradeUtils.isAccount601()) {
                            sendPositionDetailQuery();
                        } else {
                            FixPositionReqTBean tBean = new FixPositionReqTBean();
                            tBean.setAccountId(accountId);
                            tBean.setPassWord(accountNo2);
                            tBean.setClientCode(clientCode);
                            tBean.setAccountNo(accountNo);
                            tBean.setSessionType(nextSequence() + "");
                            requestSender.enqueue(tBean);
                        }
                    }
                }

                conditionLocked = true;
                //持仓频率控制器
                heartbeatTask.setLastRequestTime(System.currentTimeMillis());
            }
        } else {
            if (TradeCache.getPositions() != null)
                TradeDataManager.positionSnapshot = (ArrayList) TradeCache
                        .getPositions().clone();
            boolean isReturnOrder = intent.getBooleanExtra("isReturnOrder", false);
            postPositionsUpdate(2, AppConstants.SUBJECT_TRADE,
                    0,
                    false, isReturnOrder);
            // After the cached positions are reported, a funds query is chained through
            // requestIntent with request 16. queryFunds removes that extra again if it ends up
            // sending.
            requestIntent.putExtra("request", 16);
            queryFunds(requestIntent);
        }
    }

    // 刷新持仓盈亏
    public void refreshPositionProfit() {
        // Profits are rewritten only when both flags are set. A calculateMargin result of -1
        // leaves the position's previous profit value and flag untouched.
        if (arbitrageRefresh && hasOrders) {
            for (int i = 0; i < TradeCache.getPositionCount(); i++) {
                FixPositionResBean positionResBean = (FixPositionResBean) TradeCache.getPositions().get(i);
                double priceEnd = PositionLedger.calculateMargin(positionResBean);
                if (priceEnd != -1) {
                    positionResBean.setProfitValue(String.valueOf(priceEnd));
                    positionResBean.setProfitUpdated(true);
                }
            }
        }
    }

    // 发送退出请求
    private void sendLogout(Intent intent) {
        if (requestSender != null) {
            FixLogoutReqTBean tBean = new FixLogoutReqTBean();
            tBean.setAccountId(accountId);// iD
            tBean.setClientId(accountNo2);// 账户标识
            tBean.setDeviceId(TradeUtils.getDeviceId(context));// 设备编号
            tBean.setSessionKey(nextSequence() + "");// 发送的次序

            // On an account change, changedAccounts is replaced by this logout's sequence alone.
            // Nothing is recorded if the list is null.
            if (intent != null && intent.getBooleanExtra("isChangeAccountForLogout", false)) {
                if (changedAccounts != null) {
                    changedAccounts.clear();
                    changedAccounts.add(tBean.getSequence());
                }
            }

            try {
                requestSender.enqueue(tBean);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 请求已退出交易
            enabled2 = true;
        }
    }

    /**
     * 是否有匹配的持仓委托
     */
    public boolean hasMatchingOrder() {
        // True when any pending order's contract code equals a position's contract code or its
        // alternate code. Any exception, such as a null code, makes the result false. The cost is
        // positions × pending orders comparisons.
        try {
            if (positionList == null || positionList.size() <= 0) {
                return false;
            }
            if (TradeCache.getUnfilledOrders().size() > 0) {
                for (int j = 0; j < TradeCache.getUnfilledOrders().size(); j++) {
                    for (int i = 0; i < positionList.size(); i++) {
                        if (positionList.get(i).getContractCode().equals(
                                ((FixOrderResBean) TradeCache.getUnfilledOrders().get(j)).getContractCode())
                                || positionList
                                .get(i)
                                .getAltContractCode()
                                .equals(((FixOrderResBean) TradeCache.getUnfilledOrders()
                                        .get(j)).getContractCode())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    // 启动超时定时器
    public void startTimeoutTimer() {
        AppLogger.enqueueLog("Trade", "Other", "开启穿透监管信息采集计时");
        // Cancelling first keeps at most one pending timeout task, and also resets fallbackDone to
        // false. Without a sender, the old task is still cancelled but no new one is scheduled.
        cancelTimeoutTimer();
        if (this.requestSender != null) {
            interfaceTypeTask = new CleanupTask(this);
            // One-shot run after 8000 ms on the shared timer, not a repeating task.
            AppConstants.sharedTimer.schedule(interfaceTypeTask, 8000);
        } else {
            AppLogger.enqueueLog("Trade", "Other", "开启穿透监管信息采集计时: 开启时clientSSLSocket == null 取消计时");
        }
    }

    public void cancelTimeoutTimer() {
        // fallbackDone is reset even when no task was pending.
        fallbackDone = false;
        if (interfaceTypeTask != null) {
            interfaceTypeTask.cancel();
            interfaceTypeTask = null;
        }
    }

    // 添加条件单
    private void sendConditionInsert(Intent intent) throws IOException {
        // With no sender, nothing is built, registered or sent.
        if (requestSender == null)
            return;
        ConditionInsertAddReqTBean tBean = new ConditionInsertAddReqTBean();
        tBean.setAccountId(accountId);//客户编号
        tBean.setClientNo(accountNo2);//账号
        tBean.setExchangeNo(exchangeNo);
        tBean.setContractCode(contractCode);
        tBean.setBreedKey(intent.getStringExtra("breedKey"));// 品种键值
        tBean.setExchangeCode(exchangeCode);
        tBean.setBidAsk(intent.getStringExtra("bidask"));
        tBean.setEoFlag(intent.getStringExtra("eoflag"));
        tBean.setOrderVol(intent.getStringExtra("ordervol"));// 手数
        if (intent.getStringExtra("shflag") != null)
            tBean.setShFlag(intent.getStringExtra("shflag"));
        try {
            // If reading or encrypting the saved cloud credentials throws, both fields are sent as
            // empty strings rather than aborting the order.
            tBean.setCloudUser(CloudManager.getSavedUser());
            tBean.setCloudPassword(AesEcryption
                    .encryptWithFixedKey(CloudManager.getSavedPassword()));
        } catch (Exception e) {
            tBean.setCloudUser("");//云账号
            tBean.setCloudPassword("");//云密码
            AppLogger.logException("添加条件单传云账号,密码异常！", e, false);
        }

        // 8进制合约特殊处理 策略单带过去处理委托价格
        if (TradeUtils.isSpecialMarket()) {
            // In the special market, a missing contract or a ratio of exactly 1.0 keeps the raw
            // price extras. A failed ratio lookup also leaves the ratio at 1.0.
            ContractBean stContract = MabiaoManager.getContractByKey(contractCode);
            if (stContract == null) {
                AppLogger.enqueueLog("Quote", "Condition", "Service后台处理8进制委托价格没有从码表中获取到相关信息,使用原价格");
                tBean.setOrderPrice(intent.getStringExtra("orderprice"));
                tBean.setCompPrice(intent.getStringExtra("compPrice"));
                tBean.setPCCompPrice(intent.getStringExtra("compPrice2"));
                tBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                tBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                if ("2".equals(intent.getStringExtra("conditionType"))) {
                    if (intent.getStringExtra("newPriceForWinb") != null) {
                        tBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                    }
                }
            } else {
                float rate = 1.0f;
                try {
                    rate = ServerIpSelector.findQuoteBean(stContract.getMarketId() + "", stContract.getEName(), contractCode).getPriceFormat();
                } catch (Exception e) {
                }
                if (1.0f == rate) {
                    try {
                        tBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        tBean.setCompPrice(intent.getStringExtra("compPrice"));
                        tBean.setPCCompPrice(intent.getStringExtra("compPrice2"));
                        tBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        tBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))) {
                            if (intent.getStringExtra("newPriceForWinb") != null) {
                                tBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException("Service后台处理8进制委托价格报错,使用原价格", e, false);
                        tBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        tBean.setCompPrice(intent.getStringExtra("compPrice"));
                        tBean.setPCCompPrice(intent.getStringExtra("compPrice2"));
                        tBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        tBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))) {
                            if (intent.getStringExtra("newPriceForWinb") != null) {
                                tBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                            }
                        }
                    }
                } else {
                    try {
                        String orderPrice = intent.getStringExtra("orderprice");
                        // Each local carries the extra of the setter it ends up in, not the one
                        // its name suggests: compPrice goes to setCompPrice, compPrice2 to
                        // setPCCompPrice, condiLossOrdtypePrice and condiProfitOrdtypePrice to
                        // their own setters.
                        String condiLossOrdtypePrice = intent.getStringExtra("compPrice");
                        String condiProfitOrdtypePrice = intent.getStringExtra("compPrice2");
                        String condiAssignLossPrice = intent.getStringExtra("condiLossOrdtypePrice");
                        String condiAssignProfitPrice = intent.getStringExtra("condiProfitOrdtypePrice");

                        // Only non-empty prices are converted with adjustPriceByTick(true, price,
                        // rate). Null or empty values pass through unchanged. A parse failure in
                        // any one price drops to the catch, which resets every price to its raw
                        // extra.
                        if (orderPrice != null && !orderPrice.equals("")) {
                            orderPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(orderPrice), rate);
                        }

                        if (condiLossOrdtypePrice != null && !condiLossOrdtypePrice.equals("")) {
                            condiLossOrdtypePrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiLossOrdtypePrice), rate);
                        }

                        if (condiProfitOrdtypePrice != null && !condiProfitOrdtypePrice.equals("")) {
                            condiProfitOrdtypePrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiProfitOrdtypePrice), rate);
                        }

                        if (condiAssignLossPrice != null && !condiAssignLossPrice.equals("")) {
                            condiAssignLossPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiAssignLossPrice), rate);
                        }

                        if (condiAssignProfitPrice != null && !condiAssignProfitPrice.equals("")) {
                            condiAssignProfitPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiAssignProfitPrice), rate);
                        }

                        // 委托价
                        tBean.setOrderPrice(orderPrice);

                        tBean.setCompPrice(condiLossOrdtypePrice);

                        tBean.setPCCompPrice(condiProfitOrdtypePrice);

                        tBean.setCondiLossOrdtypePrice(condiAssignLossPrice);

                        tBean.setCondiProfitOrdtypePrice(condiAssignProfitPrice);

                        if ("2".equals(intent.getStringExtra("conditionType"))) {
                            String winbPrice = intent.getStringExtra("newPriceForWinb");
                            if (winbPrice != null) {
                                if (!winbPrice.equals("")) {
                                    winbPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(winbPrice), rate);
                                }
                                tBean.setNewPriceForWinb(winbPrice);
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException("Service后台处理8进制委托价格报错,使用原价格", e, false);
                        tBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        tBean.setCompPrice(intent.getStringExtra("compPrice"));
                        tBean.setPCCompPrice(intent.getStringExtra("compPrice2"));
                        tBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        tBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))) {
                            if (intent.getStringExtra("newPriceForWinb") != null) {
                                tBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                            }
                        }
                    }
                }
            }
        } else {
            // 委托价
            tBean.setOrderPrice(intent.getStringExtra("orderprice"));

            tBean.setCompPrice(intent.getStringExtra("compPrice"));

            tBean.setPCCompPrice(intent.getStringExtra("compPrice2"));

            tBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));

            tBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));

            if ("2".equals(intent.getStringExtra("conditionType"))) {
                if (intent.getStringExtra("newPriceForWinb") != null) {
                    tBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                }
            }
        }

        // 策略类型为7时重新使用原始的compPrice
        if ("2".equals(intent.getStringExtra("conditionType"))) {
            if (intent.getIntExtra("condiStrategyType", -1) == 7) {
                tBean.setCompPrice(intent.getStringExtra("compPrice"));
            }
        }


        tBean.setTradingFileCode(intent.getStringExtra("tradingfilecode"));

        tBean.setClientCode(clientCode);
        tBean.setConditionType(intent.getStringExtra("conditionType"));// 条件单类型
        tBean.setCondiAttri(intent.getStringExtra("conditionAttri"));// 条件属性
        tBean.setUppriceNum(intent.getStringExtra("uppriceNum"));
        tBean.setCondiLimit(intent.getStringExtra("conditionLimit"));
        tBean.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));// 有效日期
        tBean.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));// 委托类型
        tBean.setCondiLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
        tBean.setCondiProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
        tBean.setExtraInfo(intent.getIntExtra("condiOverType", 0));// 有效期类型
        tBean.setCondiBillAffirm(intent.getStringExtra("condiAutoBill"));// 自动转单
        tBean.setCondiTime(intent.getStringExtra("condiTime"));// 时间
        tBean.setCondiBidOver(intent.getStringExtra("condiBidOver"));
        tBean.setCondiAskOver(intent.getStringExtra("condiAskOver"));
        tBean.setCondiStrategyType(intent.getIntExtra("condiStrategyType",
                -1));// 策略单类型
        tBean.setCondiBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));

        // 自动全停标识
        tBean.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));

        tBean.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
        tBean.setOpiqty(intent.getStringExtra("conditionOpi"));
        tBean.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
        tBean.setLastVolume(intent.getStringExtra("conditionLastOpi"));
        tBean.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
        tBean.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));

        tBean.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
        tBean.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
        tBean.setOrderType(intent.getStringExtra("conditionMOrderType"));

        //设置优先权
        if (TradeUtils.isStatusZeroOrFour(exchangeNo) || TradeUtils.isCodeInMarket(contractCode)) {
            tBean.setPriority(TradeUtils.isPrioritySaleAllowed(contractCode));
        } else {
            tBean.setPriority(false);
        }

        tBean.setReqIdentify((nextSequence()) + "");
        tBean.setOpenAPrice(intent.getStringExtra("openAPrice"));
        if (intent.getBooleanExtra("openAndStoploss", false)) {
            tBean.setOrderTradeNo(intent.getStringExtra("szOrderTradeNo"));
        }

        // When the open flag is not "0", or the market is special, the position fields are
        // refilled from the cached position. These values override the conditionOpi extras copied
        // earlier. The lookup swaps direction "1" and "3"; any other direction is used as is.
        try {
            // 用对应持仓的数量填充持仓相关字段，查找时买卖方向1与3互换
            if (!"0".equals(tBean
                    .getOpenFlag()) || TradeUtils.isSpecialMarket()) {
                String fBs = tBean.getDirection();
                FixPositionResBean findPosition = null;
                if ("1".equals(fBs)) {
                    fBs = "3";
                } else if ("3".equals(fBs)) {
                    fBs = "1";
                }

                findPosition = TradeCache.findPosition(
                        tBean.getPositionContract(),
                        tBean.getPositionAccount(), fBs,
                        tBean.getPositionTradeNo());
                if (findPosition != null) {
                    tBean.setOpiqty(findPosition.getPositionQty());
                    tBean.setTodayOpiqty(findPosition.getTodayOpenQty() + "");
                    tBean.setOpifreeqty(findPosition.getFreezeQty() + "");
                    tBean.setTodayOpifreeqty(findPosition.getTodayFreezeQty() + "");
                    // Both quantities are parsed as floats and truncated to int before
                    // subtracting, so "5.0" and "2" give "3". A NumberFormatException here keeps
                    // the four fields already set above and leaves conditionLastOpi at its extra
                    // value.
                    tBean.setLastVolume(String.valueOf((int) Float.parseFloat(findPosition.getPositionQty()) - (int) Float.parseFloat(findPosition.getTodayOpenQty())));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        AppLogger.enqueueLog("Trade",
                "Condition", "添加条件单:" + tBean.toString());

        if (tBean.getAutoFullStop() == 1) {
            AppLogger.enqueueLog("Trade", "Condition", "止损提示：该条件单为自动止损条件单！");
        }
        // The bean is registered in positionKeyMap and in either optionRecordMap (type "2") or
        // quoteBeanMap, and scheduleRequest runs before the send. If send throws, these entries
        // stay in place.
        TradeDataManager.positionKeyMap.put(tBean.getRequestKey(), tBean);
        if ("2".equals(tBean.getConditionType())) {
            TradeDataManager.optionRecordMap.put(tBean.getRequestKey(), tBean);
            scheduleRequest(2);
        } else {
            TradeDataManager.quoteBeanMap.put(tBean.getRequestKey(), tBean);
            scheduleRequest(1);
        }

        requestSender.enqueue(tBean);
    }

    // 发送是否全款标识查询
    private void queryFullMoneyFlag() throws IOException {
        if (requestSender != null) {
            FixUseFullMoneyFlagReqTBean tBean = new FixUseFullMoneyFlagReqTBean();
            tBean.setToken((nextSequence()) + "");
            tBean.setUserName(accountId);
            tBean.setPassword(accountNo2);
            requestSender.enqueue(tBean);
        }
    }

    // 发送交割报价查询请求
    private void queryDeliveryQuote() throws IOException {
        // The sequence is taken even when there is no sender to send the request.
        DeliveryQuoteReqTBean tBean = new DeliveryQuoteReqTBean();
        tBean.setUserName(accountId);
        tBean.setPassword(accountNo2);
        tBean.setReqIdentify((nextSequence()) + "");
        if (requestSender != null) {
            requestSender.enqueue(tBean);
        }
    }

    // 根据品种查询接口类型
    private void queryInterfaceType(Intent intent) throws IOException {
        // interfaceType is cleared and a copy of the request intent is kept before the query goes
        // out, so a reply can be matched against this request. The sequence is taken even without
        // a sender.
        interfaceType = "";
        pendingIntent = new Intent(intent);
        String curFutureType = intent.getStringExtra("tradingfilecode");
        QueryInterfaceTypeReqTBean reqTBean = new QueryInterfaceTypeReqTBean();
        reqTBean.setFutureType(curFutureType);
        reqTBean.setVersion(TradeUtils.getFullVersion());
        reqTBean.setAndroidId(nextSequence() + "");
        if (requestSender != null) {
            requestSender.enqueue(reqTBean);
            AppLogger.enqueueLog("Trade", "Other",
                    "发送接口类型查询请求帧: futureType = " + curFutureType);
        }
    }

    // 是否存在改价委托
    public boolean hasInsertOrders() {
        return changePriceOrders != null && changePriceOrders.size() > 0;
    }

    /**
     * Confirms the bill for the date given in "bill_date". Unlike the other request methods here,
     * an IOException from enqueue is passed on to the caller.
     */
    private void requestBillAffirm(Intent intent) throws IOException {
        if (this.requestSender != null) {
            BillAffirmReqTBean reqTBean = new BillAffirmReqTBean();
            reqTBean.setTag10001(accountId);
            reqTBean.setTag10002(accountNo2);
            reqTBean.setTag10241(intent.getStringExtra("bill_date"));
            reqTBean.setTag10242("");
            reqTBean.setTag10908(Integer.toString(this.nextSequence()));
            AppLogger.enqueueLog("Trade", "Other", "账单确认请求:" + reqTBean.toString());
            this.requestSender.enqueue(reqTBean);
        }

    }

    /**
     * Does nothing without a sender. An enqueue failure is only printed, and the request is not
     * retried.
     */
    private void requestFixPositionArbitrage() {
        if (this.requestSender != null) {
            FixPositionArbitrageReqTBean reqTBean = new FixPositionArbitrageReqTBean();
            reqTBean.setTag10001(accountId);
            reqTBean.setTag10002(accountNo2);
            reqTBean.setClientCode(this.clientCode);
            reqTBean.setAccountNo(this.accountNo);
            reqTBean.setTag10908("" + this.nextSequence());

            try {
                this.requestSender.enqueue(reqTBean);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Puts the flags back to their starting values and empties the price, limit and return number
     * caches plus the ledger caches. completedByKey and pendingParcels are left as they are.
     */
    public void resetState() {
        this.hideClosedPositions = true;
        this.connectionReady = true;
        this.arbitrageRefresh = false;
        this.hasOrders = false;
        this.conditionPriceCache.clear();
        this.conditionLimitCache.clear();
        this.tradeReturnNumbers.clear();
        PositionLedger.clearAllCaches();
    }

    /**
     * Builds a condition order modify request from intent extras and sends it. It does nothing
     * when there is no sender, and an IOException from enqueue reaches the caller.
     */
    private void modifyCondition(Intent intent) throws IOException {
        if (requestSender == null) {
            return;
        }
        ConditionInsertModReqTBean reqTBean = new ConditionInsertModReqTBean();
        reqTBean.setUserName(accountId);
        reqTBean.setPassword(accountNo2);
        reqTBean.setExchangeNo(exchangeNo);
        reqTBean.setContractCode(contractCode);
        reqTBean.setBidAsk(intent.getStringExtra("bidask"));
        reqTBean.setEoFlag(intent.getStringExtra("eoflag"));
        reqTBean.setOrderVol(intent.getStringExtra("ordervol"));
        // Without this extra, the bean keeps its own default for the flag.
        if (intent.getStringExtra("shflag") != null)
            reqTBean.setShFlag(intent.getStringExtra("shflag"));
        if (TradeUtils.isSpecialMarket()) {
            ContractBean contractBean = MabiaoManager.getContractByKey(contractCode);
            if (contractBean != null) {
                float ygRatio = 1.0f;
                // Any failure while finding the quote or reading its ratio leaves the ratio at
                // 1.0.
                try {
                    ygRatio = ServerIpSelector
                            .findQuoteBean(contractBean.getMarketId() + "",
                                    contractBean.getEName(), contractCode)
                            .getPriceFormat();
                } catch (Exception e) {
                }
                // A ratio of exactly 1.0, which includes the fallback after a failed quote lookup,
                // sends every price exactly as given.
                if (1.0f == ygRatio) {
                    try {
                        reqTBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
                        reqTBean.setPcCompPrice(intent.getStringExtra("compPrice2"));
                        reqTBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        reqTBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))
                                && intent.getStringExtra("newPriceForWinb") != null) {
                            reqTBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                        }
                    } catch (Exception e) {
                        AppLogger.logException("Service后台处理8进制委托价格报错,使用原价格", e, false);
                        reqTBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
                        reqTBean.setPcCompPrice(intent.getStringExtra("compPrice2"));
                        reqTBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        reqTBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))
                                && intent.getStringExtra("newPriceForWinb") != null) {
                            reqTBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                        }
                    }
                } else {
                    try {
                        String orderprice = intent.getStringExtra("orderprice");
                        String compPrice = intent.getStringExtra("compPrice");
                        String compPrice2 = intent.getStringExtra("compPrice2");
                        String condiLossOrdtypePrice = intent
                                .getStringExtra("condiLossOrdtypePrice");
                        String condiProfitOrdtypePrice = intent
                                .getStringExtra("condiProfitOrdtypePrice");
                        // Null or empty prices skip conversion and are sent unchanged.
                        if (orderprice != null && !orderprice.equals("")) {
                            orderprice = TradeUtils.adjustPriceByTick(true,
                                    Float.parseFloat(orderprice), ygRatio);
                        }
                        if (compPrice != null && !compPrice.equals("")) {
                            compPrice = TradeUtils.adjustPriceByTick(true,
                                    Float.parseFloat(compPrice), ygRatio);
                        }
                        if (compPrice2 != null && !compPrice2.equals("")) {
                            compPrice2 = TradeUtils.adjustPriceByTick(true,
                                    Float.parseFloat(compPrice2), ygRatio);
                        }
                        if (condiLossOrdtypePrice != null
                                && !condiLossOrdtypePrice.equals("")) {
                            condiLossOrdtypePrice = TradeUtils.adjustPriceByTick(true,
                                    Float.parseFloat(condiLossOrdtypePrice), ygRatio);
                        }
                        if (condiProfitOrdtypePrice != null
                                && !condiProfitOrdtypePrice.equals("")) {
                            condiProfitOrdtypePrice = TradeUtils.adjustPriceByTick(true,
                                    Float.parseFloat(condiProfitOrdtypePrice), ygRatio);
                        }
                        reqTBean.setOrderPrice(orderprice);
                        reqTBean.setCompPrice(compPrice);
                        reqTBean.setPcCompPrice(compPrice2);
                        reqTBean.setCondiLossOrdtypePrice(condiLossOrdtypePrice);
                        reqTBean.setCondiProfitOrdtypePrice(condiProfitOrdtypePrice);
                        if ("2".equals(intent.getStringExtra("conditionType"))
                                && intent.getStringExtra("newPriceForWinb") != null) {
                            String newPriceForWinb = intent
                                    .getStringExtra("newPriceForWinb");
                            if (newPriceForWinb != null && !newPriceForWinb.equals("")) {
                                newPriceForWinb = TradeUtils.adjustPriceByTick(true,
                                        Float.parseFloat(newPriceForWinb), ygRatio);
                            }
                            reqTBean.setNewPriceForWinb(newPriceForWinb);
                        }
                    } catch (Exception e) {
                        // If any price fails to parse or convert, every price reverts to its raw
                        // intent value, so one request never mixes converted and unconverted
                        // prices.
                        AppLogger.logException("Service后台处理8进制委托价格报错,使用原价格",
                                e, false);
                        reqTBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
                        reqTBean.setPcCompPrice(intent.getStringExtra("compPrice2"));
                        reqTBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        reqTBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))
                                && intent.getStringExtra("newPriceForWinb") != null) {
                            reqTBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                        }
                    }
                }
            } else {
                // The contract is not in the table, so there is no ratio to convert with.
                AppLogger.enqueueLog("Trade", "Condition",
                        "Service后台处理8进制委托价格没有从码表中获取到相关信息,使用原价格");
                reqTBean.setOrderPrice(intent.getStringExtra("orderprice"));
                reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
                reqTBean.setPcCompPrice(intent.getStringExtra("compPrice2"));
                reqTBean.setCondiLossOrdtypePrice(intent
                        .getStringExtra("condiLossOrdtypePrice"));
                reqTBean.setCondiProfitOrdtypePrice(intent
                        .getStringExtra("condiProfitOrdtypePrice"));
                if ("2".equals(intent.getStringExtra("conditionType"))
                        && intent.getStringExtra("newPriceForWinb") != null) {
                    reqTBean.setNewPriceForWinb(intent
                            .getStringExtra("newPriceForWinb"));
                }
            }
        } else {
            reqTBean.setOrderPrice(intent.getStringExtra("orderprice"));
            reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
            reqTBean.setPcCompPrice(intent.getStringExtra("compPrice2"));
            reqTBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
            reqTBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
            if ("2".equals(intent.getStringExtra("conditionType"))
                    && intent.getStringExtra("newPriceForWinb") != null) {
                reqTBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
            }
        }

        // This runs after the ratio conversion above, so for strategy type 7 the comparison price
        // always goes out as the raw "compPrice" extra, unconverted.
        if ("2".equals(intent.getStringExtra("conditionType"))) {
            int condiStrategyType = intent.getIntExtra("condiStrategyType", -1);
            if (condiStrategyType == 7) {
                reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
            }
        }
        reqTBean.setConditionType(intent.getStringExtra("conditionType"));
        reqTBean.setCondiAttri(intent.getStringExtra("conditionAttri"));
        // For type "2" with strategy 5, 6, 8 or 9, the attribute taken from the intent is replaced
        // by "0".
        if ("2".equals(reqTBean.getConditionType())) {
            int condiStrategyType = intent.getIntExtra("condiStrategyType", -1);
            if (condiStrategyType == 5 || condiStrategyType == 6
                    || condiStrategyType == 8
                    || condiStrategyType == 9) {
                reqTBean.setCondiAttri("0");
            }
        }

        reqTBean.setUppriceNum(intent.getStringExtra("uppriceNum"));
        reqTBean.setCondiLimit(intent.getStringExtra("conditionLimit"));
        reqTBean.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
        reqTBean.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));
        reqTBean.setCondiLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
        reqTBean.setCondiProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
        reqTBean.setCondiBillAffirm(intent.getStringExtra("condiAutoBill"));
        reqTBean.setCondiSeral(intent.getStringExtra("condiSeral"));
        reqTBean.setCondiBidOver(intent.getStringExtra("condiBidOver"));
        reqTBean.setCondiAskOver(intent.getStringExtra("condiAskOver"));
        reqTBean.setCondiTime(intent.getStringExtra("condiTime"));
        reqTBean.setCondiStrategyType(intent.getIntExtra("condiStrategyType", -1));
        reqTBean.setCondiBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
        reqTBean.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
        reqTBean.setPcCompAnother(intent.getStringExtra("conditionLimit2"));

        reqTBean.setOpiqty(intent.getStringExtra("conditionOpi"));
        reqTBean.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
        reqTBean.setLastVolume(intent.getStringExtra("conditionLastOpi"));
        reqTBean.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
        reqTBean.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
        reqTBean.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
        reqTBean.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
        reqTBean.setOrderType(intent.getStringExtra("conditionMOrderType"));
        reqTBean.setExtraCondiFlag(intent.getIntExtra("condiOverType", 0));
        reqTBean.setPauseSignal(intent.getIntExtra("conditionPauseSingal", 0));

        // The special flag depends on the contract only when the exchange or the contract is
        // special; otherwise it is always false.
        if (TradeUtils.isStatusZeroOrFour(exchangeNo) || TradeUtils.isCodeInMarket(contractCode)) {
            reqTBean.setSpecialFlag(TradeUtils.isPrioritySaleAllowed(contractCode));
        } else {
            reqTBean.setSpecialFlag(false);
        }

        reqTBean.setReqIdentify(AppUtils.newStringBuilder("").append(this.nextSequence()).toString());
        reqTBean.setOpenAPrice(intent.getStringExtra("openAPrice"));
        try {
            // When a matching cached position exists, its figures overwrite the ones taken from
            // the intent. The side is swapped (1 to 3, 3 to 1) so that the lookup finds the
            // position on the opposite side of this order.
            if (!"0".equals(reqTBean.getEoFlag()) || TradeUtils.isSpecialMarket()) {
                String direction_d = reqTBean.getBidAsk();
                if ("1".equals(direction_d)) {
                    direction_d = "3";
                } else if ("3".equals(direction_d)) {
                    direction_d = "1";
                }
                FixPositionResBean tmpPS = TradeCache
                        .findPosition(
                                reqTBean.getExchangeNo(),
                                reqTBean.getContractCode(),
                                direction_d, reqTBean.getShFlag());
                if (tmpPS != null) {
                    reqTBean.setOpiqty(tmpPS.getOpi());
                    reqTBean.setOpifreeqty(tmpPS.getOpiFreeQty() + "");
                    reqTBean.setTodayOpiqty(tmpPS.getTodayOpi() + "");
                    reqTBean.setTodayOpifreeqty(tmpPS.getTodayOpiFreeQty() + "");
                    // Quantities are parsed as float and then truncated, e.g. opi "5.0" and
                    // todayOpi "2" give a last opi of 3. If either parse fails, the four fields
                    // above are already overwritten but last opi keeps the intent value.
                    int tmpOper = (int) Float.parseFloat(tmpPS.getOpi());
                    int tmpTrade = (int) Float.parseFloat(tmpPS.getTodayOpi());
                    reqTBean.setLastVolume(String
                            .valueOf(tmpOper - tmpTrade));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //通过condiSerl,去conditionList中获取这一笔条件单的deciamlCount值
        String condiSerl = reqTBean.getCondiSeral();
        int size = 0;
        ConditionListResTBean conditionBean = null;
        ArrayList<Parcelable> conditionTmpList = new ArrayList<>();
        // Type "2" orders are looked up in positionCopyList, all other types in
        // triggeredConditionList.
        if ("2".equals(reqTBean.getConditionType())) {
            conditionTmpList = TradeDataManager.positionCopyList;
        } else {
            conditionTmpList = TradeDataManager.triggeredConditionList;
        }
        // 201 is the value kept when no entry's serial matches. conditionBean ends as the last
        // entry looked at, so a non-empty list with no match still stores 201 below; only an empty
        // list stores nothing.
        int decimalCount = 201;
        for (size = 0; size < conditionTmpList.size(); size++) {
            conditionBean = (ConditionListResTBean) conditionTmpList.get(size);
            // condiSerl comes from the "condiSeral" extra and must be non-null whenever the list
            // has entries, and every entry must be a ConditionListResTBean or the cast throws.
            if (condiSerl.equals(conditionBean.getCondiSeral())) {
                decimalCount = conditionBean.getTerminalType();
                break;
            }
        }
        if (conditionBean != null) {
            TradeDataManager.decimalCountMap
                    .put(reqTBean.getCondiSeral(), decimalCount);
        }
        // The request is recorded under its order key before it is sent, so the entry stays even
        // when enqueue throws.
        TradeDataManager.positionKeyMap.put(reqTBean.getOrderKey(),
                reqTBean);
        AppLogger.enqueueLog("Trade", "Condition",
                "修改条件单:" + reqTBean.toString());
        requestSender.enqueue(reqTBean);
    }

    /**
     * Announces the trade login to OptionManager and asks for history notices. Failures from
     * OptionManager are swallowed, so they never stop the rest of this method.
     */
    public void onTradeLoginSuccess() {
        Intent optionRequest = AppUtils.newIntentWithInt("request", 29);
        try {
            OptionManager.getInstance().handleRequest(optionRequest, "交易登录成功， 通知交易用户申请");
        } catch (Exception e) {
        }
        // The key is the special code followed by the server address.
        TradeDataManager.currencyCode = ServerIpSelector
                .getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId)
                + TraderManager.serverAddress;
        SharedPreferences tmpPrefs = ServerIpSelector.zonePrefs;
        if (tmpPrefs != null) {
            String tmpNoticeUser = tmpPrefs.getString("noticeUserNameKey", "");
            // noticeUserNameKey holds keys, each followed by a comma. A key is appended only if
            // "key," is not already in it, but the value is written back every time.
            if (!tmpNoticeUser.contains(TradeDataManager.currencyCode + ",")) {
                tmpNoticeUser += (TradeDataManager.currencyCode + ",");
            }
            AppUtils.savePreference(ServerIpSelector.zonePrefs, "noticeUserNameKey", tmpNoticeUser);
        }
        String currencyCode = TradeDataManager.currencyCode;
        // The id stays 0 when the prefs are missing or hold no id for this key.
        long tmpHistoryOptId = 0;
        SharedPreferences prefs = ServerIpSelector.zonePrefs;
        if ((prefs != null) && (prefs.contains(currencyCode))) {
            tmpHistoryOptId = ServerIpSelector.zonePrefs.getLong(currencyCode, 0);
        }
        Intent historyRequest = new Intent();
        historyRequest.putExtra("request", 30);
        historyRequest.putExtra("historyOptID", tmpHistoryOptId);
        historyRequest.putExtra("isTrade", true);
        try {
            OptionManager.getInstance().handleRequest(historyRequest, "申请历史通知");
        } catch (Exception e) {
        }
    }

    /**
     * The handler must be non-null. A cancelled Timer cannot schedule new tasks, so a fresh one is
     * needed afterwards. Cancelling an already cancelled timer has no effect.
     */
    static void cancelTimer(TradeSessionHandler handler) {
        Timer timer = handler.timer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Works like the arbitrage request but sends no account number. An enqueue failure is only
     * printed.
     */
    private void requestFixGroupFavour() {
        if (this.requestSender != null) {
            FixGroupFavourReqTBean reqTBean = new FixGroupFavourReqTBean();
            reqTBean.setAccountId(accountId);
            reqTBean.setClientId(accountNo2);
            reqTBean.setClientCode(this.clientCode);
            reqTBean.setSessionKey("" + this.nextSequence());

            try {
                this.requestSender.enqueue(reqTBean);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

	TimerTask tradeTimerTask;

	private TradingSocket.TradeListener callback;

	/**
	 * Replaces the list object rather than clearing it, so references held elsewhere keep the old
	 * contents.
	 */
	public void initPositionList() {
		this.positionList = new ArrayList<FixPositionResBean>();
	}

	private ArrayList<Parcelable> lockedSecurityList;

	/**
	 * Builds and queues a change to a stop-loss prepare order from the intent extras. exchangeNo
	 * must be non-null, because equals is called on it. The request key is always added to
	 * keyList, even when requestSender is null and nothing is sent.
	 */
	private void sendPrepareStoploss(Intent requestIntent) throws IOException {
		FixPrepareStoplossReqTBean conditionBean = new FixPrepareStoplossReqTBean();

		conditionBean.setUserName(accountId);
		conditionBean.setAccountNo(accountNo2);
		conditionBean.setTradingFileCode(requestIntent.getStringExtra("tradingfilecode"));
		conditionBean.setExchangeCode(exchangeCode);
		conditionBean.setTerminalType(requestIntent.getStringExtra("TerminalType"));

        // Only the special market scales prices. Every fallback path sends the four prices exactly
        // as they came in the intent.
        if (TradeUtils.isSpecialMarket()) {
            ContractBean contractBean = MabiaoManager.getContractByKey(contractCode);
            if (contractBean == null) {
                AppLogger.enqueueLog("Quote", "Mabiao", "Service后台处理8进制委托价格没有从码表中获取到相关信息,使用原价格");
                conditionBean.setLossOrdtypePrice(requestIntent.getStringExtra("condiLossOrdtypePrice"));// 止损委托价格
                conditionBean.setAppointStopLossPrice(requestIntent.getStringExtra("condiAssignLossPrice"));// 止损触发价格
                conditionBean.setProfitOrdtypePrice(requestIntent.getStringExtra("condiProfitOrdtypePrice"));// 止盈委托价格
                conditionBean.setAppointStopProfitPrice(requestIntent.getStringExtra("condiAssignProfitPrice"));// 止盈触发价格
            } else {
                // Stays 1.0 if the price-setting lookup throws, and in that case the prices are
                // sent unchanged.
                float hengli = 1.0f;
                try {
                    hengli = ServerIpSelector
                            .findQuoteBean("" + contractBean.getMarketId(), contractBean.getEName(), contractCode).getPriceFormat();
                } catch (Exception ignored) {
                }
                try {
                    if (1 == hengli) {
                        conditionBean.setLossOrdtypePrice(requestIntent.getStringExtra("condiLossOrdtypePrice"));// 止损委托价格
                        conditionBean.setAppointStopLossPrice(requestIntent.getStringExtra("condiAssignLossPrice"));// 止损触发价格
                        conditionBean.setProfitOrdtypePrice(requestIntent.getStringExtra("condiProfitOrdtypePrice"));// 止盈委托价格
                        conditionBean.setAppointStopProfitPrice(requestIntent.getStringExtra("condiAssignProfitPrice"));// 止盈触发价格
                    } else {
                        String condiLossOrdtypePrice = requestIntent.getStringExtra("condiLossOrdtypePrice");// 止损委托价格
                        String condiProfitOrdtypePrice = requestIntent.getStringExtra("condiProfitOrdtypePrice");// 止盈委托价格
                        String condiAssignLossPrice = requestIntent.getStringExtra("condiAssignLossPrice");// 止损触发价格
                        String condiAssignProfitPrice = requestIntent.getStringExtra("condiAssignProfitPrice");// 止盈触发价格
                        // Null or empty prices are passed through unscaled. A parse or scaling
                        // failure in any one of them sends all four raw values instead.
                        if (condiLossOrdtypePrice != null && !condiLossOrdtypePrice.equals("")) {
                            condiLossOrdtypePrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiLossOrdtypePrice), hengli);
                        }
                        if (condiProfitOrdtypePrice != null && !condiProfitOrdtypePrice.equals("")) {
                            condiProfitOrdtypePrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiProfitOrdtypePrice), hengli);
                        }
                        if (condiAssignLossPrice != null && !condiAssignLossPrice.equals("")) {
                            condiAssignLossPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiAssignLossPrice), hengli);
                        }
                        if (condiAssignProfitPrice != null && !condiAssignProfitPrice.equals("")) {
                            condiAssignProfitPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiAssignProfitPrice), hengli);
                        }
                        conditionBean.setLossOrdtypePrice(condiLossOrdtypePrice);
                        conditionBean.setAppointStopLossPrice(condiAssignLossPrice);
                        conditionBean.setProfitOrdtypePrice(condiProfitOrdtypePrice);
                        conditionBean.setAppointStopProfitPrice(condiAssignProfitPrice);
                    }
                } catch (Exception e) {
					AppLogger.logException(
							"Service后台修改止损预备单处理8进制价格报错,使用原价格", e, false);
					conditionBean.setLossOrdtypePrice(requestIntent.getStringExtra("condiLossOrdtypePrice"));// 止损委托价格
					conditionBean.setAppointStopLossPrice(requestIntent.getStringExtra("condiAssignLossPrice"));// 止损触发价格
					conditionBean.setProfitOrdtypePrice(requestIntent
							.getStringExtra("condiProfitOrdtypePrice"));// 止盈委托价格
					conditionBean.setAppointStopProfitPrice(requestIntent
							.getStringExtra("condiAssignProfitPrice"));// 止盈触发价格
				}
			}
		} else {
			conditionBean.setLossOrdtypePrice(requestIntent
					.getStringExtra("condiLossOrdtypePrice"));// 止损委托价格
			conditionBean.setAppointStopLossPrice(requestIntent
					.getStringExtra("condiAssignLossPrice"));// 止损触发价格
			conditionBean.setProfitOrdtypePrice(requestIntent
					.getStringExtra("condiProfitOrdtypePrice"));// 止盈委托价格
			conditionBean.setAppointStopProfitPrice(requestIntent
					.getStringExtra("condiAssignProfitPrice"));// 止盈触发价格
		}
		// Parsed after scaling, so the <= 0 test sees the values actually sent. An unparsable
		// price skips the completed-list entry without any other effect.
		if (conditionBean.getLossPrice() != null
				&& !conditionBean.getLossPrice().equals("")
				&& conditionBean.getProfitPrice() != null
				&& !conditionBean.getProfitPrice().equals("")) {
			try {
				// 两个价格都不大于0时记入已完成列表
				if (Float.parseFloat(conditionBean.getLossPrice()) <= 0
						&& Float.parseFloat(conditionBean.getProfitPrice()) <= 0) {
					completedByKey.put(conditionBean.getRequestKey(), conditionBean);
				}
			} catch (Exception e) {}
		}
		conditionBean.setLossOrdtype(requestIntent.getStringExtra("condiLossOrdtype"));// 止损委托类型
		conditionBean.setStrategyType(requestIntent.getStringExtra("condiStrategyType"));
		conditionBean.setProfitOrdtype(requestIntent.getStringExtra("condiProfitOrdtype"));// 止盈委托类型

		String contractName = TradeDataManager.getContractName(contractCode, exchangeNo);
		// When neither branch fills the array, element 0 stays null and the market-order
		// replacement below is skipped.
		String[] isTplus0 = new String[2];
		if (!exchangeNo.equals("")) {
			isTplus0 = TradeDataManager.findContractKey(exchangeNo, contractName).split(",");
		} else {
			ContractBean contractBean = TradeDataManager.getContractBean(contractName);
			if (contractBean != null) {
				isTplus0 = new String[]{
						AppUtils.appendContractName(contractBean,
								AppUtils.newBuilder("")),
						AppUtils.appendContractCode(contractBean,
								AppUtils.newBuilder(""))};

			}
		}
		// 市价委托按设置替换为对手价或超价
		if (isTplus0[0] != null && !isTplus0[0].equals("")
				&& MarketOrderSupportCache.isSupported(isTplus0[0], contractCode)) {
			if (TradeUtils.isSpecialMarket()) {
				boolean hsiMarketValue = ServerIpSelector.appPrefs.getInt("hsiMarketValueReplaceKey",
						1) == 1;
				if (hsiMarketValue) {
					AppLogger.enqueueLog("Trade", "Condition",
							"止损预备单修改外盘市场市价替换为对手价");
					if (requestIntent.getStringExtra("condiLossOrdtype").equals("4")) {
						conditionBean.setLossOrdtype("1");// 止损委托类型
					}
					if (requestIntent.getStringExtra("condiProfitOrdtype").equals("4")) {
						conditionBean.setProfitOrdtype("1");// 止盈委托类型
					}
				} else {
					AppLogger.enqueueLog("Trade", "Condition",
							"止损预备单修改外盘市场市价替换为超价");
					if (requestIntent.getStringExtra("condiLossOrdtype").equals("4")) {
						conditionBean.setLossOrdtype("3");// 止损委托类型
					}
					if (requestIntent.getStringExtra("condiProfitOrdtype").equals("4")) {
						conditionBean.setProfitOrdtype("3");// 止盈委托类型
					}
				}
			} else {
				boolean hsiMarketValue = ServerIpSelector.appPrefs.getInt("insideMarketReplaceKey",
						1) == 1;
				if (hsiMarketValue) {
					AppLogger.enqueueLog("Trade", "Condition",
							"止损预备单修改内盘市场市价替换为对手价");
					if (requestIntent.getStringExtra("condiLossOrdtype").equals("4")) {
						conditionBean.setLossOrdtype("1");// 止损委托类型
					}
					if (requestIntent.getStringExtra("condiProfitOrdtype").equals("4")) {
						conditionBean.setProfitOrdtype("1");// 止盈委托类型
					}
				} else {
					AppLogger.enqueueLog("Trade", "Condition",
							"止损预备单修改内盘市场市价替换为超价");
					if (requestIntent.getStringExtra("condiLossOrdtype").equals("4")) {
						conditionBean.setLossOrdtype("3");// 止损委托类型
					}
					if (requestIntent.getStringExtra("condiProfitOrdtype").equals("4")) {
						conditionBean.setProfitOrdtype("3");// 止盈委托类型
					}
				}
			}
		}
		conditionBean.setOtherPriNum(requestIntent.getStringExtra("mOtherPriNum"));
		conditionBean.setBidAsk(requestIntent.getStringExtra("bidask"));// 买卖方向
		conditionBean.setEoFlag(requestIntent.getStringExtra("eoflag"));// 开平标志
		conditionBean.setExchangeNo(requestIntent.getStringExtra("exchangeNo"));// 交易所代码
		conditionBean.setContract(requestIntent.getStringExtra("contract"));// 合约代码

		conditionBean.setShFlag(requestIntent.getStringExtra("shflag"));//投机套保标志

		conditionBean.setCondiBidOver(requestIntent.getStringExtra("condiBidOver"));
		conditionBean.setCondiAskOver(requestIntent.getStringExtra("condiAskOver"));
		conditionBean.setBasicPriceType(requestIntent.getStringExtra("condiBasicPriceType"));// 基准价类型
		conditionBean.setStopLossId(requestIntent.getStringExtra("prepareStoplossId"));
		conditionBean.setOrderNo(requestIntent.getStringExtra("orderno"));//委托号
		conditionBean.setCompetitorPrice(requestIntent.getStringExtra("prepareStoplossOrderPrice"));

		conditionBean.setPrepareFlag(requestIntent.getIntExtra("condiOverType", 0));

		// The contract flag is looked up only for flagged exchanges or contracts. It is false
		// otherwise.
		if (TradeUtils.isStatusZeroOrFour(exchangeNo) || TradeUtils.isCodeInMarket(contractCode)) {
			conditionBean.setContractFlag(TradeUtils.isPrioritySaleAllowed(contractCode));
		} else {
			conditionBean.setContractFlag(false);
		}

		// If reading or encrypting the cloud credentials fails, the request still goes out with
		// both fields empty.
		try {
			conditionBean.setCloudAccount(CloudManager.getSavedUser());
			conditionBean.setCloudPassword(AesEcryption.encryptWithFixedKey(CloudManager.getSavedPassword()));
		} catch (Exception e) {
			conditionBean.setCloudAccount("");
			conditionBean.setCloudPassword("");
			AppLogger.logException("修改止损预备单传云账号,密码异常！", e, false);
		}
		conditionBean.setSessionType(AppUtils.newBuilder("").append(nextSequence()).toString());
		keyList.add(conditionBean.getRequestKey());
		AppLogger.enqueueLog("Trade", "Condition",
				"止损预备单Service修改请求,请求结构：" + conditionBean.toString());
		if (requestSender != null) {
			requestSender.enqueue(conditionBean);
		}
	}

	/**
	 * Does nothing when no sender exists. The request is stored in positionKeyMap and announced
	 * through sendReturnMsg before it is queued, so the entry is there before any reply arrives.
	 */
	private void sendDeleteConditionRequest(Intent requestIntent) throws IOException {
		if (requestSender == null)
			return;
		ConditionInsertDelReqTBean conditionBean = new ConditionInsertDelReqTBean();
		conditionBean.setAccountId(accountId);
		conditionBean.setClientNo(accountNo2);
		
		conditionBean.setExchangeNo(requestIntent.getStringExtra("condiSeral"));
		conditionBean.setOrderPrice(requestIntent.getIntExtra("condiIsDelAll", 0));
		conditionBean.setOrderType(requestIntent.getIntExtra("condiIsDelLoss", 0));
		conditionBean.setReqIdentify("1");
		conditionBean.setReqIdentifyId(""+nextSequence());
		TradeDataManager.positionKeyMap.put(conditionBean.getRequestKey(), conditionBean);
		sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.DEL_CONDITION_REQUEST,
				conditionBean);// 删除条件单
		AppLogger.enqueueLog("Trade", "Condition",
				AppUtils.newBuilder("删除条件单请求,该条件单流水号为：").append(conditionBean.getExchangeNo()).toString());
		requestSender.enqueue(conditionBean);
	}

	/**
	 * Gathers a paged locked-securities reply into lockedSecurityList. Returns true when the reply
	 * is over (failure, zero records, or last record received) and false while more frames are
	 * expected or the bean is another type. A header frame has a non-empty result and a non-null
	 * record count, and it opens a bucket keyed by request id. Any later frame for that id counts
	 * down. With a header recordNum of 3, the third data frame returns true.
	 */
	private boolean collectLockedSecurity(Parcelable parcelable) {
		if (!(parcelable instanceof SearchLockSecuritiesListResTBean)) {
			return false;
		}
		SearchLockSecuritiesListResTBean bean = (SearchLockSecuritiesListResTBean) parcelable;
		String result = bean.getResult();
		int recordNum;
		boolean isHeader;// 带记录数的首帧
		if (result != null && !result.equals("") && bean.getRecordNum() != null) {
			// Any result other than "Y" ends the reply at once, and no bucket is opened.
			if (!result.trim().equalsIgnoreCase("Y")) {
				AppLogger.enqueueLog("Trade", "Other",
						"No Stock Positions: Result=" + result + "  ErrorCode="
								+ bean.getErrorCode() + "  ErrorText=" + bean.getErrorText());
				return true;
			}
			isHeader = true;
			if (!"".equals(bean.getRecordNum())) {
				// Throws NumberFormatException if the record count is not numeric.
				recordNum = Integer.parseInt(bean.getRecordNum());
			} else {
				recordNum = 0;
			}
		} else {
			isHeader = false;
			recordNum = 0;
		}
		String requestId = bean.getRequestId();
		if (isHeader) {
			if (recordNum <= 0) {
				AppLogger.enqueueLog("Trade", "Other",
						"No Stock Positions: Result=" + bean.getResult()
								+ "  recordNum = " + recordNum);
				return true;
			}
			AppUtils.putEmptyList(this.positionBuckets, requestId);
			pendingCounts.put(requestId, recordNum);
			return false;
		}
		// Frames whose request id has no open bucket are dropped without counting.
		if (pendingCounts.containsKey(requestId)
				&& positionBuckets.containsKey(requestId)) {
			int batch = pendingCounts.get(requestId) - 1;
			String securityId = bean.getSecurityId();
			// A frame with an empty security id still uses up one of the expected records, so the
			// batch can end with fewer entries than the header announced.
			if (securityId != null && !securityId.equals("")) {
				ArrayList<Parcelable> arrayList = positionBuckets
						.get(requestId);
				arrayList.add(parcelable);
				positionBuckets.remove(requestId);
				positionBuckets.put(requestId, arrayList);
			} else {
				AppLogger.enqueueLog("Trade", "Other",
						"持仓无效数据!");
			}
			// The finished list is copied before the bucket is removed. The pendingCounts entry
			// for this id is left in place.
			if (batch <= 0) {
				this.lockedSecurityList = new ArrayList<Parcelable>(
						positionBuckets.get(requestId));
				positionBuckets.remove(requestId);
				return true;
			}
			pendingCounts.remove(requestId);
			pendingCounts.put(requestId, batch);
		}
		return false;
	}

	 //修改密码命令接收
	 private void sendChangePassword(Intent changePwdIntent) throws IOException
	 {
	     // changePasswordPending is set before the request is built. The bean is stored in
	     // passwordRequests under its request key before sending, so the reply can be matched to
	     // it.
	     if (requestSender == null)
	     return;
	     TradeDataManager.changePasswordPending = true;
	     FixChangePasswordReqBean pwdBean = new FixChangePasswordReqBean();
	     pwdBean.setUserName(changePwdIntent.getStringExtra("tradingUser"));
	     pwdBean.setModifyPassword(changePwdIntent.getStringExtra("modifyPassword"));
	     pwdBean.setSecurityQuestion("");
	     pwdBean.setSecurityAnswer("");
	     String modifyPwdType = changePwdIntent.getStringExtra("modifyPwdType");//修改密码类型
	     // Only type "1" selects the first function code. A null or any other type selects the
	     // second.
	     if ("1".equals(modifyPwdType)){
	         pwdBean.getHead().setFunctionNo("12400");
	     }else {
	         pwdBean.getHead().setFunctionNo("16500");
	     }
	     pwdBean.setModifyPwdType(modifyPwdType);
	     pwdBean.setNewPassword(changePwdIntent.getStringExtra("tradingPassNew"));
	     pwdBean.setOldPassword(changePwdIntent.getStringExtra("tradingPass"));
	     pwdBean.setClientCode(clientCode);
	     pwdBean.setChannelCode(""+nextSequence());
	     passwordRequests.put(pwdBean.getRequestKey(), pwdBean);
	
	     AppLogger.enqueueLog("Trade", "Other", "修改密码:tradingUser=" + changePwdIntent.getStringExtra("tradingUser")
	             + "  modifyPwdType=" + modifyPwdType + "  requestKey=" + pwdBean.getRequestKey());
	     requestSender.enqueue(pwdBean);
	 }

	/**
	 * Also re-attaches the stored callback to the current sender when one exists.
	 */
	public void setSelectedContract(String currentUser) {
		this.currentUser = currentUser;
		if (requestSender != null)
			requestSender.setListener(callback);
	}

	/**
	 * Returns null for an empty code or an empty list. Every element is cast to
	 * FixTradingCodeResBean. In the special market, the first element is returned whatever the
	 * code is.
	 */
	public static  FixTradingCodeResBean findTradingCodeBean(String tradingCode) {
		if (tradingCode == null || "".equals(tradingCode)) {
			return null;
		}
		if (pendingParcels  == null || 0 == pendingParcels.size()) {
			return null;
		}
		for (int index = 0; index < pendingParcels.size(); index++) {
			FixTradingCodeResBean bean = (FixTradingCodeResBean) pendingParcels
					.get(index);
			if (TradeUtils.isSpecialMarket()) {
				return bean;
			}
			String exchangeNoBT = bean.getExchangeNo().trim();
			if (exchangeNoBT.equals(tradingCode))
				return bean;
		}
		return null;
	}

	/**
	 * Same paging scheme as collectLockedSecurity, but the finished list goes to results. Every
	 * data frame is kept, with no field check.
	 */
	private boolean collectTransferRecord(Parcelable parcelable) {
		if (!(parcelable instanceof FixTransferRecordResBean))
			return false;
		FixTransferRecordResBean bean = (FixTransferRecordResBean) parcelable;
		String result = bean.getResult();
		int recordNum;
		boolean isHeader;// 带记录数的首帧
		// A header here means result "N", or "Y" with a non-empty record count. With "Y", the
		// record count must be non-null. Other frames are treated as data frames.
		if (result != null
				&& ("N".equalsIgnoreCase(result.trim()) || (("Y"
						.equalsIgnoreCase(result.trim())) && !bean.getRecordNum().equals("")))) {
			if (!result.trim().equalsIgnoreCase("Y")) {
				AppLogger.enqueueLog("Trade", "Other",
						"查询转账记录返回空帧: Result=" + result + "  ErrorCode="
								+ bean.getErrorCode() + "  ErrorText=" + bean.getErrorText());
				return true;
			}
			isHeader = true;
			if (!"".equals(bean.getRecordNum())) {
				recordNum = Integer.parseInt(bean.getRecordNum());
			} else {
				recordNum = 0;
			}
		} else {
			isHeader = false;
			recordNum = 0;
		}
		String requestId = bean.getRequestId();
		if (isHeader) {
			if (recordNum <= 0) {
				AppLogger.enqueueLog("Trade", "Other",
						"查询转账记录返回空帧: Result=" + bean.getResult()
								+ "  recordNum = " + recordNum);
				return true;
			}
			AppUtils.putEmptyList(
					this.exchangeDepositBuckets, requestId);
			pendingCounts.put(requestId, Integer.valueOf(recordNum));
			return false;
		}
		if (pendingCounts.containsKey(requestId)
				&& exchangeDepositBuckets.containsKey(requestId)) {
			int batch = pendingCounts.get(requestId);
			batch--;
			ArrayList<Parcelable> transferRecords = exchangeDepositBuckets.get(requestId);
			transferRecords.add(parcelable);
			exchangeDepositBuckets.remove(requestId);
			exchangeDepositBuckets.put(requestId, transferRecords);

			if (batch <= 0) {
				this.results = new ArrayList<Parcelable>(
						exchangeDepositBuckets.get(requestId));
				exchangeDepositBuckets.remove(requestId);
				return true;
			}
			pendingCounts.remove(requestId);
			pendingCounts.put(requestId, batch);
		}
		return false;
	}

	 /**
	  * Runs only in special-market mode. For each position with cached contract info, it requests
	  * missing cost or deposit data and, for option-type markets, makes sure an option quote
	  * connection exists.
	  */
	 @SuppressWarnings("unchecked")
	 private void checkPositionSubscriptions(
				ArrayList<Parcelable> positions) {
			if (!TradeUtils.isSpecialMarketMode()) {
				return;
			}

			for (FixPositionResBean position : (ArrayList<FixPositionResBean>) (ArrayList) positions) {
				String exchange_contract = position.getExchangeNo() + "," + position.getContractName();
				if (!TradeCache.getContractInfoMap().containsKey(
						exchange_contract))
					continue;

				QueryContractResTBean exchangeAndContract = (QueryContractResTBean) TradeCache
						.getContractInfoMap().get(exchange_contract);
				if (TradeHelper.isSpecialExchange(exchangeAndContract.getMarketType())) {

					// Names containing "&", names already in the relevant ledger map, and names in
					// codeList are not requested again.
					if (!position.getContractName().contains("&")
							&& !PositionLedger.optionTransactionCosts
									.containsKey(position.getContractName())
							&& !codeList.contains(position.getContractName())) {
						// The shared requestIntent is reused. Each position overwrites the extras
						// left by the previous one before startLogin is called.
						requestIntent.putExtra("request", 70);
						requestIntent.putExtra("contractEname_noCurr",
								position.getContractName());
						requestIntent.putExtra("exchangeNo_noCurr",
								position.getExchangeNo());
						startLogin(requestIntent);
					}

				} else if (!position.getContractName().contains("&")
						&& !PositionLedger.contractDeposits.containsKey(position
								.getContractName()) && !codeList.contains(position.getContractName())) {
					requestIntent.putExtra("request", 67);
					requestIntent.putExtra("contractEname_noCurr",
							position.getContractName());
					requestIntent.putExtra("exchangeNo_noCurr", position.getExchangeNo());
					requestIntent.putExtra("shflag", position.getShFlag());
					startLogin(requestIntent);
				}

				if (TradeHelper.isSpecialExchange(exchangeAndContract.getMarketType())) {
					// 建立期权行情连接
					try {
						// The connection is started only when there is no futures handler and the
						// contract connection status is not 4. Any exception from this is ignored
						// so that the position loop can continue.
						if (!OptionManager.getInstance().hasFuturesHandler()) {
							if (QuoteConnectionMonitor.getContractConnStatus() != 4) {
								Intent request = new Intent();
								request.putExtra("isOptionRequest", 1);
								request.putExtra("optionConnFrom", 2);
								QuoteConnectionMonitor.setOptionLoggedIn(true);
								OptionManager.getInstance().handleRequest(request, "init option conn from trading");
								AppLogger.enqueueLog("Trade", "Other", "开始建立期权行情连接");
							}
						}
					} catch (Exception e) {
					}
					String contractENameC = OptionMaBiaoManager
							.getInstance().resolveEName(
									exchangeAndContract.getExchangeNo(),
									exchangeAndContract.getContractNo());
					// The contains check keeps tradingCodeList free of duplicates.
					if (!TextUtils.isEmpty(contractENameC)
							&& !TraderManager.tradingCodeList.contains(contractENameC)) {
						TraderManager.tradingCodeList.add(contractENameC);
					}
				}
			}
		}

	/**
	 * 通知交易线程发出应用事件（如 "isCloseApp"），由 TradeHandler 广播
	 */
	public void notifyEvent(String event) {
		TraderManager.tradeAccount = event;
		mainHandler.sendEmptyMessage(-1);
	}

	/**
	 * The response key travels as the "responseKey" extra of a broadcast for the given action.
	 */
	void sendBroadcastResponse(String responseKey, String action) {
		Intent broadIntent = new Intent(action);
		broadIntent.putExtra("responseKey", responseKey);
		// A handler that was never started (TradeConnectionManager closes its own at TraderManager.init) has no context yet.
		(context != null ? context : AppInitializer.getContext()).sendBroadcast(broadIntent);
	}

	private boolean changeCache;

	/**
	 * Sends logout first, while session state is still populated. It then empties the shared trade
	 * caches and closes the connection. resetLoginState and the cancel notification come before
	 * init(false, null) rebuilds this handler.
	 */
	public void cancelLogin(Intent requestIntent) {
		QuoteConnectionMonitor.setReconnectPending(false);
		TraderManager.isAutoRefresh = true;
		AppConstants.TraderApp.enabled = true;
		sendLogout(requestIntent);
		QuoteConnectionMonitor.onNetworkStatusChanged(2, 0, null);
		TradeDataManager.conditionListN.clear();
		TradeDataManager.conditionListP.clear();
		TradeDataManager.conditionListQ.clear();
		TradeDataManager.kLineDataList.clear();
		TradeDataManager.conditionListM.clear();
		TradeDataManager.sortTypeT = 0;
		TradeDataManager.sortTypeS = 0;
		TradeDataManager.currentSortKey = null;
		TradeDataManager.currentQuote = null;
		TradeDataManager.flagU = false;
		TradeCache.getPositions().clear();
		PositionLedger.clearPositionLists();
		PositionLedger.getExchangeDeposits().clear();
		PositionLedger.getFollowExchangeDeposits().clear();
		PositionLedger.getContractPoundages().clear();
		PositionLedger.getOptionPoundages().clear();
		PositionLedger.getContractDeposits().clear();
		PositionLedger.getOptionTransactionCosts().clear();
		TradeCache.getMoneyList().clear();
		TradeCache.getCurrencyMoneyList().clear();
		TradeCache.getBaseMoneyList().clear();
		TradeCache.getOrderByNo().clear();
		TradeCache.getFixOrderMap().clear();
		TradeCache.getTradeResults().clear();
		// The condition count is broadcast once after the triggered list is emptied, and again
		// below after the remaining lists are cleared.
		TradeDataManager.triggeredConditionList.clear();
		TradeDataManager.broadcastConditionsNum(1);
		TradeDataManager.positionList.clear();
		TradeDataManager.allConditionList.clear();
		TradeDataManager.updatePositionRequestMap.clear();
		TradeCache.getContractInfoMap().clear();
		TradeCache.getExchangeRateMap().clear();
		completedByKey.clear();
		keyList.clear();
		requestIds.clear();
		codeMap.clear();
		codeList.clear();
		completedIds.clear();
		lockedSecurityKeys.clear();
		contractNameMap.clear();
		loginKeys.clear();
		optionLockQueriedKeys.clear();
		// These four collections may not exist yet, so they are null-checked. The earlier ones are
		// assumed to be created already.
		if (null != positionList) {
			positionList.clear();
		}
		if (null != changePriceOrders) {
			changePriceOrders.clear();
		}
		if (null != TradeCache.getReserveList())
			TradeCache.getReserveList().clear();
		if (pendingParcels != null) {
			pendingParcels.clear();
		}
		TraderManager.isServiceStarted = false;
		MarketStatusCache.contractNames.clear();
		TradeDataManager.positionCopyList.clear();
		TradeDataManager.broadcastConditionsNum(2);
		// Set to null rather than cleared, so code using them afterwards must expect null.
		orderCache = null;
		traderList = null;
		cancelPosition = "";
		changePosition = "";
		forcedLogout = false;
		forcedLogoutNotified = false;
		TraderManager.currentTradingCode = "";
		AppConstants.securityLockEnabled = false;
		TraderManager.accountType = "";
		TraderManager.sessionToken = "";
		AppConstants.loginState = 0;
		TradeState.loginState = 0; // the next login runs on a request thread again (startLogin)
		TradeDataManager.triggeredCount = 0;
		TradeDataManager.pendingTotal = 0;
		TradeDataManager.currentCondition = null;
		TradeConditionSync.valueCache.clear();
		closeConnection("User cancel login");
		TraderManager.retryCount = 0;
		TraderManager.isExceptionMode = false;
		initialized2 = false;
		ContractCache.initialized = false;
		resetLoginState();
		sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.CANCEL_NOTIFICATION_AND_BROAD, null);
		lastErrorCode = -1;
		lastStatus = -1;
		init(false, null);
	}

	/**
	 * Without a sender, only the first log line is written and nothing is sent.
	 */
	private void queryContractPoundage(Intent requestIntent) throws IOException {
		String exchangeNo = requestIntent.getStringExtra("exchangeNo_noCurr");
		String contractEname = requestIntent.getStringExtra("contractEname_noCurr");
		boolean isTradeListSerach = requestIntent.getBooleanExtra("isTradeListSerach", false);
		boolean isTradeReturnSerach = requestIntent.getBooleanExtra("isTradeReturnSerach", false);
		String fund = requestIntent.getStringExtra("tradeReturnNumber");
		AppLogger.enqueueLog("Trade", "Other", AppUtils.concatFourStr("\u67e5\u8be2\u5408\u7ea6\u624b\u7eed\u8d39:", exchangeNo, ",", contractEname));
		if (null != requestSender) {
			QueryContractPoundageReqTBean poundageReqBean = new QueryContractPoundageReqTBean();
			poundageReqBean.setClientName(accountId);
			poundageReqBean.setClientPassword(accountNo2);
			poundageReqBean.setExchangeCode(clientCode);
			// The sequence number is the request's key. The response is matched back through
			// contractNameMap and, optionally, the two condition caches.
			poundageReqBean.setAndroidId(nextSequence() + "");
			poundageReqBean.setRequestId(requestIntent.getStringExtra("shflag"));
			poundageReqBean.setContractCode(exchangeNo);
			poundageReqBean.setHedgeFlag(contractEname);
			contractNameMap.put(poundageReqBean.getAndroidId(), contractEname);
			if (isTradeListSerach)
				conditionPriceCache.put(poundageReqBean.getAndroidId(), contractEname);
			// A limit entry is stored only for trade-return searches that carry a non-empty fund
			// value.
			if (isTradeReturnSerach && fund != null && !fund.equals(""))
				conditionLimitCache.put(poundageReqBean.getAndroidId(), fund);

			// There is no separate enqueue call. The request is handed to requestSender through
			// AppUtils.writeParcelable, which also returns the log builder.
			AppLogger.enqueueLog("Trade", "Other", AppUtils.writeParcelable(requestSender, poundageReqBean, "\u67e5\u8be2\u5408\u7ea6\u624b\u7eed\u8d39/\u7387\u8bf7\u6c42:").append(poundageReqBean.getHedgeFlag()).
			append("|").append(poundageReqBean.getContractCode()).toString());
		}

	}

	/**
	 * Same flow as queryContractPoundage. It writes into the same three maps, keyed by the same
	 * sequence.
	 */
	private void queryOptionContractPoundage(Intent requestIntent) throws IOException {
		String exchangeNo = requestIntent.getStringExtra("exchangeNo_noCurr");
		String contractEname = requestIntent.getStringExtra("contractEname_noCurr");
		boolean isTradeListSerach = requestIntent.getBooleanExtra("isTradeListSerach", false);
		boolean isTradeReturnSerach = requestIntent.getBooleanExtra("isTradeReturnSerach", false);
		String fund = requestIntent.getStringExtra("tradeReturnNumber");
		AppLogger.enqueueLog("Trade", "Other", AppUtils.concatFourStr("\u67e5\u8be2\u671f\u6743\u5408\u7ea6\u624b\u7eed\u8d39:", exchangeNo, ",", contractEname));
		if (null != requestSender) {
			QueryOptionContractPoundageReqTBean optionPoundageReqBean = new QueryOptionContractPoundageReqTBean();
			optionPoundageReqBean.setClientName(accountId);
			optionPoundageReqBean.setClientPassword(accountNo2);
			optionPoundageReqBean.setExchangeCode(clientCode);
			optionPoundageReqBean.setAndroidId(nextSequence() + "");
			optionPoundageReqBean.setRequestId(requestIntent.getStringExtra("shflag"));
			optionPoundageReqBean.setContractCode(exchangeNo);
			optionPoundageReqBean.setHedgeFlag(contractEname);
			contractNameMap.put(optionPoundageReqBean.getAndroidId(), contractEname);
			if (isTradeListSerach)
				conditionPriceCache.put(optionPoundageReqBean.getAndroidId(), contractEname);
			if (isTradeReturnSerach && fund != null && !fund.equals(""))
				conditionLimitCache.put(optionPoundageReqBean.getAndroidId(), fund);

			AppLogger.enqueueLog("Trade", "Other", AppUtils.writeParcelable(requestSender, optionPoundageReqBean, "\u67e5\u8be2\u671f\u6743\u5408\u7ea6\u624b\u7eed\u8d39/\u7387\u8bf7\u6c42:").append(optionPoundageReqBean.getHedgeFlag()).
			append("|").append(optionPoundageReqBean.getContractCode()).toString());
		}
	}

	// 账单应答按请求号累积, 首帧携带记录条数
	private boolean handleBillResponse(Parcelable resP) {
		// The header frame's count field decides how many data frames follow. The errorMsg field
		// carries the request key that groups them.
		String accountNo = null;
		boolean querySucess = false;
		int recordNum = 0;
		if (resP instanceof FixBillResBean) {
			FixBillResBean resBean = (FixBillResBean) resP;
			String content = resBean.getResult();
			// A frame is a header when Result is "N", or when it is "Y" with a non-empty
			// exchangeCode. Any other frame is handled as a data frame below.
			if (content != null && ("N".equalsIgnoreCase(content.trim()) || ("Y".equalsIgnoreCase(content.trim()) && !resBean.getExchangeCode().equals("")))) {
				// "N" means the query returned nothing. Positions are cleared, billList becomes
				// empty, and BILL is sent at once.
				if (!content.trim().equalsIgnoreCase("Y")) {
					AppLogger.enqueueLog("Trade", "Other", AppUtils.concatThreeStrings("\u67e5\u8be2\u8d26\u5355\u5e94\u7b54\u7a7a\u5e27: Result=", content, "  ErrorCode=").
					append(resBean.getBackCode()).append("  ErrorText=").append(resBean.getBizStatus()).toString());
					TradeDataManager.positionList.clear();
					billList = new ArrayList<Parcelable>();
					sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.BILL, resP);
					return true;
				} else {
					querySucess = true;
					if (!"".equals(resBean.getExchangeCode())) {
						// The count comes from exchangeCode. For example, "3" means three data
						// frames are expected under this key.
						recordNum = Integer.parseInt(resBean.getExchangeCode());
					}
				}
			}
			accountNo = resBean.getErrorMsg();
			if (querySucess) {
				if (recordNum > 0) {
					// The header opens an empty batch and records the expected count. It returns
					// false because no bill is complete yet.
					AppUtils.putEmptyList(billBatches, accountNo);
					pendingCounts.put(accountNo, recordNum);
				} else {
					AppLogger.enqueueLog("Trade", "Other", AppUtils.newStringBuilder("\u67e5\u8be2\u8d26\u5355\u5e94\u7b54\u7a7a\u5e27: Result=").append(resBean.getResult()).
					append("  recordNum = ").append(recordNum).toString());
					// A zero-count header is reported only if queryBill registered its key.
					// Stop-pull queries never register, so their empty replies are consumed
					// silently.
					if (MarketStatusCache.contractNames.containsKey(accountNo)) {
						TradeDataManager.positionList.clear();
						sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.BILL, resP);
					} else {
						return true;
					}
				}
			} else {
				// Data frames count only after a header has opened a batch for their key. Frames
				// arriving before the header, or after the batch finished, are ignored and return
				// false.
				if (pendingCounts.containsKey(accountNo) && billBatches.containsKey(accountNo)) {
					recordNum = pendingCounts.get(accountNo);
					// With a count of 2, the first frame stores 1 and the second reaches 0 and
					// completes the batch.
					recordNum--;
					ArrayList<Parcelable> tempList = billBatches.get(accountNo);
					tempList.add(resP);
					billBatches.remove(accountNo);
					billBatches.put(accountNo, tempList);
					if (recordNum <= 0) {
						// billList gets a copy and the batch is dropped. pendingCounts keeps its
						// last value. The missing batch entry is what stops later frames being
						// counted, until a new header overwrites the count. The readers of BILL
						// (bill screen, bill analysis) read the frames from TradeDataManager.positionList.
						billList = new ArrayList<Parcelable>(billBatches.get(accountNo));
						billBatches.remove(accountNo);
						TradeDataManager.positionList = billList;
						sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.BILL, resP);
						return true;
					} else {
						pendingCounts.remove(accountNo);
						pendingCounts.put(accountNo, recordNum);
					}
				}
			}
		}
		return false;
	}

	private void queryLockedSecurities() throws IOException {
		if (null != requestSender) {
			SearchLockSecuritiesListReqTBean searchLockSecuritiesListReqBean = new SearchLockSecuritiesListReqTBean();
			searchLockSecuritiesListReqBean.setUserName(accountId);
			searchLockSecuritiesListReqBean.setPassword(accountNo2);
			searchLockSecuritiesListReqBean.setReqIdentify(Integer.toString(nextSequence()));
			AppLogger.enqueueLog("Trade", "Other", "\u67e5\u8be2\u9501\u5b9a\u8bc1\u5238\u4ed3\u4f4d\u6570\u91cf\u8bf7\u6c42:" + searchLockSecuritiesListReqBean.toString());
			requestSender.enqueue(searchLockSecuritiesListReqBean);
		}
	}

	/**
	 * isStopPull skips registering the channel code in contractNames. handleBillResponse then
	 * consumes an empty header for this request without notifying.
	 */
	private void queryBill(Intent requestIntent, boolean isStopPull) throws IOException {
		if (null != requestSender) {
			FixBillReqTBean fixBillReqBean = new FixBillReqTBean();
			fixBillReqBean.setChannelCode(nextSequence() + "");
			fixBillReqBean.setUserName(accountId);
			fixBillReqBean.setAccountNumber(accountNo2);
			fixBillReqBean.setMacAddress(clientCode);
			fixBillReqBean.setTradeDate(requestIntent.getStringExtra("bill_date"));
			fixBillReqBean.setBillType(requestIntent.getStringExtra("month_or_day"));
			if (!isStopPull)
				MarketStatusCache.contractNames.put(fixBillReqBean.getChannelCode(), fixBillReqBean.getBillType() + "," + fixBillReqBean.getTradeDate());

			AppLogger.enqueueLog("Trade", "Other", AppUtils.newStringBuilder("\u67e5\u8be2\u8d26\u5355\u8bf7\u6c42:").append(fixBillReqBean.describe()).append(",").append(isStopPull).toString());
			requestSender.enqueue(fixBillReqBean);
		}
	}

	/**
	 * Start and end date are both accountNo, so this asks for a single-day range, page 1 only. The
	 * bean is built even when no sender exists, but it is only queued with one.
	 */
	private void sendTraderRequest(String reqIdentify, String messageLength) throws IOException {
		FixTraderReqTBean traderReqBean = new FixTraderReqTBean();
		traderReqBean.setExchangeType(accountId);
		traderReqBean.setStockCode(accountNo2);
		traderReqBean.setStartDate(accountNo);
		traderReqBean.setEndDate(accountNo);
		traderReqBean.setPageSize(reqIdentify);
		traderReqBean.setPhoneNumber(clientCode);
		traderReqBean.setPageNo("1");
		traderReqBean.setAccountId(messageLength);
		if (null != requestSender)
			requestSender.enqueue(traderReqBean);
	}

	/**
	 * Clears login progress and stops the login timer, both through the message and directly. It
	 * also drops the pending login request.
	 */
	public void resetLoginState() {
		AppConstants.defaultLevel = "0";
		TraderManager.isReconnecting = false;
		TraderManager.loginBean = null;
		TraderManager.sessionActive = false;
		TradeConditionSync.enabled = true;
		TraderManager.lastResponseKey = "";
		TraderManager.lastRequestKey = "";
		idle = true;
		loginRequest = null;
		sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.STOP_TRADE_LOGIN_TIMER_TASK, null);
		cancelTimeoutTimer();
		connecting = false;
		interfaceType = "";
		if (cleanupTask != null) {
			cleanupTask.stop();
			cleanupTask = null;
		}
		// The thread is interrupted only while it is alive. A finished thread's reference is kept.
		if ((deviceInfoThread != null) && (deviceInfoThread.isAlive())) {
			deviceInfoThread.interrupt();
			deviceInfoThread = null;
		}

	}

    public HashMap<String, String> buildCurrencyMap(ArrayList<Parcelable> list) {
        HashMap<String, String> map = new HashMap<String, String>();
        ArrayList<String> earnNo = new ArrayList<String>();
        // The loop starts at index 1, so the first entry is never read. An empty or one-element
        // list yields an empty map.
        for (int i = 1; i < list.size(); ++i) {
            FixMoneyResBean tempBean = (FixMoneyResBean) list.get(i);
            map.put(tempBean.getCurrencyNo(), tempBean.getCurrencyName());
            earnNo.add(tempBean.getCurrencyNo());
        }
        for (String key : earnNo) {
            if (!TradeDataManager.contractKeyList.contains(key)) {
                TradeDataManager.contractKeyList.add(key);
            }
        }
        return map;
    }

    public ArrayList<FixTraderResBean> getTraders() {
        return traderList;
    }

    public void cancelTimers() {
        // A cancelled Timer cannot be rescheduled, so a new one must be created before reuse.
        if (reconnectTimer != null) reconnectTimer.cancel();
        if (heartbeatTimer != null) heartbeatTimer.cancel();
    }

    // A header frame ("N", or "Y" with a record count) precedes the records of one query;
    // the records are buffered under their key until the announced count is reached.
    private boolean handleBankAccountResult(Parcelable parcelable) {
        if (!(parcelable instanceof FixQueryBankAccountResBean)) {
            return false;
        }
        FixQueryBankAccountResBean bean = (FixQueryBankAccountResBean) parcelable;
        String result = bean.getResult();
        int recordNum;
        boolean isHeader;
        // "N" is always a header. "Y" is a header only when it carries a record count; a "Y" frame
        // with an empty count falls through and is treated as a record.
        if (result != null && ("N".equalsIgnoreCase(result.trim())
                || "Y".equalsIgnoreCase(result.trim()) && !bean.getRecordNum().equals(""))) {
            if (!result.trim().equalsIgnoreCase("Y")) {
                AppLogger.enqueueLog("Trade", "Other", "查询客户银行返回空帧: Result=" + result
                        + "  ErrorCode=" + bean.getErrorCode() + "  ErrorText=" + bean.getErrorText());
                return true;
            }
            if (!"".equals(bean.getRecordNum())) {
                // A count that is not numeric throws NumberFormatException out of this method.
                recordNum = Integer.parseInt(bean.getRecordNum());
            } else {
                recordNum = 0;
            }
            isHeader = true;
        } else {
            isHeader = false;
            recordNum = 0;
        }

        String key = bean.getAccountKey();
        if (isHeader) {
            // A "Y" header with a count of zero or less is consumed here and starts no buffering.
            if (recordNum <= 0) {
                AppLogger.enqueueLog("Trade", "Other", "查询客户银行返回空帧: Result=" + bean.getResult() + "  recordNum = " + recordNum);
                return true;
            }
            AppUtils.putEmptyList(this.bufferedParcels, key);
            this.pendingCounts.put(key, recordNum);
            return false;
        }
        // A record is kept only while a header for its account key is pending. Records for any
        // other key are dropped and the method returns false.
        if (this.pendingCounts.containsKey(key) && this.bufferedParcels.containsKey(key)) {
            int remaining = this.pendingCounts.get(key) - 1;
            ArrayList<Parcelable> list = this.bufferedParcels.get(key);
            list.add(parcelable);
            this.bufferedParcels.remove(key);
            this.bufferedParcels.put(key, list);
            // With a header count of 3, the third record brings the count to 0. The three buffered
            // records then become bankAccountList, and true is returned.
            if (remaining <= 0) {
                this.bankAccountList = new ArrayList<Parcelable>(this.bufferedParcels.get(key));
                this.bufferedParcels.remove(key);
                return true;
            }

            this.pendingCounts.remove(key);
            this.pendingCounts.put(key, remaining);
        }

        return false;
    }

    private void sendOrderRequest(String contractNo, String orderNo) throws IOException {
        FixOrderReqTBean request = new FixOrderReqTBean();
        request.setTag10001(accountId);
        request.setTag10002(accountNo2);
        // The same account number fills both the account and fund-account fields.
        request.setAccountNo(this.accountNo);
        request.setFundAccountNo(this.accountNo);
        request.setContractNo(contractNo);
        request.setHedgeFlag("1");
        request.setClientCode(this.clientCode);
        request.setOrderNo(orderNo);
        // The sender is read once into a local so that a concurrent closeConnection nulling the
        // field cannot cause a null dereference. With no sender, the request is dropped.
        TradingSocket sender = this.requestSender;
        if (sender != null) {
            sender.enqueue(request);
        }
    }

    private void requestClearPosition(FixPositionResBean bean) {
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            exchangeNo = bean.getExchangeNo();
            bundle.putString("exchangeNo", exchangeNo);
            contractCode = bean.getContractCode();
            bundle.putString("contract", contractCode);
            exchangeCode = getTradingCodeValue(exchangeNo);
            bundle.putString("shflag", bean.getHedgeFlag());
            String bidask;
            // A close order goes in the opposite direction to the position. A position with
            // bid/ask "1" is closed with "3"; any other value is closed with "1".
            if ("1".equals(bean.getBidAsk())) {
                bidask = "3";
            } else {
                bidask = "1";
            }
            bundle.putString("bidask", bidask);
            String matchKey = TradeDataManager.getContractName(bean.getContractCode(), bean.getExchangeNo());
            // The contract key must contain a comma. Otherwise indexing the split throws, the
            // outer catch takes it, and no order is sent.
            String[] findKey = TradeDataManager.findContractKey(bean.getExchangeNo(), matchKey).split(",");
            String marketId = findKey[0];
            String contractId = findKey[1];
            String serial = null;
            String findKey2;

            if (AppConstants.superContractMap.containsKey(bean.getContractCode())) {
                if (AppConstants.superPriceEnabled) {
                    String optionPriceInfo = AppConstants.superContractMap.get(bean.getContractCode());
                    // A superContractMap value is read as "price,callOrPut", and both parts must
                    // parse as integers.
                    int optionPrice = Integer.valueOf(optionPriceInfo.split(",")[0]);
                    int callOrPut = Integer.valueOf(optionPriceInfo.split(",")[1]);
                    serial = TradeUtils.formatOptionName(optionPrice, callOrPut);
                    findKey2 = optionPriceInfo;
                } else {
                    findKey2 = bean.getContractCode();
                }
            } else {
                findKey2 = marketId + "," + contractId;
            }
            // When super pricing produced a serial, the quote is looked up by that serial;
            // otherwise findKey2 is used.
            QuoteBean quoteBean = AppConstants.superPriceEnabled && serial != null
                    ? QuoteCache.getQuoteByKey(serial)
                    : QuoteCache.getQuoteByKey(findKey2);
            if (quoteBean == null) {
                showMessage(context.getString(R.string.contract) + bean.getContractCode() + context.getString(R.string.donotGetMarket_cannotEntrust), 2000);
                return;
            }
            // If the market or contract id does not parse, the status check is skipped and
            // ordering continues.
            try {
                if (TradeUtils.getTradeStatus(Integer.valueOf(marketId), Integer.valueOf(contractId)) != 0) {
                    showMessage(context.getString(R.string.contract) + bean.getContractCode() + AppInitializer.getContext().getResources().getString(R.string.tradeUnAble2), 2000);
                    return;
                }
            } catch (Exception e) {
            }
            int defaut = ServerIpSelector.appPrefs.getInt("clearPositionsDefaultPriceType", 1);
            // This account type always uses price type 1 and adds the OTC fields, whatever the
            // saved default is.
            if (TradeUtils.isAccount601()) {
                String strRollMode = "";
                String cashExchangeCode = "";
                if (TradeUtils.isPfTradeExtensionEnabled()) {
                    strRollMode = "1";
                } else strRollMode = "0";
                if (TradeUtils.isTradeOrderAccountEnabled()) {
                    cashExchangeCode = "0";
                } else cashExchangeCode = "1";
                int iSetPoint = 0;
                try {
                    SetInfoBreedJson setInfoBreedJson = SetInfoManager.getInstance().getBreedJsonByContract(Integer.valueOf(marketId), Integer.valueOf(contractId));
                    if (setInfoBreedJson != null) {
                        iSetPoint = setInfoBreedJson.otcDefaultPoint;
                    }
                } catch (Exception ex) {
                    iSetPoint = 0;
                }

                bundle.putString("cancelType", "0");
                bundle.putString("origOrderNo", bean.getTradeDate());
                bundle.putString("priceCond", "1");
                bundle.putString("cashExchangeCode", cashExchangeCode);
                bundle.putString("toleratepoint", iSetPoint + "");
                bundle.putString("rollMode", strRollMode);
                bundle.putBoolean("isBankOTCOrder", true);
                defaut = 1;
            }
            float price;
            // Price type 1 crosses the spread: a buy "1" takes the ask and a sell takes the bid.
            // Any type other than 1, 3 or 4 sends a price of 0.
            switch (defaut) {
                case 1:
                    if ("1".equals(bidask)) {
                        price = quoteBean.getAskPrice();
                    } else {
                        price = quoteBean.getBidPrice();
                    }
                    break;
                case 4:
                    // When market orders are unsupported, the best opposite price is used as a
                    // fallback. The replace key can switch the type to 1 or 3; any other key value
                    // leaves the type at 4 with that price.
                    if (!MarketOrderSupportCache.isSupported("" + marketId, contractCode)) {
                        if ("1".equals(bidask)) {
                            price = quoteBean.getAskPrice();
                        } else {
                            price = quoteBean.getBidPrice();
                        }
                        int replaceKey;
                        if (TradeUtils.isSpecialMarket()) {
                            replaceKey = ServerIpSelector.appPrefs.getInt("hsiMarketValueReplaceKey", 1);
                            switch (replaceKey) {
                                case 1:
                                    defaut = 1;
                                    break;
                                case 3:
                                    price = calcSuperPriceMargin(bean.getContractCode(), marketId, contractId, bidask, quoteBean);
                                    defaut = 3;
                                    break;
                            }
                        } else {
                            replaceKey = ServerIpSelector.appPrefs.getInt("insideMarketReplaceKey", 1);
                            switch (replaceKey) {
                                case 1:
                                    defaut = 1;
                                    break;
                                case 3:
                                    price = calcSuperPriceMargin(bean.getContractCode(), marketId, contractId, bidask, quoteBean);
                                    defaut = 3;
                                    break;
                            }
                        }
                    } else {
                        // When market orders are supported, the limit-up or limit-down price is
                        // used so the order can fill.
                        if ("1".equals(bidask)) {
                            price = quoteBean.getLimitUpPrice();
                        } else {
                            price = quoteBean.getLimitDownPrice();
                        }
                    }
                    break;
                case 3:
                    if ("1".equals(bidask)) {
                        quoteBean.getAskPrice();
                        price = calcSuperPriceMargin(bean.getContractCode(), marketId, contractId, bidask, quoteBean);
                        // A buy is capped at limit-up only when limit-up is non-zero. A sell is
                        // always raised to limit-down.
                        if (quoteBean.getLimitUpPrice() != 0.0F && price > quoteBean.getLimitUpPrice()) {
                            price = quoteBean.getLimitUpPrice();
                        }
                    } else {
                        quoteBean.getBidPrice();
                        price = calcSuperPriceMargin(bean.getContractCode(), marketId, contractId, bidask, quoteBean);
                        if (price < quoteBean.getLimitDownPrice()) {
                            price = quoteBean.getLimitDownPrice();
                        }
                    }
                    break;
                default:
                    price = 0.0F;
                    break;
            }

            bundle.putString("orderpricetype", defaut + "");
            bundle.putString("orderprice", price + "");
            bundle.putString("mOrderType", "");
            // For these markets the position is split into two orders that share one intent and
            // bundle. Each putExtras call overwrites the previous ordervol and eoflag. With open 5
            // and closed 2, this sends 2 with eoflag "2", then "3.0" with eoflag "1".
            if (TradeUtils.isEnhancedFutures(Integer.parseInt(marketId)) && !"".equals(bean.getClosedQty())) {
                // The (int) cast truncates fractional quantities before they are compared.
                float totalQty = (int) Float.parseFloat(bean.getOpenQty());
                float closedQty = (int) Float.parseFloat(bean.getClosedQty());
                if (closedQty != 0.0F) {
                    bundle.putString("eoflag", "2");
                    bundle.putString("ordervol", bean.getClosedQty() + "");
                    intent.putExtras(bundle);
                    submitOrder(intent);
                }
                if (totalQty > closedQty) {
                    bundle.putString("eoflag", "1");
                    bundle.putString("ordervol", (totalQty - closedQty) + "");
                    intent.putExtras(bundle);
                    submitOrder(intent);
                }
            } else {
                // On special markets only the free quantity is closed. A free quantity of "0"
                // sends nothing.
                if (TradeUtils.isSpecialMarket()) {
                    if ("0".equals(bean.getOpenFreeQty()))
                        return;
                    bundle.putString("ordervol", bean.getOpenFreeQty() + "");
                } else {
                    bundle.putString("ordervol", bean.getOpenQty());
                }
                bundle.putString("eoflag", "1");
                intent.putExtras(bundle);
                submitOrder(intent);
            }
        } catch (Exception ex) {

        }
    }

    public synchronized void closeConnection(String cause) {
        AppLogger.enqueueLog("Trade", "Connect", "Futures Close socket:" + cause);
        // The cause is recorded before teardown so that listeners see why the connection closed.
        TradeConnectStatus.connectState = cause;
        cancelTimeoutTimer();
        if (requestThread != null) {
            requestThread.interrupt();
            requestThread.running = false;
            requestThread = null;
        }
        if (refreshTask != null) refreshTask.cancel();
        cancelTimers();
        if (requestSender != null) {
            try {
                requestSender.closeSocket();
            } catch (IOException e) {
                e.printStackTrace();
            }
            requestSender.close();
            requestSender = null;
            // close() cancelled the position request task (setSessionTask): the next login schedules a new one
            heartbeatTask = null;
            TradeState.connectStatus = 0;
            TradeState.loginState = 0; // the session's login ends with its connection: a reconnect logs in again (tradingReconnect)
        } else {
            sendBroadcastResponse(TradeConnectStatus.connectState, "");
        }
    }

    private void handleOrderPush(Parcelable dataCopy, String result, String liveTag) {
        if (dataCopy instanceof FixOrderResBean) {
            // In push returns only "0" places the reverse order. "5" and "7" delete the first
            // matching plan, and every other code is only logged.
            if (result.equals("0")) {
                for (int i = 0; i < positionList.size(); i++) {
                    if (positionList.get(i).hasOrderNo(liveTag)) {
                        if (positionList.get(i).isSelected()) {
                            if (positionList.get(i).markMatched(liveTag)) {
                                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报(优先平今)，状态：" + result);
                                placeReverseOrder(positionList.get(i));
                                positionList.remove(i);
                            } else {
                                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报(优先平今)，状态：" + result + "  未全部成交old="
                                        + positionList.get(i).isAskMatched() + ",today=" + positionList.get(i).isBidMatched());
                            }
                        } else {
                            AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
                            placeReverseOrder(positionList.get(i));
                            positionList.remove(i);
                        }
                    }
                }
            } else if (result.equals("4")) {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            } else if (result.equals("13")) {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            } else if (result.equals("1")) {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            } else if (result.equals("2")) {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            } else if (result.equals("3")) {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            } else if (result.equals("5")) {
                for (int i = 0; i < positionList.size(); i++) {
                    if (positionList.get(i).hasOrderNo(liveTag)) {
                        positionList.remove(i);
                        AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报失败:删除反手计划");
                        return;
                    }
                }
            } else if (result.equals("7")) {
                for (int i = 0; i < positionList.size(); i++) {
                    if (positionList.get(i).hasOrderNo(liveTag)) {
                        positionList.remove(i);
                        AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报失败:删除反手计划");
                        return;
                    }
                }
            } else {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            }
        } else if (dataCopy instanceof FixTraderResBean) {
            for (int i = 0; i < positionList.size(); i++) {
                if (positionList.get(i).hasOrderNo(liveTag)) {
                    // Trade push: "0" means fully dealt and "1" means partially dealt, which takes
                    // no action.
                    if (result.equals("0")) {
                        if (positionList.get(i).isSelected()) {
                            if (positionList.get(i).markMatched(liveTag)) {
                                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,成交回报(优先平今)-全部成交");
                                placeReverseOrder(positionList.get(i));
                                positionList.remove(i);
                            } else {
                                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,成交回报(优先平今)-未全部成交old="
                                        + positionList.get(i).isAskMatched() + ",today=" + positionList.get(i).isBidMatched());
                            }
                        } else {
                            AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,成交回报-全部成交");
                            placeReverseOrder(positionList.get(i));
                            positionList.remove(i);
                        }
                    } else if (result.equals("1")) {
                        AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,成交回报-部分成交:不进行操作");
                    } else {
                        AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,成交回报-其它状态：" + result);
                    }
                }
            }
        }
    }

    private void handleFileResponse(GetFileResTBean dataCopy) {
        AppLogger.enqueueLog("Trade", "Other",
                "FileType:" + dataCopy.getTag25018Int() + "  Frames:" + dataCopy.getTag11360Int() + "/" + dataCopy.getTag10029());

        boolean needParse = false;
        int totalFrames = 0;
        String getTag10901 = dataCopy.getTag10901();
        // An "N" result, or "Y" with a non-empty frame total, marks the first frame of a file
        // response. An "N" result then reports an empty file and returns.
        if (getTag10901 != null && ("N".equalsIgnoreCase(getTag10901.trim())
                || ("Y".equalsIgnoreCase(getTag10901.trim()) && !dataCopy.getTag10029().equals("")))) {
            needParse = true;
            if (!getTag10901.trim().equalsIgnoreCase("Y")) {
                AppLogger.enqueueLog("Trade", "Other", "文件应答空帧: Result=" + getTag10901 + "  ErrorCode=" + dataCopy.getTag10903());
                // Consumers receive TRADING_FILE_BACK with newFile=false and the file type. A
                // failure while dispatching is only printed.
                Intent intent = new Intent();
                intent.putExtra("responseKey", EnumClasses.TRADE_RETURN_MSG.TRADING_FILE_BACK);
                Bundle b = new Bundle();
                b.putBoolean("newFile", false);
                b.putInt("fileType", dataCopy.getTag25018Int());
                intent.putExtras(b);
                try {
                    TraderManager.getInstance().dispatchResponse(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (!"".equals(dataCopy.getTag10029())) {
                totalFrames = Integer.parseInt(dataCopy.getTag10029());
                countMap.put(dataCopy.getTag10908(), totalFrames);
            }
        } else {
            needParse = false;
            // Frames without a "Y" result and frame total, or with a null result, are continuation
            // frames. They reuse the total the first frame stored under the same getTag10908()
            // key.
            totalFrames = countMap.get(dataCopy.getTag10908());
        }
        if (needParse) {
            // A first frame announcing zero frames is reported as an empty file, the same way as
            // an "N" result.
            if (totalFrames > 0) {
                int tag25018 = dataCopy.getTag25018Int();
                switch (tag25018) {
                    // File type 9 records the first frame index and deletes the temporary
                    // whtradeserver.xml. File type 10 deletes billTemplate.json.
                    case 9:
                        frameTotals.put(dataCopy.getTag10908(), dataCopy.getTag11360Int());
                        ServerIpSelector.deleteTempXml(context, "whtradeserver.xml");
                        break;
                    case 10:
                        frameTotals.put(dataCopy.getTag10908(), dataCopy.getTag11360Int());
                        ServerIpSelector.deleteTempJson(context, "billTemplate.json");
                        break;
                }
                int value = 0;
                try {
                    value = Integer.parseInt(dataCopy.getTag10029());
                    // The frame total is kept per file type. The first frame returns after this
                    // without applying any content.
                    fileTypeCounts.put(dataCopy.getTag25018Int(), value);

                    return;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                AppLogger.enqueueLog("Trade", "Other", "交易服务器请求文件返回空Result:" + dataCopy.getTag10901() + "  Msg:" + dataCopy.getTag10903());
                Intent i = new Intent();
                i.putExtra("responseKey", EnumClasses.TRADE_RETURN_MSG.TRADING_FILE_BACK);
                Bundle b = new Bundle();
                b.putBoolean("newFile", false);
                b.putInt("fileType", dataCopy.getTag25018Int());
                i.putExtras(b);
                try {
                    TraderManager.getInstance().dispatchResponse(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
        } else {
            // A frame numbered above the announced total is ignored.
            if (dataCopy.getTag11360Int() <= totalFrames) {
                if (dataCopy.getTag25018Int() == 9) {
                    // Continuation frames are applied only while ServerIpSelector.refreshCount is
                    // non-zero and a first frame recorded an index for this key.
                    if (ServerIpSelector.refreshCount != 0 && frameTotals.get(dataCopy.getTag10908()) != null) {
                        int lastCount = frameTotals.get(dataCopy.getTag10908());
                        int currentCount = dataCopy.getTag11360Int();
                        // Type 9 content is applied only in strict order. Example: with 3 stored,
                        // frame 4 is applied and stored, while a repeated 3 or a jump to 5 is
                        // skipped.
                        if (lastCount + 1 == currentCount) {
                            frameTotals.put(dataCopy.getTag10908(), currentCount);
                            ServerIpSelector.saveXmlConfig(context, dataCopy.getPayload(), "whtradeserver.xml");
                        }
                    }
                }
            }
        }
    }

    /**
     * 反手指令,委托应答
     *
     * @param dataCopy parcelable data
     */
    private void handleOrderReturn(Parcelable dataCopy, String reqid, String result, int floatPLInt) {
        // resFlag starts at 1: for return beans it means no plan matched this reqid yet, so the
        // bean is cached below. On the insert path it means the cached return and the plan are
        // dropped.
        int resFlag = 1;
        if (dataCopy instanceof FixOrderInsertResBean) {
            if (result.equals("Y")) {
                for (FixPositionResBean fixPositionResBean : positionList) {
                    // replaceOrderNo() swaps the request id for the exchange order number. After
                    // this, later returns and the pendingReturns lookup match the plan by order
                    // number.
                    if (fixPositionResBean.replaceOrderNo(reqid, ((FixOrderInsertResBean) dataCopy).getOrderNo())) {
                        String orderNo = ((FixOrderInsertResBean) dataCopy).getOrderNo();
                        // An order or trade return can arrive before this insert acknowledgement.
                        // In that case it was cached under the order number, and it is settled
                        // here.
                        if (pendingReturns.containsKey(orderNo)) {
                            Parcelable bean = pendingReturns.get(orderNo);
                            String account = "";
                            float dealVol = 0;
                            String remainVolStr = "";
                            float reqVol = fixPositionResBean.getFloatPL();
                            if (bean instanceof FixReturnTraderResBean) {
                                FixReturnTraderResBean entrust = (FixReturnTraderResBean) bean;
                                account = entrust.getAccountNo();
                                dealVol = Float.parseFloat(entrust.getOrderSide());
                                remainVolStr = entrust.getProfitLoss();
                            } else if (bean instanceof FixReturnOrderResBean) {
                                FixReturnOrderResBean deal = (FixReturnOrderResBean) bean;
                                account = deal.getAccountNo();
                                dealVol = Float.parseFloat(deal.getOrderSide());
                                remainVolStr = deal.getRemainingQty();
                            }

                            int resFlagTmp = 0;
                            // A getAccountNo() of "Y" is the only case read as accepted. Any other
                            // value is treated as a failure (state 2) and the plan is deleted.
                            if (account.trim().equals("Y")) {
                                if (remainVolStr.equals("")) {
                                    // Volumes are floats, so equality uses a 0.000001 tolerance.
                                    // Example: reqVol 3 and dealVol 2.9999995 count as fully
                                    // dealt, while dealVol 2 stays pending (state 1).
                                    if (dealVol > reqVol || Math.abs(dealVol - reqVol) < 0.000001f) {
                                        resFlagTmp = 0;
                                    } else {
                                        resFlagTmp = 1;
                                    }
                                } else {
                                    // The remaining-quantity code decides the state: "0" is done,
                                    // "5", "7", "8" and "9" are failures, and anything else is
                                    // still pending. An empty code falls back to the volume
                                    // comparison above.
                                    if (remainVolStr.equals("0")) {
                                        resFlagTmp = 0;
                                    } else if (remainVolStr.equals("5") || remainVolStr.equals("7")
                                            || remainVolStr.equals("8") || remainVolStr.equals("9")) {
                                        resFlagTmp = 2;
                                    } else {
                                        resFlagTmp = 1;
                                    }
                                }
                            } else {
                                resFlagTmp = 2;
                            }
                            AppLogger.enqueueLog("Trade", "Order", "反手,委托回报/成交回报在委托应答之前回来:, 状态：" + resFlagTmp + ", 委托数量：" + reqVol + ", 成交数量：" + dealVol);
                            if (resFlagTmp == 2) {
                                AppLogger.enqueueLog("Trade", "Order", "反手,委托应答（委托回报/成交回报返回失败）:删除反手计划");
                                resFlag = 1;
                            } else if (resFlagTmp == 0) {
                                if (!fixPositionResBean.isSelected()) {
                                    placeReverseOrder(fixPositionResBean);
                                    AppLogger.enqueueLog("Trade", "Order", "反手,委托应答(成交回报/委托回报先回来)-全部成交,发送反手指令广播");
                                    resFlag = 1;
                                } else {
                                    // Positions with isSelected() close today's and older lots
                                    // separately. markMatched() is true only once both legs report
                                    // matched, so the reverse order waits for the second leg.
                                    if (fixPositionResBean.markMatched(orderNo)) {
                                        placeReverseOrder(fixPositionResBean);
                                        AppLogger.enqueueLog("Trade", "Order", "反手,委托应答(成交回报/委托回报先回来)(优先平今)-全部成交,发送反手指令广播");
                                        resFlag = 1;
                                    } else {
                                        AppLogger.enqueueLog("Trade", "Order", "反手,委托应答(成交回报/委托回报先回来)(优先平今)-未全部成交old="
                                                + fixPositionResBean.isAskMatched() + ",today=" + fixPositionResBean.isBidMatched());
                                        resFlag = 0;
                                    }
                                }
                            } else {
                                // State 1 (still pending) keeps both the plan and the cached
                                // return for later returns.
                                resFlag = 0;
                            }
                            // Once the plan is finished or failed, its cached return is discarded
                            // and every plan carrying this order number is removed.
                            if (resFlag == 1) {
                                pendingReturns.remove(orderNo);
                                for (int j1 = 0; j1 < positionList.size(); j1++) {
                                    if (positionList.get(j1).hasOrderNo(orderNo)) {
                                        positionList.remove(j1);
                                    }
                                }
                            }
                        }
                        AppLogger.enqueueLog("Trade", "Order", "反手,委托应答:更新ID， reqId=" + reqid + "  Info=" + fixPositionResBean.describeState());
                        return;
                    }
                }
            } else {
                for (int i = 0; i < positionList.size(); i++) {
                    if (positionList.get(i).hasOrderNo(reqid)) {
                        positionList.remove(i);
                        AppLogger.enqueueLog("Trade", "Order", "反手,委托应答:失败，删除反手计划");
                        return;
                    }
                }
            }
        } else if (dataCopy instanceof FixReturnOrderResBean) {
            for (int i = 0; i < positionList.size(); i++) {
                if (positionList.get(i).hasOrderNo(reqid)) {
                    // Only a "Y" result with remaining quantity "0" can trigger the reverse order.
                    // Any non-"Y" result deletes the plan.
                    if (result.trim().equals("Y")) {
                        String remainNum = (((FixReturnOrderResBean) dataCopy).getRemainingQty());
                        if (remainNum != null && "0".equals(remainNum)) {
                            if (positionList.get(i).isSelected()) {
                                if (positionList.get(i).markMatched(reqid)) {
                                    AppLogger.enqueueLog("Trade", "Order", "反手,委托回报(优先平今)-全部成交,发送反手指令广播");
                                    placeReverseOrder(positionList.get(i));
                                    positionList.remove(i);
                                } else {
                                    AppLogger.enqueueLog("Trade", "Order", "反手,委托回报(优先平今)-未全部成交old="
                                            + positionList.get(i).isAskMatched() + ",today=" + positionList.get(i).isBidMatched());
                                }
                            } else {
                                AppLogger.enqueueLog("Trade", "Order", "反手,委托回报-全部成交,发送反手指令广播");
                                placeReverseOrder(positionList.get(i));
                                positionList.remove(i);
                            }
                        }
                        resFlag = 0;
                    } else {
                        positionList.remove(i);
                        AppLogger.enqueueLog("Trade", "Order", "反手,委托回报失败:删除反手计划");
                        resFlag = 0;
                    }
                    break;
                }
            }
            if (resFlag == 1) {
                if (!pendingReturns.containsKey(reqid)) {
                    pendingReturns.put(reqid, dataCopy);
                } else {
                    Parcelable lastF = pendingReturns.get(reqid);
                    // A cached trade return carries dealt volume, so a later order return does not
                    // overwrite it. A cached order return is replaced by the newer one.
                    if (lastF instanceof FixReturnTraderResBean) {
                        // 已缓存成交回报时保留原记录
                    } else if (lastF instanceof FixReturnOrderResBean) {
                        pendingReturns.remove(reqid);
                        pendingReturns.put(reqid, dataCopy);
                    }
                }
            }
        } else if (dataCopy instanceof FixReturnTraderResBean) {
            for (int i = 0; i < positionList.size(); i++) {
                if (positionList.get(i).hasOrderNo(reqid)) {
                    // floatPLInt 0 means fully dealt, 1 partially dealt (wait), and 2 failed (drop
                    // the plan). Other values are only logged.
                    switch (floatPLInt) {
                        case 0:
                            if (positionList.get(i).isSelected()) {
                                if (positionList.get(i).markMatched(reqid)) {
                                    AppLogger.enqueueLog("Trade", "Order", "反手,成交回报(优先平今)-全部成交,发送反手指令广播");
                                    placeReverseOrder(positionList.get(i));
                                    positionList.remove(i);
                                } else {
                                    AppLogger.enqueueLog("Trade", "Order", "反手,成交回报(优先平今)-未全部成交old="
                                            + positionList.get(i).isAskMatched() + ",today=" + positionList.get(i).isBidMatched());
                                }
                            } else {
                                AppLogger.enqueueLog("Trade", "Order", "反手,成交回报-全部成交,发送反手指令广播");
                                placeReverseOrder(positionList.get(i));
                                positionList.remove(i);
                            }
                            resFlag = 0;
                            break;
                        case 1:
                            resFlag = 0;
                            AppLogger.enqueueLog("Trade", "Order", "反手,成交回报-部分成交:不进行操作");
                            break;
                        case 2:
                            positionList.remove(i);
                            resFlag = 0;
                            AppLogger.enqueueLog("Trade", "Order", "反手,成交回报失败:删除反手计划");
                            break;
                        default:
                            AppUtils.logWithValue("反手,成交回报，其它状态：", floatPLInt, "Trade", "Order");
                            resFlag = 0;
                            break;
                    }
                    break;
                }
            }
            if (resFlag == 1) {
                if (!pendingReturns.containsKey(reqid)) {
                    pendingReturns.put(reqid, dataCopy);
                } else {
                    Parcelable lastF = pendingReturns.get(reqid);
                    if (lastF instanceof FixReturnTraderResBean) {
                        FixReturnTraderResBean fixReturnTraderResBean = (FixReturnTraderResBean) lastF;
                        // Successive trade returns for the same reqid add up their getOrderSide()
                        // volumes in the cached bean. Example: a cached "2" plus an incoming "3"
                        // is stored as "5.0".
                        float addVo = Float.parseFloat(fixReturnTraderResBean.getOrderSide());
                        float addVo2 = Float.parseFloat(((FixReturnTraderResBean) dataCopy).getOrderSide());
                        fixReturnTraderResBean.setOrderSide("" + (addVo + addVo2));
                    } else if (lastF instanceof FixReturnOrderResBean) {
                        // A trade return replaces a cached order return for the same reqid.
                        pendingReturns.remove(reqid);
                        pendingReturns.put(reqid, dataCopy);
                    }
                }
            }
        }

    }

	public static boolean tradeFlag;

	/** 处理成交回报:本地的成交回报 */
	private void onOrderReturn(FixReturnTraderResBean fixOrderResBean) {
		// 添加对成交结果回报处理
		String tradeDate = fixOrderResBean.getTradeDate();
		// A null or empty trade date skips the record. The trade date is also the key checked
		// against handled trades.
		if (tradeDate != null && !"".equals(tradeDate)) {
			if (!TradeCache.getHandledTrades().containsKey(fixOrderResBean.getTradeDate())) {
				FixReturnOrderResBean order = fixOrderResBean.toOrderResBean();
				String loNo = order.getLoNo();

				// 已经处理过的委托回报
				if (TradeCache.getHandledOrderReturns().containsKey(loNo)) {
					AppLogger.enqueueLog("Trade", "Other", "成交回报模拟委托回报:已经处理过的委托回报,LONo=" + loNo);
					return;
				}
				// The LONo is recorded before any later step, so a repeat of the same return stops
				// at the check above even when this one ends in a disconnect. Only the key's
				// presence matters; the value stays null.
				TradeCache.getHandledOrderReturns().put(loNo, null);

				// Volume, price and time always come from the cached order. The contract name is
				// copied only when the return lacks one.
				FixOrderResBean orderCache = (FixOrderResBean) TradeCache.getOrderByNo().get(order.getLoNo());

				if (orderCache != null) {
					order.setOrderVolume("" + orderCache.getOrderVolume());
					order.setOrderPrice(orderCache.getOrderPrice());
					order.setOrderTime(orderCache.getOrderTime());
					if (order.getContractName() == null || order.getContractName().equals("")) {
						order.setContractName(orderCache.getContractName());
					}
				}

				// 非本地成交回报
				if (orderCache == null) {
					// A trade with no cached local order ends the session and resets state, and
					// nothing is added to the order returns.
					refreshTradeData("非本地成交回报", true, true, true, true, true);
					resetState();
					return;
				}
				// 添加本地成交回报到成交回报集合中
				TradeCache.applyReturn(order);
				handleOrderReturn(order, order.getLoNo(), order.getResultFlag(), -1);

				// The generated value is computed and logged every time, but a non-empty eoflag
				// already on the return is kept.
				String eoflag = TradeCache.updatePositionAvailable(order);
				AppLogger.enqueueLog("Trade", "Other", "模拟委托回报:更新持仓返回的eoflag=" + eoflag);
				// 自己生成eoflag
				if (order.getEoFlag() == null || order.getEoFlag().equals("")) {
					order.setEoFlag(eoflag);
				}

				// Sent after the eoflag is filled, so receivers see a non-empty value.
				sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.RETURN_ORDER, order);

				// The result flag is trimmed and compared without case, so " y" also counts.
				// Positions are uploaded only on success.
				if (order.getResultFlag().trim().equalsIgnoreCase("Y")) {
					// 上送持仓
					updateTradeInfo(order);

					firstLogin = true;
					AppLogger.enqueueLog("Trade", "Other", "模拟上传持仓:委托应答状态成功");
					try {
						// False runs both loops, including the auto-delete of conditions with no
						// position.
						sendConditionUpdates(false);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/** 启动设备信息收集线程,收集完成后发送登录请求或设备信息 */
	private void startDeviceInfoCollection(Intent paramIntent, boolean isDirectQuel) {

		// A direct query collects for the last requested type rather than this handler's own type.
		String interfaceType2 = interfaceType;

		if (isDirectQuel) {

			interfaceType2 = TraderManager.lastRequestKey;
		}

		// Collection runs on its own named thread so the caller is not blocked.
		cleanupTask = new DeviceInfoCollector(this, isDirectQuel, interfaceType2);
		cleanupTask.setIntent(paramIntent);
		deviceInfoThread = new Thread(cleanupTask);
		deviceInfoThread.setName("CollectionDeviceInfo");
		deviceInfoThread.start();
	}

	/**
	 * Does nothing when there is no sender.
	 */
	private void sendDeviceInfo(Bundle deviceInfoBundle) throws IOException {
		if (requestSender != null) {
			FixTransferMoneyLoginReqTBean transferMoneyLoginRequest = new FixTransferMoneyLoginReqTBean();
			transferMoneyLoginRequest.setSequenceNo("" + nextSequence());// 序列号
			transferMoneyLoginRequest.setBrokerCode(TraderManager.lastResponseKey);
			transferMoneyLoginRequest.setInterfaceType(TraderManager.lastRequestKey);
			FutureInterfaceBean futureInfo = AppConstants.futureInterfaceMap.get(TraderManager.lastResponseKey);
			if (futureInfo != null) {
				// Decoded bytes become a String using the platform default charset.
				transferMoneyLoginRequest.setAuthCode(new String(Base64Util.decode(futureInfo.getAuthenticationCode())));
				transferMoneyLoginRequest.setAppId(futureInfo.getOrgId());
			}
			transferMoneyLoginRequest.setClientVersion("webstock_android_5");
			if (deviceInfoBundle != null) {
				AppLogger.enqueueLog("Trade", "TradeLogin", "穿透监管客户端信息使用：" + "bundle != null interfaceType = " + interfaceType);
				// This method keys on TraderManager.lastRequestKey, while doLogin keys on the
				// instance interfaceType. Any other key, or content that fails the checks, still
				// sends the request with only the header fields set.
				if ("3".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
					if (!TextUtils.isEmpty(devideInfoContent)) {
						// Lengths count Java chars, not bytes. For content "ab中" the length sent
						// is "3".
						String systemInfoLen = String.valueOf(devideInfoContent.length());
						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setDetailError("0");
					}
				} else if ("201".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
					String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

					if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());
						String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

						String detailError = deviceInfoBundle.getString("detailError");

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setSysInfoCompletion(systemInfoCompletion);
						transferMoneyLoginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
						transferMoneyLoginRequest.setDetailError(detailError);
						transferMoneyLoginRequest.setAuthDllVersion(deviceInfoBundle.getString("authdllversion_wh"));
					}
				} else if ("2".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
					String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

					if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());
						String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

						String detailError = deviceInfoBundle.getString("detailError");

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setSysInfoCompletion(systemInfoCompletion);
						transferMoneyLoginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
						transferMoneyLoginRequest.setDetailError(detailError);
						transferMoneyLoginRequest.setAuthDllVersion(deviceInfoBundle.getString("authdllversion_wh"));
					}
				} else if ("5".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
					String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

					if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());
						String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

						String detailError = deviceInfoBundle.getString("detailError");

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setSysInfoCompletion(systemInfoCompletion);
						transferMoneyLoginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
						transferMoneyLoginRequest.setDetailError(detailError);
						transferMoneyLoginRequest.setAuthDllVersion(deviceInfoBundle.getString("authdllversion_wh"));
					}
				} else if ("6".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");

					if (!TextUtils.isEmpty(devideInfoContent)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());

						String detailError = deviceInfoBundle.getString("detailError");
						String rsaVersion = deviceInfoBundle.getString("rsaVersion");

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setDetailError(detailError);
						transferMoneyLoginRequest.setRsaVersion(rsaVersion);
					}
				} else if ("1".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
					if (!TextUtils.isEmpty(devideInfoContent)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setDetailError("0");
					}
				} else if ("417".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");

					if (!TextUtils.isEmpty(devideInfoContent)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());

						String detailError = deviceInfoBundle.getString("detailError");

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setDetailError(detailError);
					}
				}
			}
			requestSender.enqueue(transferMoneyLoginRequest);
		}
	}

	void doLogin(Intent paramIntent, Bundle deviceInfoBundle) throws IOException {
		// The old timer is cancelled before the start message, so only one login timer runs.
		cancelTimeoutTimer();
		sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.START_TRADE_LOGIN_TIMER_TASK, null);

		connecting = false;
		String ctpcode1 = paramIntent.getStringExtra("tradingfilecode");
		// The request is built only when none exists yet, so a later call reuses the user,
		// password, file code, company and client type taken from the first intent. Each call
		// refreshes only the sequence number, verify-code flag, interface type, device info and,
		// when sent, the card credentials.
		if (loginRequest == null) {
			accountId = paramIntent.getStringExtra("tradingUser");
			accountNo2 = paramIntent.getStringExtra("tradingPass");
			paramIntent.getStringExtra("accountSettingOfMarket");

			// Held true only while init runs and the request fields are filled, then reset before
			// the request is sent.
			TraderManager.isConnected = true;
			init(false, null);
			loginRequest = new FixLoginReqTBean();
			loginRequest.setAccountId(accountId);
			loginRequest.setClientId(accountNo2);
			loginRequest.setTradingFileCode(ctpcode1);// 添加交易平台编号字段
			loginRequest.setAppVersion(TradeUtils.getFullVersion());

			// 穿透添加转发码
			loginRequest.setTokenType(paramIntent.getStringExtra("ctpcode"));

			loginRequest.setHeartbeatInterval(TradingSocket.heartbeatIntervalSec + "");
			loginRequest.setMacAddress(DeviceInfo2.getMacAddress3(context));
			loginRequest.setSerialNumber(DeviceInfo2.getImei(context));

			TraderManager.isConnected = false;
			loginRequest.setTradingCompany(paramIntent.getStringExtra("tradingCompany"));

			// Card fields are set only for cloud login. If reading the saved switch throws, the
			// intent's card values are used as a fallback.
			if (AppConstants.eCloudLogin) {

				loginRequest.setCloudLogin("1");
				try {

					if (ServerIpSelector.configPrefs2 != null) {
						if (ServerIpSelector.configPrefs2.getBoolean("verify_info", false)) {
							loginRequest.setDeviceModel("REVIEW_ACCOUNT_PLACEHOLDER");
							loginRequest.setOsVersion(AesEcryption.encryptWithFixedKey("REVIEW_PASSWORD_PLACEHOLDER"));
						} else if (TradeUtils.isCodeEight(ctpcode1)) {
							loginRequest.setDeviceModel(paramIntent.getStringExtra("intent_cardNumber"));
							loginRequest.setOsVersion(paramIntent.getStringExtra("intent_cardPassword"));
						}
					} else {
						if (TradeUtils.isCodeEight(ctpcode1)) {
							loginRequest.setDeviceModel(paramIntent.getStringExtra("intent_cardNumber"));
							loginRequest.setOsVersion(paramIntent.getStringExtra("intent_cardPassword"));
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					// 本地保存的开关获取异常
					if (TradeUtils.isCodeEight(ctpcode1)) {
						loginRequest.setDeviceModel(paramIntent.getStringExtra("intent_cardNumber"));
						loginRequest.setOsVersion(paramIntent.getStringExtra("intent_cardPassword"));
					}
					AppLogger.logException("本地保存的审核开关获取异常", e, false);
				}
			}
			// An unmatched file code gets client type "1", the same as the default type.
			if (TradeUtils.isCodeOne(ctpcode1)) {
				loginRequest.setTerminalType("1");
			} else if (TradeUtils.isCodeThree(ctpcode1)) {
				loginRequest.setTerminalType("3");
			} else if (TradeUtils.isTypeSevenCode(ctpcode1)) {
				loginRequest.setTerminalType("7");
			} else if (TradeUtils.isTypeFourCode(ctpcode1)) {
				loginRequest.setTerminalType("4");
			} else {// 其他
				loginRequest.setTerminalType("1");
			}

		}
		// A fresh sequence number is drawn on every attempt, even when the request object is
		// reused.
		loginRequest.setSessionKey("" + nextSequence());

		// The saved value is a comma-separated list of accounts. A listed account skips the forced
		// verify code for file code "152", unless the intent sets isFromUser.
		String fromtag = ServerIpSelector.appPrefs.getString("doubleAuthenticateSaveKey", "");
		String[] split = fromtag.split(",");
		boolean openVerify = true;
		for (String string : split) {
			if (string.equals(accountId)) {
				openVerify = false;
				break;
			}
		}
		// 如果是152框架，并且openVerify true, 就会强制输入验证码
		if ("152".equals(ctpcode1) && (openVerify || paramIntent.getBooleanExtra("isFromUser", false))) {
			loginRequest.setNeedVerifyCode("1");
		} else {
			loginRequest.setNeedVerifyCode("0");
		}

		loginRequest.setBranchCode(interfaceType);

		loginRequest.clearExtendedInfo();
		// Same field rules per type as in sendDeviceInfo, keyed on interfaceType.
		if (deviceInfoBundle != null) {
			AppLogger.enqueueLog("Trade", "TradeLogin", "穿透监管客户端信息使用：" + "bundle != null interfaceType = " + interfaceType);

			if ("3".equals(interfaceType)) {
				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
				if (!TextUtils.isEmpty(devideInfoContent)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setDetailError("0");
				}
			} else if ("201".equals(interfaceType)) {

				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
				String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

				if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

					String detailError = deviceInfoBundle.getString("detailError");

					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setSysInfoCompletion(systemInfoCompletion);
					loginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
					loginRequest.setDetailError(detailError);

					loginRequest.setAuthDllVersion(deviceInfoBundle.getString("authdllversion_wh"));
				}
			} else if ("2".equals(interfaceType)) {

				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
				String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

				if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

					String detailError = deviceInfoBundle.getString("detailError");

					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setSysInfoCompletion(systemInfoCompletion);
					loginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
					loginRequest.setDetailError(detailError);

					String authVersion = deviceInfoBundle.getString("authdllversion_wh");
					loginRequest.setAuthDllVersion(authVersion);
				}
			} else if ("5".equals(interfaceType)) {

				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
				String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

				if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

					String detailError = deviceInfoBundle.getString("detailError");

					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setSysInfoCompletion(systemInfoCompletion);
					loginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
					loginRequest.setDetailError(detailError);

					String authVersion = deviceInfoBundle.getString("authdllversion_wh");
					loginRequest.setAuthDllVersion(authVersion);
				}
			} else if ("6".equals(interfaceType)) {
				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");

				if (!TextUtils.isEmpty(devideInfoContent)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					String detailError = deviceInfoBundle.getString("detailError");
					String rsaVersion = deviceInfoBundle.getString("rsaVersion");

					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setDetailError(detailError);
					loginRequest.setRsaVersion(rsaVersion);
				}
			} else if ("1".equals(interfaceType)) {
				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
				if (!TextUtils.isEmpty(devideInfoContent)) {

					loginRequest.setDeviceInfo(devideInfoContent);

					int systemInfoLen = devideInfoContent.length();

					loginRequest.setDeviceInfoLength(String.valueOf(systemInfoLen));
					loginRequest.setDetailError("0");
				}
			} else if ("417".equals(interfaceType)) {

				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");

				if (!TextUtils.isEmpty(devideInfoContent)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					String detailError = deviceInfoBundle.getString("detailError");

					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setDetailError(detailError);

				}
			}

		}
		loginRequest.setClientVersion("webstock_android_5");
		// Cleared only after setInterfaceType above, so this attempt still carries the type. A
		// later call sends an empty type unless interfaceType is set again first.
		interfaceType = "";

		// Without a sender nothing is sent, and enabled2, initialized2 and the start time stay as
		// they were.
		if (requestSender != null) {
			initialized2 = true;
			requestSender.setAccountId(accountId);

			// On each attempt with a sender, the card credentials are replaced by the current
			// cloud account.
			if (ServerIpSelector.loginPrefs != null) {
				try {
					// 取最新的帐号密码
					if (TradeUtils.isCodeEight(ctpcode1)) {
						loginRequest.setDeviceModel(CloudManager.getSavedUser());
						loginRequest.setOsVersion(AesEcryption.encryptWithFixedKey(CloudManager.getSavedPassword()));
					}
				} catch (Exception e) {
					// If reading the cloud account fails, the card fields are blanked rather than
					// left at the values from an earlier attempt.
					loginRequest.setDeviceModel("");
					loginRequest.setOsVersion("");
					AppLogger.logException("交易重连时,取最新的云账号异常:", e, false);
				}
			}
			// The start time is taken after enqueueing, so it measures from the hand-off to the
			// sender.
			requestSender.enqueue(loginRequest);

			enabled2 = true;
			NetworkStatisticCache.startTimeType2 = System.currentTimeMillis();

			String msg = "账号" + accountId + "开始登录";
			Intent intent = new Intent();
			intent.putExtra("msg", msg);
			intent.putExtra("id", "0");
			sendReturnMsgWithIntent(EnumClasses.TRADE_RETURN_MSG.SAVE_LOGIN_LOG, null, intent);
		}
	}

	/** 发送持仓状况更新 */
	private void sendConditionUpdates(boolean justPositions) throws IOException {
		// The disabled switch wins over the lock, so nothing is remembered for later either.
		if (AppConstants.isConditionDisabled) {
			return;
		}
		// While locked, the request is only remembered in delayAllPositions, which holds whether
		// justPositions was true or false.
		if (conditionLocked) {
			delayAllPositions = true;
			return;
		}

		boolean needSend = false;
		String tempConditionOffset = "1";
		// With no sender the method returns without setting delayAllPositions, so the update is
		// dropped.
		if (requestSender == null) {
			return;
		}

		ConditionUpdatePositionReqTBean positionReqBean = null;

		// Entries whose track state is "1" are never uploaded.
		for (int iLoop = 0; iLoop < TradeDataManager.profitLossConditions.size(); iLoop++) {

			positionReqBean = new ConditionUpdatePositionReqTBean();
			ConditionListResTBean conditionListResBean = (ConditionListResTBean) TradeDataManager.profitLossConditions.get(iLoop);
			if ("1".equals(conditionListResBean.getTrackState())) {// 1跟踪失败
				continue;
			}
			// Direction "1" maps to offset "3" and "3" maps to "1". Any other direction keeps the
			// offset from the previous entry, or "1" for the first.
			if ("1".equals(conditionListResBean.getDirection())) {// 买
				tempConditionOffset = "3";
			} else if ("3".equals(conditionListResBean.getDirection())) {// 卖
				tempConditionOffset = "1";
			}
			String csgl = conditionListResBean.getContractCode();

			// For contract code "A" and direction "1", the key is "A,1". Buy and sell conditions
			// on one contract are therefore tracked apart.
			String posObjectStr = csgl + "," + conditionListResBean.getDirection();
			needSend = updateConditionPosition(conditionListResBean, posObjectStr,
					tempConditionOffset);

			positionReqBean = TradeDataManager.updatePositionRequestMap.get(posObjectStr);

			// The empty-position check runs even when nothing was sent for this key.
			if (positionReqBean != null) {

				if (needSend) {
					requestSender.enqueue(positionReqBean);
					StringBuilder logStringHelper = new StringBuilder("条件单持仓状况更新（损盈单）：");
					logStringHelper.append(positionReqBean.getPositionText());
					AppLogger.enqueueLog("Trade", "Other", logStringHelper.toString());
				}
				try {
					if (!justPositions) {
						// The exact string "0" is required. A value such as "00" keeps the
						// condition, and a null volume throws into the catch below, so that
						// condition is skipped.
						if ((positionReqBean.getBuyVolume().equals("0")) && (positionReqBean.getSellVolume().equals("0"))
								&& (positionReqBean.getBuyTodayVolume().equals("0")) && (positionReqBean.getSellTodayVolume().equals("0"))
								&& (positionReqBean.getFrozenVolume().equals("0"))) {
							sendDeleteConditionMsg(conditionListResBean, 2);
						}
					}
				} catch (Exception e) {
					// Failures here are logged and the loop goes on with the next condition.
					AppLogger.logException("sendCondiUpdatePos,自动删除无对应持仓报错", e, false);
				}
			}
		} // end for
		// True limits the upload to profit/loss conditions and skips the auto-delete check.
		if (justPositions)
			return;
		for (int lLoop = 0; lLoop < TradeDataManager.conditionOrders.size(); lLoop++) {
			positionReqBean = new ConditionUpdatePositionReqTBean();

			ConditionListResTBean conditionListResBean = (ConditionListResTBean) TradeDataManager.conditionOrders.get(lLoop);

			if ("1".equals(conditionListResBean.getTrackState())) {// 1跟踪失败
				continue;
			}
			// 结构化且非实盘不上传
			if ("0".equals(conditionListResBean.getStructuredFlag()) && !AppConstants.isRealTradeLogin) {
				continue;
			}

			if ("1".equals(conditionListResBean.getDirection())) {// 买
				tempConditionOffset = "3";
			} else if ("3".equals(conditionListResBean.getDirection())) {// 卖
				tempConditionOffset = "1";
			}
			String csgl = conditionListResBean.getContractCode();
			String posObjectStr = csgl + "," + conditionListResBean.getDirection();
			needSend = updateConditionPosition(conditionListResBean, posObjectStr, tempConditionOffset);
			if (needSend) {
				// Unlike the profit/loss loop, the request is looked up only when sending, and
				// empty positions are never deleted here.
				positionReqBean = TradeDataManager.updatePositionRequestMap.get(posObjectStr);
				if (positionReqBean != null) {
					requestSender.enqueue(positionReqBean);
					StringBuilder logStringHelper = new StringBuilder("条件单持仓状况更新（条件单）：");
					logStringHelper.append(positionReqBean.getPositionText());
					AppLogger.enqueueLog("Trade", "Other", logStringHelper.toString());
				}
			}
		}

	}

    static {
        accountId = "";
        accountNo2 = "";
    }

    /**
     * isDelLoss 1 builds the message for a condition order and 2 builds it for a
     * stop-gain/stop-loss order. Any other value leaves the message empty, but the delete request
     * is still built and sent.
     */
    private void sendDeleteConditionMsg(ConditionListResTBean condiBean,
                                               int isDelLoss) {
        // Does nothing at all while this flag is off: no message, no request, no toast.
        if (!TradeDataManager.refreshFlagV) {
            return;
        }

        String errorMsg = "";
        Context context = this.context;
        if (condiBean != null) {
            String contractName = TradeDataManager.getContractName(
                    condiBean.getContractId(), condiBean.getExchangeNo());
            // Prices are shown with the contract's decimal count, or 3 decimals when none is
            // known.
            int producePointV = TradeHelper.getDecimalsOrDefault(
                    condiBean.getExchangeNo(), condiBean.getContractId(), 3);
            float triggerPrice;
            float adjustedPrice;
            if (isDelLoss == 1) {
                String conditionType = TradeUtils.lookupPair(
                        AppConstants.priceTimeOptions, condiBean.getConditionType());

                // Mode "3" replaces the looked-up type label with a fixed text, whatever the
                // condition type is.
                if ("3".equals(condiBean.getConditionMode())) {
                    conditionType = "画线";
                }

                String condiStr;
                // Type "0" shows only the bare trigger price. Types 6, 1, 2 and 3 each have their
                // own text. Any other type shows nothing.
                if (!"0".equals(condiBean.getConditionType())) {
                    if ("6".equals(condiBean.getConditionType())) {
                        if ("1".equals(condiBean.getConditionMode())) {
                            // Only compare operators "0" to "3" have a two-sided form. Other
                            // operators give an empty condition text.
                            if ("0".equals(condiBean
                                    .getSecondCompareOperator())
                                    || "1".equals(condiBean
                                    .getSecondCompareOperator())
                                    || "2".equals(condiBean
                                    .getSecondCompareOperator())
                                    || "3".equals(condiBean
                                    .getSecondCompareOperator())) {
                                // On the special market the stored price is adjusted by the
                                // contract ratio before display. Elsewhere the raw value is
                                // parsed. The same split is repeated for every price below.
                                if (TradeUtils.isSpecialMarket()) {
                                    float priceChange = TradeUtils
                                            .getContractRatio(condiBean
                                                    .getContractId());
                                    adjustedPrice = Float
                                            .parseFloat(TradeUtils.adjustPriceByTick(
                                                    false,
                                                    Float.parseFloat(condiBean.getTriggerPrice()), priceChange));
                                } else {
                                    adjustedPrice = Float.parseFloat(
                                            condiBean
                                                    .getTriggerPrice());
                                }

                                float upperPrice;
                                if (TradeUtils.isSpecialMarket()) {
                                    float priceChange = TradeUtils
                                            .getContractRatio(condiBean
                                                    .getContractId());
                                    upperPrice = Float
                                            .parseFloat(TradeUtils.adjustPriceByTick(
                                                    false,
                                                    Float.parseFloat(condiBean
                                                            .getSecondTriggerPrice()),
                                                    priceChange));
                                } else {
                                    upperPrice = Float
                                            .parseFloat(condiBean
                                                    .getSecondTriggerPrice());
                                }

                                StringBuilder condiBuilder = new StringBuilder();
                                condiBuilder.append(TradeUtils
                                        .lookupPair(
                                                AppConstants.conditionOperatorOptions,
                                                condiBean.getCompareOperator()));
                                condiBuilder.append(" ");
                                // Output has the form "<op1> <price1>/<op2> <price2>". The second
                                // operator and price follow the slash.
                                AppUtils.appendPrice(adjustedPrice, producePointV, condiBuilder, "/");
                                condiStr = AppUtils.appendPriceToString(upperPrice, producePointV,
                                        condiBuilder.append(TradeUtils
                                                .lookupPair(
                                                        AppConstants.conditionOperatorOptions,
                                                        condiBean.getSecondCompareOperator())).append(" "));
                            } else {
                                condiStr = "";
                            }

                        } else {
                            if ("3".equals(condiBean.getConditionMode())) {
                                if (TradeUtils.isSpecialMarket()) {
                                    float priceChange = TradeUtils
                                            .getContractRatio(condiBean
                                                    .getContractId());
                                    adjustedPrice = Float
                                            .parseFloat(TradeUtils.adjustPriceByTick(
                                                    false,
                                                    Float.parseFloat(condiBean.getTriggerPrice()), priceChange));
                                } else {
                                    adjustedPrice = Float.parseFloat(
                                            condiBean
                                                    .getTriggerPrice());
                                }

                                condiStr = AppUtils.appendPriceToString(adjustedPrice, producePointV,
                                        new StringBuilder()
                                                .append(TradeUtils
                                                        .lookupPair(
                                                                AppConstants.conditionOperatorOptions,
                                                                condiBean.getCompareOperator())).append(" "));
                            } else {
                                condiStr = "";
                            }

                        }
                    } else if ("1".equals(condiBean.getConditionType())) {
                        // Time conditions show the stored trigger time as it is.
                        condiStr = condiBean.getTriggerTime();
                    } else if ("2".equals(condiBean.getConditionType())) {
                        if (TradeUtils.isSpecialMarket()) {
                            float priceChange = TradeUtils.getContractRatio(condiBean
                                    .getContractId());
                            adjustedPrice = Float
                                    .parseFloat(TradeUtils.adjustPriceByTick(false,
                                            Float.parseFloat(condiBean.getTriggerPrice()), priceChange));
                        } else {
                            adjustedPrice = Float.parseFloat(condiBean
                                    .getTriggerPrice());
                        }

                        // Price-and-time conditions join both parts with a slash, for example ">
                        // 3521.000/14:30:00" at 3 decimals.
                        condiStr = TradeUtils.lookupPair(
                                AppConstants.conditionOperatorOptions, condiBean.getCompareOperator())
                                + " "
                                + TradeUtils.formatDouble(adjustedPrice,
                                producePointV)
                                + "/"
                                + condiBean.getTriggerTime();
                    } else if ("3".equals(condiBean.getConditionType())) {
                        condiStr = "开盘";
                    } else {
                        condiStr = "";
                    }
                } else {
                    if (TradeUtils.isSpecialMarket()) {
                        float priceChange = TradeUtils.getContractRatio(condiBean
                                .getContractId());
                        adjustedPrice = Float
                                .parseFloat(TradeUtils.adjustPriceByTick(false,
                                        Float.parseFloat(condiBean.getTriggerPrice()), priceChange));
                    } else {
                        adjustedPrice = Float.parseFloat(condiBean
                                .getTriggerPrice());
                    }

                    condiStr = "" + adjustedPrice;
                }

                String opBs = TradeUtils.lookupPair(AppConstants.buySellOptions,
                        condiBean.getDirection());
                String rfBs = "";
                // The offset flag is not shown on the special market.
                if (TradeUtils.isSpecialMarket()) {
                    rfBs = "";
                } else {
                    rfBs = TradeUtils.lookupPair(AppConstants.openCloseTodayOptions,
                            condiBean.getOffsetFlag());
                }

                String enableV = "";
                // Price type 5 shows the specified price, formatted to the contract's decimals.
                // Type 3 appends the super price in parentheses. Every other type shows only its
                // name.
                if (5 == condiBean.getCondiOrdtype()) {
                    if (TradeUtils.isSpecialMarket()) {
                        float priceChange = TradeUtils.getContractRatio(condiBean
                                .getContractId());
                        triggerPrice = Float.parseFloat(TradeUtils
                                .adjustPriceByTick(false,
                                        Float.parseFloat(condiBean.getSpecifiedPrice()), priceChange));
                    } else {
                        triggerPrice = Float.parseFloat(condiBean.getSpecifiedPrice());
                    }

                    enableV = TradeUtils.formatDouble(triggerPrice, producePointV);
                } else if (condiBean.getCondiOrdtype() == 3) {
                    String superPrice;
                    // Direction "1" takes the sell-side super price. Any other direction takes the
                    // buy side.
                    if ("1".equals(condiBean.getDirection())) {
                        superPrice = condiBean.getSellSuperPrice();
                    } else {
                        superPrice = condiBean.getBuySuperPrice();
                    }

                    enableV = TradeUtils
                            .lookupPair(
                                    AppConstants.triggerPriceTypeOptions,
                                    AppUtils.newStringBuilder("")
                                            .append(condiBean.getCondiOrdtype())
                                            .toString())
                            + "("
                            + superPrice
                            + ")";
                } else {
                    enableV = TradeUtils.lookupPair(
                            AppConstants.triggerPriceTypeOptions,
                            AppUtils.newStringBuilder("").append(
                                    condiBean.getCondiOrdtype()).toString());
                }
                // The message fields are, in order: contract, type, condition, direction+offset,
                // price, volume.
                StringBuilder msgBuilder = AppUtils.concatFiveStrings("持仓无仓位，条件单已删除(",
                        contractName, ", ", conditionType, ", ");
                AppUtils.appendFourStrings(msgBuilder, condiStr, ", ", opBs, rfBs);
                errorMsg = msgBuilder.append(", ").append(enableV).append(", ")
                        .append(condiBean.getVolume()).append(")").toString();
            }else if(isDelLoss == 2){

                int stopLossType = condiBean.getStrategyType();

                String priceV = "";
                String priceNumV = "";
                String pointToMarket = "";
                String priceTypeString;
                String validTV = "";

                // Direction "1" and "3" each pick a label. Any other direction leaves it empty.
                if("1".equals(condiBean.getDirection())){
                    priceTypeString = context.getString(R.string.only_empty);
                }else if("3".equals(condiBean.getDirection())){
                    priceTypeString = context.getString(R.string.only_many);
                }else{
                    priceTypeString = "";
                }

                // Each stop type reads its number inside its own try block. A missing or
                // unparsable value shows "0" and drops the label instead of aborting the message.
                // An unlisted stop type leaves the name and number empty.
                switch (stopLossType) {
                    case 5:// 止损
                        priceV = context.getString(R.string.stop_loss);
                        try {
                            priceNumV = AppUtils.formatFloat(Float.parseFloat(condiBean.getTriggerPrice()));
                            pointToMarket = context.getString(R.string.trigger_price);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    case 8:// 止损
                        priceV = context.getString(R.string.drawLine_stopLoss);
                        try {
                            priceNumV = AppUtils.formatFloat(Float.parseFloat(condiBean.getTriggerPrice()));
                            pointToMarket = context.getString(R.string.trigger_price);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    case 6:// 盈利
                        priceV = context.getString(R.string.stop_gain);
                        try {
                            priceNumV = AppUtils.formatFloat(Float.parseFloat(condiBean.getTriggerPrice()));
                            pointToMarket = context.getString(R.string.trigger_price);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    case 9:// 盈利
                        priceV = context.getString(R.string.drawLine_stopgain);
                        try {
                            priceNumV = AppUtils.formatFloat(Float.parseFloat(condiBean.getTriggerPrice()));
                            pointToMarket = context.getString(R.string.trigger_price);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    case 7:// 保本
                        priceV = context.getString(R.string.capital_preservation);
                        try {
                            priceNumV = AppUtils.formatFloat(Float.parseFloat(condiBean.getTriggerPrice()));
                            pointToMarket = context.getString(R.string.trigger_price);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    // Trailing stops show the tracking price difference instead of a trigger
                    // price.
                    case 4://移动止损
                        priceV = context.getString(R.string.stop_loss);
                        try{
                            priceNumV = AppUtils.formatFloat(Float.parseFloat(condiBean.getTrackingPriceDiff()));
                            pointToMarket = context.getString(R.string.tracking_priceDifference);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    default:
                        break;
                }

                String priceType = "";
                int orderPriceType;
                // Only stop types 6 and 9 (gain) take the stop-gain price type. Every other type,
                // including trailing and break-even, takes the stop-loss price type.
                if(condiBean.getStrategyType() == 6 || condiBean.getStrategyType() ==9 ){
                    orderPriceType = condiBean.getProfitOrdtype();
                }else{
                    orderPriceType = condiBean.getLossOrdtype();
                }
                switch (orderPriceType) {
                    case 0:
                        priceType = context.getString(R.string.lineUpPrice);
                        break;
                    case 1:
                        priceType = context.getString(R.string.adversaryPrice);
                        break;
                    case 2:
                        priceType = context.getString(R.string.entireContinuousChasePrice);
                        break;
                    case 3:
                        // Unlike the condition branch, a direction other than "1" or "3" leaves
                        // the super price empty.
                        if ("1".equals(condiBean.getDirection())) {
                            validTV = condiBean.getSellSuperPrice();
                        } else if ("3".equals(condiBean.getDirection())) {
                            validTV = condiBean.getBuySuperPrice();
                        }

                        priceType = context.getString(R.string.superPrice) + "(" + validTV + ")";
                        break;
                    case 4:
                        priceType = context.getString(R.string.marketPrice);
                        break;
                    case 5:
                        // The specified price is shown as the raw stored string here, without
                        // decimal formatting.
                        priceType = context.getString(R.string.specifiedPrice) + "(" + condiBean.getSpecifiedPrice() + ")";
                        break;
                    case 6:
                        priceType = context.getString(R.string.newPrice);
                        break;
                    case 7:
                        priceType = context.getString(R.string.drawLinePrice);
                        break;
                    default:
                        break;
                }

                String shFlag = "";
                // Only hedge flag "3" adds an extra marker after the contract name.
                if("3".equals(condiBean.getHedgeFlag())){
                    shFlag = context.getResources().getString(R.string.return_msg_shflag);
                }
                StringBuilder msgBuilder = AppUtils.concatFiveStrings("持仓无仓位,损盈单已删除(",
                        contractName, shFlag, ",", priceTypeString);
                AppUtils.appendFourStrings(msgBuilder, ",", priceV, ",", pointToMarket);
                errorMsg = AppUtils.appendTwoStrings(msgBuilder.append(priceNumV).append(",")
                        .append(condiBean.getVolume()).append("手,委托价："), priceType, ")");
            }
        }

        // These keys must match the ones read back in deleteCondition. A missing key there falls
        // back to null or 0.
        Bundle bundle = new Bundle();
        bundle.putString("condiSeral", condiBean.getSerialNo());
        // 0 means only this one order is deleted, not all of them.
        bundle.putInt("condiIsDelAll", 0);
        bundle.putInt("condiIsDelLoss", isDelLoss);
        bundle.putString("delCondiMsgKey", errorMsg);
        bundle.putString("cName", TradeDataManager.getContractName(
                condiBean.getContractId(), condiBean.getExchangeNo()));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // An IOException from building or sending the request is only printed. The message has
        // already been queued by then.
        try {
            deleteCondition(this.context, intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one condition-delete request from the extras written by sendDeleteConditionMsg. The
     * delete message is stored under the request's identifier before anything is sent.
     */
    private void deleteCondition(Context context, Intent intent)
            throws IOException {
        ConditionInsertDelReqTBean requestBean = new ConditionInsertDelReqTBean();
        requestBean.setAccountId(accountId);
        requestBean.setClientNo(accountNo2);

        requestBean.setExchangeNo(intent.getStringExtra("condiSeral"));
        requestBean.setOrderPrice(intent.getIntExtra("condiIsDelAll", 0));
        requestBean.setOrderType(intent.getIntExtra("condiIsDelLoss", 0));
        // The operation field always carries the fixed value "2" for this request.
        requestBean.setReqIdentify("2");

        // Each request gets a fresh sequence number as its identifier. The message stored below is
        // keyed by that number.
        int sequence = nextSequence();
        requestBean.setReqIdentifyId("" + sequence);

        String cName = intent.getStringExtra("cName");
        TradeDataManager.contractCodeMap.put(requestBean.getReqIdentify(),
                intent.getStringExtra("delCondiMsgKey"));

        // The toast is shown for 2000 ms, and only when a contract name came with the intent.
        if (cName != null) {
            TradeUtils.showMinMessage(
                    0,
                    context,
                    AppUtils.concatPair(cName, "已无对应仓位，删除云端损盈单"),
                    2000, 0);
        }
        StringBuilder stringBuilderauto = AppUtils.newStringBuilder("自动删除云损盈单请求,该条件单流水号为：");
        // The log line records the order-type field, which holds accountNo2.
        stringBuilderauto.append(requestBean.getOrderType());
        AppLogger.enqueueLog("Trade","Other",stringBuilderauto.toString());
        // With no sender set, the message stays in contractCodeMap but no request goes out.
        if(requestSender != null){
            requestSender.enqueue(requestBean);
        }
    }

    /**
     * Stores or refreshes the position snapshot for contractCode. Returns true when a new snapshot
     * was stored or an existing one changed. Returns false when nothing changed or an exception
     * occurred.
     */
    private boolean updateConditionPosition(ConditionListResTBean requestBean,
                                            String contractCode, String bidAsk) {
        ConditionUpdatePositionReqTBean requestTBean = new ConditionUpdatePositionReqTBean();

        try {
            // With no matching position, all quantities stay 0 and the hedge flag defaults to "1".
            int lsMapKey = 0;
            int lsValueV = 0;
            int lsValueV2 = 0;
            int todayOpenQty = 0;
            String hedgeFlagId = "1";
            FixPositionResBean bean = TradeCache.findPosition(
                    requestBean.getExchangeNo(), requestBean.getContractId(), bidAsk, requestBean.getHedgeFlag());
            if (bean != null) {
                // Quantities are parsed as floats and truncated, so "3.0" becomes 3.
                lsMapKey = (int) Float.parseFloat(bean.getOpenQty());
                lsValueV = (int) Float.parseFloat(bean.getOpenFreeQty());
                hedgeFlagId = bean.getHedgeFlag();
                // Today's quantities are filled only for these exchanges or markets. Everywhere
                // else they stay 0, so the last volume equals the open quantity.
                if (TradeUtils.isStatusZeroOrFour(requestBean.getExchangeNo())
                        || TradeUtils.isCodeInMarket(requestBean.getContractId())) {
                    todayOpenQty = (int) Float.parseFloat(bean.getTodayOpenQty());
                    lsValueV2 = (int) Float.parseFloat(bean.getTodayOpenFreeQty());
                }
            }

            // An existing snapshot is updated in place, with no new map entry. Its stored counts
            // were written as plain ints by this method, so Integer.parseInt can read them back.
            if (TradeDataManager.updatePositionRequestMap
                    .containsKey(contractCode)) {
                ConditionUpdatePositionReqTBean requestTBean1 = TradeDataManager.updatePositionRequestMap
                        .get(contractCode);
                if (lsMapKey != Integer.parseInt(requestTBean1
                        .getOpiqty())
                        || todayOpenQty != Integer
                        .parseInt(requestTBean1
                                .getTodayOpiqty())
                        || lsValueV != Integer
                        .parseInt(requestTBean1
                                .getOpifreeqty())
                        || lsValueV2 != Integer
                        .parseInt(requestTBean1
                                .getTodayOpifreeqty())) {
                    requestTBean1.setOpiqty(new StringBuilder()
                            .append(lsMapKey).toString());
                    requestTBean1
                            .setTodayOpiqty(new StringBuilder()
                                    .append(todayOpenQty).toString());
                    requestTBean1
                            .setOpifreeqty(new StringBuilder()
                                    .append(lsValueV).toString());
                    requestTBean1.setTodayOpifreeqty(new StringBuilder()
                            .append(lsValueV2).toString());
                    // Last volume is the open quantity minus today's open quantity, for example 10
                    // - 4 = "6".
                    requestTBean1.setLastVolume(new StringBuilder()
                            .append(lsMapKey - todayOpenQty).toString());
                    // A changed snapshot gets a new sequence number as its identifier.
                    requestTBean1.setReqIdentify(Integer
                            .toString(nextSequence()));
                    return true;
                } else {
                    return false;
                }
            }

            requestTBean.setUserName(requestBean.getUserName());
            requestTBean.setExchangeNo(requestBean.getExchangeNo());
            requestTBean.setContractId(requestBean.getContractId());

            requestTBean.setBidAsk(bidAsk);

            requestTBean.setHedgeFlag(hedgeFlagId);
            requestTBean.setOpiqty(new StringBuilder().append(lsMapKey).toString());

            requestTBean.setTodayOpiqty(new StringBuilder().append(todayOpenQty).toString());

            requestTBean.setOpifreeqty(new StringBuilder().append(lsValueV).toString());

            requestTBean.setTodayOpifreeqty(new StringBuilder().append(
                    lsValueV2).toString());

            requestTBean.setLastVolume(new StringBuilder().append(
                    lsMapKey - todayOpenQty).toString());

            requestTBean.setReqIdentify(Integer.toString(nextSequence()));
        } catch (Exception e) {
            AppLogger.logException("更新条件单持仓状况报错", e, false);
            return false;
        }
        try {
            // Put failures are only logged. The method still returns true.
            TradeDataManager.updatePositionRequestMap.put(contractCode,
                    requestTBean);
        } catch (Exception e) {
            AppLogger.logException("更新条件单持仓状况报错", e, false);
        }
        return true;

    }

    /**
     * The funds request and the data query are independent and may both run. An IOException from
     * the funds request skips the data query and is logged with the tag.
     */
    public void updateOptionData(String tag, boolean isPostFund,
                                 boolean isPostData) {
        try {
            if (isPostFund) {
                // The same requestIntent instance is reused on every call, so these extras are set
                // on it again each time.
                requestIntent.putExtra("request", 13);
                requestIntent.putExtra("moneyRequest", true);
                startLogin(requestIntent);
            }
            if (isPostData) {
                sendEntitlementOrderQuery(new Intent());
            }
        } catch (IOException e) {
            AppUtils.logConcatException("updateOptionTradeingData(...),from=",
                    tag, e, true);
        }

    }

    /**
     * Asks to clear every cached position on the same exchange and contract whose bidAsk differs
     * from the given one.
     */
    private void handleStalePositions(String exchangeNo, String contractCode,
                                             String bidAsk) {
        // The cache list is cast through a raw ArrayList. Each element is used as a
        // FixPositionResBean in the loop below.
        ArrayList<FixPositionResBean> positions = (ArrayList<FixPositionResBean>) (ArrayList) TradeCache.getPositions();
        for (FixPositionResBean position : positions) {
            if (position.getExchangeNo().equals(exchangeNo)
                    && position.getContractId().equals(contractCode)
                    && !position.getBidAsk().equals(
                    bidAsk)) {
                requestClearPosition(position);
            }
        }

    }

	/**
	 * Places an order opposite to the position in data: a position side "1" becomes order side "3"
	 * priced at the bid, and "3" becomes "1" priced at the ask. Any exception ends the method
	 * without sending an order or showing a message.
	 */
	public void placeReverseOrder(FixPositionResBean data) {
		// 反手下单.
		try {
			String cashExchangeCode = "1";
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			intent.putExtra("request", 14);
			bundle.putBoolean("handleContractEName", false);

			String concractCodeStr = TradeDataManager.getContractName(data.getContractCode(), data.getExchangeNo());
			String key = TradeDataManager.findContractKey(data.getExchangeNo(), concractCodeStr);
			// The key is expected as "breed,contract"; a key without a comma throws and abandons
			// the order.
			String keys[] = key.split(",");
			String breedKey = keys[0];
			String contractKey = keys[1];
			String contractCode = data.getContractCode();

			String orderPrice = "0";
			String bidask = "";

			String keyTemp = breedKey + "," + contractKey;
			// Custom contracts are cached under a formatted option name, not under the raw key
			// pair.
			if (AppConstants.optionCodeMap.containsKey(keyTemp)) {
				keyTemp = TradeUtils.formatOptionName(Integer.parseInt(breedKey), Integer.parseInt(contractKey));
			}
			QuoteBean quoteBean = QuoteCache.getQuoteByKey(keyTemp);
			// Without a cached quote there are no prices or limits, so the user gets a 2000 ms
			// message and no order is sent.
			if (quoteBean == null) {
				showMessage(context.getString(R.string.fanShou_get_market_fail), 2000);
				AppLogger.enqueueLog("Trade", "Order", "反手获取行情失败,缓存中没有行情requestFanShouTakeOrderReal");
				return;
			}
			float upperPrice = quoteBean.getLimitUpPrice();// 涨停价
			float lowerPrice = quoteBean.getLimitDownPrice();// 跌停价

			if (data.getBidAsk().equals("1")) {// 卖
				orderPrice = quoteBean.getBidPrice() + "";
				bidask = "3";
			} else if (data.getBidAsk().equals("3")) {// 买
				orderPrice = quoteBean.getAskPrice() + "";
				bidask = "1";
			}

			if (!TradeUtils.isAccount601()) {

				// Bank OTC orders skip price-type selection and keep the opposite-quote price.
				int fanshouPriceType = ServerIpSelector.appPrefs.getInt("fanshouDefultPriceType", 1); // 反手默认价格类型
				switch (fanshouPriceType) {
				// Type 0 prices a buy at the bid and a sell at the ask, the reverse of the
				// starting prices.
				case 0:
					if (bidask.equals("1")) {// 买
						orderPrice = quoteBean.getBidPrice() + "";
					} else if (bidask.equals("3")) {// 卖
						orderPrice = quoteBean.getAskPrice() + "";
					}
					break;
				// Over-price: buy at ask + buySuperCount ticks, sell at bid + sellSuperCount
				// ticks. For example, ask 100.0, buySuperCount 2 and tick 0.5 give 102.0.
				// sellSuperCount defaults to -1, so a sell goes one tick below the bid.
				case 3:// 超价
					float bidPrice = quoteBean.getBidPrice();// 买一
					float askPrice = quoteBean.getAskPrice();// 卖一
					int decimal;
					float changePrice = 0;
					int buySuperCount = 1;
					int sellSuperCount = -1;
					float priceFormat = 1;
					String[] interceptListByContract = TradeUtils.getContractInfo(Integer.valueOf(breedKey), Integer.valueOf(contractKey));
					String breedSign = interceptListByContract[0];
					if (AppConstants.optionCodeMap.containsKey(Integer.parseInt(keys[0]) + "," + Integer.parseInt(keys[1]))) {
						decimal = AppConstants.optionRuleMap.get(breedKey + "," + contractKey).getDecimal();
					} else {
						decimal = Integer.parseInt(interceptListByContract[1]);
					}
					try {
						SetInfoBreedJson breedJson = SetInfoManager.getInstance().getBreedJsonByContract(Integer.parseInt(breedKey), Integer.parseInt(contractKey));

						if (breedJson != null) {
							buySuperCount = breedJson.bidSuperPrice;
							sellSuperCount = breedJson.askSuperPrice;
						}

						if (AppConstants.optionIdByCode.containsKey(contractCode)) {
							changePrice = AppConstants.optionRuleMap.get(breedKey + "," + contractKey).getChangePrice();
							priceFormat = 0;
						} else {
							ProductInfo pi = ServerIpSelector.findQuoteBean(breedKey + "", breedSign, contractCode);
							changePrice = pi.getMinPrice();
							priceFormat = pi.getPriceFormat();
						}
					} catch (Exception e) {
						changePrice = 0;
						priceFormat = 1;
					}
					// In the HSI market, quotes are adjusted to the price format before the ticks
					// are added, and the sum is adjusted back afterwards.
					if (TradeUtils.isSpecialMarket()) {
						if (1 != priceFormat) {
							bidPrice = Float.valueOf(TradeUtils.adjustPriceByTick(true, bidPrice, priceFormat));
							askPrice = Float.valueOf(TradeUtils.adjustPriceByTick(true, askPrice, priceFormat));
						}
					}
					if (bidask.equals("1")) {// 买
						orderPrice = askPrice + buySuperCount * changePrice + "";
					} else if (bidask.equals("3")) {// 卖
						orderPrice = bidPrice + sellSuperCount * changePrice + "";
					}

					if (TradeUtils.isSpecialMarket()) {
						if (priceFormat != 1) {
							orderPrice = Float.valueOf(TradeUtils.adjustPriceByTick(false, Float.parseFloat(orderPrice), priceFormat)) + "";
						}
					}

					// In the HSI market, a quote with both limits at 0 skips clamping. Otherwise
					// every price above 0 would be clamped to 0.
					if (!TradeUtils.isSpecialMarket() || (upperPrice != 0 || lowerPrice != 0)) {
						if (Float.parseFloat(orderPrice) > upperPrice) {
							AppLogger.enqueueLog("Trade", "Order", "反手:使用超价后的价格大于涨停价,使用涨停价委托！ 使用超价后的价格："+orderPrice+"  涨停价："+upperPrice);
							orderPrice = upperPrice + "";
						} else if (Float.parseFloat(orderPrice) < lowerPrice) {
							AppLogger.enqueueLog("Trade", "Order", "反手:使用超价后的价格小于跌停价,使用跌停价委托！ 使用超价后的价格："+orderPrice+"  跌停价："+lowerPrice);
							orderPrice = lowerPrice + "";
						}
					}


					// The final string is rounded to the contract's decimal count.
					orderPrice = TradeUtils.formatDouble(Float.parseFloat(orderPrice), decimal);
					break;
				// Market order. It tests this.contractCode, which is only assigned near the end of
				// this method, so it holds the contract from the previous call.
				case 4:// 市价
					if (MarketOrderSupportCache.isSupported(breedKey, this.contractCode)) {
						int hsiMarketValueReplaceKey;
						if (TradeUtils.isSpecialMarket()) {
							hsiMarketValueReplaceKey = ServerIpSelector.appPrefs.getInt("hsiMarketValueReplaceKey", 1);
						} else {
							hsiMarketValueReplaceKey = ServerIpSelector.appPrefs.getInt("insideMarketReplaceKey", 1);
						}

						// Replace mode 3 repeats the over-price rules of case 3. Any other mode
						// keeps the opposite-quote price.
						if (hsiMarketValueReplaceKey == 3) {
							/**
							 * 使用超价
							 */
							float bidPrice4 = quoteBean.getBidPrice();// 买一
							float askPrice4 = quoteBean.getAskPrice();// 卖一
							int decimal4;
							float changePrice4 = 0;
							int buySuperCount4 = 1;
							int sellSuperCount4 = -1;
							float priceFormat4 = 1;

							String[] interceptListByContract4 = TradeUtils.getContractInfo(Integer.valueOf(breedKey), Integer.valueOf(contractKey));
							String breedSign4 = interceptListByContract4[0];
							if (AppConstants.optionCodeMap.containsKey(Integer.parseInt(keys[0]) + "," + Integer.parseInt(keys[1]))) {
								decimal4 = AppConstants.optionRuleMap.get(breedKey + "," + contractKey).getDecimal();
							} else {
								decimal4 = Integer.parseInt(interceptListByContract4[1]);
							}
							try {
								SetInfoBreedJson breedJson = SetInfoManager.getInstance().getBreedJsonByContract(Integer.parseInt(breedKey), Integer.parseInt(contractKey));
								if (null != breedJson) {
									buySuperCount4 = breedJson.bidSuperPrice;
									sellSuperCount4 = breedJson.askSuperPrice;
								}
								if (AppConstants.optionIdByCode.containsKey(contractCode)) {
									changePrice4 = AppConstants.optionRuleMap.get(breedKey + "," + contractKey).getChangePrice();
									priceFormat4 = 0;
								} else {
									ProductInfo pi = ServerIpSelector.findQuoteBean(breedKey + "", breedSign4, contractCode);
									changePrice4 = pi.getMinPrice();
									priceFormat4 = pi.getPriceFormat();
								}
							} catch (Exception e) {
								changePrice4 = 0;
								priceFormat4 = 1;
							}
							if (TradeUtils.isSpecialMarket()) {
								if (1 != priceFormat4) {
									bidPrice4 = Float.valueOf(TradeUtils.adjustPriceByTick(true, bidPrice4, priceFormat4));
									askPrice4 = Float.valueOf(TradeUtils.adjustPriceByTick(true, askPrice4, priceFormat4));
								}
							}
							if (bidask.equals("1")) {// 买
								orderPrice = askPrice4 + buySuperCount4 * changePrice4 + "";
							} else if (bidask.equals("3")) {// 卖
								orderPrice = bidPrice4 + sellSuperCount4 * changePrice4 + "";
							}
							if (TradeUtils.isSpecialMarket()) {
								if (priceFormat4 != 1) {
									orderPrice = Float.valueOf(TradeUtils.adjustPriceByTick(false, Float.parseFloat(orderPrice), priceFormat4)) + "";
								}
							}
							if (!TradeUtils.isSpecialMarket() || (upperPrice != 0 || lowerPrice != 0)) {
								if (Float.parseFloat(orderPrice) > upperPrice) {
									AppLogger.enqueueLog("Trade", "Order", "反手:使用超价后的价格大于涨停价,使用涨停价委托！ 使用超价后的价格："+orderPrice+"  涨停价："+upperPrice);
									orderPrice = upperPrice + "";
								} else if (Float.parseFloat(orderPrice) < lowerPrice) {
									AppLogger.enqueueLog("Trade", "Order", "反手:使用超价后的价格小于跌停价,使用跌停价委托！ 使用超价后的价格："+orderPrice+"  跌停价："+lowerPrice);
									orderPrice = lowerPrice + "";
								}
							}
							orderPrice = TradeUtils.formatDouble(Float.parseFloat(orderPrice), decimal4);
						}
					} else if (TradeUtils.isSpecialMarket()) {
						bundle.putString("orderpricetype", "4");
						orderPrice = "0";
					} else if (bidask.equals("1")) {// 买
						orderPrice = upperPrice + "";
					} else if (bidask.equals("3")) {// 卖
						orderPrice = lowerPrice + "";
					}
					break;
				case 6:// 最新价
					orderPrice = quoteBean.getLastPrice() + "";
					break;
				// Type 1, the stored default, and unknown types keep the opposite-quote price.
				default:
					break;
				}
			}

			// Bank OTC orders also carry price condition "1", tolerance points from the breed
			// settings (0 when missing or on failure), and roll mode. The cash exchange code is
			// "0" in cash mode, otherwise "1".
			if (TradeUtils.isAccount601()) {

				bundle.putString("priceCond", "1");
				String rollMode = TradeUtils.isPfTradeExtensionEnabled() ? "1" : "0";
				if (TradeUtils.isTradeOrderAccountEnabled()) {
					cashExchangeCode = "0";
				}
				String toleratepoint;
				int otcDefaultPoint = 0;
				try {
					SetInfoBreedJson breedJson = SetInfoManager.getInstance().getBreedJsonByContract(Integer.valueOf(breedKey), Integer.valueOf(contractKey));
					if (null != breedJson) {
						otcDefaultPoint = breedJson.otcDefaultPoint;
					}
				} catch (Exception e) {

				}
				toleratepoint = otcDefaultPoint + "";
				bundle.putString("cashExchangeCode", cashExchangeCode);
				bundle.putString("toleratepoint", toleratepoint);
				bundle.putString("rollMode", rollMode);
				bundle.putBoolean("isBankOTCOrder", true); // 是否是银行账户OTC委托
			}
			bundle.putString("shflag", data.getHedgeFlag());
			bundle.putString("bidask", bidask);
			bundle.putString("eoflag", "0");
			bundle.putString("ordervol", data.getFloatPL() + "");
			bundle.putString("orderprice", orderPrice);
			// These assignments also update the fields exchangeNo and contractCode, which case 4
			// reads on the next call.
			bundle.putString("exchangeNo", exchangeNo = data.getExchangeNo());
			bundle.putString("contract", this.contractCode = data.getContractCode());

			// 初始化交易代码
			exchangeCode = getTradingCodeValue(exchangeNo);
			String contractName = TradeDataManager.getContractName(data.getContractCode(), data.getExchangeNo());
			Context context = this.context;
			bundle.putString("mOrderType", TradeUtils.getOder_Cond_type(bidask, "0", breedKey, contractName, contractCode));
			intent.putExtras(bundle);

			AppLogger.enqueueLog("Trade", "Order", "后台进行反手开仓");
			submitOrder(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the price after applying the over-price ticks in the direction set by sellSuperCount
	 * or buySuperCount; any failure returns 0. For example, with bidask "1", price 100.0,
	 * sellSuperCount -1 and tick 0.5, the result is 100.5.
	 */
	private float calcSuperPriceMargin(String contractCode, String sbreedKey, String scontractKey, String bidask, QuoteBean quoteBean) {
		float superPriceMargin = 0.0F;
		try {
			String breedCode = TradeUtils.getContractInfo(Integer.valueOf(sbreedKey), Integer.valueOf(scontractKey))[0];
			int buySuperCount = 1;
			int sellSuperCount = -1;
			SetInfoBreedJson breedJson = SetInfoManager.getInstance().getBreedJsonByContract(Integer.valueOf(sbreedKey),
					Integer.parseInt(scontractKey));
			if (breedJson != null) {
				buySuperCount = breedJson.bidSuperPrice;
				sellSuperCount = breedJson.askSuperPrice;
			}
			
			float changePrice = 0.0f;
			if (AppConstants.optionIdByCode.containsKey(contractCode)) {
				changePrice = AppConstants.optionRuleMap.get(sbreedKey + "," + scontractKey).getChangePrice();
			} else {
				ProductInfo pi;
				pi = ServerIpSelector.findQuoteBean("" + sbreedKey, breedCode, contractCode);
				changePrice = pi.getMinPrice();
				float priceFormat = pi.getPriceFormat();
				// The tick is only converted for price formats other than 0 and 1.
				if (0 != priceFormat && 1 != priceFormat) {
					changePrice = Float.valueOf(TradeUtils.adjustPriceByTick(false, changePrice, priceFormat));
				}
			}

			float[] priceOrderArr = TradeUtils.getPricePosition(quoteBean.getBidPrice(), 
				quoteBean.getAskPrice(), quoteBean.getLastPrice());

			// The values pass through strings into BigDecimal so that float binary noise does not
			// enter the subtraction.
			BigDecimal superPriceBD = null;
			BigDecimal curPriceBD = null;
			if ("1".equals(bidask)) {
				superPriceBD = new BigDecimal(sellSuperCount * changePrice + "");
				curPriceBD = new BigDecimal(priceOrderArr[0] + "");
				superPriceMargin = curPriceBD.subtract(superPriceBD).floatValue();
			} else {
				superPriceBD = new BigDecimal(buySuperCount * changePrice + "");
				curPriceBD = new BigDecimal(priceOrderArr[1] + "");
				superPriceMargin = curPriceBD.subtract(superPriceBD).floatValue();
			}
		} catch (Exception e) {
			superPriceMargin = 0.0F;
		}
		
		return superPriceMargin;
	}

	/**
	 * Periodic refresh of money, orders, positions and, for code "416", delivery data. An
	 * IOException is logged with its source from and ends the pass.
	 */
	public void refreshTradeData(String from, boolean bo, boolean mActive, boolean isBackground,
			boolean CN126, boolean isQhdl) {// 交易数据定时刷新

		try {
			// Money is refreshed for manual updates, or for any trading code other than "102".
			if (bo && ("updateTradeInfoManul()".equals(from) || !"102".equals(TraderManager.currentTradingCode))) {
				requestIntent.putExtra("request", 13);
				requestIntent.putExtra("moneyRequest", true);
				startLogin(requestIntent);
			}

			if (mActive && (!"1".equals(TraderManager.loginBean.getLoginType()) || !refreshTask.sendEnabled)) {
				// Throttling applies only above 100 cached items. The window is 5000 ms for
				// trading code "3", otherwise 3000 ms.
				long timeSpan = TraderManager.currentTradingCode.equals("3") ? 5000 : 3000;
				if (null != TradeCache.getPendingOrders() && TradeCache.getPendingOrders().size() > 100) {
					// Inside the window no query is sent and the timestamp moves forward, so calls
					// closer together than timeSpan keep postponing the query. One delayed refresh
					// is scheduled only while orderRefreshPending is set. For example, with 150
					// pending orders and a refresh 1200 ms ago, the query is deferred by 3000 ms.
					if (lastOrderRefreshTime != 0 && (System.currentTimeMillis() - lastOrderRefreshTime) < timeSpan) {
						lastOrderRefreshTime = System.currentTimeMillis();
						if (orderRefreshPending) {
							orderRefreshPending = false;
							ReconnectTask orderRefreshTask = new ReconnectTask(this);

							heartbeatTimer = new Timer();
							heartbeatTimer.schedule(orderRefreshTask, timeSpan);
						}
					} else {
						Intent intent = new Intent();
						intent.putExtra("fromWhere", 6);
						sendOrderQuery(intent);
						lastOrderRefreshTime = System.currentTimeMillis();
					}
				} else {

					Intent intent = new Intent();
					intent.putExtra("fromWhere", 6);
					sendOrderQuery(intent);
					lastOrderRefreshTime = System.currentTimeMillis();
				}
			}
			
			if (isBackground && (!"1".equals(TraderManager.loginBean.getLoginType()) 
					|| !refreshTask.sendEnabled)) {
				long timeSpan = TraderManager.currentTradingCode.equals("3") ? 5000 : 3000;
				if (null != TradeCache.getTradeResults() && TradeCache.getTradeResults().size() > 100) {
					// Same throttle for positions, using positionRefreshPending and its own
					// timestamp.
					if (lastPositionRefreshTime != 0 && (System.currentTimeMillis() - lastPositionRefreshTime) < timeSpan) {
						lastPositionRefreshTime = System.currentTimeMillis();
						if (positionRefreshPending) {
							positionRefreshPending = false;
							PositionSyncTask refreshTask2 = new PositionSyncTask(this);
							reconnectTimer = new Timer();
							reconnectTimer.schedule(refreshTask2, timeSpan);
						}
					} else {
						enabled2 = true;

						Intent intent = new Intent();
						intent.putExtra("cposition", changePosition);
						sendTraderQuery(intent);
						firstLoad = true;

						lastPositionRefreshTime = System.currentTimeMillis();
					}
				} else {

					enabled2 = true;

					Intent intent = new Intent();
					intent.putExtra("cposition", changePosition);
					sendTraderQuery(intent);
					firstLoad = true;

					lastPositionRefreshTime = System.currentTimeMillis();
				}
			}

			if ("416".equals(TraderManager.currentTradingCode)) {
				if (CN126) {
					queryDeliveryQuote();
				}
				if (isQhdl) {
					queryReceipt();
				}
			} else {
				// Outside "416", status flags 4 and 5 are set to 1 directly instead of querying
				// delivery data.
				MarketStatusCache.statusFlags[4] = 1;
				MarketStatusCache.statusFlags[5] = 1;
			}
			// Only manual updates also fetch the stop-loss list.
			if (from.equals("updateTradeInfoManul()")) {
				try {
					Intent intent = new Intent();
					String code = ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId);
					intent.putExtra("tradingfilecode", code);
					queryStoplossList(intent);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			AppUtils.logConcatException("updateTradeingData(...),from=", from, e, true);
		}
	}

	/**
	 * 发送改单请求
	 * 
	 * @param mOrder
	 * @param orderNo
	 */
	public void sendModifyPriceOrder(FixOrderInsertReqTBean mOrder,
			String orderNo) {
		AppLogger.enqueueLog("Trade", "Other", "改价，取撤单数据封装成委托数据并发送");
		Intent request = new Intent();
		request.putExtra("request", 14);
		Bundle bundle = new Bundle();
		bundle.putString("exchangeNo", mOrder.getExchangeNo());
		bundle.putString("contract", mOrder.getContract());
		//多空方向
		bundle.putString("shflag", mOrder.getShFlag());
		//买入卖出标志
		bundle.putString("bidask", mOrder.getBidAsk());
		//开平标志
		bundle.putString("eoflag", mOrder.getEoFlag());
		bundle.putString("ordervol", mOrder.getOrderVol());
		bundle.putString("mOrderType", mOrder.getOrderType());
		bundle.putString("orderprice", mOrder.getOrderPrice());
		
		// The condition type is only added when non-empty. A non-empty value must be numeric, or
		// parseInt throws NumberFormatException, which is not caught here.
		if(!mOrder.getTag13570().equals("")){
			bundle.putInt("condiOverType", Integer.parseInt(mOrder.getTag13570()));
		}
		if(TradeUtils.isSpecialMarket()){
			if("1".equals(mOrder.getPriceCond())){
				bundle.putString("orderpricetype", "4");
			}
		}
		if(mOrder.isFlagJ()){//银行OTC订单
			bundle.putBoolean("isBankOTCOrder", true);
			bundle.putString("spdOrderPriceA", mOrder.getSpdOrderPriceA());
			bundle.putString("spdOrderPriceB", mOrder.getSpdOrderPriceB());
			bundle.putString("spdOrderType", mOrder.getSpdOrderType());
			bundle.putString("stopLossPrice", mOrder.getStopLossPrice());	// 止损价
			bundle.putString("stopProfitPrice", mOrder.getStopProfitPrice());// 止盈价
			bundle.putString("cancelType", mOrder.getCancelType());		// 撤单类型
			bundle.putString("priceCond", mOrder.getPriceCond());
			bundle.putString("valideDate", mOrder.getValidDate());		// 有效日期
			bundle.putString("cashExchangeCode", mOrder.getCashExchangeCode());
			bundle.putString("changePrice", mOrder.getOrderPrice());	// 改价
			bundle.putString("origOrderNo", mOrder.getOrigOrderNo());	// 原报单编号
		}
		
		// The stop-loss entry is consumed: it is removed at the end of this block even when its
		// value is null. A second modify of the same order number therefore carries no stop-loss
		// data.
		if (orderNo != null && TradeCache.getFixOrderMap().containsKey(orderNo)) {
			FixSearchPrepareStoplossListResTBean orderInfor = (FixSearchPrepareStoplossListResTBean) TradeCache.getFixOrderMap().get(orderNo);
			if (orderInfor != null) {
				bundle.putBoolean("isOpenStoploss", true);
				bundle.putString("condiLossOrdtypePrice", orderInfor.getLossOrdtypePrice());
				bundle.putString("condiAssignLossPrice", orderInfor.getPcLossLimitPrice());
				bundle.putString("condiLossOrdtype", orderInfor.getLossOrdtypeInt()+"");
				bundle.putString("condiStrategyType", orderInfor.getStrategyTypeInt()+"");
				bundle.putString("condiProfitOrdtype", orderInfor.getProfitOrdtypeInt()+"");
				bundle.putString("condiProfitOrdtypePrice", orderInfor.getProfitOrdtypePrice());
				bundle.putString("condiAssignProfitPrice", orderInfor.getPcStopProfitPrice());
				bundle.putString("condiBidOver", orderInfor.getCondiBidOver());
				bundle.putString("condiAskOver", orderInfor.getCondiAskOver());
				bundle.putString("condiBasicPriceType", orderInfor.getBasicPriceTypeInt()+"");
				
				// findContractKey is expected to return "exchange,contract". Both parts are read
				// by index, so a result without a comma fails at index 1.
				String[] exhangeNoContracts = TradeDataManager.findContractKey(
						orderInfor.getExhangeNo(), TradeDataManager
						.getContractName(orderInfor.getContract(), orderInfor.getExhangeNo())).split(",");
				String exhangeNo = exhangeNoContracts[0];
				String contract = exhangeNoContracts[1];
				String keyStr = AppUtils.concatThreeStr(exhangeNo, ",", contract);
				// For remapped keys the key is rebuilt from the numeric parts, so both exchange
				// and contract must parse as integers.
				if(AppConstants.remappedContractKeys.containsKey(keyStr)){
					keyStr = Integer.parseInt(exhangeNo) + "," + Integer.parseInt(contract);
				}
				QuoteBean quote = QuoteCache.getQuoteByKey(keyStr);
				// Without a cached quote the order's own price is used. With a quote, bidask "3"
				// takes the bid price and any other value takes the ask price.
				if(quote == null){
					
					AppLogger.enqueueLog("Trade", "Other", "改价获取行情失败,缓存中没有行情setChangePriceData");
					bundle.putString("prepareStoplossOrderPrice", ""+mOrder.getOrderPrice());
				}else{
					if("3".equals(mOrder.getBidAsk())){
						bundle.putString("prepareStoplossOrderPrice", String.valueOf(quote.getBidPrice()));
					}else{
						bundle.putString("prepareStoplossOrderPrice", String.valueOf(quote.getAskPrice()));
					}
				}
				
				
				if(TradeUtils.isSpecialMarket()){
					ArrayList posList = TradeCache.findPositions(mOrder.getExchangeNo(), mOrder.getContract());
					if(posList != null){
						try{
							// Only the first position found for the contract is read.
							bundle.putString("prepareStoplossOpiNum", ((FixPositionResBean) posList.get(0)).getOpenQty());
							bundle.putString("prepareStoplossOpiFreeNum", ((FixPositionResBean) posList.get(0)).getOpenFreeQty()+"");
							bundle.putString("prepareStoplossOpiBuyNum", ((FixPositionResBean) posList.get(0)).getBidAsk());
						}catch(NumberFormatException e){	}
					}
					// This overrides the eoflag written earlier from the order.
					if("102".equals(TraderManager.currentTradingCode)){
						// 交易代码为102时开平标志置为0
						bundle.putString("eoflag", "0");
					}
				}	
			}
			TradeCache.getFixOrderMap().remove(orderNo);
		}
		if(positionList != null){
			boolean isFanshou = false;
			// Only the first position holding this order number is used. The today flag is written
			// only when that position is selected and the number matches its buy or sell order.
			// Otherwise the key is absent.
			for (int i = 0; i < positionList.size(); i++) {
				if(positionList.get(i).hasOrderNo(orderNo)){
					isFanshou = true;
					bundle.putBoolean("fanshouChangeprice", true);
					bundle.putString("fanshouChangepriceOrderNo", orderNo);
					if(positionList.get(i).isSelected()){
						if(orderNo.equals(positionList.get(i).getBuyOrderNo())){
							bundle.putBoolean("fanshouChangepriceIsToday", true);
						}else if(orderNo.equals(positionList.get(i).getSellOrderNo())){
							bundle.putBoolean("fanshouChangepriceIsToday", false);
						}
					}
					break;
				}
			}
			if(isFanshou){
				AppLogger.enqueueLog("Trade", "Other", "改价的挂单为反手平仓挂单,改价撤单成功将之前挂单数据传递给委托操作");
			}
		}
		request.putExtras(bundle);
		// Request code 14 carries all bundle fields collected above.
		handleRequest(request);
	}

	private void submitOrder(FixOrderInsertReqTBean task) throws IOException {
		String extendOrderMsg = "Service发委托:EXHANGENO="+exchangeNo+"    流水="+task.getRequestKey()+"\n" +
				"委托价格："+task.getOrderPrice()+"  委托数量:"+task.getOrderVol()+"\n" +
						"合约代码:"+task.getContract()+"  交易所："+task.getExchangeNo()+"\n" +
								"买卖："+task.getBidAsk()+"  开平:"+task.getEoFlag()+"  " +
										"交易编码："+task.getTag10040();
		
		Parcelable parcel = task;
		if(task.isFlagI()){
			extendOrderMsg +="\n附带止损信息：" +
					"策略："+task.getStrategy()+"" +
							"   止损价："+task.getTag13450()+"" +
									"   止盈价："+task.getTag13451()+"\n" +
											"基准价类型："+task.getTag13447()+"" +
													"   止损价格类型："+task.getTag13448()+"" +
															"   止盈价格类型："+task.getTag13449()+"" +
																	"   委托发出时对手价："+task.getTag13503();
			
		}
		AppLogger.enqueueLog("Trade", "Order", extendOrderMsg);
		// Steps run in a fixed order: cache the request, post state 72 with the stop-loss flag,
		// store the parcel, enqueue, then schedule with no delay so sending starts at once.
		TradeCache.addSendingOrder(task);
		RequestState rs = new RequestState(AppConstants.ORDER_SOURCE, 72);
		rs.setSelected(task.isFlagI());
		EventBus.getDefault().post(rs);

		// The parcel is keyed by serial number. A repeated serial number replaces the earlier
		// entry.
		parcelsByKey.put(task.getRequestKey(), parcel);
		requestSender.enqueue(task);

		scheduleRequest(0);
	}

	/**
	 * 判断条件单列表中是否存在指定序号的条件单
	 */
	private boolean containsConditionId(String CondiSeral, ArrayList<Parcelable> conditions) {
		for (int i = 0, t = conditions.size(); i < t; i++) {// 遍历所有条件项
			// Every element must be a ConditionListResTBean, or the cast throws
			// ClassCastException.
			ConditionListResTBean condition = (ConditionListResTBean) conditions.get(i);
			if (CondiSeral.equals(condition.getCondiSeral())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 发送状态事件，并按需分发持仓列表
	 */
	private void postPositionsUpdate(
			int opcode,
			String source,
			final int count, boolean complete, boolean fromOrder) {
		RequestState rs = new RequestState(source, opcode);
		rs.setCount(count);
		rs.setVisible(complete);
		rs.setReady(fromOrder);
		EventBus.getDefault().post(rs);
		// The state event is always posted. The position list is pushed only when position push is
		// enabled.
		if (AppConstants.isPushEnabled ) {
			// The positions are copied into a new list, so later changes to which beans the cache
			// list holds do not alter what is sent.
			ArrayList<FixPositionResBean> gpList = new ArrayList<FixPositionResBean>();
			ArrayList<FixPositionResBean> lists = (ArrayList<FixPositionResBean>) (ArrayList) TradeCache.getPositions();
			for (FixPositionResBean bean : lists) {
				gpList.add(bean);
			}
			Intent intent = new Intent();
			intent.putExtra("isServerBack", complete);
			intent.putExtra("isReturnOrder", fromOrder);
			sendReturnMsgWithIntent(TRADE_RETURN_MSG.POSITIONS,
					new FixPositionsResBox(gpList), intent);
		}
	}

	void postListEvent(int opcode, String source,
			final ArrayList list, int count) {
		RequestState st = new RequestState(source, opcode);
		st.setCount(count);
		st.setParcelables(list);
		EventBus.getDefault().post(st);
	}

	private void postParcelEvent(int opcode, String source,
			final Parcelable data) {
		RequestState st = new RequestState(source, opcode);
		st.setParcelable(data);
		EventBus.getDefault().post(st);
	}

	void showMessage(String msg, int duration) {
		TradeUtils.showMinMessage(0, context,msg, duration,0);
	}

	/**
	 * 交易应答分发：分帧的查询应答收齐后整体回传，其余应答直接回传给界面
	 */
	void dispatchResponse(Parcelable response) throws IOException {
		if (response instanceof FixLoginResBean) {
			FixLoginResBean bean = (FixLoginResBean) response;
			if ("Y".equals(bean.getLoginFlag())) {
				TraderManager.loginBean = bean;
				onLoginSuccess(bean);
			} else {
				sendReturnMsg(TRADE_RETURN_MSG.TRADING_LOGIN, bean);
			}
		} else if (collectMoneyResult(response)) {
			TradeCache.setMoneyList(funds);
			sendReturnMsg(TRADE_RETURN_MSG.FUNDS, new FixFundsResBox((ArrayList) funds));
		} else if (handlePositionResponse(response)) {
			TradeCache.setPositions(finishedListA);
			// 组合持仓交给拆分界面；有组合时再查组合明细（组号）
			TradeCache.setSecondaryList(arbitragePositionList);
			if (!arbitragePositionList.isEmpty()) {
				requestFixPositionArbitrage();
			}
			requestPositionDetails(finishedListA); // 持仓合约的合约信息（期权的行权价、标的、到期日供组合配对）
			postPositionsUpdate(2, AppConstants.SUBJECT_TRADE, finishedListA.size(), true, false);
			finishedListA = new ArrayList<>(); // 下次查询只回传它自己收齐的持仓（空应答即空列表）
		} else if (collectArbitrageResponse(response)) {
			// 组合明细收齐（无组合时为空）：组号交给拆分对话框，下次查询重新收集
			TradeCache.setHistoryList(stockArbitrageResults);
			stockArbitrageResults = new ArrayList<>();
		} else if (collectOrderResponse(response)) {
			TradeCache.setOrders(billResults);
			sendReturnMsg(TRADE_RETURN_MSG.ORDERS, new FixOrdersResBox((ArrayList) billResults));
			billResults = new ArrayList<>(); // 下次查询只回传它自己收齐的委托（空应答即空列表）
		} else if (collectTraderDetail(response)) {
			TradeCache.setTradeResults(balances);
			sendReturnMsg(TRADE_RETURN_MSG.TRADERS, new FixTradersResBox((ArrayList) balances));
		} else if (handleBankAccountResult(response)) {
			// 签约银行：失败帧回传界面；收齐后列表进缓存，界面按缓存重建
			if ("N".equalsIgnoreCase(((FixQueryBankAccountResBean) response).getResult().trim())) {
				sendReturnMsg(TRADE_RETURN_MSG.QUERY_BANK_ACCOUNT, response);
			} else {
				TradeDataManager.holdingList = bankAccountList;
				sendReturnMsgWithIntent(TRADE_RETURN_MSG.QUERY_BANK_ACCOUNT, null,
						new Intent().putParcelableArrayListExtra("procTradingBankAccount", bankAccountList));
			}
		} else if (collectTransferRecord(response)) {
			// 转账记录：失败帧回传界面；收齐后并入记录缓存，界面按缓存重建
			if ("N".equalsIgnoreCase(((FixTransferRecordResBean) response).getResult().trim())) {
				sendReturnMsg(TRADE_RETURN_MSG.QUERY_RECORDER, response);
			} else {
				TradeDataManager.updateTransferRecords(context, results);
				sendReturnMsgWithIntent(TRADE_RETURN_MSG.QUERY_RECORDER, null,
						new Intent().putParcelableArrayListExtra("procTradingTransferRecorder", results));
			}
		} else if (handleTradingNotice(response)) {
			// 交易通知：收齐后逐条回传（缓存并提示），下次查询重新收集
			for (Parcelable notice : noticeResults) {
				sendReturnMsg(TRADE_RETURN_MSG.TRADING_NOTICE, notice);
			}
			noticeResults = new ArrayList<>();
		} else if (collectSettlementNotice(response)) {
			// 结算通知：收齐后逐条回传（提示框），下次查询重新收集
			for (Parcelable notice : exchangeParcels) {
				sendReturnMsg(TRADE_RETURN_MSG.SETTLEMENT_NOTICE, notice);
			}
			exchangeParcels = new ArrayList<>();
		} else if (collectRiskNotice(response)) {
			// 风控通知（服务器推送）：同上
			for (Parcelable notice : followParcels) {
				sendReturnMsg(TRADE_RETURN_MSG.RISK_CONTROL_NOTICE, notice);
			}
			followParcels = new ArrayList<>();
		} else if (response instanceof ConditionListResTBean) {
			// 条件单/损盈单明细：每帧回传（失败帧由界面提示），收齐时带 isEnd，列表在 tempPositionList
			sendReturnMsgWithIntent(TRADE_RETURN_MSG.CONDITION_LIST, response,
					new Intent().putExtra("isEnd", collectConditionList(response)));
		} else if (collectCoveredNumber(response)) {
			// 备兑可用数量收齐：整批进缓存，锁券界面按缓存合并（不带 bean 回传），下次查询重新收集
			TradeDataManager.emptyPositionListGa = collectedPositions;
			collectedPositions = new ArrayList<>();
			sendReturnMsg(TRADE_RETURN_MSG.SEARCH_COVERED_NUMBER, null);
		} else if (collectOptionLock(response)) {
			// 锁定委托收齐：进锁定委托缓存，锁券界面重建委托页（事件 83），下次查询重新收集
			TradeDataManager.listEa = ledgerParcels;
			ledgerParcels = new ArrayList<>();
			sendReturnMsg(TRADE_RETURN_MSG.OPTION_SEARCH_LOCK, response);
		} else if (collectLockedSecurity(response)) {
			// 锁定证券收齐：进锁定证券缓存，锁券界面重建证券持仓页（事件 84），下次查询重新收集
			TradeDataManager.emptyPositionList = lockedSecurityList;
			lockedSecurityList = new ArrayList<>();
			sendReturnMsg(TRADE_RETURN_MSG.SEARCH_LOCK_SECURITIES, response);
		} else if (collectStoploss(response)) {
			// 止损预备单收齐（在 cachedOrders）：按委托号进缓存，改价、条件单对话框按委托号读它（手动刷新时两者一同清空）
			for (Parcelable stoploss : cachedOrders) {
				TradeDataManager.dynamicContractMap.put(((FixSearchPrepareStoplossListResTBean) stoploss).getLocalOrderNo(), stoploss);
			}
		} else if (collectEntitlementOrder(response)) {
			// 行权委托收齐：进行权委托缓存，行权界面刷新委托页（事件 67），下次查询重新收集
			TradeCache.setExerciseOrders(entitlementOrderList);
			entitlementOrderList = new ArrayList<>();
			postParcelEvent(67, AppConstants.KEY_OPTION_EXERCISE, response);
		} else if (response instanceof FixBillResBean) {
			handleBillResponse(response);
		} else if (response instanceof FixTradingCodeResBean) {
			collectTradingCode(response);
		} else if (collectInquiryPrice(response)) {
			// 询价记录收齐：列表交给询价记录界面（事件 68），下次查询重新收集
			TradeDataManager.inquiryPriceList = (ArrayList) inquiryPriceList;
			inquiryPriceList = new ArrayList<>();
			postParcelEvent(68, AppConstants.TRADE_EVENT, response);
		} else if (collectContractInfo(response)) {
			// 合约信息收齐：逐条进合约信息缓存（下单拆单、条件单/损盈单名称按"交易所,合约"读它）
			for (Parcelable info : contractList) {
				TradeDataManager.onQueryContract(context, (QueryContractResTBean) info);
			}
		} else if (collectHkexRecord(response)) {
			// 港交所资金划转记录收齐（在 cachedPositionList 里）：划转界面按缓存重建列表，失败帧弹框（事件 60）
			postParcelEvent(60, AppConstants.KEY_TRANSFER_HKEX, response);
		} else if (response instanceof TransferHKEXResTBean) {
			// 港交所资金划转应答：划转界面提示结果，成功后重查划转记录（事件 59）
			postParcelEvent(59, AppConstants.KEY_TRANSFER_HKEX, response);
		} else {
			// 委托、撤单应答和回报先更新委托缓存；成交后重查持仓
			if (response instanceof FixOrderInsertResBean || response instanceof ConditionInsertAddResTBean) {
				cancelTimer(this); // 应答已到：不再按超时重登
			}
			if (response instanceof FixOrderInsertResBean || response instanceof FixOrderDelResBean) {
				TradeCache.updateOrderAnswer(response, null, false);
			} else if (response instanceof OptionExerciseOrderInsertResTBean) {
				TradeCache.updateExerciseAnswer(response, null);
			} else if (response instanceof OptionExerciseOrderDelResTBean) {
				// 行权撤单应答：撤下的手数先还回持仓可用（这也把行权委托移出 exerciseMap），再按回带的请求标识（10908）
				// 取出发出的撤单请求标为待撤，撤单数量从它来
				TradeCache.updatePositionAvailable(response);
				TradeCache.updateCancelledOrder(response, parcelsByKey.remove(((OptionExerciseOrderDelResTBean) response).getReservedExercise2()), false);
			} else if (response instanceof ReturnOptionExerciseOrderResTBean) {
				// 行权回报：行权委托冻结的数量从持仓可用中扣除
				TradeCache.updatePositionAvailable(response);
			} else if (response instanceof ReturnOptionExerciseOrderDelResTBean) {
				// 行权撤单回报：行权委托由待撤变为全撤
				TradeCache.applyExerciseReturn(response);
			} else if (response instanceof FixReturnOrderResBean || response instanceof FixReturnOrderDelResBean) {
				TradeCache.applyReturn(response);
				// 改价：原单的撤单回报到了，按新价发出撤单时备好的委托
				String orderNo = response instanceof FixReturnOrderDelResBean ? ((FixReturnOrderDelResBean) response).getOrderNo() : null;
				if (orderNo != null && changePriceOrders.containsKey(orderNo)) {
					sendModifyPriceOrder(changePriceOrders.remove(orderNo), orderNo);
				}
			} else if (response instanceof FixReturnTraderResBean && TradeCache.applyReturn(response) != 2) {
				updateTradeInfo(response);
			}
			if (response instanceof FixOrderInsertResBean) { // 反手：平仓委托的应答把反手计划的请求标识换成委托号
				handleOrderReturn(response, ((FixOrderInsertResBean) response).getRequestId(), ((FixOrderInsertResBean) response).getResultFlag(), -1);
			} else if (response instanceof FixReturnOrderResBean) { // 反手：平仓全部成交的委托回报发出反向开仓
				handleOrderReturn(response, ((FixReturnOrderResBean) response).getLoNo(), ((FixReturnOrderResBean) response).getResultFlag(), -1);
			}
			// 条件单应答和触发回报更新条件单缓存（损盈单的添加、修改应答更新止损单界面所列的 positionCopyList）；返回 true 时界面重查列表
			boolean freshConditions = (response instanceof ConditionInsertAddResTBean || response instanceof ConditionInsertModResTBean
					|| response instanceof ConditionInsertDelResTBean || response instanceof ReturnConditionInsertTouchResTBean)
					&& TradeCache.updateCondition(response, TradeDataManager.positionKeyMap, response instanceof ConditionInsertModResTBean
							&& "2".equals(((ConditionInsertModResTBean) response).getCondiType()) || response instanceof ConditionInsertAddResTBean
							&& "2".equals(((ConditionInsertAddResTBean) response).getCondiType()) ? TradeDataManager.positionCopyList : (ArrayList) TradeDataManager.conditionList, context);
			if (response instanceof FixMaxOrderVolResBean && maxOrderVol != null) { // 最大可下单量应答：买（平空）、卖（平多）的可平量各记入结果，随每个应答交给界面
				FixMaxOrderVolResBean vol = (FixMaxOrderVolResBean) response;
				if (parcelsByKey.remove(vol.getBranchNo()) != null) {
					maxOrderVol.setLowerBound(Integer.parseInt(vol.getMaxCloseVolume()));
				} else {
					maxOrderVol.setUpperBound(Integer.parseInt(vol.getMaxCloseVolume()));
				}
				vol.setLowerBound(maxOrderVol.getLowerBound());
				vol.setUpperBound(maxOrderVol.getUpperBound());
			}
			TRADE_RETURN_MSG key = response instanceof FixLogoutResBean ? TRADE_RETURN_MSG.TRADE_LOGOUT
					: response instanceof FixMaxOrderVolResBean ? TRADE_RETURN_MSG.MAX_ORDER_VOL
					: response instanceof FixMarketDataResBean ? TRADE_RETURN_MSG.MARKET_DATA
					: response instanceof FixOrderInsertResBean ? TRADE_RETURN_MSG.ORDER_INSERT
					: response instanceof FixOrderDelResBean ? TRADE_RETURN_MSG.ORDER_DEL
					: response instanceof FixReturnOrderResBean ? TRADE_RETURN_MSG.RETURN_ORDER
					: response instanceof FixReturnTraderResBean ? TRADE_RETURN_MSG.RETURN_TRADER
					: response instanceof FixReturnOrderDelResBean ? TRADE_RETURN_MSG.RETURN_ORDER_DEL
					: response instanceof FixChangePasswordResBean ? TRADE_RETURN_MSG.CHANGE_PASSWORD
					: response instanceof FixTransferResBean ? TRADE_RETURN_MSG.TRANSFER_MONEY
					: response instanceof BillAffirmResTBean ? TRADE_RETURN_MSG.BILL_AFFIRM
					: response instanceof EarnestInquiryResTBean ? TRADE_RETURN_MSG.EARNEST_INQUIRY
					: response instanceof WarningEmailResTBean ? TRADE_RETURN_MSG.WARNING_EMAIL
					: response instanceof ConditionInsertAddResTBean ? TRADE_RETURN_MSG.ADD_CONDITION
					: response instanceof ConditionInsertModResTBean ? TRADE_RETURN_MSG.MOD_CONDITION
					: response instanceof ConditionInsertDelResTBean ? TRADE_RETURN_MSG.DEL_CONDITION
					: response instanceof ReturnConditionInsertTouchResTBean ? TRADE_RETURN_MSG.CONDITION_TOUCH
					: response instanceof ReturnConditionStateResTBean ? TRADE_RETURN_MSG.CONDI_RETURN_STATE
					: response instanceof FixSMSCertificationResBean ? TRADE_RETURN_MSG.SMS_CERTIFICATION
					: response instanceof FixReturnBalanceResBean ? TRADE_RETURN_MSG.INSUFFICIENT_BALANCE
					: response instanceof FixVerificationCodeResTBean ? TRADE_RETURN_MSG.VERIFICATION_CODE_RES
					: response instanceof FixCheckVerificationCodeResTBean ? TRADE_RETURN_MSG.CHECK_VERIFICATION_CODE_RES
					: response instanceof FixBindSuccessResTBean ? TRADE_RETURN_MSG.BIND_SUCCESS
					: response instanceof FixRedEnvelopeResBean ? TRADE_RETURN_MSG.RED_ENVELOPE
					: response instanceof ConditionPushMsgResTBean ? TRADE_RETURN_MSG.CONDI_PUSH_MSG
					: response instanceof QueryContractDepositResTBean ? TRADE_RETURN_MSG.CONTRACTDEPOSIT
					: response instanceof InquiryPriceResTBean ? TRADE_RETURN_MSG.INQUIRY_PRICE
					: response instanceof ReturnInquiryPriceResTBean ? TRADE_RETURN_MSG.RETURN_INQUIRY_PRICE
					: response instanceof OptionExerciseOrderInsertResTBean ? TRADE_RETURN_MSG.EXERCISE_ORDER
					: response instanceof OptionExerciseOrderDelResTBean ? TRADE_RETURN_MSG.EXERCISE_ORDER_DEL
					: response instanceof ReturnOptionExerciseOrderResTBean ? TRADE_RETURN_MSG.RETURN_EXERCISE_ORDER
					: response instanceof ReturnOptionExerciseOrderDelResTBean ? TRADE_RETURN_MSG.RETURN_EXERCISE_ORDER_DEL
					: response instanceof OptionLockResTBean ? TRADE_RETURN_MSG.OPTION_LOCK
					: response instanceof ReturnOptionLockResBean ? TRADE_RETURN_MSG.RETURN_OPTION_LOCK
					: response instanceof ConditionUserExitDateResTBean ? TRADE_RETURN_MSG.CONDI_USER_EXIT_DATE
					: response instanceof FixPushRegisterResTBean ? TRADE_RETURN_MSG.PUSH_REGISTER
					: response instanceof FixPrepareStoplossAddResTBean ? TRADE_RETURN_MSG.PREPARE_STOPLOSS_ADD
					: response instanceof FixPrepareStoplossModResTBean ? TRADE_RETURN_MSG.PREPARE_STOPLOSS_MOD
					: response instanceof FixCombicontractionBean ? TRADE_RETURN_MSG.COMBICONTRACTION
					: response instanceof FixReturnCombicontractionBean ? TRADE_RETURN_MSG.RETURN_COMBICONTRACTION
					: null;
			if (key != null) {
				sendReturnMsgWithIntent(key, response, new Intent().putExtra("isFreshCondiLst", freshConditions));
			}
		}
	}

	/**
	 * 交易协议结果分发
	 * 
	 * @param key
	 * @param value
	 */
	void sendReturnMsg(TRADE_RETURN_MSG key, Parcelable value) {
		Intent msg = new Intent();
		msg.putExtra("responseKey", key);
		msg.putExtra("responseKeyMsg", value);
		// Exceptions from dispatch are dropped, so a failing receiver never reaches the caller.
		try {
			TraderManager.getInstance().dispatchResponse(msg);
		} catch (Exception e) {
		}
	}

	private void sendReturnMsgWithIntent(TRADE_RETURN_MSG key,
			Parcelable value, Intent intent) {
		// The caller's intent is reused, so extras already on it, such as isServerBack, travel
		// with the response.
		intent.putExtra("responseKey", key);
		intent.putExtra("responseKeyMsg", value);
		try {
			TraderManager.getInstance().dispatchResponse(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * 清理上次登录状态
	 */
	public void clearState() {
		currentUser = null;
		// requestSender may still be null if no sender was ever set.
		if (this.requestSender != null) {
			requestSender.clearListener();
		}
	}

	/**
	 * 根据配置信息是否有变化来更新合约信息、保证金率、手续费率。
	 * 
	 * @param fixLoginResBean 
	 */
	public void cacheContractInfo(FixLoginResBean fixLoginResBean) {
		try {
			// Five cache keys are checked in turn. A key whose stored value differs from the
			// login's min-margin value has its cache entry cleared. Otherwise the matching data is
			// synced. Any exception stops the remaining keys and is only logged.
			if(AppConstants.isContractCacheMode){
				if(TradeHelper.isPreferenceChanged(fixLoginResBean.getMinMargin(), "ContractInfoKey")){
					String mFilenameKey = TradeHelper.getFileNameKey();
					ContractCacheManager.clearCacheEntry(context, mFilenameKey, "ContractInfoKey");
				}else{
					TradeHelper.syncBasicInfo(context);
				}
				if(TradeHelper.isPreferenceChanged(fixLoginResBean.getMinMargin(), "ContractDepositKey")){
					String mFilenameKey = TradeHelper.getFileNameKey();
					ContractCacheManager.clearCacheEntry(context, mFilenameKey, "ContractDepositKey");
				}else{
					TradeHelper.syncQuoteInfo(context);
				}
				if(TradeHelper.isPreferenceChanged(fixLoginResBean.getMinMargin(), "ContractOptionDepositKey")){
					String mFilenameKey = TradeHelper.getFileNameKey();
					ContractCacheManager.clearCacheEntry(context, mFilenameKey, "ContractOptionDepositKey");
				}else{
					TradeHelper.syncPositionInfo(context);				}
				if(TradeHelper.isPreferenceChanged(fixLoginResBean.getMinMargin(), "ContractPoundageKey")){
					String mFilenameKey = TradeHelper.getFileNameKey();
					ContractCacheManager.clearCacheEntry(context, mFilenameKey, "ContractPoundageKey");
				}else{
					TradeHelper.syncFundInfo(context);				}
				if(TradeHelper.isPreferenceChanged(fixLoginResBean.getMinMargin(), "ContractOptionPoundageKey")){
					String mFilenameKey = TradeHelper.getFileNameKey();
					ContractCacheManager.clearCacheEntry(context, mFilenameKey, "ContractOptionPoundageKey");
				}else{
					TradeHelper.syncOrderInfo(context);
				}
			}
		} catch (Exception e) {
			AppLogger.logException("ctp后台读取合约信息、保证金率、手续费率缓存异常:",e,false);
		}
	}

    public static boolean _201State;

    private boolean isCancelQueryCpostionSend;

    private boolean isslpnow;

    private ArrayList<Parcelable> positionRecords;

    // 是否已发出持仓查询请求且尚未应答
    private boolean positionQuerying;

    /***
     * 合约查询结果响应
     *
     * @param contractInfo
     */
    public void onContractQueried(QueryContractResTBean contractInfo) {
        // Nothing is done when contract queries are off or the answer is null. A
        // currentTradingCode of "0" also skips all work.
        if (!AppConstants.contractQueryEnabled || contractInfo == null) {
            return;
        }
        if (TraderManager.currentTradingCode.equals("0") == false) {
            if (TradeUtils.isSpecialMarketMode()
                    && !"".equals(contractInfo.getContractType())) {
                // Lock key has the form "exchangeNo,contract", e.g. "X,Y". The answer for that
                // contract releases the lock.
                String lockSecurity = contractInfo
                        .getExchangeNo()
                        + ","
                        + contractInfo.getContract();
                // 锁定的交易所列表中是否存在此交易所
                if (lockedSecurityKeys.contains(lockSecurity)) {
                    lockedSecurityKeys.remove(lockSecurity);
                }
                // Set when ledger data changed locally, so that a single list refresh event (type
                // 3) is posted after both lookups.
                boolean flag = false;
                // First pass covers request ids from completedIds (answers to a trade-list lookup)
                // or from tradeReturnNumbers2 (answers to a trade return). The second pass below
                // covers codeMap ids.
                if (contractInfo.getReqId() != null
                        && (completedIds.contains(contractInfo.getReqId()) || tradeReturnNumbers2
                        .containsKey(contractInfo.getReqId()))) {
                    // Special-exchange contracts need optionPoundages for the contract. If it is
                    // missing, request 69 fetches it; otherwise close matching and frozen amounts
                    // are recomputed from the ledger at once.
                    if (TradeHelper.isSpecialExchange(contractInfo
                            .getContractType())) {
                        if (!PositionLedger.optionPoundages
                                .containsKey(contractInfo.getContract())) {
                            // requestIntent is one shared field reused for every follow-up
                            // request. putExtra only adds or replaces the keys it writes, so keys
                            // set by earlier requests remain on it.
                            requestIntent.putExtra("request", 69);
                            requestIntent.putExtra("contractEname_noCurr",
                                    contractInfo.getContract());
                            requestIntent.putExtra("exchangeNo_noCurr",
                                    contractInfo.getExchangeNo());
                            if (completedIds.contains(contractInfo.getReqId())) {
                                requestIntent.putExtra("isTradeListSerach",
                                        true);
                            }
                            startLogin(requestIntent);
                        } else {
                            flag = true;
                            if (completedIds.contains(contractInfo.getReqId())) {
                                PositionLedger.matchClosePositions();
                            }
                            PositionLedger.refreshFrozenAmounts();
                        }
                        if (tradeReturnNumbers2.containsKey(contractInfo
                                .getReqId())) {
                            String tradeReturnNumber2 = tradeReturnNumbers2
                                    .get(contractInfo.getReqId());
                            // Values have the form "number_shflag", for example "12345_1", which
                            // gives number "12345" and shflag "1". An entry without "_" fails this
                            // check and stays in the map.
                            if (tradeReturnNumber2 != null
                                    && tradeReturnNumber2.split("_").length > 1) {
                                String tradeReturnNumber = tradeReturnNumber2
                                        .split("_")[0];
                                if (!PositionLedger.optionTransactionCosts
                                        .containsKey(contractInfo.getContract())) {
                                    requestIntent
                                            .putExtra(
                                                    "request",
                                                    70);
                                    requestIntent.putExtra(
                                            "contractEname_noCurr",
                                            contractInfo.getContract());
                                    requestIntent.putExtra("exchangeNo_noCurr",
                                            contractInfo.getExchangeNo());
                                    requestIntent.putExtra("isTradeReturnSerach",
                                            true);
                                    // codeList records each contract for which a transaction cost
                                    // request was sent.
                                    codeList.add(contractInfo.getContract());
                                    requestIntent.putExtra("tradeReturnNumber",
                                            tradeReturnNumber);
                                    startLogin(requestIntent);
                                } else {
                                    // applyPendingReturn reports whether the ledger changed. Only
                                    // then is a list refresh needed.
                                    if (PositionLedger.applyPendingReturn(
                                            contractInfo.getContract(),
                                            tradeReturnNumber)) {
                                        flag = true;
                                    }
                                }
                                // Removed once handled, so a repeated answer with the same request
                                // id does not apply the return twice.
                                tradeReturnNumbers2.remove(contractInfo
                                        .getReqId());
                            }
                        }
                    } else if ("1".equals(contractInfo.getContractType())) {
                        if (!PositionLedger.contractDeposits
                                .containsKey(contractInfo.getContract())) {
                            requestIntent
                                    .putExtra("request",
                                            68);
                            requestIntent.putExtra("contractEname_noCurr",
                                    contractInfo.getContract());
                            requestIntent.putExtra("exchangeNo_noCurr",
                                    contractInfo.getExchangeNo());
                            if (completedIds.contains(contractInfo.getReqId())) {
                                requestIntent.putExtra("isTradeListSerach",
                                        true);
                            }
                            startLogin(requestIntent);
                        } else {
                            flag = true;
                            if (completedIds.contains(contractInfo.getReqId())) {
                                PositionLedger.matchClosePositions();
                            }
                            PositionLedger.refreshFrozenAmounts();
                        }
                        if (tradeReturnNumbers2.containsKey(contractInfo
                                .getReqId())) {
                            String tradeReturnNumber2 = tradeReturnNumbers2
                                    .get(contractInfo.getReqId());
                            if (tradeReturnNumber2 != null
                                    && tradeReturnNumber2.split("_").length > 1) {
                                String tradeReturnNumber = tradeReturnNumber2
                                        .split("_")[0];
                                String shflag = tradeReturnNumber2.split("_")[1];
                                if (!PositionLedger.getOptionTransactionCosts()
                                        .containsKey(contractInfo.getContract())) {
                                    requestIntent
                                            .putExtra(
                                                    "request",
                                                    67);
                                    requestIntent.putExtra(
                                            "contractEname_noCurr",
                                            contractInfo.getContract());
                                    requestIntent.putExtra("exchangeNo_noCurr",
                                            contractInfo.getExchangeNo());
                                    requestIntent.putExtra("shflag", shflag);
                                    requestIntent.putExtra("isTradeReturnSerach",
                                            true);
                                    codeList.add(contractInfo.getContract());
                                    requestIntent.putExtra("tradeReturnNumber",
                                            tradeReturnNumber);
                                    startLogin(requestIntent);
                                } else {
                                    if (PositionLedger.applyPendingReturn(
                                            contractInfo.getContract(),
                                            tradeReturnNumber)) {
                                        flag = true;
                                    }
                                }
                                tradeReturnNumbers2.remove(contractInfo
                                        .getReqId());
                            }
                        }
                    }
                    // The completedIds entry is consumed by this pass.
                    if (completedIds.contains(contractInfo.getReqId())) {
                        completedIds.remove(contractInfo.getReqId());
                    }
                    if (flag) {
                        postListEvent(
                                3,
                                AppConstants.currentTradeTag, null, 0);
                    }
                }
                // Well-formed tradeReturnNumbers2 entries of these two contract types were removed
                // in the first pass. An id therefore reaches this pass through that map only if
                // the first pass left its entry in place.
                if (contractInfo.getReqId() != null
                        && (codeMap.containsKey(contractInfo.getReqId()) || tradeReturnNumbers2
                        .containsKey(contractInfo.getReqId()))) {
                    if (TradeHelper.isSpecialExchange(contractInfo
                            .getContractType())) {
                        if (contractInfo.getReqId() != null
                                && (codeMap.containsKey(contractInfo.getReqId()) || tradeReturnNumbers2
                                .containsKey(contractInfo.getReqId()))) {
                            // For the special exchange type the cost lookup and the request both
                            // use the option's underlying, not the contract itself.
                            if (!PositionLedger.optionTransactionCosts
                                    .containsKey(contractInfo
                                            .getOptionUnderlying())) {
                                requestIntent
                                        .putExtra(
                                                "request",
                                                70);
                                requestIntent.putExtra(
                                        "contractEname_noCurr",
                                        contractInfo.getOptionUnderlying());
                                requestIntent.putExtra("exchangeNo_noCurr",
                                        contractInfo.getExchangeNo());
                                if (tradeReturnNumbers2
                                        .containsKey(contractInfo.getReqId())) {
                                    String tradeReturnNumber2 = tradeReturnNumbers2
                                            .get(contractInfo
                                                    .getReqId());
                                    if (tradeReturnNumber2 != null
                                            && tradeReturnNumber2
                                            .split("_").length > 1) {
                                        String tradeReturnNumber = tradeReturnNumber2
                                                .split("_")[0];
                                        String shflag = tradeReturnNumber2
                                                .split("_")[1];
                                        requestIntent.putExtra(
                                                "tradeReturnNumber",
                                                tradeReturnNumber);
                                        requestIntent.putExtra("shflag", shflag);
                                        requestIntent.putExtra(
                                                "isTradeReturnSerach", true);
                                    }
                                    tradeReturnNumbers2.remove(contractInfo
                                            .getReqId());
                                }
                                startLogin(requestIntent);
                            } else {
                                if (tradeReturnNumbers2
                                        .containsKey(contractInfo.getReqId())) {
                                    String tradeReturnNumber2 = tradeReturnNumbers2
                                            .get(contractInfo
                                                    .getReqId());
                                    if (tradeReturnNumber2 != null
                                            && tradeReturnNumber2
                                            .split("_").length > 1) {
                                        String tradeReturnNumber = tradeReturnNumber2
                                                .split("_")[0];
                                        tradeReturnNumbers2.remove(contractInfo
                                                .getReqId());
                                        if (PositionLedger.applyPendingReturn(
                                                contractInfo.getContract(),
                                                tradeReturnNumber)) {
                                            postListEvent(
                                                    3,
                                                    AppConstants.currentTradeTag, null, 0);
                                        }
                                    }
                                }
                            }
                        }
                    } else if ("1".equals(contractInfo.getContractType())) {
                        if (contractInfo.getReqId() != null
                                && (codeMap.containsKey(contractInfo.getReqId()) || tradeReturnNumbers2
                                .containsKey(contractInfo.getReqId()))) {
                            if (!PositionLedger.getOptionTransactionCosts()
                                    .containsKey(contractInfo.getContract())) {
                                requestIntent
                                        .putExtra(
                                                "request",
                                                67);
                                requestIntent.putExtra("contractEname_noCurr",
                                        contractInfo.getContract());
                                requestIntent.putExtra("exchangeNo_noCurr",
                                        contractInfo.getExchangeNo());
                                // Default shflag comes from codeMap. It is replaced below when the
                                // trade return number carries its own.
                                requestIntent.putExtra("shflag",
                                        codeMap.get(contractInfo.getReqId()));
                                if (tradeReturnNumbers2
                                        .containsKey(contractInfo.getReqId())) {
                                    String tradeReturnNumber2 = tradeReturnNumbers2
                                            .get(contractInfo
                                                    .getReqId());
                                    if (tradeReturnNumber2 != null
                                            && tradeReturnNumber2
                                            .split("_").length > 1) {
                                        String tradeReturnNumber = tradeReturnNumber2
                                                .split("_")[0];
                                        String shflag = tradeReturnNumber2
                                                .split("_")[1];
                                        requestIntent.putExtra(
                                                "tradeReturnNumber",
                                                tradeReturnNumber);
                                        requestIntent.putExtra("shflag", shflag);
                                        requestIntent.putExtra(
                                                "isTradeReturnSerach", true);
                                    }
                                    tradeReturnNumbers2.remove(contractInfo
                                            .getReqId());
                                }
                                startLogin(requestIntent);
                            } else {
                                if (tradeReturnNumbers2
                                        .containsKey(contractInfo.getReqId())) {
                                    String tradeReturnNumber2 = tradeReturnNumbers2
                                            .get(contractInfo
                                                    .getReqId());
                                    if (tradeReturnNumber2 != null
                                            && tradeReturnNumber2
                                            .split("_").length > 1) {
                                        String tradeReturnNumber = tradeReturnNumber2
                                                .split("_")[0];
                                        tradeReturnNumbers2.remove(contractInfo
                                                .getReqId());
                                        if (PositionLedger.applyPendingReturn(
                                                contractInfo.getContract(),
                                                tradeReturnNumber)) {
                                            postListEvent(
                                                    3,
                                                    AppConstants.currentTradeTag, null, 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The codeMap entry is dropped whatever the outcome. Profit refresh and the
                    // state-39 event follow for every id that reaches this pass.
                    codeMap.remove(contractInfo.getReqId());
                    refreshPositionProfit();
                    EventBus
                            .getDefault()
                            .post(new RequestState(
                                    AppConstants.currentTradeTag,
                                    39));
                }
            } else if (TradeUtils.isAccount601()) {
                // In account-601 mode the lock is released with no follow-up queries. Removing an
                // absent key leaves the list unchanged.
                String lockSecurity = contractInfo
                        .getExchangeNo()
                        + ","
                        + contractInfo.getContract();
                lockedSecurityKeys.remove(lockSecurity);
            }
        }
    }

    /**
     * 功能 ：填充持仓均价.
     *
     * @param positions
     *            持仓链表.
     */
    public void fillAveragePrices(ArrayList<Parcelable> positions) {
        // Average prices are filled only in special market mode, and only for exchange "2"
        // positions with bid/ask "1" (long spread rows) or "3" (short spread rows).
        if (!TradeUtils.isSpecialMarketMode()) {
            return;
        }
        // Weighted average over ledger spread rows of the same contract code. Volumes 2 and 3 at
        // prices 10 and 20 give (20 + 60) / 5 = 16. An empty volume counts as 0. An empty price
        // counts as 0 while its volume still counts.
        for (Parcelable item : positions) {
            try {
                FixPositionResBean bean = (FixPositionResBean) item;
                if (bean != null && bean.getExchangeNo() != null
                        && bean.getExchangeNo().equals("2")
                        && bean.getBidAsk() != null) {
                    if (bean.getBidAsk().equals("1")
                            && PositionLedger.longSpreadPositions.size() > 0) {
                        int num = 0;
                        double totalMoney = 0;
                        for (int i = 0; i < PositionLedger.longSpreadPositions
                                .size(); i++) {
                            PositionCalculateBean holdBean = PositionLedger.longSpreadPositions
                                    .get(i);
                            if (holdBean != null
                                    && bean.getContractCode().equals(
                                    holdBean.getContractCode())) {
                                int tempNum = 0;
                                if (!holdBean.getVolume().equals("")) {
                                    tempNum = Integer.parseInt(holdBean.getVolume());
                                }
                                num += tempNum;
                                double money = 0;
                                if (!holdBean.getPrice().equals("")) {
                                    money = Double.parseDouble(holdBean.getPrice());
                                }
                                totalMoney += money * tempNum;
                            }
                        }
                        // With total volume 0 the average price is left as it was, yet the filled
                        // flag below is still set.
                        if (num != 0) {
                            double spreadPrice = totalMoney / num;
                            bean.setAveragePrice("" + spreadPrice);
                        }
                        bean.setAveragePriceFilled(true);// 该字段最后赋值
                    }
                    if (bean.getBidAsk().equals("3")
                            && PositionLedger.shortSpreadPositions.size() > 0) {
                        int num = 0;
                        double totalMoney = 0;
                        for (int i = 0; i < PositionLedger.shortSpreadPositions
                                .size(); i++) {
                            PositionCalculateBean holdBean = PositionLedger.shortSpreadPositions
                                    .get(i);
                            if (holdBean != null
                                    && bean.getContractCode().equals(
                                    holdBean.getContractCode())) {
                                int tempNum = 0;
                                if (!holdBean.getVolume().equals("")) {
                                    tempNum = Integer.parseInt(holdBean.getVolume());
                                }
                                num += tempNum;
                                double money = 0;
                                if (!holdBean.getPrice().equals("")) {
                                    money = Double.parseDouble(holdBean.getPrice());
                                }
                                totalMoney += money * tempNum;
                            }
                        }
                        if (num != 0) {
                            double spreadPrice = totalMoney / num;
                            bean.setAveragePrice("" + spreadPrice);
                        }
                        bean.setAveragePriceFilled(true);// 该字段最后赋值
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 功能：8秒后执行指定类型的请求任务.
     *
     * @param requestType
     *            请求类型
     */
    private void scheduleRequest(int requestType) {
        // Cancelling the old timer discards its pending task, so only the latest request type
        // runs, 8000 ms from now. A cancelled Timer cannot schedule again, hence the new instance.
        ReloginTask task = new ReloginTask(this, requestType);

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(task, 8000);
    }

    /**
     * 功能：定时发送持仓查询和委托单查询的任务.
     */
    class PositionPushTask extends TimerTask {
        boolean queryEnabled = false;
        boolean sendEnabled = false;

        private boolean sending = false;
        private long lastSentTime = 0l;

        private Intent pushIntent = null;
        private Bundle pushBundle = null;

        public PositionPushTask() {
            pushIntent = new Intent();
        }

        @Override
        public void run() {
            try {
                if (queryEnabled) {
                    pushBundle = new Bundle();
                    pushBundle.putString("cposition", cancelPosition);
                    pushBundle.putInt("fromWhere", 3);
                    // putExtras merges into the shared pushIntent, so this "cposition" stays on it
                    // until sendPositions overwrites the key.
                    pushIntent.putExtras(pushBundle);
                    sendTraderQuery(pushIntent);
                }
                // sending works as a throttle: after a send, no resend happens until
                // getResendInterval ms have passed. The tick that clears the flag does not send,
                // so the next send comes at least one more tick later.
                if (sendEnabled && !sending) {
                    sending = true;
                    lastSentTime = System.currentTimeMillis();
                    sendPositions(pushIntent);
                } else if (sending
                        && (System.currentTimeMillis() - lastSentTime >= TradingSocket.heartbeatIntervalSec * 1000L)) {
                    sending = false;
                }
            } catch (IOException e) {

            } catch (NullPointerException e) {
                // do nothing
            }
        }

        public void setQueryEnabled(boolean queryEnabled) {
            this.queryEnabled = queryEnabled;
        }

        public void setSendEnabled(boolean sendEnabled) {
            this.sendEnabled = sendEnabled;
        }

        /**
         * Sends one query per cached order. cposition is the order number or the trigger price,
         * chosen by cpositionEnabled. An empty cache sends nothing, and a null bean raises
         * NullPointerException, which run catches; that ends the remaining sends.
         */
        private void sendPositions(Intent intent) throws IOException {
            String position = "";
            for (String key : orderCache.keySet()) {
                FixOrderResBean bean = orderCache.get(key);
                if (cpositionEnabled) {
                    position = bean.getOrderNo();// 委托单号
                } else {
                    position = bean.getTriggerPrice();// 触发价格
                }
                Bundle bundle = new Bundle();
                bundle.putString("cposition", position);
                intent.putExtras(bundle);
                sendTraderQuery(intent);
            }
        }
    }

    /**
     * 功能：穿透监管获取设备信息的异步任务
     */
    private static class DeviceInfoCollector implements Runnable {

        private boolean cancelled;
        private Intent intent;
        /**
         * A weak reference, so the pending task does not keep the handler reachable.
         */
        private WeakReference<TradeSessionHandler> managerRef;
        private boolean fromPenetrate;
        private String interfaceType;

        DeviceInfoCollector(TradeSessionHandler manager,
                            boolean fromPenetrateMonitoring, String interfaceType) {
            super();
            this.managerRef = new WeakReference<TradeSessionHandler>(manager);
            this.fromPenetrate = fromPenetrateMonitoring;
            this.interfaceType = interfaceType;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }

        void stop() {
            cancelled = true;
        }

        @Override
        public void run() {

            AppLogger.enqueueLog("Trade",
                    "Other",
                    "穿透监管采集异步任务开始运行");
            Bundle deviceInfoBundle = null;
            try {
                // An empty interfaceType or "-1" skips collection. The callback below then still
                // runs with a null bundle.
                if (!TextUtils.isEmpty(interfaceType)
                        && !"-1".equals(interfaceType)) {
                    com.spinytech.macore.router.c_2 router = com.spinytech.macore.router.c_2.a(MaApplication.a());
                    Context context = AppInitializer.getContext();
                    com.spinytech.macore.router.f req = com.spinytech.macore.router.f.b(MaApplication.a());
                    req.b("DeviceInfo");
                    req.a("GetDeviceInfo");
                    req.a("interfaceType", interfaceType);
                    com.spinytech.macore.router.g response = router.a(context, req);
                    // Status 0 takes the bundle and status 1 only logs the message. Any other
                    // status leaves the bundle null without a log entry.
                    if (response.b() == 0) {
                        deviceInfoBundle = (Bundle) response.d();
                        AppLogger.enqueueLog(
                                "Trade",
                                "Other",
                                "获取穿透监管客户端信息：成功");
                    } else if (response.b() == 1) {
                        AppLogger.enqueueLog(
                                "Trade",
                                "Other",
                                "获取穿透监管客户端信息：失败 msg = " + response.c());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException(
                        "获取穿透监管客户端信息出错！", e, false);
            }
            if (!cancelled) {
                try {
                    // If the handler has been collected, get() returns null, and the resulting
                    // exception is caught below, so no callback runs.
                    TradeSessionHandler manager = managerRef.get();
                    // fromPenetrate selects the active report callback; otherwise the timed report
                    // callback runs.
                    if (fromPenetrate) {
                        manager.doLogin(intent, deviceInfoBundle);
                    } else {
                        manager.sendDeviceInfo(deviceInfoBundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 功能：定时发送持仓查询请求的任务.
     */
    class PositionRequestTask extends TimerTask {

        /** 上次的请求时间 */
        private long lastRequestTime;
        /** 任务是否处于运行状态 */
        private boolean active = false;
        /** 累计的待发送持仓请求数 */
        private int pendingCount = 0;
        /** 持仓查询应答超时的次数 */
        private int retryCount = 1;

        private PositionRequestTask() {
        }

        @Override
        public void run() {
            try {
                if (active) {
                    // A new query goes out only when none is outstanding. pendingCount folds any
                    // number of queued requests into a single query, so three addPendingRequest
                    // calls before a tick send one request.
                    if (!positionQuerying) {
                        if (pendingCount > 0) {
                            //正常请求
                            pendingCount = 0;
                            lastRequestTime = System.currentTimeMillis();
                            if (requestSender != null) {
                                // Trading codes "102" and "262", and account-601 mode, use the
                                // detail query. All others build a FixPositionReqTBean with a
                                // fresh sequence number.
                                if (TraderManager.currentTradingCode
                                        .equals("102")
                                        || TraderManager.currentTradingCode
                                        .equals("262")) {
                                    sendPositionDetailQuery();
                                } else if(!TradeUtils.isAccount601()) {
                                    final FixPositionReqTBean fixPositionReq = new FixPositionReqTBean();
                                    fixPositionReq.setAccountId(accountId);
                                    fixPositionReq.setPassWord(accountNo2);
                                    fixPositionReq.setClientCode(clientCode);
                                    fixPositionReq.setAccountNo(accountNo);
                                    fixPositionReq
                                            .setSessionType("" + nextSequence());
                                    requestSender.enqueue(fixPositionReq);
                                }else{
                                    sendPositionDetailQuery();
                                }
                            }
                            //查询持仓中
                            positionQuerying = true;
                            AppLogger.enqueueLog("Trade",
                                    "Other", "向服务器发送查询持仓请求:Timer Execute");
                        } else {
                            AppLogger.enqueueLog("Trade",
                                    "Other", "任务执行，无累计的持仓请求，关闭任务!");
                            // Stops the task when a tick finds no pending requests. A later
                            // addPendingRequest does not restart it; setActive(true) is needed.
                            if (pendingCount <= 0) {
                                active = false;
                            }
                        }
                    } else if (positionQuerying
                            && System.currentTimeMillis() - lastRequestTime > 5000) {
                        // 请求超时仍无持仓应答
                        AppLogger.enqueueLog("Trade",
                                "Other", "持仓查询应答返回超时!");
                        positionQuerying = false;
                        retryCount++;
                        if (pendingCount > 0) {
                            if (retryCount >= 5) {
                                pendingCount = 0;
                                active = false;
                                retryCount = 1;
                            }
                        } else {
                            retryCount = 1;
                            active = false;
                        }
                    }
                }
            } catch (IOException e) {
                AppLogger.logException(
                        "RequestControlerTask.run IOException:", e, false);
            } catch (Exception e) {
                AppLogger.logException(
                        "RequestControlerTask.run Exception:", e, false);
            }
        }

        public synchronized void setLastRequestTime(long lastRequestTime) {
            this.lastRequestTime = lastRequestTime;
        }

        /**
         * 记录有一个持仓请求需要发送
         */
        public void addPendingRequest(int requestTypeCode) {
            // Only the count matters here; requests are not told apart by type.
            pendingCount++;
        }

        /**
         * 设置结束或开始查询持仓
         * @param active boolean
         */
        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
