package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.draw.util.common.AppUtils;
import app.market.option.CacheManager;
import app.market.option.OptionMaBiaoManager;
import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.EnumClasses$TRADE_RETURN_MSG;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertDelReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixChangePasswordReqBean;
import com.dorrazo.advanced.communication.trade.request.FixPrepareStoplossReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTradingCodeResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferRecordResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.SearchLockSecuritiesListResTBean;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TradeSessionHandler {

	private boolean flagValid;
	Context context;
	private Intent requestIntent;
	TradeTimerTask tradeTimerTask;
	private TradingSocket.TradeListener callback;
	public TradingSocket requestSender = null;
	public static String accountId = "";
	public static String accountNo2 = "";
	
	/**
	 * Static, so it is shared by every instance and read by findTradingCodeBean without an
	 * instance.
	 */
	public static ArrayList<Parcelable> pendingParcels = null;// 交易编码查询应答列表

	/**
	 * Looper.prepare gives this thread a message queue, so handlers created inside onTradeRequest
	 * can be used on it. running is true only while onTradeRequest is executing.
	 */
	public class RequestThread extends Thread {
		public boolean running = false;
		public Intent intent;

		public RequestThread(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {
			Looper.prepare();
			this.running = true;
			onTradeRequest(this.intent);
			this.running = false;
		}
	}

	String currentUser;


	/**
	 * Replaces the list object rather than clearing it, so references held elsewhere keep the old
	 * contents.
	 */
	public void initPositionList() {
		this.positionList = new ArrayList<FixPositionResBean>();
	}

	public static boolean enabled = false;

	public static int lastErrorCode = -1;

	public ArrayList<Parcelable> results;
	private HashMap<String, ArrayList<Parcelable>> exchangeDepositBuckets;
	public ArrayList<FixPositionResBean> positionList;
	private HashMap<String, ArrayList<Parcelable>> positionBuckets;
	private ArrayList<Parcelable> lockedSecurityList;
	private ArrayList<String> codeList;

	private String exchangeNo;
	private String contractCode;
	private String exchangeCode;

	private  ArrayList<String> keyList;
	private HashMap<String, Parcelable> completedByKey;
	public Map<String, FixChangePasswordReqBean> passwordRequests;

	private String clientCode;

	private static boolean initialized;

	private HashMap<String, Integer> pendingCounts;


	/**
	 * Builds and queues a change to a stop-loss prepare order from the intent extras. exchangeNo
	 * must be non-null, because equals is called on it. The request key is always added to
	 * keyList, even when requestSender is null and nothing is sent.
	 */
	private void sendPrepareStoploss(Intent requestIntent) throws IOException {
		FixPrepareStoplossReqTBean conditionBean = new FixPrepareStoplossReqTBean();

		conditionBean.setAccountId(accountId);
		conditionBean.setAccountNo(accountNo2);
		conditionBean.setTradingFileCode(requestIntent.getStringExtra("tradingfilecode"));
		conditionBean.setExchangeCode(exchangeCode);
		conditionBean.setTerminalType(requestIntent.getStringExtra("TerminalType"));

        // Only the special market scales prices. Every fallback path sends the four prices exactly
        // as they came in the intent.
        if (TradeUtils.isSpecialMarket()) {
            ContractBean contractBean = CacheManager.getContractByKey(contractCode);
            if (contractBean == null) {
                AppLogger.enqueueLog("Quote", "Mabiao", "Service后台处理8进制委托价格没有从码表中获取到相关信息,使用原价格");
                conditionBean.setLossOrderPrice(requestIntent.getStringExtra("condiLossOrdtypePrice"));// 止损委托价格
                conditionBean.setLossTriggerPrice(requestIntent.getStringExtra("condiAssignLossPrice"));// 止损触发价格
                conditionBean.setProfitOrderPrice(requestIntent.getStringExtra("condiProfitOrdtypePrice"));// 止盈委托价格
                conditionBean.setProfitTriggerPrice(requestIntent.getStringExtra("condiAssignProfitPrice"));// 止盈触发价格
            } else {
                // Stays 1.0 if the price-setting lookup throws, and in that case the prices are
                // sent unchanged.
                float hengli = 1.0f;
                try {
                    hengli = ServerIpSelector
                            .findPriceSetting("" + contractBean.getMarketId(), contractBean.getContractId(), contractCode).getPriceScale();
                } catch (Exception ignored) {
                }
                try {
                    if (1 == hengli) {
                        conditionBean.setLossOrderPrice(requestIntent.getStringExtra("condiLossOrdtypePrice"));// 止损委托价格
                        conditionBean.setLossTriggerPrice(requestIntent.getStringExtra("condiAssignLossPrice"));// 止损触发价格
                        conditionBean.setProfitOrderPrice(requestIntent.getStringExtra("condiProfitOrdtypePrice"));// 止盈委托价格
                        conditionBean.setProfitTriggerPrice(requestIntent.getStringExtra("condiAssignProfitPrice"));// 止盈触发价格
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
                        conditionBean.setLossOrderPrice(condiLossOrdtypePrice);
                        conditionBean.setLossTriggerPrice(condiAssignLossPrice);
                        conditionBean.setProfitOrderPrice(condiProfitOrdtypePrice);
                        conditionBean.setProfitTriggerPrice(condiAssignProfitPrice);
                    }
                } catch (Exception e) {
					AppLogger.logException(
							"Service后台修改止损预备单处理8进制价格报错,使用原价格", e, false);
					conditionBean.setLossOrderPrice(requestIntent.getStringExtra("condiLossOrdtypePrice"));// 止损委托价格
					conditionBean.setLossTriggerPrice(requestIntent.getStringExtra("condiAssignLossPrice"));// 止损触发价格
					conditionBean.setProfitOrderPrice(requestIntent
							.getStringExtra("condiProfitOrdtypePrice"));// 止盈委托价格
					conditionBean.setProfitTriggerPrice(requestIntent
							.getStringExtra("condiAssignProfitPrice"));// 止盈触发价格
				}
			}
		} else {
			conditionBean.setLossOrderPrice(requestIntent
					.getStringExtra("condiLossOrdtypePrice"));// 止损委托价格
			conditionBean.setLossTriggerPrice(requestIntent
					.getStringExtra("condiAssignLossPrice"));// 止损触发价格
			conditionBean.setProfitOrderPrice(requestIntent
					.getStringExtra("condiProfitOrdtypePrice"));// 止盈委托价格
			conditionBean.setProfitTriggerPrice(requestIntent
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
		conditionBean.setLossOrderType(requestIntent.getStringExtra("condiLossOrdtype"));// 止损委托类型
		conditionBean.setStrategyType(requestIntent.getStringExtra("condiStrategyType"));
		conditionBean.setProfitOrderType(requestIntent.getStringExtra("condiProfitOrdtype"));// 止盈委托类型

		String contractName = TradeDataManager.resolveContractName(contractCode, exchangeNo);
		// When neither branch fills the array, element 0 stays null and the market-order
		// replacement below is skipped.
		String[] isTplus0 = new String[2];
		if (!exchangeNo.equals("")) {
			isTplus0 = TradeDataManager.getContractAttributes(exchangeNo, contractName).split(",");
		} else {
			ContractBean contractBean = TradeDataManager.findContract(contractName);
			if (contractBean != null) {
				isTplus0 = new String[]{
						AppUtils.appendContractHead(contractBean,
								AppUtils.newBuilder("")),
						AppUtils.appendContractTail(contractBean,
								AppUtils.newBuilder(""))};

			}
		}
		// 市价委托按设置替换为对手价或超价
		if (isTplus0[0] != null && !isTplus0[0].equals("")
				&& MarketOrderSupportCache.needsMarketPriceReplace(isTplus0[0], contractCode)) {
			if (TradeUtils.isSpecialMarket()) {
				boolean hsiMarketValue = ServerIpSelector.preferences.getInt("hsiMarketValueReplaceKey",
						1) == 1;
				if (hsiMarketValue) {
					AppLogger.enqueueLog("Trade", "Condition",
							"止损预备单修改外盘市场市价替换为对手价");
					if (requestIntent.getStringExtra("condiLossOrdtype").equals("4")) {
						conditionBean.setLossOrderType("1");// 止损委托类型
					}
					if (requestIntent.getStringExtra("condiProfitOrdtype").equals("4")) {
						conditionBean.setProfitOrderType("1");// 止盈委托类型
					}
				} else {
					AppLogger.enqueueLog("Trade", "Condition",
							"止损预备单修改外盘市场市价替换为超价");
					if (requestIntent.getStringExtra("condiLossOrdtype").equals("4")) {
						conditionBean.setLossOrderType("3");// 止损委托类型
					}
					if (requestIntent.getStringExtra("condiProfitOrdtype").equals("4")) {
						conditionBean.setProfitOrderType("3");// 止盈委托类型
					}
				}
			} else {
				boolean hsiMarketValue = ServerIpSelector.preferences.getInt("insideMarketReplaceKey",
						1) == 1;
				if (hsiMarketValue) {
					AppLogger.enqueueLog("Trade", "Condition",
							"止损预备单修改内盘市场市价替换为对手价");
					if (requestIntent.getStringExtra("condiLossOrdtype").equals("4")) {
						conditionBean.setLossOrderType("1");// 止损委托类型
					}
					if (requestIntent.getStringExtra("condiProfitOrdtype").equals("4")) {
						conditionBean.setProfitOrderType("1");// 止盈委托类型
					}
				} else {
					AppLogger.enqueueLog("Trade", "Condition",
							"止损预备单修改内盘市场市价替换为超价");
					if (requestIntent.getStringExtra("condiLossOrdtype").equals("4")) {
						conditionBean.setLossOrderType("3");// 止损委托类型
					}
					if (requestIntent.getStringExtra("condiProfitOrdtype").equals("4")) {
						conditionBean.setProfitOrderType("3");// 止盈委托类型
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

		conditionBean.setBidOver(requestIntent.getStringExtra("condiBidOver"));
		conditionBean.setAskOver(requestIntent.getStringExtra("condiAskOver"));
		conditionBean.setBasicPriceType(requestIntent.getStringExtra("condiBasicPriceType"));// 基准价类型
		conditionBean.setPrepareStoplossId(requestIntent.getStringExtra("prepareStoplossId"));
		conditionBean.setOrderNo(requestIntent.getStringExtra("orderno"));//委托号
		conditionBean.setOrderPrice(requestIntent.getStringExtra("prepareStoplossOrderPrice"));

		conditionBean.setOverType(requestIntent.getIntExtra("condiOverType", 0));

		// The contract flag is looked up only for flagged exchanges or contracts. It is false
		// otherwise.
		if (TradeUtils.isFlaggedExchange(exchangeNo) || TradeUtils.isFlaggedContract(contractCode)) {
			conditionBean.setContractFlag(TradeUtils.getContractFlag(contractCode));
		} else {
			conditionBean.setContractFlag(false);
		}

		// If reading or encrypting the cloud credentials fails, the request still goes out with
		// both fields empty.
		try {
			conditionBean.setCloudAccount(CloudManager.getCloudAccount());
			conditionBean.setCloudPassword(AesEcryption.encrypt(CloudManager.getCloudPassword()));
		} catch (Exception e) {
			conditionBean.setCloudAccount("");
			conditionBean.setCloudPassword("");
			AppLogger.logException("修改止损预备单传云账号,密码异常！", e, false);
		}
		conditionBean.setSequence(AppUtils.newBuilder("").append(nextSequence()).toString());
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
		conditionBean.setAccountNo(accountNo2);
		
		conditionBean.setConditionSerial(requestIntent.getStringExtra("condiSeral"));
		conditionBean.setDeleteAll(requestIntent.getIntExtra("condiIsDelAll", 0));
		conditionBean.setDeleteLoss(requestIntent.getIntExtra("condiIsDelLoss", 0));
		conditionBean.setOperationType("1");
		conditionBean.setSequence(""+nextSequence());
		TradeDataManager.positionKeyMap.put(conditionBean.getRequestKey(), conditionBean);
		sendReturnMsg(EnumClasses$TRADE_RETURN_MSG.DEL_CONDITION_REQUEST,
				conditionBean);// 删除条件单
		AppLogger.enqueueLog("Trade", "Condition",
				AppUtils.newBuilder("删除条件单请求,该条件单流水号为：").append(conditionBean.getConditionSerial()).toString());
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
	     pwdBean.setTradingUser(changePwdIntent.getStringExtra("tradingUser"));
	     pwdBean.setModifyPassword(changePwdIntent.getStringExtra("modifyPassword"));
	     pwdBean.setSecurityQuestion("");
	     pwdBean.setSecurityAnswer("");
	     String modifyPwdType = changePwdIntent.getStringExtra("modifyPwdType");//修改密码类型
	     // Only type "1" selects the first function code. A null or any other type selects the
	     // second.
	     if ("1".equals(modifyPwdType)){
	         pwdBean.getHeader().setFunctionCode("12400");
	     }else {
	         pwdBean.getHeader().setFunctionCode("16500");
	     }
	     pwdBean.setModifyPwdType(modifyPwdType);
	     pwdBean.setNewPassword(changePwdIntent.getStringExtra("tradingPassNew"));
	     pwdBean.setPassword(changePwdIntent.getStringExtra("tradingPass"));
	     pwdBean.setClientCode(clientCode);
	     pwdBean.setSequence(""+nextSequence());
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
			String exchangeNoBT = bean.getTradingCode().trim();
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
	 * The response key travels as the "responseKey" extra of a broadcast for the given action.
	 */
	private void sendBroadcastResponse(String responseKey, String action) {
		Intent broadIntent = new Intent(action);
		broadIntent.putExtra("responseKey", responseKey);
		context.sendBroadcast(broadIntent);
	}


}
