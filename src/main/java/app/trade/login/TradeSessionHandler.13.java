package app.trade.login;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses$TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.trade.request.FixBillReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixLoginReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderInsertReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixTraderReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryContractPoundageReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryOptionContractPoundageReqTBean;
import com.dorrazo.advanced.communication.trade.request.SearchLockSecuritiesListReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixBillResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionStateHolder;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TradeSessionHandler {
	public static boolean enabled;
	public ArrayList<String> requestIds;
	public static ArrayList<Parcelable> pendingParcels;
	private ArrayList<String> completedIds;
	private boolean idle;
	public TradingSocket requestSender = null;
	private ArrayList<String> keyList;
	private HashMap<String, Parcelable> completedByKey;
	public boolean autoReconnect = true;
	private ArrayList<Parcelable> billList;
	private HashMap<String, ArrayList<Parcelable>> billBatches;
	private HashMap<String, Integer> pendingCounts;
	private HashMap<String, FixOrderResBean> orderCache;
	private ArrayList<FixTraderResBean> traderList;

	public static String accountId = "";
	public static String accountNo2 = "";
	private String accountNo;
	public boolean initialized2;
	private boolean connecting;
	private boolean flagValid;
	private String clientCode;
	public ArrayList<String> lockedSecurityKeys;
	public ArrayList<String> loginKeys;

	public ArrayList<String> optionLockQueriedKeys;
	private String cancelPosition;
	String changePosition;
	Boolean forcedLogout;
	Boolean forcedLogoutNotified;
	public static int lastErrorCode = -1;
	public static int lastStatus = -1;
	PositionPushTask refreshTask;

	public Map<String, FixOrderInsertReqTBean> changePriceOrders;
	private FixLoginReqTBean loginRequest;
	private DeviceInfoCollector cleanupTask;
	private Thread deviceInfoThread;
	private HashMap<String, String> codeMap;

	private HashMap<String, String> conditionPriceCache;
	private HashMap<String, String> conditionLimitCache;
	private HashMap<String, String> contractNameMap;
	private ArrayList<String> codeList;
	private boolean changeCache;
	String interfaceType;
	private boolean firstLogin;
	public ArrayList<FixPositionResBean> positionList;
	private ArrayList<Parcelable> billBuffer;
	private static boolean serviceStarted;

	/**
	 * Sends logout first, while session state is still populated. It then empties the shared trade
	 * caches and closes the connection. resetLoginState and the cancel notification come before
	 * init(false, null) rebuilds this handler.
	 */
	public void cancelLogin(Intent requestIntent) {
		QuoteConnectionStateHolder.setReconnectPending(false);
		TraderManager.isAutoRefresh = true;
		AppConstants.TraderApp.enabled = true;
		sendLogout(requestIntent);
		QuoteConnectionStateHolder.onNetworkStatusChanged(2, 0, null);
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
		PositionLedger.clearPositionCaches();
		PositionLedger.exchangeDepositRates.clear();
		PositionLedger.followExchangeDepositRates.clear();
		PositionLedger.tradeCommissionRates.clear();
		PositionLedger.followTradeCommissionRates.clear();
		PositionLedger.depositMargins.clear();
		PositionLedger.tradeTransactionRates.clear();
		TradeCache.getMoneyList().clear();
		TradeCache.getCurrencyMoneyList().clear();
		TradeCache.getBaseMoneyList().clear();
		TradeCache.getOrderByNo().clear();
		TradeCache.getFixOrderMap().clear();
		TradeCache.getTradeResultList().clear();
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
		TraderManager.accountType = "";
		TraderManager.sessionToken = "";
		AppConstants.loginState = false;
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
		sendReturnMsg(EnumClasses$TRADE_RETURN_MSG.CANCEL_NOTIFICATION_AND_BROAD, null);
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
					sendReturnMsg(EnumClasses$TRADE_RETURN_MSG.BILL, resP);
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
						sendReturnMsg(EnumClasses$TRADE_RETURN_MSG.BILL, resP);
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
						// counted, until a new header overwrites the count.
						billList = new ArrayList<Parcelable>(billBatches.get(accountNo));
						billBatches.remove(accountNo);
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
		TraderManager.sessionActive = true;
		TradeConditionSync.enabled = true;
		TraderManager.lastResponseKey = "";
		TraderManager.lastRequestKey = "";
		idle = true;
		loginRequest = null;
		sendReturnMsg(EnumClasses$TRADE_RETURN_MSG.STOP_TRADE_LOGIN_TIMER_TASK, null);
		cancelTimeoutTimer();
		connecting = false;
		interfaceType = "";
		if (cleanupTask != null) {
			DeviceInfoCollector.cancelCollector(cleanupTask);
			cleanupTask = null;
		}
		// The thread is interrupted only while it is alive. A finished thread's reference is kept.
		if ((deviceInfoThread != null) && (deviceInfoThread.isAlive())) {
			deviceInfoThread.interrupt();
			deviceInfoThread = null;
		}

	}

	/**
	 * Runs one request per thread off the caller.
	 */
	public class RequestThread extends Thread {
		public boolean running = false;
		public Intent intent = null;

		public RequestThread(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {
			// Prepares a Looper so that handlers created inside onTradeRequest on this thread can
			// be constructed.
			Looper.prepare();
			running = true;
			onTradeRequest(intent);
			running = false;
		}
	}
}
