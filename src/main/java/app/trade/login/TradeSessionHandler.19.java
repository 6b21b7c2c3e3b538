package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.market.option.QuoteCache;
import app.quote.bean.RequestState;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderInsertReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixSearchPrepareStoplossListResTBean;
import com.dorrazo.advanced.communication.trade.struct.FixPositionsResBox;
import com.dorrazo.advanced.trading.ContractCacheManager;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

/**
 * Builds and sends trade requests for the logged-in session, and turns results into EventBus
 * events and dispatched responses.
 */
public class TradeSessionHandler {
	
	Context context;// 界面的上下文
	String currentUser;
	private String exchangeNo;// 当前交易所
	public static boolean enabled;

	// 请求发送队列处理器
	public TradingSocket requestSender = null;

	private HashMap<String, Parcelable> parcelsByKey;
	
	/**
	 * 定时任务：激活时若队列非空则继续发送请求
	 */
	class FlushTask extends TimerTask {
		private boolean active = false;

		private FlushTask() {
		}

		public synchronized void setActive(boolean active) {
			this.active = active;
		}

		@Override
		public void run() {
			// Each tick sends one queued request while active. Once the transfer list is empty the
			// task turns itself off until setActive(true) is called again. IOException from
			// sending is dropped, so the next tick simply tries again.
			try {
				if (active) {
					if (TradeDataManager.transferRecordList.size() == 0) {
						active = false;
						return;
					}
					sendQueuedRequest(null);
				}
			} catch (IOException e) {
			}
		}
	}

	private ArrayList<Parcelable> billBuffer;
	public static ArrayList<Parcelable> pendingParcels;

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
		if(!mOrder.getCondiOverType().equals("")){
			bundle.putInt("condiOverType", Integer.parseInt(mOrder.getCondiOverType()));
		}
		if(TradeUtils.isForeignMode()){
			if("1".equals(mOrder.getPriceCond())){
				bundle.putString("orderpricetype", "4");
			}
		}
		if(mOrder.isBankOtcOrder()){//银行OTC订单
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
						.convertContractName(orderInfor.getContract(), orderInfor.getExhangeNo())).split(",");
				String exhangeNo = exhangeNoContracts[0];
				String contract = exhangeNoContracts[1];
				String keyStr = AppUtils.concatThreeStr(exhangeNo, ",", contract);
				// For remapped keys the key is rebuilt from the numeric parts, so both exchange
				// and contract must parse as integers.
				if(AppConstants.remappedContractKeys.containsKey(keyStr)){
					keyStr = TradeUtils.buildContractKey(Integer.parseInt(exhangeNo), Integer.parseInt(contract));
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
				
				
				if(TradeUtils.isForeignMode()){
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
		String extendOrderMsg = "Service发委托:EXHANGENO="+exchangeNo+"    流水="+task.getSerialNo()+"\n" +
				"委托价格："+task.getOrderPrice()+"  委托数量:"+task.getOrderVol()+"\n" +
						"合约代码:"+task.getContract()+"  交易所："+task.getExchangeNo()+"\n" +
								"买卖："+task.getBidAsk()+"  开平:"+task.getEoFlag()+"  " +
										"交易编码："+task.getTradeCode();
		
		Parcelable parcel = task;
		if(task.hasStopLoss()){
			extendOrderMsg +="\n附带止损信息：" +
					"策略："+task.getStrategy()+"" +
							"   止损价："+task.getCondiLossPrice()+"" +
									"   止盈价："+task.getCondiProfitPrice()+"\n" +
											"基准价类型："+task.getBasicPriceType()+"" +
													"   止损价格类型："+task.getLossPriceType()+"" +
															"   止盈价格类型："+task.getProfitPriceType()+"" +
																	"   委托发出时对手价："+task.getCounterPrice();
			
		}
		AppLogger.enqueueLog("Trade", "Order", extendOrderMsg);
		// Steps run in a fixed order: cache the request, post state 72 with the stop-loss flag,
		// store the parcel, enqueue, then schedule with no delay so sending starts at once.
		TradeCache.addOrderRequest(task);
		RequestState rs = new RequestState(AppConstants.ORDER_SOURCE, 72);
		rs.setSelected(task.hasStopLoss());
		EventBus.getDefault().b(rs);

		// The parcel is keyed by serial number. A repeated serial number replaces the earlier
		// entry.
		parcelsByKey.put(task.getSerialNo(), parcel);
		requestSender.enqueue(task);

		scheduleRequest(0);
	}

	public ArrayList<FixPositionResBean> positionList;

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
		EventBus.getDefault().b(rs);
		// The state event is always posted. The position list is pushed only when position push is
		// enabled.
		if (!TradeUtils.isPositionPushDisabled() ) {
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

	private void postListEvent(int opcode, String source,
			final ArrayList list, int count) {
		RequestState st = new RequestState(source, opcode);
		st.setCount(count);
		st.setParcelables(list);
		EventBus.getDefault().b(st);
	}

	private void postParcelEvent(int opcode, String source,
			final Parcelable data) {
		RequestState st = new RequestState(source, opcode);
		st.setParcelable(data);
		EventBus.getDefault().b(st);
	}

	private void showMessage(String msg, int duration) {
		TradeUtils.showMinMessage(0, context,msg, duration,0);
	}

	/**
	 * 交易协议结果分发
	 * 
	 * @param key
	 * @param value
	 */
	private void sendReturnMsg(TRADE_RETURN_MSG key, Parcelable value) {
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
			if(TradeUtils.isContractCacheEnabled()){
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
}
