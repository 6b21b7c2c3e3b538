/*
 * Keeps one process-wide, static copy of the trading account's state: positions, LME position
 * details, fund entries, live and finished orders, exercise orders and contract info, and it also
 * works on the condition lists held in TradeDataManager. Query results arrive through the setters,
 * while answers and pushed returns are folded in step by step by updateOrderAnswer, applyReturn,
 * updatePositionAvailable, applyExerciseReturn, updateExerciseAnswer and updateCondition. An order
 * is first stored under its request key by addSendingOrder, moved under the exchange order number
 * by its insert answer, and looked up by that number when returns arrive. Quote pushes call
 * updateFloatingProfit, updateMarketValue or updatePosition, which rewrite profit and value fields
 * on the cached position beans; calcMoney then folds those figures into the available funds it
 * reports. Only those three quote handlers are synchronized, and no other method locks the shared
 * collections.
 */
package com.dorrazo.advanced.trading;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import app.draw.util.common.AppUtils;
import app.market.option.MabiaoManager;
import app.market.option.QuoteCache;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertAddReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderDelReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderInsertReqTBean;
import com.dorrazo.advanced.communication.trade.request.OptionExerciseOrderDelReqTBean;
import com.dorrazo.advanced.communication.trade.request.OptionExerciseOrderReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertSendProfitResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionUserExitDateResTBean;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.ExchangeRateResTBean;
import com.dorrazo.advanced.communication.trade.response.FixBillResBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderDelResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderInsertResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLmePositionDetailResBean;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderResTBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易缓存
 */
public class TradeCache {
	/** 缓存持仓记录 */
	static ArrayList<Parcelable> positions = new ArrayList<Parcelable>();
	/** LME 持仓明细（FixLmePositionDetailResBean） */
	private static ArrayList<Parcelable> lmePositions = new ArrayList<Parcelable>();
	private static Map<String, Parcelable> orderCache = new HashMap<String, Parcelable>();
	private static ArrayList<Parcelable> secondaryList = new ArrayList<Parcelable>();
	private static ArrayList<Parcelable> historyList = new ArrayList<Parcelable>();
	private static ArrayList<String> keyList = new ArrayList<String>();
	private static ArrayList<Parcelable> reserveList = new ArrayList<Parcelable>();
	/** 缓存资金 */
	private static ArrayList<Parcelable> moneyList = new ArrayList<Parcelable>();
	/** 交易账户信息 */
	private static HashMap<String, String> stringMap = new HashMap<String, String>();
	/**币种时的资金信息*/
	private static ArrayList<Parcelable> currencyMoneyList = new ArrayList<Parcelable>();
	/**保存交易启动时的基础资金，后续计算可用及权益使用*/
	private static ArrayList<Parcelable> baseMoneyList = new ArrayList<Parcelable>();
	/**缓存查询合约信息*/
	private static HashMap<String,QueryContractResTBean> contractInfoMap = new HashMap<String,QueryContractResTBean>();
	private static HashMap<String,String> exchangeRateMap = new HashMap<String,String>();
	private static HashMap<String,Parcelable> fixOrderMap;
	/**
	 * Order-list view of FixOrderResBean orders keyed by getOrderKey. putOrder adds or replaces
	 * entries, applyReturn removes one before re-adding it, and updateCancelledOrder rewrites
	 * cancelled ones in place; getAllOrders lists this map ahead of doneOrders.
	 */
	private static Map<String, Parcelable> pendingOrders;
	/**
	 * Holds orders that are not live on the exchange: in-flight ones from addSendingOrder under
	 * their request key, and rejected ones moved here by updateOrderAnswer. An accepted insert
	 * answer removes the request-key entry.
	 */
	private static Map<String, Parcelable> doneOrders;
	/**
	 * Working map of live FixOrderResBean orders. Its key starts as the request key from
	 * addSendingOrder and becomes the exchange order number after an accepted insert answer;
	 * applyReturn and updatePositionAvailable then look orders up by the number carried in
	 * returns. setOrders replaces the map object, so references from getOrderByNo go stale after
	 * it.
	 */
	private static Map<String, Parcelable> orderByNo;
	/**
	 * EntitlementOrderResTBean exercise orders as shown in the option order list, keyed by
	 * getOrderKey and filled by putOrder.
	 */
	private static Map<String, Parcelable> optionOrders;
	/**
	 * Exercise orders not live on the exchange: in-flight ones from addSendingExercise and
	 * rejected ones from updateExerciseAnswer, keyed by order key or request key.
	 */
	private static Map<String, Parcelable> optionDoneOrders;
	/**
	 * Working map of live exercise orders. setExerciseOrders rebuilds it from a query,
	 * addSendingExercise adds the in-flight row, an accepted answer moves that row under the
	 * system number, and cancels or failed returns remove it.
	 */
	private static Map<String, Parcelable> exerciseMap;
	private static Map<String, Parcelable> exerciseDoneMap;
	private static Map<String, Parcelable> exerciseAltMap;
	private static Map<String,String> flagMap;
	private static Map<String,Parcelable> optionMap;
	private static Map<String, Parcelable> quoteMap2;
	private static Map<String, Parcelable> handledTrades = new HashMap<String, Parcelable>();
	private static Map<String, Parcelable> handledOrderReturns = new HashMap<String, Parcelable>();
	/**
	 * Trade list for display: applyReturn appends one FixTraderResBean built from each trade
	 * return whose trimmed submit flag is not N.
	 */
	private static ArrayList<Parcelable> tradeResultList;

	static {
		new ArrayList<Parcelable>();
		// These maps are made once at class load. setOrders, setExerciseOrders, setQuoteMap2 and
		// setTradeResults later swap in new objects, so a reference kept from a getter must be
		// fetched again after those calls.
		fixOrderMap = new HashMap<String,Parcelable>();
		pendingOrders = new HashMap<String, Parcelable>();
		doneOrders = new HashMap<String, Parcelable>();
		orderByNo = new HashMap<String, Parcelable>();
		optionOrders = new HashMap<String, Parcelable>();
		optionDoneOrders = new HashMap<String, Parcelable>();
		exerciseMap = new HashMap<String, Parcelable>();
		exerciseDoneMap = new HashMap<String, Parcelable>();
		exerciseAltMap = new HashMap<String, Parcelable>();
		flagMap = new HashMap<String,String>();
		optionMap = new HashMap<String,Parcelable>();
		quoteMap2 = new HashMap<String, Parcelable>();
		tradeResultList = new ArrayList<Parcelable>();
	}

	/**
	 * The entries line up with moneyList by index: calcMoney reads base available and margin from
	 * entry i here for fund entry i, and from entry 0 outside the special-market path.
	 */
	public static ArrayList<Parcelable> getBaseMoneyList()
	{
		return TradeCache.baseMoneyList;
	}

	/**获得交易结果数组*/
	public static ArrayList<Parcelable> getTradeResults()
	{
		return tradeResultList;
	}

	public static Map<String, Parcelable> getHandledTrades() {
		return handledTrades;
	}

	public static Map<String, Parcelable> getHandledOrderReturns() {
		return handledOrderReturns;
	}

	public static Map<String, Parcelable> getQuoteMap2() 
	{
		return quoteMap2;
	}

	public static ArrayList<Parcelable> getReserveList()
	{
		return reserveList;
	}
	
	/**
	 * 检查持仓中是否有期权合约
	 * @return
	 */
	public static boolean hasOptionPosition() 
	{
		// Only optionIdByCode decides here; position type "2" is not checked. Every entry must be
		// a FixPositionResBean, or the cast throws.
		boolean isHas = false;
		Iterator iter = positions.iterator();
		while (iter.hasNext()) 
		{
			FixPositionResBean bean = (FixPositionResBean) iter.next();
			if(AppConstants.optionIdByCode.containsKey(bean.getContractId()))
			{
				isHas = true;
				break;
			}
		}
		return isHas;
	}
	
	/**
	 * 返回资金，有持仓时先计算可用
	 * @return
	 */
	public static ArrayList getMoneyWithProfit() 
	{
		// Returns null, not an empty list, when no fund entry is cached, so callers must check for
		// null.
		if (moneyList != null && moneyList.size() > 0) 
		{
			ArrayList<Parcelable> list = null;
			list = new ArrayList<Parcelable>();
			// Entry 0 is cast before the branch, so a non-FixMoneyResBean at the head of moneyList
			// throws a ClassCastException on every path.
			FixMoneyResBean fixMoneyResBean = (FixMoneyResBean) moneyList.get(0);
			if(positions != null && positions.size() > 0)
			{
				// With any position cached, calcMoney writes the recomputed available and floating
				// profit into the cached fund beans themselves and returns them in the new list;
				// they are the same objects as in moneyList.
				return calcMoney(moneyList, list);
			}
			else if(TradeUtils.isSpecialMarket())
			{
				// Special-market accounts without positions get the cached list object itself, so
				// changes a caller makes to it change the cache.
				return moneyList;
			}
			else
			{
				// Otherwise only the first fund entry is returned, unchanged, inside a new
				// one-element list.
				list.add(fixMoneyResBean);
				return list;
			}
		}
		return null;
	}

	/**
	 * 按合约信息更新持仓的保证金，并通知持仓合约更新
	 */
	public static void updatePositionMargins() {
		// With no positions the method returns before the broadcast, so no
		// UPDATE_POSITION_CONTRATS message is dispatched.
		if (positions.size() == 0) return;
		FixPositionResBean bean;
		for (Object obj : positions) 
		{
			// A failed cast, a missing value or an unparsable number skips only that position; the
			// loop goes on with the rest and nothing is logged.
			try 
			{
				bean = (FixPositionResBean) obj;
				// Contract info is keyed as exchange id, comma, contract id; getMultiplier,
				// calcFloatingProfit, calcMoney and getCurrencyId build the same key.
				String key = bean.getExchangeId() + "," + bean.getContractId();
				if (contractInfoMap.containsKey(key)) 
				{
					QueryContractResTBean cBean = contractInfoMap.get(key);
					// Margin is open price times quantity times the margin rate, the rate being a
					// percentage: open 3500, quantity 2 and rate 10 give 3500 × 2 × 10 / 100 =
					// 700.
					float al = Float.parseFloat(cBean.getMarginRate());
					double pp = Double.parseDouble(bean.getOpenPrice());
					double qty = Double.parseDouble(bean.getQuantity());
					bean.setMargin((float) (pp * qty * al / 100.0));
				}
			} 
			catch (Exception e) 
			{
			}
		}
		// One message through TraderManager tells listeners that position contracts changed; any
		// exception from the dispatch is swallowed.
		Intent tradedata = new Intent();
		tradedata.putExtra("responseKey", EnumClasses.TRADE_RETURN_MSG.UPDATE_POSITION_CONTRATS);
		try 
		{
			TraderManager.getInstance().dispatchResponse(tradedata);
		} 
		catch (Exception e) 
		{
		}
	}

	/**
	 * 初始化交易账户信息
	 */
	public static void setAccountInfo(HashMap<String, String> map) {
		// Stores the caller's map itself, not a copy, so getAccountInfo returns the same object
		// and later changes by the caller show through.
		stringMap = map;
	}

	/**
	 * 查找持仓记录
	 * @return
	 */
	public static ArrayList<FixPositionResBean> findPositions(String codeColumn, String contractColumn)
	{
		// Passes the live positions list to TradeUtils.filterPositions, which holds the matching
		// rules for the two column values.
		return TradeUtils.filterPositions(positions, codeColumn, contractColumn);
	}

	public static HashMap<String,Parcelable> getFixOrderMap() {
		return fixOrderMap;
	}

	/**
	 * 初始化资金信息
	 * @param list
	 */
	public static void setMoneyList(ArrayList<Parcelable> list) {
		moneyList = list;
	}

	/**
	 * 初始化币种资金信息
	 * @param list
	 */
	public static void setCurrencyMoneyList(ArrayList<Parcelable> list) {
		currencyMoneyList = list;
	}

	/**
	 * 初始化流水号key列表
	 * @param list
	 */
	public static void setKeyList(ArrayList<String> list) {
		keyList = list;
	}

	/**
	 * 初始化持仓信息
	 * @param list
	 */
	public static void setPositions(ArrayList<Parcelable> list) {
		// Replaces the list by reference. Methods here cast every entry to FixPositionResBean, and
		// getPositionCount, hasOptionPosition and updateFloatingProfit use it without a null
		// check, so the list should hold only position beans and not be null.
		positions = list;
	}

	/**
	 * 初始化历史成交信息
	 * @param list
	 */
	public static void setHistoryList(ArrayList<Parcelable> list) {
		historyList = list;
	}

	public static void setSecondaryList(ArrayList<Parcelable> list) {
		secondaryList = list;
	}
	
	/**初始化基础资金信息*/
	public static void setBaseMoneyList(ArrayList<Parcelable> list)
	{
		// calcMoney reads this list by the same index as the fund entry it updates, so it needs at
		// least as many entries as moneyList; a shorter list makes that entry's calculation fail
		// and be logged.
		baseMoneyList = list;
	}

	public static Map<String, Parcelable> getPendingOrders() {
		return pendingOrders;
	}

	public static void setReserveList(ArrayList<Parcelable> list) {
		reserveList = list;
	}

	/**
	 * 返回交易账户信息
	 * @return
	 */
	public static HashMap<String, String> getAccountInfo() {
		return stringMap;
	}

	/**
	 * 返回委托回报的key值列表
	 * @return
	 */
	public static ArrayList<String> getKeyList() {
		return keyList;
	}

	/**
	 * 返回持仓信息
	 * @return
	 */
	public static ArrayList<Parcelable> getPositions() {
		return positions;
	}

	public static ArrayList<Parcelable> getLmePositions() {
		return lmePositions;
	}

	public static void setLmePositions(ArrayList<Parcelable> list) {
		lmePositions = list;
	}

	/**
	 * 行情推送时按最新价更新 LME 持仓的理论市值与浮动盈亏（同 calcFloatingProfit 的算法：每手乘数先取查询合约信息，
	 * 再取行情品种的每手数量），合约名称为 commodityName 的持仓都更新；有持仓更新时返回 true
	 */
	public synchronized static boolean updatePosition(Context context, float nowPrice, int marketId, String currency,
			String commodityName) {
		// Returns true only if at least one matching position was recomputed without an exception.
		boolean updated = false;
		// A zero price means no usable quote, and a null detail list means none was loaded; both
		// return false with nothing changed.
		if (lmePositions == null || nowPrice == 0) {
			return false;
		}
		for (Parcelable item : lmePositions) {
			FixLmePositionDetailResBean bean = (FixLmePositionDetailResBean) item;
			// The row's contract and exchange codes are resolved to a name by
			// TradeDataManager.getContractName, and only rows whose name equals commodityName are
			// recomputed.
			if (!TradeDataManager.getContractName(bean.getContractCode(), bean.getExchangeCode()).equals(commodityName)) {
				continue;
			}
			try {
				// Hold price and lot count are parsed from the detail's string fields; a
				// non-numeric value throws into the catch below, which logs it and leaves this row
				// unchanged.
				double hold = Double.parseDouble(bean.getTag10206());
				double num = Double.parseDouble(bean.getTag10087Decoded());
				QueryContractResTBean cBean = contractInfoMap.get(bean.getExchangeCode() + "," + bean.getContractCode());
				// The per-lot multiplier is the cached contract info's everyNum when present,
				// otherwise the per-hand value of the quote bean ServerIpSelector finds for this
				// market and contract.
				double rate = cBean != null ? Double.parseDouble(cBean.getEveryNum())
						: ServerIpSelector.findQuoteBean("" + marketId, commodityName, bean.getContractCode()).getPerHand();
				// Direction 1 gains as price rises and every other direction as it falls: hold
				// 2000, now 2100, 3 lots and multiplier 25 give (2100 - 2000) × 3 × 25 = 7500, or
				// -7500 the other way round.
				double pl = "1".equals(bean.getDirection()) ? (nowPrice - hold) * num * rate : (hold - nowPrice) * num * rate;
				bean.setAmount((float) pl);
				// The row's value comes from TradeDataManager.multiply of the new price, the lot
				// count and the multiplier.
				bean.setPriceValue((float) TradeDataManager.multiply(nowPrice, num, rate));
				updated = true;
			} catch (Exception e) {
				AppLogger.error("计算LME持仓浮盈出错", e, false);
			}
		}
		return updated;
	}

	/**
	 * 返回历史交易信息
	 * @return
	 */
	public static ArrayList<Parcelable> getHistoryList() {
		return historyList;
	}

	public static ArrayList<Parcelable> getSecondaryList() {
		return secondaryList;
	}

	public static Map<String, Parcelable> getOrderCache() {
		return orderCache;
	}

	public static int getPositionCount() {
		return positions.size();
	}

	public static HashMap<String, String> getExchangeRateMap() {
		return exchangeRateMap;
	}

	/**
	 * 返回合约信息
	 * @return
	 */
	public static HashMap<String, QueryContractResTBean> getContractInfoMap() {
		return contractInfoMap ;
	}
	
	public static Map<String, Parcelable> getExerciseDoneMap() 
	{
		return exerciseDoneMap;
	}
	
	public static Map<String, Parcelable> getExerciseAltMap() 
	{
		return exerciseAltMap;
	}
	
	public static Map<String, Parcelable> getOptionMap()
	{
		return optionMap;
	}
	
	public static Map<String, String> getFlagMap() 
	{
		return flagMap;
	}

	/**
	 * 从委托缓存中移除对应的委托
	 * 
	 * @param object
	 */
	public static void removeOrder(Parcelable object) {
		if (orderByNo == null) {
			return;
		}
		// Each bean type is removed by its own key: a FixOrderResBean by its order key, the three
		// answer and return types by their order number. Any other type is ignored.
		if (object instanceof FixOrderResBean) {
			FixOrderResBean bean = (FixOrderResBean) object;
			orderByNo.remove(bean.getOrderKey());
		} else if (object instanceof FixOrderInsertResBean) {
			FixOrderInsertResBean bean = (FixOrderInsertResBean) object;
			orderByNo.remove(bean.getOrderNo());
		} else if (object instanceof FixReturnOrderResBean) {
			FixReturnOrderResBean bean = (FixReturnOrderResBean) object;
			orderByNo.remove(bean.getOrderNo());
		} else if (object instanceof FixReturnOrderDelResBean) {
			FixReturnOrderDelResBean bean = (FixReturnOrderDelResBean) object;
			orderByNo.remove(bean.getOrderNo());
		}
	}

	/**
	 * 在两个条件单列表中查找指定编号的条件单
	 */
	public static ConditionListResTBean findCondition(String conditionId) {
		// The lists are searched in the order conditionList, extraConditionList, positionCopyList,
		// and the first entry whose condition id equals the argument wins.
		ConditionListResTBean result = null;
		if (conditionId == null) {
			return null;
		}
		// The three lists are copied into a new list for the scan, so the shared lists are not
		// modified; each entry must be a ConditionListResTBean or the cast throws.
		ArrayList<Parcelable> all = new ArrayList<Parcelable>();
		all.addAll(TradeDataManager.conditionList);
		all.addAll(TradeDataManager.extraConditionList);
		all.addAll(TradeDataManager.positionCopyList); // 止损单的添加应答所建的行只在这里（TradeSessionHandler）
		for (Parcelable item : all) {
			ConditionListResTBean bean = (ConditionListResTBean) item;
			if (conditionId.equals(bean.getConditionId())) {
				result = bean;
				break;
			}
		}
		return result;
	}

	/**
	 * 获得指定市场和合约的持仓，没有时返回两个空元素
	 */
	public static FixPositionResBean[] getPositionsFor(String exchangeId, String contractId) {
		// A position matches when both its exchange id and contract id equal the arguments;
		// matches keep their list order.
		int index = 0;
		if (positions != null && positions.size() != 0) {
			ArrayList<FixPositionResBean> list = new ArrayList<FixPositionResBean>();
			for (int i = 0; i < positions.size(); i++) {
				if (((FixPositionResBean) positions.get(i)).getExchangeId().equals(exchangeId)
						&& ((FixPositionResBean) positions.get(i)).getContractId().equals(contractId)) {
					list.add((FixPositionResBean) positions.get(i));
				}
			}
			if (list.size() > 0) {
				FixPositionResBean[] beans = new FixPositionResBean[list.size()];
				for (; index < list.size(); index++) {
					beans[index] = list.get(index);
				}
				return beans;
			}
			// No match yields a two-element array of nulls rather than an empty one, so callers
			// can read [0] and [1] without a bounds check but must check each for null. A single
			// match gives a one-element array.
			return new FixPositionResBean[]{null, null};
		}
		return new FixPositionResBean[]{null, null};
	}

	public static Map<String, Parcelable> getExerciseMap() {
		return exerciseMap;
	}

	/**
	 * 处理成交回报、委托回报和撤单回报
	 * @return 0 全部成交，1 部分成交，2 成交回报无效或未找到委托，-1 其它
	 */
	public static int applyReturn(Parcelable object) {
		Map<String, Parcelable> orders = orderByNo;
		// Only the trade-return path sets 0, 1 or 2; order and cancel returns keep this -1.
		int result = -1;
		if (orders == null) {
			return -1;
		}
		FixOrderResBean order = null;
		if (object instanceof FixReturnTraderResBean) {
			FixReturnTraderResBean trade = (FixReturnTraderResBean) object;
			// A trade return whose trimmed submit flag is N ends here with 2, before any order,
			// list or trade row is touched. A return that passes but names an unknown order also
			// ends with 2, though it is still added to the trade list.
			boolean failed = trade.getSubmitFlag().trim().equals("N");
			result = 2;
			if (failed) {
				return 2;
			}
			FixTraderResBean trader = new FixTraderResBean();
			if (orderByNo.containsKey(trade.getOrderNo())) {
				order = (FixOrderResBean) orderByNo.get(trade.getOrderNo());
				// Fill is judged by adding this trade's quantity to what the order had already
				// filled: quantity 10, filled 4 and a trade of 6 give 10, so the order is
				// complete; a trade of 3 gives 7 and the order is partly filled.
				float quantity = Float.parseFloat(order.getQuantity());
				float filled = Float.parseFloat(order.getFilledQuantity());
				float total = Float.parseFloat(trade.getTradeQuantity()) + filled;
				if (total >= quantity) {
					// A complete order gets status 0 and its filled quantity set to the order
					// quantity, written as a float string such as 10.0, and leaves the live map.
					order.setStatus("0");
					order.setFilledQuantity("" + quantity);
					order.setTradePrice(trade.getTradePrice());
					order.setTradeTime(trade.getTradeTime());
					orderByNo.remove(order.getOrderKey());
					result = 0;
				} else {
					// A partial fill gets status 1 and the running total, 7.0 in the example;
					// removing and re-putting under the order key keeps it in the live map.
					order.setStatus("1");
					order.setFilledQuantity("" + total);
					order.setTradePrice(trade.getTradePrice());
					order.setTradeTime(trade.getTradeTime());
					orderByNo.remove(order.getOrderKey());
					orderByNo.put(order.getOrderKey(), order);
					result = 1;
				}
				// putOrder rewrites the pendingOrders entry so the order list shows the new status
				// and fill.
				putOrder(order);
			}
			// The trade row takes its exchange id from the matched order when there is one,
			// otherwise from the return if that is not empty.
			if (order != null) {
				trader.setExchangeId(order.getExchangeId());
			} else if (trade.getExchangeId() != null && !"".equals(trade.getExchangeId())) {
				trader.setExchangeId(trade.getExchangeId());
			}
			trader.setSubmitStatus(trade.getSubmitStatus());
			trader.setSubmitFlag(trade.getSubmitFlag());
			trader.setOrderType(trade.getOrderType());
			trader.setDirection(trade.getDirection());
			trader.setEofLog(trade.getOffsetFlag()); // 成交列表的开平
			trader.setTradeDate(trade.getTradeDate());
			trader.setExchangeCode(trade.getExchangeCode());
			trader.setContractId(trade.getContractId());
			trader.setTradeTime(trade.getTradeTime());
			trader.setOrderNo(trade.getOrderNo());
			trader.setTradeQuantity("" + trade.getTradeQuantity());
			trader.setTradePrice(trade.getTradePrice());
			trader.setTradeAmount(trade.getTradeAmount());
			trader.setTradeNo(trade.getTradeNo());
			trader.setSystemNo(trade.getSystemNo());
			trader.setHedgeFlag(trade.getHedgeFlag());
			// Bank order fields are copied only for the account kind TradeUtils.isAccount601
			// reports.
			if (TradeUtils.isAccount601()) {
				trader.setBankOrderNo(trade.getBankOrderNo());
				trader.setBankAccount(trade.getBankAccount());
				trader.setBankStatus(trade.getBankStatus());
			}
			// Outside preciousMetalsMode none of the commodity, fee or profit fields below are
			// copied. Inside it, trade types 201, 2 and 5 take the commodity code and fee, and
			// other trade types pick their fields by market mode and trade type.
			if (AppConstants.preciousMetalsMode) {
				if (!"201".equals(TradeState.tradeType) && !"2".equals(TradeState.tradeType)
						&& !"5".equals(TradeState.tradeType)) {
					if (TradeUtils.isSpecialMarket()) {
						trader.setCommodityId(trade.getCommodityId());
						trader.setFee(trade.getFee());
						trader.setCloseProfit(trade.getCloseProfit());
					} else if (TradeUtils.isSpecialMarketMode()) {
						// The fee is a one-element array so PositionLedger.calculateReturnProfit
						// can write a value into it; fee[0] stays 0.0 if nothing is written.
						double[] fee = {0.0};
						QueryContractResTBean contract = PositionLedger.findContract(trader.getCommodityId(), trader.getContractId());
						if (contract != null) {
							if (TradeHelper.isSpecialExchange(contract.getProductType())) {
								// For contracts whose product type TradeHelper.isSpecialExchange
								// accepts, the return goes to PositionLedger.applyReturnTrader
								// only when optionTransactionCosts has the contract, and then to
								// applyPoundage when optionPoundages has it too.
								if (PositionLedger.optionTransactionCosts.containsKey(trader.getContractId())) {
									PositionLedger.applyReturnTrader(trade);
									if (PositionLedger.optionPoundages.containsKey(trader.getContractId())) {
										PositionLedger.applyPoundage(trader, 1);
									}
								} else if (trade.getTradeNo() != null && !"".equals(trade.getTradeNo())) {
									// Without the ledger data, a copy of the return is parked in
									// PositionLedger.pendingReturns under its trade number; a
									// return with no trade number is not parked.
									FixReturnTraderResBean copy = trade.copy();
									PositionLedger.pendingReturns.put(trade.getTradeNo(), copy);
								}
							} else if (PositionLedger.contractDeposits.containsKey(trader.getContractId())) {
								PositionLedger.calculateReturnProfit(trade, fee);
								// The computed fee is stored on the row unless the contract id is
								// 0.
								if (!trade.getContractId().equals("0")) {
									trader.setFee(String.valueOf(fee[0]));
								}
								if (PositionLedger.contractPoundages.containsKey(trader.getContractId())) {
									PositionLedger.applyPoundage(trader, 1);
								}
							} else if (trade.getTradeNo() != null && !"".equals(trade.getTradeNo())) {
								FixReturnTraderResBean copy = trade.copy();
								PositionLedger.pendingReturns.put(trade.getTradeNo(), copy);
							}
						} else if (trade.getTradeNo() != null && !"".equals(trade.getTradeNo())) {
							FixReturnTraderResBean copy = trade.copy();
							PositionLedger.pendingReturns.put(trade.getTradeNo(), copy);
						}
					} else if (TradeState.tradeType.equals("0")) {
						trader.setCommodityId(trade.getCommodityId());
						trader.setCommission(trade.getCommission());
					} else if (!"1".equals(TradeState.tradeType)) {
						if ("6".equals(TradeState.tradeType)) {
							trader.setCommodityId(trade.getCommodityId());
							trader.setFee(trade.getFee());
							trader.setMarginUsed(trade.getMarginUsed());
						} else {
							trader.setCommodityId(trade.getCommodityId());
							trader.setFee(trade.getFee());
						}
					}
				} else {
					// Trade types 201, 2 and 5 take the commodity code rather than the commodity
					// id.
					trader.setCommodityId(trade.getCommodityCode());
					trader.setFee(trade.getFee());
				}
			}
			// The row is added whether or not a cached order matched.
			tradeResultList.add(trader);
		} else if (object instanceof FixReturnOrderResBean) {
			FixReturnOrderResBean ret = (FixReturnOrderResBean) object;
			// For trade type 3 a failed order return only drops the live order and ends with -1;
			// the order lists are not touched.
			if ("3".equals(TradeState.tradeType) && ret.getSuccessFlag().trim().equalsIgnoreCase("N")) {
				orderByNo.remove(ret.getOrderNo());
				return -1;
			}
			FixOrderResBean item;
			if (orderByNo.containsKey(ret.getOrderNo())) {
				item = (FixOrderResBean) orderByNo.get(ret.getOrderNo());
			} else {
				// An order return with an unknown number (an order this app did not place, such as
				// a server-held condition's) builds a fresh order from the return, stamped with the
				// local clock time, and tracks it by its number as a live order.
				item = new FixOrderResBean();
				orderByNo.put(ret.getOrderNo(), item);
				item.setClientOrderNo(ret.getOrderRef());
				item.setOrderNo(ret.getOrderNo());
				item.setOrderVolume("" + ret.getOrderVolume());
				item.setFilledQuantity("" + ret.getFilledQuantity());
				item.setOrderTime(DateUtil.formatTime(System.currentTimeMillis(), "HH:mm:ss"));
				item.setContractId(ret.getContractId());
				item.setExchangeCode(ret.getExchangeCode());
				item.setOffsetFlag(ret.getOffsetFlag());
				item.setBidAsk(ret.getBidAsk());
				String price = ret.getPrice();
				if (TradeUtils.isAccount601()) {
					item.setBankOrderNo(ret.getBankOrderNo());
					item.setBankAccount(ret.getBankAccount());
					item.setSettleDate(ret.getSettleDate());
					item.setBankStatus(ret.getBankStatus());
					item.setBankPrice(ret.getBankPrice());
					item.setBankInfo(ret.getBankInfo());
				}
				float priceValue;
				try {
					// An unparsable price is logged and taken as 0.
					priceValue = Float.parseFloat(price);
				} catch (Exception e) {
					AppLogger.error("\u751f\u6210\u6302\u5355\u65f6,\u8f6c\u6362\u56de\u62a5\u8fd4\u56de\u59d4\u6258\u4ef7\u683c\u65f6\u62a5\u9519!  price"
							+ ret.getPrice(), e, false);
					priceValue = 0.0F;
				}
				// A zero price is stored as 0 and raises TraderManager.zeroPriceOrder; any other
				// is stored in float form, so 3500 becomes 3500.0.
				if (priceValue == 0.0F) {
					item.setPrice("0");
					TraderManager.zeroPriceOrder = true;
				} else {
					item.setPrice("" + priceValue);
				}
			}
			item.setHedgeFlag(ret.getHedgeFlag());
			// This runs for both cached and newly built orders: a success flag of Y in any case
			// gives status 3, anything else status 9.
			if ("Y".equalsIgnoreCase(ret.getSuccessFlag())) {
				item.setStatus("3");
			} else {
				item.setStatus("9");
			}
			// An empty error message is replaced by the error code, so a failed order still shows
			// a reason.
			item.setErrorMessage(ret.getErrorMessage());
			if (ret.getErrorMessage() != null) {
				item.setErrorMessage(ret.getErrorMessage());
				if (ret.getErrorMessage().equals("")) {
					item.setErrorMessage(ret.getErrorCode());
				}
			}
			// Quantity is taken from the return's order volume, overriding what the order had.
			item.setQuantity(ret.getOrderVolume());
			// The old pendingOrders entry is removed under the current key before putOrder stores
			// the order again, so the list holds one entry for it.
			pendingOrders.remove(item.getOrderKey());
			putOrder(item);
		} else if (object instanceof FixReturnOrderDelResBean) {
			// A cancel return drops the order from the live map only when it is known there and
			// its result is Y; updateCancelledOrder is called either way and applies its own
			// checks to the order list.
			FixReturnOrderDelResBean del = (FixReturnOrderDelResBean) object;
			if (orders.containsKey(del.getOrderNo()) && del.getResult().equalsIgnoreCase("Y")) {
				orderByNo.remove(del.getOrderNo());
			}
			updateCancelledOrder(object, null, false);
		}
		// Order and cancel returns come here with -1; only trade returns set 0, 1 or 2.
		return result;
	}

	public static Map<String, Parcelable> getOptionOrders() {
		return optionOrders;
	}

	public static Map<String, Parcelable> getOptionDoneOrders() {
		return optionDoneOrders;
	}

	public static ArrayList<Parcelable> getMoneyList() {
		return moneyList;
	}

	public static ArrayList<Parcelable> getCurrencyMoneyList() {
		return currencyMoneyList;
	}

	public static Map<String, Parcelable> getOrderByNo() {
		return orderByNo;
	}

	/**
	 * 得到所有的委托单
	 * @return
	 */
	public static ArrayList<Parcelable> getAllOrders() {
		// pendingOrders entries come first, then doneOrders; within each map the order is HashMap
		// iteration order, not placement time.
		ArrayList<Parcelable> list = new ArrayList<Parcelable>();
		Iterator<String> iter = pendingOrders.keySet().iterator();
		Iterator<String> iter2 = doneOrders.keySet().iterator();
		while (iter.hasNext()) {
			list.add(pendingOrders.get(iter.next()));
		}
		while (iter2.hasNext()) {
			list.add(doneOrders.get(iter2.next()));
		}
		return list;
	}

	public static void setTradeResults(ArrayList<Parcelable> list) {
		tradeResultList = list;
	}

	public static Map<String, Parcelable> getDoneOrders() {
		return doneOrders;
	}

	/**
	 * 按合约信息更新指定合约持仓的保证金
	 */
	public static void updatePositionMargin(String contractId, String exchangeId) {
		// Does nothing for an empty contract id, no positions, or no cached contract info for the
		// pair; a null contract id throws.
		if (!contractId.equals("") && positions.size() != 0) {
			String key = exchangeId + "," + contractId;
			if (contractInfoMap.containsKey(key)) {
				// The rate is parsed once, outside the per-position try, so an unparsable margin
				// rate reaches the caller. The formula is the one in updatePositionMargins.
				float rate = Float.parseFloat(contractInfoMap.get(key).getMarginRate());
				for (Object obj : positions) {
					try {
						// Only positions with both the same contract and the same exchange are
						// updated; cast and parse failures skip a position silently.
						FixPositionResBean bean = (FixPositionResBean) obj;
						if (bean.getContractId().equals(contractId) && bean.getExchangeId().equals(exchangeId)) {
							bean.setMargin((float) (Double.parseDouble(bean.getOpenPrice())
									* Double.parseDouble(bean.getQuantity()) * rate / 100.0));
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * 把委托或行权委托放入对应的委托列表
	 */
	public static void putOrder(Parcelable object) {
		// FixOrderResBean goes to pendingOrders and EntitlementOrderResTBean to optionOrders, each
		// under its order key and replacing any entry with that key; other types and null are
		// ignored.
		if (object instanceof FixOrderResBean) {
			FixOrderResBean bean = (FixOrderResBean) object;
			// For trade types 3 and 416 a cancelled order, status 5, gets its cancel volume as
			// quantity minus filled: 10 and 3 give 7.0.
			if ((TradeState.tradeType.equals("3") || TradeState.tradeType.equals("416"))
					&& bean.getStatus().equals("5")) {
				bean.setCancelVol("" + (Float.parseFloat(bean.getQuantity()) - Float.parseFloat(bean.getFilledQuantity())));
			}
			pendingOrders.put(bean.getOrderKey(), bean);
		} else if (object instanceof EntitlementOrderResTBean) {
			EntitlementOrderResTBean bean = (EntitlementOrderResTBean) object;
			if ((TradeState.tradeType.equals("3") || TradeState.tradeType.equals("416"))
					&& bean.getOrderStatus().equals("5")) {
				// The exercise version parses integers, so 10 and 3 give 7, and a quantity such as
				// 10.0 throws NumberFormatException to the caller.
				bean.setCancelledQuantity("" + (Integer.parseInt(bean.getQuantity()) - Integer.parseInt(bean.getFilledQuantity())));
			}
			optionOrders.put(bean.getOrderKey(), bean);
		}
	}

	/**
	 * 更新隔夜单用户退出时间
	 * @param object
	 */
	public static boolean updateUserExitDate(Parcelable object) {
		// The object must be a ConditionUserExitDateResTBean or the cast throws.
		ConditionUserExitDateResTBean bean = (ConditionUserExitDateResTBean) object;
		String time = bean.getExitDate();
		boolean hasTime = false;
		if (time != null && !"".equals(time)) {
			hasTime = true;
		}
		// A non-empty exit date keeps the whole answer in TradeDataManager.userExitDate for
		// findMissedConditions; an empty or null one clears it, so that method then finds nothing.
		if (hasTime) {
			TradeDataManager.userExitDate = object;
		} else {
			TradeDataManager.userExitDate = null;
		}
		AppLogger.logDetail("Trade", "Condition", "服务器推上次用户退出时间:" + time + "  是否查条件单明细:" + hasTime);
		return hasTime;
	}

	/**
	 * 判断回报或应答是否为成功状态
	 * @param object
	 */
	public static boolean isAccepted(Parcelable object) {
		// The flag checked differs by type: trade returns and exercise returns need Y, while
		// insert answers and trade rows pass anything but N. Order returns and insert answers also
		// need an open-close flag of 0 after trimming, and other types give false.
		boolean remove = false;
		if (object instanceof FixReturnOrderResBean) {
			FixReturnOrderResBean fixReturnOrderResBean = (FixReturnOrderResBean) object;
			if (fixReturnOrderResBean.getSuccessFlag().equalsIgnoreCase("Y") && fixReturnOrderResBean.getOffsetFlag().trim().equals("0")) {
				remove = true;
			}
		} else if (object instanceof FixReturnOrderDelResBean) {
			FixReturnOrderDelResBean fixReturnOrderDelResBean = (FixReturnOrderDelResBean) object;
			if (fixReturnOrderDelResBean.getResult().equalsIgnoreCase("Y")) {
				remove = true;
			}
		} else if (object instanceof FixOrderInsertResBean) {
			FixOrderInsertResBean fixOrderInsertResBean = (FixOrderInsertResBean) object;
			if (!fixOrderInsertResBean.getSubmitFlag().equalsIgnoreCase("N") && fixOrderInsertResBean.getOffsetFlag().trim().equals("0")) {
				remove = true;
			}
		} else if (object instanceof FixOrderResBean) {
			FixOrderResBean fixOrderResBean = (FixOrderResBean) object;
			// An order row also needs a non-blank client order number.
			if (!fixOrderResBean.getResult().equalsIgnoreCase("N") && fixOrderResBean.getOpenCloseFlag().trim().equals("0") && !fixOrderResBean.getClientOrderNo().trim().equals("")) {
				remove = true;
			}
		} else if (object instanceof FixReturnTraderResBean) 
		{
			FixReturnTraderResBean fixReturnTraderResBean = (FixReturnTraderResBean) object;
			if (fixReturnTraderResBean.getSubmitFlag().equalsIgnoreCase("Y")) 
			{
				remove = true;
			}
		}
		else if (object instanceof FixTraderResBean) 
		{
			FixTraderResBean fixReturnTraderResBean = (FixTraderResBean) object;
			if (!fixReturnTraderResBean.getSubmitFlag().trim().equalsIgnoreCase("N")) 
			{
				remove = true;
			}
		} 
		else if (object instanceof ReturnOptionExerciseOrderResTBean) 
		{
			ReturnOptionExerciseOrderResTBean bean = (ReturnOptionExerciseOrderResTBean) object;
			if (bean.getSubmitFlag().equalsIgnoreCase("Y")) 
			{
				remove = true;
			}
		}
		else if (object instanceof ReturnOptionExerciseOrderDelResTBean) 
		{
			ReturnOptionExerciseOrderDelResTBean bean = (ReturnOptionExerciseOrderDelResTBean) object;
			if (bean.getResult().equalsIgnoreCase("Y")) 
			{
				remove = true;
			}
		}
		return remove;
	}

	/**
	 * 委托应答、撤单应答时更新委托缓存
	 */
	public static void updateOrderAnswer(Parcelable obj, Parcelable cmdParcelable, boolean onlyForMemory) 
	{
		// The live map is created if missing, so an answer arriving before any order was cached
		// still has somewhere to look.
		if (orderByNo == null) 
		{
			orderByNo = new HashMap<String, Parcelable>();
		}

		if (obj instanceof FixOrderInsertResBean) 
		{
			FixOrderInsertResBean fixorderinsertresbean = (FixOrderInsertResBean) obj;
			// An accepted insert answer finds the cached order by the local order id it echoes, or
			// by the request id when that is empty; no match leaves the caches unchanged.
			if (fixorderinsertresbean.getSubmitFlag().trim().equalsIgnoreCase("Y")) 
			{
				FixOrderResBean fixorderresbean = new FixOrderResBean();
				if ((fixorderinsertresbean.getLocalOrderId().equals("")) || (fixorderinsertresbean.getLocalOrderId() == null)) 
				{
					fixorderresbean = (FixOrderResBean) orderByNo.get(fixorderinsertresbean.getRequestId());
				} 
				else 
				{
					fixorderresbean = (FixOrderResBean) orderByNo.get(fixorderinsertresbean.getLocalOrderId());
				}

				// The order now carries the exchange order number, a zero fill and status 6.
				if (fixorderresbean != null) 
				{
					fixorderresbean.setSubmitFlag("Y");
					fixorderresbean.setOrderNo(fixorderinsertresbean.getOrderNo());
					fixorderresbean.setFilledQuantity(String.valueOf(0));
					fixorderresbean.setStatus("6");
					fixorderresbean.setOrderStatusMsg("正在申报");
					fixorderresbean.setExtraInfo(fixorderinsertresbean.getExtraInfo());
					if(TradeUtils.isAccount601())
					{
						fixorderresbean.setBankOrderNo(fixorderinsertresbean.getBankOrderNo());
						fixorderresbean.setBankAccount(fixorderinsertresbean.getBankAccount());
						fixorderresbean.setSettleDate(fixorderinsertresbean.getSettleDate());
						fixorderresbean.setBankStatus(fixorderinsertresbean.getBankStatus());
						fixorderresbean.setBankPrice(fixorderinsertresbean.getBankPrice());
						fixorderresbean.setBankInfo(fixorderinsertresbean.getBankInfo());
					}
					// The entry moves from its request-side key to the exchange order number, so
					// later returns carrying that number find it; the same key is dropped from
					// doneOrders, where addSendingOrder had put it.
					if ((fixorderinsertresbean.getLocalOrderId() != null) && (!fixorderinsertresbean.getLocalOrderId().equals(""))) 
					{
						orderByNo.remove(fixorderinsertresbean.getLocalOrderId());
						orderByNo.put(fixorderinsertresbean.getOrderNo(), fixorderresbean);
						doneOrders.remove(fixorderinsertresbean.getLocalOrderId());
					} 
					else 
					{
						orderByNo.remove(fixorderinsertresbean.getRequestId());
						orderByNo.put(fixorderinsertresbean.getOrderNo(), fixorderresbean);
						doneOrders.remove(fixorderinsertresbean.getRequestId());
					}
					// For trade types 201, 2 and 5 the order enters the order list only while
					// MarketStatusCache reports the market open; otherwise it is not put there.
					if("201".equals(TradeState.tradeType)||"2".equals(TradeState.tradeType)||"5".equals(TradeState.tradeType))
					{
						String m_e = fixorderresbean.getContractId();
						String m_f = fixorderresbean.getExchangeId();
						AppLogger.logDetail("Trade", "Order", "HSSDK委托应答时市场状态:"+MarketStatusCache.getStatus(m_e, null, m_f)+","+m_e+","+m_f);
						boolean isOpenMarket = MarketStatusCache.isMarketOpen(m_e, null, m_f);
						if(isOpenMarket)
						{
							putOrder(fixorderresbean);
						}
					}
					else
					{
						putOrder(fixorderresbean);
					}
				}
			}
			// 申报不成功，更新委托单
			if (fixorderinsertresbean.getSubmitFlag().trim().equalsIgnoreCase("N")) 
			{
				// The looked-up order, if any, is marked rejected with status 9 and the error
				// message, or the error code when the message is empty.
				FixOrderResBean fixorderresbean = new FixOrderResBean();
				if ((fixorderinsertresbean.getLocalOrderId().equals("")) || (fixorderinsertresbean.getLocalOrderId() == null)) 
				{
					fixorderresbean = (FixOrderResBean) orderByNo.get(fixorderinsertresbean.getRequestId());
				} 
				else 
				{
					fixorderresbean = (FixOrderResBean) orderByNo.get(fixorderinsertresbean.getLocalOrderId());
				}
				if (fixorderresbean != null) 
				{
					fixorderresbean.setSubmitFlag("N");
					fixorderresbean.setStatus("9");
					fixorderresbean.setOrderStatusMsg("非法委托");
					if (fixorderinsertresbean.getErrorMessage() != null) 
					{
						fixorderresbean.setErrorMessage(fixorderinsertresbean.getErrorMessage());
						if (fixorderinsertresbean.getErrorMessage().equals("")) 
						{
							fixorderresbean.setErrorMessage(fixorderinsertresbean.getErrorCode());
						}
					}
				}
				// Under the same key the entry moves from the live map to doneOrders, which
				// getAllOrders lists after the pending ones.
				if ((fixorderinsertresbean.getLocalOrderId().equals("")) || (fixorderinsertresbean.getLocalOrderId() == null)) 
				{
					doneOrders.remove(fixorderinsertresbean.getRequestId());
					doneOrders.put(fixorderinsertresbean.getRequestId(), fixorderresbean);
					orderByNo.remove(fixorderinsertresbean.getRequestId());
				} 
				else 
				{
					doneOrders.remove(fixorderinsertresbean.getLocalOrderId());
					doneOrders.put(fixorderinsertresbean.getLocalOrderId(), fixorderresbean);
					orderByNo.remove(fixorderinsertresbean.getLocalOrderId());
				}

			}
		} 
		else if (obj instanceof FixOrderDelResBean) 
		{
			// A cancel answer acts only when its result is Y and the order number is in the live
			// map.
			FixOrderDelResBean fixorderdelresbean = (FixOrderDelResBean) obj;
			if ((fixorderdelresbean.getResult().equalsIgnoreCase("Y"))
					&& (orderByNo.containsKey(fixorderdelresbean.getOrderNo()))) 
			{
				FixOrderResBean fixorderresbean = (FixOrderResBean) orderByNo
						.get(fixorderdelresbean.getOrderNo());
				fixorderresbean.setCancelInfo(fixorderdelresbean.getCancelInfo());
				orderByNo.remove(fixorderdelresbean.getOrderNo());
				// Without the sent request, or when onlyForMemory is false, the order is put back
				// under its order key; with a request and onlyForMemory true it leaves the live
				// map.
				if (cmdParcelable == null) 
				{
					orderByNo.put(fixorderresbean.getOrderKey(), fixorderresbean);
				} 
				else 
				{
					if (!onlyForMemory) 
					{
						orderByNo.put(fixorderresbean.getOrderKey(), fixorderresbean);
					}
					// The sent request supplies the cancel quantity that updateCancelledOrder
					// writes onto the listed order.
					updateCancelledOrder(obj, cmdParcelable, onlyForMemory);
				}

			}

		}

	}

	/**
	 * 在条件单列表中查找指定编号的条件单
	 */
	public static ConditionListResTBean findActiveCondition(String str) {
		// Only conditionList is searched, unlike findQueriedCondition, which also checks
		// extraConditionList.
		if (str == null) return null; 
		Iterator iter = TradeDataManager.conditionList.iterator();
		while (iter.hasNext()) {
			ConditionListResTBean bean = (ConditionListResTBean) iter.next();
			if (str.equals(bean.getConditionId())) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * 在查询得到的条件单列表中查找指定编号的条件单
	 */
	public static ConditionListResTBean findQueriedCondition(String str) {
		// conditionList is searched before extraConditionList, and the first match is
		// returned.
		if (str == null) {
			return null;
		}
		for (Parcelable item : TradeDataManager.conditionList) {
			ConditionListResTBean bean = (ConditionListResTBean) item;
			if (str.equals(bean.getConditionId())) {
				return bean;
			}
		}
		for (Parcelable item : TradeDataManager.extraConditionList) {
			ConditionListResTBean bean = (ConditionListResTBean) item;
			if (str.equals(bean.getConditionId())) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * 委托、撤单及行权回报时更新持仓可用数量
	 * @return 委托的开平标识
	 */
	public static String updatePositionAvailable(Parcelable object) {
		// Each branch finds the order behind the answer or return and returns an empty string when
		// positions, the lookup map or the order are missing, 0 for an opening order, and the
		// order's open-close flag otherwise. Only the first matching position is changed, and a
		// flag with no matching position is still returned.
		String flag = "";
		if (object instanceof FixReturnOrderResBean) {
			FixReturnOrderResBean bean = (FixReturnOrderResBean) object;
			if (bean.getSuccessFlag().trim().equalsIgnoreCase("Y")) {
				if (positions != null && positions.size() > 0) {
					if (orderByNo != null && orderByNo.size() > 0) {
						// An order return is matched to the live order by its order number, so the
						// position is adjusted only after the insert answer has moved the order
						// under that number.
						FixOrderResBean order = (FixOrderResBean) orderByNo.get(bean.getOrderNo());
						if (order == null) {
							AppLogger.logDetail("Trade", "Order",
									"\u59d4\u6258\u56de\u62a5\uff1a\u66f4\u65b0\u6301\u4ed3\u5931\u8d25rder == null");
							return "";
						}
						// Open-close flag 0 changes no position, so the method returns 0 at once.
						if (order.getOpenCloseFlag().equals("0")) {
							AppLogger.logDetail("Trade", "Order",
									"\u59d4\u6258\u56de\u62a5\uff1a\u4e0d\u7528\u66f4\u65b0\u6301\u4ed3order.geteOFlag().equals(0)");
							return "0";
						}
						flag = order.getOpenCloseFlag();
						AppLogger.logDetail("Trade", "Order",
								"\u59d4\u6258\u56de\u62a5\uff1a\u6761\u4ef6\u6ee1\u8db3\uff0c\u53ef\u4ee5\u8fdb\u884c\u6301\u4ed3\u66f4\u65b0,\u4e70\u5356\u6807\u8bc6\u4e3a\uff1a"
								+ flag);
						for (int index = 0; index < positions.size(); index++) {
							FixPositionResBean position = (FixPositionResBean) positions.get(index);
							// A position matches on the same contract, a direction string
							// different from the order's, and hedge flags that are equal or both
							// other than 3: hedge 1 against 2 matches, 3 against 1 does not.
							if (!TradeUtils.isAccount601() && position.getContractId().equals(order.getContractId())
									&& !position.getDirection().equals(order.getDirection())
									&& (position.getHedgeFlag().equals(order.getHedgeFlag())
									|| !"3".equals(position.getHedgeFlag()) && !"3".equals(order.getHedgeFlag()))) {
								if (flag.equals("1")) {
									// Flag 1 takes the order quantity out of available, truncating
									// both to int and stopping at 0: available 5 and quantity 8
									// give 0, and 2.9 counts as 2.
									int left = (int) Float.parseFloat(position.getAvailableQuantity()) - (int) Float.parseFloat(order.getQuantity());
									if (left < 0) {
										AppLogger.logDetail("Trade", "Order",
												"\u6301\u4ed3\u53ef\u7528\u53d8\u6210\u8d1f\u6570\uff0c\u8fdb\u884c\u6821\u6b63!");
										left = 0;
									}
									position.setAvailableQuantity(String.valueOf(left));
								} else if (flag.equals("2")) {
									// Flag 2 does the same and also takes it out of today's
									// available, which is not clamped: available 5, today 3 and
									// quantity 2 give 3 and 1.
									int left = (int) Float.parseFloat(position.getAvailableQuantity()) - (int) Float.parseFloat(order.getQuantity());
									if (left < 0) {
										AppLogger.logDetail("Trade", "Order",
												"\u6301\u4ed3\u53ef\u7528\u53d8\u6210\u8d1f\u6570\uff0c\u8fdb\u884c\u6821\u6b63!");
										left = 0;
									}
									position.setAvailableQuantity(String.valueOf(left));
									position.setTodayAvailable(String.valueOf((int) Float.parseFloat(position.getTodayAvailable())
											- (int) Float.parseFloat(order.getQuantity())));
								}
								positions.set(index, position);
								// The loop stops at the first matching position.
								return flag;
							}
							// For the account kind isAccount601 reports, the match is by position
							// number, the arithmetic stays in float, and only flag 1 changes the
							// quantity.
							if (TradeUtils.isAccount601() && order.getPositionNo() != null
									&& position.getPositionNo().equals(order.getPositionNo())) {
								if (flag.equals("1")) {
									float left = Float.parseFloat(position.getAvailableQuantity()) - Float.parseFloat(order.getQuantity());
									if (AppUtils.isNegative(left)) {
										left = 0.0F;
										AppLogger.logDetail("Trade", "Order",
												"\u94f6\u884cotc\u6301\u4ed3\u53ef\u7528\u53d8\u6210\u8d1f\u6570\uff0c\u8fdb\u884c\u6821\u6b63!");
									}
									position.setAvailableQuantity(String.valueOf(left));
								}
								positions.set(index, position);
								return flag;
							}
						}
						return flag;
					}
				}
				return "";
			}
		}
		// An accepted cancel return gives back what the order still had open: available 3,
		// quantity 10 and filled 4 become 3 + 10 - 4 = 9.
		if (object instanceof FixReturnOrderDelResBean) {
			FixReturnOrderDelResBean bean = (FixReturnOrderDelResBean) object;
			if (bean.getResult().trim().equalsIgnoreCase("Y")) {
				if (positions != null && positions.size() > 0) {
					if (orderByNo != null && orderByNo.size() > 0) {
						FixOrderResBean order = (FixOrderResBean) orderByNo.get(bean.getOrderNo());
						if (order == null) {
							AppLogger.logDetail("Trade", "Order",
									"\u64a4\u5355\u56de\u62a5\uff1a\u66f4\u65b0\u6301\u4ed3\u5931\u8d25\uff0corder == null");
							return "";
						}
						if (order.getOpenCloseFlag().equals("0")) {
							AppLogger.logDetail("Trade", "Order",
									"\u64a4\u5355\u56de\u62a5\uff1a\u4e0d\u7528\u66f4\u65b0\u6301\u4ed3\uff0corder.geteOFlag().equals(0)");
							return "0";
						}
						flag = order.getOpenCloseFlag();
						AppLogger.logDetail("Trade", "Order",
								"\u64a4\u5355\u56de\u62a5\uff1a\u53ef\u4ee5\u66f4\u65b0\u6301\u4ed3\uff0ceoflag=" + flag);
						for (int index = 0; index < positions.size(); index++) {
							FixPositionResBean position = (FixPositionResBean) positions.get(index);
							if (!TradeUtils.isAccount601() && position.getContractId().equals(order.getContractId())
									&& !position.getDirection().equals(order.getDirection())
									&& (position.getHedgeFlag().equals(order.getHedgeFlag())
									|| !"3".equals(position.getHedgeFlag()) && !"3".equals(order.getHedgeFlag()))) {
								// Trade type 102 restores available for any flag; flag 2 also
								// restores today's available.
								if ("102".equals(TradeState.tradeType)) {
									position.setAvailableQuantity(String.valueOf((int) Float.parseFloat(position.getAvailableQuantity())
											+ (int) Float.parseFloat(order.getQuantity()) - (int) Float.parseFloat(order.getFilledQuantity())));
								} else if (flag.equals("1")) {
									position.setAvailableQuantity(String.valueOf((int) Float.parseFloat(position.getAvailableQuantity())
											+ (int) Float.parseFloat(order.getQuantity()) - (int) Float.parseFloat(order.getFilledQuantity())));
								} else if (flag.equals("2")) {
									position.setAvailableQuantity(String.valueOf((int) Float.parseFloat(position.getAvailableQuantity())
											+ (int) Float.parseFloat(order.getQuantity()) - (int) Float.parseFloat(order.getFilledQuantity())));
									position.setTodayAvailable(String.valueOf((int) Float.parseFloat(position.getTodayAvailable())
											+ (int) Float.parseFloat(order.getQuantity()) - (int) Float.parseFloat(order.getFilledQuantity())));
								}
								positions.set(index, position);
								// After restoring, removeOrder drops the order from the live map
								// by the return's order number.
								removeOrder(object);
								return flag;
							}
							// Position-number matching for that account kind restores in float, so
							// the example gives 9.0.
							if (TradeUtils.isAccount601() && order.getPositionNo() != null
									&& position.getPositionNo().equals(order.getPositionNo())) {
								if (flag.equals("1")) {
									float available = Float.parseFloat(position.getAvailableQuantity());
									position.setAvailableQuantity(String.valueOf(Float.parseFloat(order.getQuantity()) + available
											- Float.parseFloat(order.getFilledQuantity())));
								}
								positions.set(index, position);
								removeOrder(object);
								return flag;
							}
						}
						return flag;
					}
				}
				return "";
			}
		}
		// For an accepted insert answer the deduction uses the answer's own quantity rather than
		// the order's, and nothing is clamped.
		boolean isInsertAnswer = object instanceof FixOrderInsertResBean;
		if (isInsertAnswer) {
			FixOrderInsertResBean bean = (FixOrderInsertResBean) object;
			if (bean.getSubmitFlag().trim().equalsIgnoreCase("Y")) {
				if (positions != null && positions.size() > 0) {
					if (orderByNo != null && orderByNo.size() > 0) {
						FixOrderResBean order = (FixOrderResBean) orderByNo.get(bean.getOrderNo());
						if (order == null) {
							return "";
						}
						if (order.getOpenCloseFlag().equals("0")) {
							return "0";
						}
						flag = order.getOpenCloseFlag();
						for (int index = 0; index < positions.size(); index++) {
							FixPositionResBean position = (FixPositionResBean) positions.get(index);
							if (position.getContractId().equals(order.getContractId())
									&& !position.getDirection().equals(order.getDirection())
									&& (position.getHedgeFlag().equals(order.getHedgeFlag())
									|| !"3".equals(position.getHedgeFlag()) && !"3".equals(order.getHedgeFlag()))) {
								if (flag.equals("1")) {
									position.setAvailableQuantity(String.valueOf((int) Float.parseFloat(position.getAvailableQuantity())
											- (int) Float.parseFloat(bean.getQuantity())));
								} else if (flag.equals("2")) {
									position.setAvailableQuantity(String.valueOf((int) Float.parseFloat(position.getAvailableQuantity())
											- (int) Float.parseFloat(bean.getQuantity())));
									position.setTodayAvailable(String.valueOf((int) Float.parseFloat(position.getTodayAvailable())
											- (int) Float.parseFloat(bean.getQuantity())));
								}
								positions.set(index, position);
								return flag;
							}
						}
						return flag;
					}
				}
				return "";
			}
		}
		if (isInsertAnswer) {
			FixOrderInsertResBean bean = (FixOrderInsertResBean) object;
			if (bean.getSubmitFlag().trim().equalsIgnoreCase("Y")) {
				if (positions != null && positions.size() > 0) {
					if (orderByNo != null && orderByNo.size() > 0) {
						FixOrderResBean order = (FixOrderResBean) orderByNo.get(bean.getOrderNo());
						if (order == null) {
							return "";
						}
						if (order.getOpenCloseFlag().equals("0")) {
							return "0";
						}
						flag = order.getOpenCloseFlag();
						for (int index = 0; index < positions.size(); index++) {
							FixPositionResBean position = (FixPositionResBean) positions.get(index);
							if (position.getContractId().equals(order.getContractId())
									&& !position.getDirection().equals(order.getDirection())
									&& (position.getHedgeFlag().equals(order.getHedgeFlag())
									|| !"3".equals(position.getHedgeFlag()) && !"3".equals(order.getHedgeFlag()))) {
								if (flag.equals("1")) {
									position.setAvailableQuantity(String.valueOf((int) Float.parseFloat(position.getAvailableQuantity())
											+ (int) Float.parseFloat(order.getQuantity()) - (int) Float.parseFloat(order.getFilledQuantity())));
								} else if (flag.equals("2")) {
									position.setAvailableQuantity(String.valueOf((int) Float.parseFloat(position.getAvailableQuantity())
											+ (int) Float.parseFloat(order.getQuantity()) - (int) Float.parseFloat(order.getFilledQuantity())));
									position.setTodayAvailable(String.valueOf((int) Float.parseFloat(position.getTodayAvailable())
											+ (int) Float.parseFloat(order.getQuantity()) - (int) Float.parseFloat(order.getFilledQuantity())));
								}
								positions.set(index, position);
								removeOrder(object);
								return flag;
							}
						}
						return flag;
					}
				}
				return "";
			}
		}
		// A cancelled order row, status 5 and result not N, is found by its order key, restores
		// its unfilled quantity to the position like a cancel return, and then leaves the live
		// map.
		if (object instanceof FixOrderResBean) {
			FixOrderResBean bean = (FixOrderResBean) object;
			if (!bean.getResult().trim().equalsIgnoreCase("N") && bean.getStatus().trim().equals("5")) {
				if (positions != null && positions.size() > 0) {
					if (orderByNo != null && orderByNo.size() > 0) {
						FixOrderResBean order = (FixOrderResBean) orderByNo.get(bean.getOrderKey());
						if (order == null) {
							return "";
						}
						if (order.getOpenCloseFlag().equals("0")) {
							return "0";
						}
						flag = order.getOpenCloseFlag();
						for (int index = 0; index < positions.size(); index++) {
							FixPositionResBean position = (FixPositionResBean) positions.get(index);
							if (position.getContractId().equals(order.getContractId())
									&& !position.getDirection().equals(order.getDirection())
									&& (position.getHedgeFlag().equals(order.getHedgeFlag())
									|| !"3".equals(position.getHedgeFlag()) && !"3".equals(order.getHedgeFlag()))) {
								if (flag.equals("1")) {
									position.setAvailableQuantity(String.valueOf((int) Float.parseFloat(position.getAvailableQuantity())
											+ (int) Float.parseFloat(order.getQuantity()) - (int) Float.parseFloat(order.getFilledQuantity())));
								} else if (flag.equals("2")) {
									position.setAvailableQuantity(String.valueOf((int) Float.parseFloat(position.getAvailableQuantity())
											+ (int) Float.parseFloat(order.getQuantity()) - (int) Float.parseFloat(order.getFilledQuantity())));
									position.setTodayAvailable(String.valueOf((int) Float.parseFloat(position.getTodayAvailable())
											+ (int) Float.parseFloat(order.getQuantity()) - (int) Float.parseFloat(order.getFilledQuantity())));
								}
								positions.set(index, position);
								removeOrder(object);
								return flag;
							}
						}
						return flag;
					}
				}
				return "";
			}
		}
		// An accepted exercise return deducts the exercise quantity from the opposite position,
		// finding the exercise in exerciseMap by order key and clamping at 0. The quantity is
		// parsed as an integer outside any try, so a decimal string reaches the caller as
		// NumberFormatException.
		if (object instanceof ReturnOptionExerciseOrderResTBean) {
			ReturnOptionExerciseOrderResTBean bean = (ReturnOptionExerciseOrderResTBean) object;
			if (bean.getSubmitFlag().trim().equalsIgnoreCase("Y")) {
				if (positions != null && positions.size() > 0) {
					if (exerciseMap != null && exerciseMap.size() > 0) {
						EntitlementOrderResTBean exercise = (EntitlementOrderResTBean) exerciseMap.get(bean.getOrderKey());
						if (exercise == null) {
							AppLogger.logDetail("Trade", "Order",
									"\u884c\u6743\u59d4\u6258\u56de\u62a5\uff1a\u66f4\u65b0\u6301\u4ed3\u5931\u8d25order == null");
							return "";
						}
						for (int index = 0; index < positions.size(); index++) {
							FixPositionResBean position = (FixPositionResBean) positions.get(index);
							if (position.getContractId().equals(exercise.getContractId())
									&& !position.getDirection().equals(exercise.getDirection())
									&& (position.getHedgeFlag().equals(exercise.getHedgeFlag())
									|| !"3".equals(position.getHedgeFlag()) && !"3".equals(exercise.getHedgeFlag()))) {
								int left = (int) Float.parseFloat(position.getAvailableQuantity()) - Integer.valueOf(exercise.getQuantity()).intValue();
								if (left < 0) {
									AppLogger.logDetail("Trade", "Order",
											"\u6301\u4ed3\u53ef\u7528\u53d8\u6210\u8d1f\u6570\uff0c\u8fdb\u884c\u6821\u6b63!");
									left = 0;
								}
								position.setAvailableQuantity(String.valueOf(left));
								positions.set(index, position);
								// The exercise branches never set flag, so they return an empty
								// string whether or not a position changed.
								return flag;
							}
						}
						return flag;
					}
				}
				return "";
			}
		}
		// An accepted exercise cancel answer restores quantity minus filled, so available 2,
		// quantity 5 and filled 1 give 6, then removes the exercise from exerciseMap.
		if (object instanceof OptionExerciseOrderDelResTBean) {
			OptionExerciseOrderDelResTBean bean = (OptionExerciseOrderDelResTBean) object;
			if (bean.getResult().trim().equalsIgnoreCase("Y")) {
				if (positions != null && positions.size() > 0) {
					if (exerciseMap != null && exerciseMap.size() > 0) {
						EntitlementOrderResTBean exercise = (EntitlementOrderResTBean) exerciseMap.get(bean.getOrderKey());
						if (exercise == null) {
							return "";
						}
						for (int index = 0; index < positions.size(); index++) {
							FixPositionResBean position = (FixPositionResBean) positions.get(index);
							if (position.getContractId().equals(exercise.getContractId())
									&& !position.getDirection().equals(exercise.getDirection())
									&& (position.getHedgeFlag().equals(exercise.getHedgeFlag())
									|| !"3".equals(position.getHedgeFlag()) && !"3".equals(exercise.getHedgeFlag()))) {
								int available = (int) Float.parseFloat(position.getAvailableQuantity());
								position.setAvailableQuantity(String.valueOf(Integer.valueOf(exercise.getQuantity()).intValue() + available
										- Integer.valueOf(exercise.getFilledQuantity()).intValue()));
								positions.set(index, position);
								exerciseMap.remove(bean.getOrderKey());
								return flag;
							}
						}
						return flag;
					}
				}
				return "";
			}
		}
		// The exercise cancel return repeats that arithmetic and removal.
		if (object instanceof ReturnOptionExerciseOrderDelResTBean) {
			ReturnOptionExerciseOrderDelResTBean bean = (ReturnOptionExerciseOrderDelResTBean) object;
			if (bean.getResult().trim().equalsIgnoreCase("Y")) {
				if (positions != null && positions.size() > 0) {
					if (exerciseMap != null && exerciseMap.size() > 0) {
						EntitlementOrderResTBean exercise = (EntitlementOrderResTBean) exerciseMap.get(bean.getOrderKey());
						if (exercise == null) {
							AppLogger.logDetail("Trade", "Order",
									"\u884c\u6743\u64a4\u5355\u56de\u62a5\uff1a\u66f4\u65b0\u6301\u4ed3\u5931\u8d25\uff0corder == null");
							return "";
						}
						for (int index = 0; index < positions.size(); index++) {
							FixPositionResBean position = (FixPositionResBean) positions.get(index);
							if (position.getContractId().equals(exercise.getContractId())
									&& !position.getDirection().equals(exercise.getDirection())
									&& (position.getHedgeFlag().equals(exercise.getHedgeFlag())
									|| !"3".equals(position.getHedgeFlag()) && !"3".equals(exercise.getHedgeFlag()))) {
								int available = (int) Float.parseFloat(position.getAvailableQuantity());
								position.setAvailableQuantity(String.valueOf(Integer.valueOf(exercise.getQuantity()).intValue() + available
										- Integer.valueOf(exercise.getFilledQuantity()).intValue()));
								positions.set(index, position);
								exerciseMap.remove(bean.getOrderKey());
								return flag;
							}
						}
						return flag;
					}
				}
			}
		}
		// Any other type, or an answer or return that was not accepted, ends here with an empty
		// string.
		return flag;
	}

	/**
	 * 处理行权委托回报和行权撤单回报
	 */
	public static int applyExerciseReturn(Parcelable object) {
		// Handles exercise orders much as applyReturn handles order and cancel returns, keyed by
		// order key; every path returns -1, so the result carries no status.
		Map<String, Parcelable> exercises = exerciseMap;
		if (exercises == null) {
			return -1;
		}
		if (object instanceof ReturnOptionExerciseOrderResTBean) {
			ReturnOptionExerciseOrderResTBean bean = (ReturnOptionExerciseOrderResTBean) object;
			// For trade type 3 a rejected exercise return only drops the live entry.
			if ("3".equals(TradeState.tradeType) && bean.getSubmitFlag().trim().equalsIgnoreCase("N")) {
				exerciseMap.remove(bean.getOrderKey());
				return -1;
			}
			EntitlementOrderResTBean item;
			if (exerciseMap.containsKey(bean.getOrderKey())) {
				item = (EntitlementOrderResTBean) exerciseMap.get(bean.getOrderKey());
			} else {
				// An unknown key builds a new row from the return, with the order key as system
				// number, fill 0 and the local clock time. It is not added to exerciseMap, so it
				// reaches only optionOrders through putOrder.
				item = new EntitlementOrderResTBean();
				item.setCommodityId(bean.getCommodityId());
				item.setExchangeCode(bean.getExchangeCode());
				item.setQuantity(bean.getQuantity());
				item.setAccountId(bean.getAccountId());
				item.setSystemNo(bean.getOrderKey());
				item.setOrderStatus(bean.getOrderStatus());
				item.setFilledQuantity("0");
				item.setOrderTime(DateUtil.formatTime(System.currentTimeMillis(), "HH:mm:ss"));
				item.setContractId(bean.getContractId());
			}
			item.setUpdateTime(bean.getUpdateTime());
			// Y in any case gives status 3 and anything else 9; an empty error message falls back
			// to the error code when one exists.
			if ("Y".equalsIgnoreCase(bean.getSubmitFlag())) {
				item.setStatus("3");
			} else {
				item.setStatus("9");
			}
			if (bean.getErrorMessage() != null) {
				item.setErrorMessage(bean.getErrorMessage());
				if (bean.getErrorMessage().equals("") && bean.getErrorCode() != null) {
					item.setErrorMessage(bean.getErrorCode());
				}
			}
			putOrder(item);
		} else if (object instanceof ReturnOptionExerciseOrderDelResTBean) {
			ReturnOptionExerciseOrderDelResTBean bean = (ReturnOptionExerciseOrderDelResTBean) object;
			// The live entry goes only when known and accepted; updateCancelledOrder then marks
			// the optionOrders row with status 5 under its own checks.
			if (exercises.containsKey(bean.getOrderKey()) && bean.getResult().equalsIgnoreCase("Y")) {
				exerciseMap.remove(bean.getOrderKey());
			}
			updateCancelledOrder(object, null, false);
		}
		return -1;
	}

	/**
	 * 行情推送时更新持仓的浮盈
	 */
	public synchronized static boolean updateFloatingProfit(Context context, Parcelable object, int titleId,
			int exchangeId) {
		// Nothing is recomputed before TraderManager reports trading ready, for the titleId 6 and
		// exchangeId 33955 pair, or with no positions; these checks all return false.
		boolean ready = TraderManager.tradeReady;
		boolean result = false;
		if (!ready) {
			return false;
		}
		if (titleId == 6 && exchangeId == 33955) {
			return false;
		}
		if (positions.size() <= 0) {
			return false;
		}
		// For a dynamic box, the field with index 3 drives calcFloatingProfit, and fields 6 and 8
		// drive calcBankFloatingProfit for the account kind isAccount601 reports.
		if (object instanceof DynamicResBeanBox) {
			DynamicResBeanBox box = (DynamicResBeanBox) object;
			String[] strs = TradeUtils.getContractInfo(titleId, exchangeId);
			List<DynamicMiniBean> dynamicMiniBeans = box.getDynamics();
			String contractId = "";
			result = false;
			for (int index = 0; index < dynamicMiniBeans.size(); index++) {
				DynamicMiniBean item = dynamicMiniBeans.get(index);
				int type = item.getIndex();
				if (type == 3) {
					try {
						// The contract id comes from quoteContracts under titleId,exchangeId when
						// useContractCodeMap is set, otherwise from the option display code; a key
						// missing from quoteContracts leaves it empty, so no position matches.
						if (AppConstants.useContractCodeMap) {
							if (AppConstants.quoteContracts != null
									&& AppConstants.quoteContracts.containsKey(titleId + "," + exchangeId)) {
								contractId = AppConstants.quoteContracts.get(titleId + "," + exchangeId);
							}
						} else {
							contractId = TradeUtils.getOptionDisplayCode(titleId, exchangeId);
						}
						if (!TradeUtils.isAccount601()) {
							result = calcFloatingProfit(context, item.getValue(), titleId, contractId, strs[0]);
						}
						// The first index-3 field ends the scan and returns the result so far; for
						// that account kind the calculation is skipped there. An exception before
						// this return is swallowed and the scan continues.
						return result;
					} catch (Exception e) {
					}
				} else if ((type == 6 || type == 8) && TradeUtils.isAccount601()) {
					// Each 6 or 8 field is applied in turn, and the result of the last one is
					// returned.
					contractId = TradeUtils.getOptionDisplayCode(titleId, exchangeId);
					result = calcBankFloatingProfit(item.getValue(), type, contractId);
				}
			}
			return result;
		}
		if (object instanceof QuoteBean) {
			try {
				QuoteBean quoteBean = (QuoteBean) object;
				float nowPrice = quoteBean.getLastPrice();
				// Without a valid quote the settlement price is used instead of the last price.
				if (!TradeUtils.hasValidQuote(quoteBean)) {
					nowPrice = quoteBean.getSettlePrice();
				}
				// A price within 1e-7 of zero is treated as no price and leaves result false.
				if (Math.abs(nowPrice) > 1e-07F) {
					String commodityId = TradeUtils.getContractInfo(titleId, exchangeId)[0];
					String contractId = "";
					if (AppConstants.useContractCodeMap) {
						if (AppConstants.quoteContracts != null
								&& AppConstants.quoteContracts.containsKey(titleId + "," + exchangeId)) {
							contractId = AppConstants.quoteContracts.get(titleId + "," + exchangeId);
						}
					} else {
						contractId = TradeUtils.getOptionDisplayCode(titleId, exchangeId);
					}
					// That account kind values positions at bid and ask through
					// calcBankQuoteProfit; all others use calcFloatingProfit with the price chosen
					// above.
					result = TradeUtils.isAccount601() ? calcBankQuoteProfit(contractId, quoteBean)
							: calcFloatingProfit(context, nowPrice, titleId, contractId, commodityId);
				}
			} catch (Exception e) {
				AppLogger.error("行情订阅更新资金详情报错", e, true);
			}
		}
		return result;
	}

	/**
	 * 按最新价计算指定合约持仓的浮盈和盯市盈亏
	 */
	private static boolean calcFloatingProfit(Context context, float nowPrice, int exchangeId, String contractId,
			String commodityId) {
		// Updates every position whose trimmed contract id equals contractId and returns true if
		// any matched.
		if (positions == null) {
			return false;
		}
		// With floating profit turned off in TradeDataManager nothing is recomputed.
		if (!TradeDataManager.floatingProfitEnabled) {
			return false;
		}
		boolean returncontractid = false;
		for (int index = 0; index < positions.size(); index++) {
			FixPositionResBean positionbean = (FixPositionResBean) positions.get(index);
			if (positionbean.getContractId().trim().equals(contractId)) {
				try {
					double spotPrice = nowPrice;
					// Special-market prices are first rounded with adjustPriceByTick using the
					// contract's ratio.
					if (TradeUtils.isSpecialMarket()) {
						spotPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(true, (float) spotPrice,
								TradeUtils.getContractRatio(positionbean.getContractId())));
					}
					double hold = Double.valueOf(positionbean.getOpenPrice());
					// Direction is parsed as an integer; 1 is treated as long and any other value
					// as short.
					double offset = Integer.valueOf(positionbean.getDirection()).intValue();
					// Quantity is truncated to an int, and a positive frozen quantity no larger
					// than it is taken off: 5 with 2 frozen gives 3.
					double num = (int) Float.parseFloat(positionbean.getQuantity());
					if (positionbean.getFrozenQuantity() > 0 && num >= positionbean.getFrozenQuantity()) {
						num -= (double) positionbean.getFrozenQuantity();
					}
					// A zero multiplier returns true at once, leaving this and every later
					// position in the list unchanged.
					double rateTemp = getMultiplier(positionbean, exchangeId, commodityId, contractId);
					if (0.0 == rateTemp) {
						return true;
					}
					double prePrice = Double.valueOf(positionbean.getPreSettlePrice());
					// A zero price skips the profit fields but the position still counts as
					// matched.
					if (spotPrice != 0.0) {
						double pl;
						// Profit is built with AppUtils' string-based subtract and multiply, long
						// as (price - open) times (quantity times multiplier): price 3520, open
						// 3500, 3 lots and multiplier 10 give 20 × 30 = 600, and a short gives
						// -600.
						if (offset == 1.0) {
							pl = AppUtils.multiply(AppUtils.subtract(Double.toString(spotPrice), Double.toString(hold)),
									AppUtils.multiplyStrings(Double.toString(num), Double.toString(rateTemp))).doubleValue();
						} else {
							pl = AppUtils.multiply(AppUtils.subtract(Double.toString(hold), Double.toString(spotPrice)),
									AppUtils.multiplyStrings(Double.toString(num), Double.toString(rateTemp))).doubleValue();
						}
						// Special-market profit is converted by the contract's exchange rate when
						// its info is cached.
						if (TradeUtils.isSpecialMarket() && contractInfoMap != null) {
							String key = positionbean.getExchangeId() + "," + positionbean.getContractId();
							if (contractInfoMap.containsKey(key)) {
								pl *= Double.parseDouble(contractInfoMap.get(key).getExchangeRate());
							}
						}
						positionbean.setFloatingProfit(String.valueOf(pl));
						// Market value comes from TradeDataManager.multiply of price, quantity and
						// multiplier.
						positionbean.setMarketValue(TradeDataManager.multiply(spotPrice, num, rateTemp));
						// Mark-to-market profit uses the previous settlement price in place of the
						// open price: with 3510 the long example gives 10 × 30 = 300.
						double balance;
						if (offset == 1.0) {
							balance = AppUtils.multiply(AppUtils.subtract(Double.toString(spotPrice), Double.toString(prePrice)),
									AppUtils.multiplyStrings(Double.toString(num), Double.toString(rateTemp))).doubleValue();
						} else {
							balance = AppUtils.multiply(AppUtils.subtract(Double.toString(prePrice), Double.toString(spotPrice)),
									AppUtils.multiplyStrings(Double.toString(num), Double.toString(rateTemp))).doubleValue();
						}
						if (TradeUtils.isSpecialMarket() && contractInfoMap != null) {
							String key = positionbean.getExchangeId() + "," + positionbean.getContractId();
							if (contractInfoMap.containsKey(key)) {
								balance *= Double.parseDouble(contractInfoMap.get(key).getExchangeRate());
							}
						}
						positionbean.setMarkToMarket(String.valueOf(balance));
						if (AppConstants.preciousMetalsMode) {
							// preciousMetalsMode also has PositionLedger recompute the position's
							// margin at this price.
							PositionLedger.updatePositionMargin(positionbean, spotPrice);
						}
						// The profit rate comes from AppUtils.changeRate with its two prices
						// ordered by direction.
						positionbean.setProfitRate(offset == 1.0
								? AppUtils.changeRate(Double.toString(spotPrice), Double.toString(hold)).floatValue()
								: AppUtils.changeRate(Double.toString(hold), Double.toString(spotPrice)).floatValue());
					}
					positions.set(index, positionbean);
				} catch (NumberFormatException e) {
					AppLogger.error("计算浮盈出错", e, false);
				} catch (Exception e) {
					AppLogger.error("计算浮盈出错", e, false);
				}
				// The position counts as matched even when an exception stopped its update.
				returncontractid = true;
			}
		}
		return returncontractid;
	}

	/**
	 * 下单时把发送中的委托加入缓存
	 */
	public static void addSendingOrder(FixOrderInsertReqTBean req) {
		// Builds an in-flight order from the request and stores it under the request key in both
		// the live map and doneOrders with status -101; updateOrderAnswer later finds it there and
		// moves it under the exchange order number.
		if (orderByNo == null) {
			orderByNo = new HashMap<String, Parcelable>();
		}
		FixOrderResBean newOrder = new FixOrderResBean();
		newOrder.setAccount(req.getTag10001());
		newOrder.setClientOrderNo(req.getRequestKey());
		newOrder.setContractId(req.getContractId());
				newOrder.setQuantity(req.getQuantity());
		newOrder.setExchangeCode(req.getExchangeCode());
		newOrder.setOffsetFlag(req.getOffsetFlag());
		newOrder.setBidAsk(req.getBidAsk()); // 挂单列表的买卖
		newOrder.setTradeTime(req.getTag10074());
		newOrder.setOrderVolume(req.getOrderVolume());
		newOrder.setExtraInfo(req.getTag13570());
		newOrder.setPrice(req.getPrice());
		newOrder.setOrderType(req.getOrderType());
		newOrder.setCancelInfo(req.getCancelInfo());
		// Order time is the local clock, formatted as HH:mm:ss.
		newOrder.setOrderTime(DateUtil.formatTime(System.currentTimeMillis(), "HH:mm:ss"));
		newOrder.setStatus("-101");
		newOrder.setOrderStatusMsg("途中");
		// An order sent again with the same request key replaces the earlier entry.
		orderByNo.remove(req.getRequestKey());
		orderByNo.put(req.getRequestKey(), newOrder);
		doneOrders.put(req.getRequestKey(), newOrder);
	}

	public static void setQuoteMap2(Map<String, Parcelable> map) {
		quoteMap2 = map;
	}

	/**
	 * 获得指定合约的持仓数据
	 * @param contractId
	 * @return
	 */
	public static FixPositionResBean findPosition(String contractId, String status,
			String buy, String ip) {
		return TradeUtils.findPosition(positions, contractId, status, buy, ip);
	}
	
	/**
	 * 找到对应的合约，取出币种，缺省为"1"
	 * @return
	 */
	public static String getCurrencyId(String code)
	{
		// Every position with this contract id is checked, and the last one with cached contract
		// info sets the currency; with none found, or an empty contract map, the result is 1.
		FixPositionResBean positionbean = null;
		QueryContractResTBean cBean = null;
		String currency = "";
		for (int index = 0; index < positions.size(); index++) 
		{
			positionbean=(FixPositionResBean)positions.get(index);
			if(positionbean.getContractId().equals(code))
			{
				String key = positionbean.getExchangeId() + "," + positionbean.getContractId();
				if(contractInfoMap == null||contractInfoMap.size()==0)
				{
					continue;
				}
				if (contractInfoMap.containsKey(key)) 
				{
					cBean = (QueryContractResTBean) contractInfoMap.get(key);
					currency = cBean.getCurrencyId();
					continue;
				}
			}
		}
		if(currency.equals(""))
		{
			currency="1";
		}
		return currency;
	}
	
	/**
	 * 查找持仓的合约信息
	 * @return
	 */
	public static String[] findPositionInfo(String contractID, String tradePrice, String titleCode) 
	{
		return TradeUtils.getPositionFlags(positions, contractID, tradePrice, titleCode);
	}
	
	/**
	 * 设置条件单下次启动是否接着执行
	 * @param contractID
	 * @param TonextLuanch
	 * @return 找到对应条件单返回true
	 */
	public static boolean setConditionNextLaunch(String contractID, String TonextLuanch) 
	{
		// The argument is compared with condition ids, conditionList first and then
		// extraConditionList; only the first match is changed.
		if (contractID == null) 
		{
			return false;
		}
		if (TradeDataManager.conditionList != null && TradeDataManager.conditionList.size() > 0) 
		{
			ConditionListResTBean ans;
			for (int i = 0; i < TradeDataManager.conditionList.size(); i++) 
			{
				ans = (ConditionListResTBean) TradeDataManager.conditionList.get(i);
				if (ans.getConditionId().equals(contractID)) 
				{
					ans.setNextLaunch(TonextLuanch);
					return true;
				}
			}
		}
		if (TradeDataManager.extraConditionList != null && TradeDataManager.extraConditionList.size() > 0) 
		{
			ConditionListResTBean ans;
			for (int i = 0; i < TradeDataManager.extraConditionList.size(); i++) 
			{
				ans = (ConditionListResTBean) TradeDataManager.extraConditionList.get(i);
				if (ans.getConditionId().equals(contractID)) 
				{
					ans.setNextLaunch(TonextLuanch);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 更新行权委托数据
	 */
	public static void setExerciseOrders(ArrayList<Parcelable> exerciseBeans) 
	{
		// exerciseMap is replaced, not cleared, so references from getExerciseMap go stale.
		exerciseMap = new HashMap<String, Parcelable>();
		for(int index=0;index<exerciseBeans.size();index++)
		{
			EntitlementOrderResTBean bean = (EntitlementOrderResTBean)exerciseBeans.get(index);
			// Only statuses 1, 2, 3, 4, 6 and 14, after trimming, count as live and enter
			// exerciseMap.
			if(bean.getOrderStatus().trim().equals("1")
					||bean.getOrderStatus().trim().equals("2")
					||bean.getOrderStatus().trim().equals("3")
					||bean.getOrderStatus().trim().equals("4")
					||bean.getOrderStatus().trim().equals("6")
					||bean.getOrderStatus().trim().equals("14"))
			{
				exerciseMap.put(bean.getOrderKey(), bean);
			}
			// Every exercise order, live or finished, goes through putOrder into optionOrders.
			putOrder(bean);
		}
	}

	/**
	 * 按上次用户退出时间查找退出后触发的条件单
	 */
	public static ArrayList<Parcelable> findMissedConditions(ArrayList<Parcelable> tocheck)
	{
		// Returns triggered conditions, trigger state 1, whose occur date and time fall after the
		// last exit time saved by updateUserExitDate; with no saved answer or nothing to check it
		// returns an empty list.
		ArrayList<Parcelable> missTouched = new ArrayList<Parcelable>();
		try 
		{
			if (TradeDataManager.userExitDate != null) 
			{
				String remoteTime = ((ConditionUserExitDateResTBean) TradeDataManager.userExitDate).getExitDate();
				if (remoteTime != null && !"".equals(remoteTime) && tocheck.size() > 0) 
				{
					// The exit value is split on underscore: the part before it, with dashes
					// removed, is the date, and the part after, cut at the double colon with
					// colons removed, is the time, so 10:05:30 becomes 100530.
					String lastExitDate = remoteTime.split("_")[0].replace("-", "");
					String lastExitTime = remoteTime.split("_")[1].split("::")[0].replace(":", "");
					// A parse failure on any entry ends the scan; conditions already found are
					// still returned.
					try 
					{
						for (Parcelable item : tocheck) 
						{
							ConditionListResTBean bean = (ConditionListResTBean) item;
							if (bean.getTriggerState().trim().equals("1")) 
							{
								String occur_date = bean.getOccurDate();
								String occur_time = bean.getOccurTime().replace(":", "");
								// Dates and times are compared as integers, so leading zeros do
								// not matter: a later date counts, and on the same date a later
								// time counts.
								if (Integer.parseInt(occur_date) > Integer.parseInt(lastExitDate)) 
								{
									missTouched.add(item);
								} 
								else if (Integer.parseInt(occur_date) == Integer.parseInt(lastExitDate)) 
								{
									if (Integer.parseInt(occur_time) > Integer.parseInt(lastExitTime)) 
									{
										missTouched.add(item);
									}
								}
							}
						}
					} 
					catch (Exception e) 
					{
						AppLogger.error("查找错过的条件单触发消息失败1...", e, false);
					}
				}
			}
		} 
		catch (Exception e)
		{
			AppLogger.error("查找错过的条件单触发消息失败2...", e, false);
		}
		AppLogger.logDetail("Trade", "Condition", "查找错过的条件单触发消息完成:missNum=" + missTouched.size());
		return missTouched;
	}

	/**
	 * 撤单成功后更新委托列表中的委托状态
	 */
	public static void updateCancelledOrder(Parcelable object, Parcelable objSend, boolean onlyForMemory) 
	{
		// Marks an order as cancelled in the order lists; each branch acts only when the row
		// exists and the result, after trimming, is exactly Y.
		if (object instanceof FixReturnOrderDelResBean) 
		{// 撤单回报
			FixReturnOrderDelResBean fixreturnorderdelresbean = (FixReturnOrderDelResBean) object;

			// A cancel return looks up pendingOrders by its order number and sets status 5 with
			// the cancelled quantity and message it carries.
			if (pendingOrders.containsKey(fixreturnorderdelresbean.getOrderNo())
					&& "Y".equals(fixreturnorderdelresbean.getResult().trim())) 
			{
				FixOrderResBean fixorederresb = (FixOrderResBean) pendingOrders
						.get(fixreturnorderdelresbean.getOrderNo());
				fixorederresb.setCancelVol(fixreturnorderdelresbean.getCancelledQuantity());
				fixorederresb.setStatus("5");
				fixorederresb.setErrorMessage(fixreturnorderdelresbean.getErrorMessage());
				pendingOrders.remove(fixorederresb.getOrderKey());
				pendingOrders.put(fixorederresb.getOrderKey(), fixorederresb);
			}
		}
		else if (object instanceof FixOrderDelResBean) 
		{
			// A cancel answer needs the sent request, whose cancel quantity is written; status is
			// 14, or 5 when onlyForMemory is set. getUnfilledOrders treats 14 as still open and 5
			// as done.
			if(objSend != null)
			{
				FixOrderDelResBean fodelrespose = (FixOrderDelResBean) object;
				if (pendingOrders.containsKey(fodelrespose.getOrderNo())
						&& "Y".equals(fodelrespose.getResult().trim())) 
				{
					FixOrderDelReqTBean fixbean = (FixOrderDelReqTBean) objSend;
					FixOrderResBean fixorederresb = (FixOrderResBean) pendingOrders
							.get(fodelrespose.getOrderNo());
					fixorederresb.setCancelVol(fixbean.getCancelQuantity());
					fixorederresb.setStatus("14");
					if (onlyForMemory) 
					{
						fixorederresb.setStatus("5");
					}
					pendingOrders.remove(fixorederresb.getOrderKey());
					pendingOrders.put(fixorederresb.getOrderKey(), fixorederresb);
				}
			}
		}
		else if (object instanceof OptionExerciseOrderDelResTBean) 
		{ // 期权行权删单返回
			// An exercise cancel answer likewise needs the request and sets status 14 on the
			// optionOrders row.
			if (objSend != null) 
			{
				OptionExerciseOrderDelResTBean fixreturnorderdelresbean = (OptionExerciseOrderDelResTBean) object;
				if (optionOrders.containsKey(fixreturnorderdelresbean.getOrderKey())&& "Y".equals(fixreturnorderdelresbean.getResult().trim())) 
				{
					OptionExerciseOrderDelReqTBean fixbean = (OptionExerciseOrderDelReqTBean) objSend;
					EntitlementOrderResTBean fixorederresb = (EntitlementOrderResTBean) optionOrders.get(fixreturnorderdelresbean.getOrderKey());
					fixorederresb.setCancelQty(fixbean.getCancelledQuantity());
					fixorederresb.setStatus("14");
					optionOrders.remove(fixorederresb.getOrderKey());
					optionOrders.put(fixorederresb.getOrderKey(), fixorederresb);
				}
			}
			
		}
		else if (object instanceof ReturnOptionExerciseOrderDelResTBean) 
		{
			// An exercise cancel return sets status 5 with the cancelled quantity and message from
			// the return.
			ReturnOptionExerciseOrderDelResTBean att = (ReturnOptionExerciseOrderDelResTBean) object;
			if(optionOrders.containsKey(att.getOrderKey()) && "Y".equals(att.getResult().trim()))
			{
				EntitlementOrderResTBean fixorederresb = (EntitlementOrderResTBean) optionOrders.get(att.getOrderKey());
				fixorederresb.setCancelQty(att.getCancelledQuantity());
				fixorederresb.setStatus("5");
				fixorederresb.setErrorMessage(att.getErrorMessage());
				optionOrders.remove(fixorederresb.getOrderKey());
				optionOrders.put(fixorederresb.getOrderKey(), fixorederresb);
			}
		}
	}

	/**
	 * 指定条件单是否带有查询标识
	 */
	public static boolean hasConditionQuery(String str) {
		// True when an entry with this condition id, searched in conditionList and then
		// extraConditionList, has a non-empty query flag.
		if (str == null) {
			return false;
		}
		if (TradeDataManager.conditionList != null && TradeDataManager.conditionList.size() > 0) {
			ConditionListResTBean ans;
			for (int i = 0; i < TradeDataManager.conditionList.size(); i++) {
				ans = (ConditionListResTBean) TradeDataManager.conditionList.get(i);
				if (ans.getConditionId().equals(str) && ans.getQueryFlag() != null && ans.getQueryFlag().length() > 0) {
					return true;
				}
			}
		}
		if (TradeDataManager.extraConditionList != null && TradeDataManager.extraConditionList.size() > 0) {
			ConditionListResTBean ans;
			for (int i = 0; i < TradeDataManager.extraConditionList.size(); i++) {
				ans = (ConditionListResTBean) TradeDataManager.extraConditionList.get(i);
				if (ans.getConditionId().equals(str) && ans.getQueryFlag() != null && ans.getQueryFlag().length() > 0) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 返回资金信息，按请求区分币种资金
	 *
	 * @return
	 */
	public static ArrayList<Parcelable> getMoney(Intent data) 
	{
		// A request asking for currency 2 outside the special market gets only the first currency
		// fund entry, in a new list, or null if there is none. Every other request is handled as
		// in getMoneyWithProfit.
		if(data != null && !TradeUtils.isSpecialMarket() && String.valueOf(2)
				.equals(data.getStringExtra("currency")))
		{
			ArrayList<Parcelable> list = new ArrayList<Parcelable>();
			if(TradeCache.currencyMoneyList!=null&&TradeCache.currencyMoneyList.size()>0)
			{
				list.add((FixMoneyResBean)TradeCache.currencyMoneyList.get(0));
				return list;
			}
			return null;
		}
		if(TradeCache.moneyList!=null&&TradeCache.moneyList.size()>0)
		{
			ArrayList<Parcelable> list=new ArrayList<Parcelable>();
			FixMoneyResBean fixMoneyResBean = (FixMoneyResBean)TradeCache.moneyList.get(0);
			if(TradeCache.positions!=null&&TradeCache.positions.size()>0)
			{
				return calcMoney(TradeCache.moneyList, list);
			}
			else if(TradeUtils.isSpecialMarket())
			{
				return TradeCache.moneyList;
			}
			else
			{
				list.add(fixMoneyResBean);
				return list;
			}
		}
		return null;
	}  
	
	/**
	 * 得到所有的行权委托单
	 * @return
	 */
	public static ArrayList<Parcelable> getAllOptionOrders() {
		ArrayList<Parcelable> list = new ArrayList<Parcelable>();
		Iterator iter = optionOrders.keySet().iterator();
		Iterator iter2 = optionDoneOrders.keySet().iterator();
		Object key;
		while (iter.hasNext()) {
			key = iter.next();
			list.add(optionOrders.get(key));
		}
		while (iter2.hasNext()) {
			key = iter2.next();
			list.add(optionDoneOrders.get(key));
		}
		return list;
	}

	/**
	 * 资金计算，计算可用（动态权益仍取应答所带的，即资金明细所示）
	 * @param list
	 * @return
	 */
	public static ArrayList<Parcelable> calcMoney(ArrayList<Parcelable> list, ArrayList<Parcelable> newList) {
		// The first entry is read unchecked, so the list must not be empty.
		FixMoneyResBean fixbean1 = (FixMoneyResBean) list.get(0);
		// Trade type 416 needs dynamic equity and available, other types static balance and
		// margin; if any is missing, newList comes back as passed, which is empty when called from
		// getMoney.
		if(TradeState.tradeType.equals("416")){
			if(fixbean1.getDynamicEquity() == null ||fixbean1.getDynamicEquity().equals("") || fixbean1.getAvailable() == null ||fixbean1.getAvailable().equals("")){ 
				return newList; 
			}
		}else{
			if (fixbean1.getStaticBalance() == null || fixbean1.getStaticBalance().equals("") || fixbean1.getMargin() == null || fixbean1.getMargin().equals("")) {
				return newList;
			}
		}
		
		// In the special market each fund entry gets its own floating-profit sum and available.
		if (TradeUtils.isSpecialMarket()) {
			FixMoneyResBean fixbean;
			FixPositionResBean positionbean;
			double sumPL = 0;
			for (int i = 0; i < list.size(); i++) {
				fixbean = (FixMoneyResBean) list.get(i);
				sumPL = 0;
				try {
					for (int index = 0; index < positions.size(); index++) {
						positionbean = (FixPositionResBean) positions.get(index);
						String key = positionbean.getExchangeId() + "," + positionbean.getContractId();
						// Missing exchange rates count as 1, and positions without cached contract
						// info add nothing.
						ExchangeRateResTBean bean = (ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(fixbean.getCurrencyId());
						float exChangePrice = bean != null ? bean.getRate() : 1.0f;
						if (contractInfoMap != null && contractInfoMap.size() != 0 && contractInfoMap.containsKey(key)) {
							String currencyId = contractInfoMap.get(key).getCurrencyId();
							// The base-currency entry converts each position's profit by the entry
							// currency's rate over the contract currency's rate: profit 100 with
							// rates 7 and 1 adds 100 × 7 / 1 = 700.
							if (fixbean.isBaseCurrency()) {
								ExchangeRateResTBean contractbean = (ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(currencyId);
								float currencyPrice2 = contractbean != null ? contractbean.getRate() : 1.0f;
								// 按汇率折算后的浮盈
								sumPL = Double.valueOf(positionbean.getFloatingProfit()) * exChangePrice / currencyPrice2 + sumPL;
							} 
							// 只计算该币种的浮盈
							else if (fixbean.getCurrencyId().equals(currencyId) && fixbean.getExchangeId().equals(contractInfoMap.get(key).getExchangeId())) {
								// Other entries only sum profit in their own currency and on their
								// own exchange, without conversion.
								sumPL += Double.valueOf(positionbean.getFloatingProfit());
							}
						}
					}
					// Base available and margin come from baseMoneyList at the same index.
					double useFinal = Double.valueOf(((FixMoneyResBean) baseMoneyList.get(i)).getBaseAvailable());
					//获得保证金总额
					double deposit = Double.valueOf(((FixMoneyResBean) baseMoneyList.get(i)).getMargin());
					
					// Account type decides how profit and margin reach available. With base 10000
					// and margin 2000, profit 500 gives 8500 for types empty, 0 or 1, 10000 for
					// type 2 and 8500 for type 3; a loss of 500 gives 7500, 7500 and 8000. Any
					// other type leaves the base available as is.
					String accountType = TraderManager.accountType;
					if (accountType == null || accountType.equals("") || accountType.equals("0")
							|| accountType.equals("1")) {
						useFinal = useFinal - deposit + sumPL;
					} else if (accountType.equals("2"))
					{
						if (!(sumPL > 0))
						{
							useFinal = useFinal - deposit + sumPL;
						}else
						{
							if (deposit < 0) {
								useFinal = useFinal - deposit;
							}
						}

					} else if (accountType.equals("3"))
					{
						if (!(sumPL < 0))
						{
							useFinal = useFinal - deposit + sumPL;
						} else {
							if (deposit > 0) {
								useFinal = useFinal - deposit;
							}
						}

					}
					
					fixbean.setAvailable(String.valueOf(useFinal)); // 可用
					
					fixbean.setFloatingProfit(String.valueOf(sumPL)); // 浮盈
				} catch (NumberFormatException e) {
					AppLogger.error("计算可用及权益出错", e, false);
				} catch (Exception e) {
					AppLogger.error("计算可用及权益出错", e, false);
				}
				// The entry is added even when its calculation failed part way, carrying whatever
				// was set before the failure.
				newList.add(fixbean);
			}
		} else {
			// Outside the special market only the first fund entry is computed.
			double sumPL = 0;
			try {
				for (int index = 0; index < positions.size(); index++) {
					FixPositionResBean positionbean = (FixPositionResBean) positions.get(index);
					// 计算浮盈的时候不把期权合约的浮盈算在里面
					if (!"2".equals(positionbean.getBidAsk()) && !AppConstants.optionIdByCode.containsKey(positionbean.getContractId())) {
						// Mark profit, not floating profit, is summed here.
						sumPL += Double.valueOf(positionbean.getMarkProfit());
					}
				}

				// Equity is static balance minus margin plus that profit, and the option value is
				// added next: 50000 - 8000 + 1200 + 300 = 43500.
				double fbalance = Double.valueOf(fixbean1.getStaticBalance())  - Double.valueOf(fixbean1.getMargin()) + sumPL;

				// 行权的市值加入到权益中
				String exeOptVal = TradeUtils.SeNumToDiNum(!((fixbean1.getOptionValue().equals(""))||(fixbean1.getOptionValue().equals("0.00")))?
									fixbean1.getOptionValue():"0");
				// An empty option value or 0.00 counts as 0.
				double exeOptSum = Double.valueOf(exeOptVal).doubleValue();
				fixbean1.setMarketEquity(String.valueOf(fbalance + exeOptSum));

				// Available follows the same account-type rules, from baseMoneyList entry 0.
				double useFinal = Double.valueOf(((FixMoneyResBean) baseMoneyList.get(0)).getBaseAvailable());
				
				//获得保证金总额
				double deposit = Double.valueOf(((FixMoneyResBean) baseMoneyList.get(0)).getMargin());
				String accountType = TraderManager.accountType;
				if (accountType == null || accountType.equals("") || accountType.equals("0")
						|| accountType.equals("1")) {
					useFinal = useFinal - deposit + sumPL;
				} else if (accountType.equals("2"))
				{
					if (!(sumPL > 0))
					{
						useFinal = useFinal - deposit + sumPL;
					} else {
						if (deposit < 0) {
							useFinal = useFinal - deposit;
						}
					}

				} else if (accountType.equals("3"))
				{
					if (!(sumPL < 0))
					{
						useFinal = useFinal - deposit + sumPL;
					} else {
						if (deposit > 0) {
							useFinal = useFinal - deposit;
						}
					}

				}
				
				fixbean1.setAvailable(String.valueOf(useFinal)); // 可用
				
				fixbean1.setFloatingProfit(String.valueOf(sumPL)); // 浮盈

			} catch (NumberFormatException e) {
				AppLogger.error("计算可用及权益出错", e, false);
			} catch (Exception e) {
				AppLogger.error("计算可用及权益出错", e, false);
			}
			// Only this first entry is returned; further fund entries are left out.
			newList.add(fixbean1);
		}
		return newList;
	}

	/**
	  * 获得未成交的委托单
	  * @return
	  */
	public static ArrayList<Parcelable> getUnfilledOrders() {
		// Lists live orders from orderByNo with a non-empty contract id and status 1, 2, 3, 4, 6
		// or 14, compared untrimmed; in-flight orders with status -101 and finished ones are left
		// out.
		ArrayList<Parcelable> list = new ArrayList<Parcelable>();
		Parcelable value;
		String contractId;
		for (String key : orderByNo.keySet()) {
			value = orderByNo.get(key);
			if (value instanceof FixOrderResBean) {
				FixOrderResBean bean = (FixOrderResBean) value;
				contractId = bean.getContractId();
				if ((!contractId.equals("")) && (bean.getStatus() != null)
						&& (bean.getStatus().equals("1") 
								|| bean.getStatus().equals("2")
								|| bean.getStatus().equals("3")
								|| bean.getStatus().equals("4")
								|| bean.getStatus().equals("6")
								|| bean.getStatus().equals("14"))) {
						list.add(value);
					}
			}
		}
		return list;
	}

	/**
	 * 取得持仓的每手乘数，依次从持仓、查询合约信息、商品表或服务器信息中获取
	 */
	public static float getMultiplier(FixPositionResBean positionbean,
			int exchangeId, String commodityId, String contractId)
			throws Exception {

		// Sources in order: the position's own multiplier (source 0), then contract info (source
		// 1), then the option rule's per-hand value (optionRuleMap) or the server lookup
		// (source 2). The result is written back to the position, so later calls reuse it. A
		// failed lookup stores 0, and the next call searches again.
		float amp = 1.0f;
		// A position that already carries a positive multiplier keeps it, and a source still at -1
		// becomes 0.
		int usermodel = positionbean.getMultiplierSource();
		amp = positionbean.getMultiplier();
		if (amp > 0.0f) {
			if (usermodel == -1) {
				positionbean.setMultiplierSource(0);
			}
		} else {
			String key = positionbean.getExchangeId() + "," + positionbean.getContractId();
			QueryContractResTBean cBean = (QueryContractResTBean) contractInfoMap
					.get(key);
			// An unparsable everyNum throws NumberFormatException out of this method.
			if (cBean != null) {
				amp = Float.parseFloat(cBean.getEveryNum());
			} else {
				amp = 0;
			}
			if (amp > 0.0f) {
				usermodel = 1;
				positionbean.setMultiplierSource(usermodel);
			} else {
				try {
					// A missing option rule or quote bean throws inside the try, which leaves amp
					// at 0 and the source unchanged.
					if(AppConstants.optionIdByCode.containsKey(commodityId)){
						amp = AppConstants.optionRuleMap.get(AppConstants.optionIdByCode.get(commodityId)).getPerHand();
					}
					else if(TradeUtils.isSpecialMarket()||TradeUtils.isAccount601())
					{
						amp = ServerIpSelector.findQuoteBean("" + exchangeId, commodityId, contractId).getPerHand();
					}
					else {
						amp = ServerIpSelector.findQuoteBean("" + exchangeId, commodityId, contractId).getPerHand();
					}
					positionbean.setMultiplierSource(2);
				} catch (Exception e) {

				}
			}
		}

		// Whatever was found, 0 included, is written back to the position.
		positionbean.setMultiplier(amp);
		return amp;
	}

	/**
	 * 计算银行持仓的浮盈
	 */
	private static boolean calcBankFloatingProfit(float price, int priceType, String contractId) {
		// Updates every position with the trimmed contract id. Price type 6 sets long profit,
		// direction 1, and type 8 short profit, direction 3; other pairs leave profit as it was
		// but still count as matched.
		if (positions == null) {
			return false;
		}
		if (!TradeDataManager.floatingProfitEnabled) {
			return false;
		}
		boolean returncontractid = false;
		for (int index = 0; index < positions.size(); index++) {
			FixPositionResBean positionbean = (FixPositionResBean) positions.get(index);
			if (positionbean.getContractId().trim().equals(contractId)) {
				try {
					double prePrice = Double.parseDouble(positionbean.getOpenPrice());
					double offset = Double.parseDouble(positionbean.getQuantity());
					// Long profit is (price - open) × quantity: open 6.50, price 6.60 and quantity
					// 1000 give about 100, since the price arrives as a float.
					if (positionbean.getDirection().equals("1")) {
						if (priceType == 6) {
							positionbean.setFloatingProfit("" + (price - prePrice) * offset);
						}
					} else if (positionbean.getDirection().equals("3") && priceType == 8) {
						positionbean.setFloatingProfit("" + (prePrice - price) * offset);
					}
					positions.set(index, positionbean);
				} catch (NumberFormatException e) {
					AppLogger.error("\u94f6\u884c\u6237\u8ba1\u7b97\u6d6e\u76c8\u51fa\u9519", e, false);
				} catch (Exception e) {
					AppLogger.error("\u94f6\u884c\u6237\u8ba1\u7b97\u6d6e\u76c8\u51fa\u9519", e, false);
				}
				returncontractid = true;
			}
		}
		return returncontractid;
	}

	/**
	 * 按买卖价计算银行持仓的浮盈
	 */
	private static boolean calcBankQuoteProfit(String nowPriceCode, QuoteBean quote) {
		// Longs are valued at the bid and shorts, direction 3, at the ask: open 7.10 with bid 7.15
		// and quantity 200 gives about 10, and a short with ask 7.20 about -20.
		if (positions == null)
			return false;
		if (!TradeDataManager.floatingProfitEnabled)
			return false;
		FixPositionResBean positionbean;
		boolean returncontractid = false;
		for (int index = 0; index < positions.size(); index++) {
			positionbean = (FixPositionResBean) positions.get(index);
			if (nowPriceCode.equals(positionbean.getContractId())) {
				try {
					double prePrice = Double.parseDouble(positionbean.getOpenPrice());
					double offset = Double.parseDouble(positionbean.getQuantity());
					if (positionbean.getDirection().equals("1")) {
						positionbean.setFloatingProfit(""+(quote.getBidPrice()-prePrice)*offset);
					} else if (positionbean.getDirection().equals("3")) {
						positionbean.setFloatingProfit(""+(prePrice-quote.getAskPrice())*offset);
					}
					positions.set(index, positionbean);
				} catch (NumberFormatException e) {
					AppLogger.error("计算浮盈出错", e, false);
				} catch (Exception e) {
					AppLogger.error("计算浮盈出错", e, false);
				}
				returncontractid = true;
			}
		}
		return returncontractid;
	}

	/**
	 * 获得未成交的行权委托单
	 * @return
	 */
	public static ArrayList<Parcelable> getUnfilledExercises() {
		// Same selection as getUnfilledOrders, applied to exerciseMap.
		String key;
		ArrayList<Parcelable> list = new ArrayList<Parcelable>();
		Parcelable value;
		String contractId;
		for (Iterator iter = exerciseMap.keySet().iterator(); iter.hasNext();) {
			key = (String) iter.next();
			value = exerciseMap.get(key);
			if (value instanceof EntitlementOrderResTBean) {
				EntitlementOrderResTBean bean = (EntitlementOrderResTBean) value;
				contractId = bean.getContractId();
				// 行权未成交委托
				if ((!contractId.equals(""))
						&& (bean.getOrderStatus() != null)
						&& (bean.getOrderStatus().equals("1")
								|| bean.getOrderStatus().equals("2")
								|| bean.getOrderStatus().equals("3")
								|| bean.getOrderStatus().equals("4")
								|| bean.getOrderStatus().equals("6")
								|| bean.getOrderStatus().equals("14"))) {
					list.add(value);
				}
			}
		}
		return list;
	}
	
	/**
	 * 下行权委托时把发送中的委托加入缓存
	 */
	public static void addSendingExercise(OptionExerciseOrderReqTBean req)
	{
		// Exercise counterpart of addSendingOrder: the in-flight row goes under the request's
		// order key in exerciseMap and optionDoneOrders with status -101, replacing any earlier
		// row with that key.
		if(exerciseMap==null)
		{
			exerciseMap = new HashMap<String, Parcelable>() ;
		}
		EntitlementOrderResTBean newOrder = new EntitlementOrderResTBean();
		newOrder.setHedgeFlag(req.getHedgeFlag());
		newOrder.setCommodityId(req.getCommodityId());
		newOrder.setExchangeCode(req.getExchangeCode());
		newOrder.setQuantity(req.getQuantity());
		newOrder.setAccountId(req.getAccountId());
		newOrder.setExerciseType(req.getExerciseType());
		newOrder.setOrderStatus(req.getOrderStatus());
		newOrder.setOrderKey(req.getOrderKey());
		newOrder.setOrderTime(DateUtil.formatTime(System.currentTimeMillis(), "HH:mm:ss"));
		newOrder.setStatus("-101");
		newOrder.setStatusText("途中");
		exerciseMap.remove(req.getOrderKey());
		exerciseMap.put(req.getOrderKey(), newOrder);
		optionDoneOrders.put(req.getOrderKey(), newOrder);
	}
	
	/**
	 * 行权委托应答、行权撤单应答时更新缓存
	 * @param object
	 */
	public static void updateExerciseAnswer(Parcelable object, Parcelable answer) {
		// Exercise counterpart of updateOrderAnswer, keyed by local order key or request key.
		if (exerciseMap == null) {
			exerciseMap = new HashMap<String, Parcelable>();
		}
		if (object instanceof OptionExerciseOrderInsertResTBean) {
			OptionExerciseOrderInsertResTBean bean = (OptionExerciseOrderInsertResTBean) object;
			if (bean.getSubmitFlag().trim().equalsIgnoreCase("Y")) {
				EntitlementOrderResTBean item = new EntitlementOrderResTBean();
				// An accepted answer looks up by request key when the local key is empty; the row
				// then gets the system number, exercise order id, zero fill and status 6.
				if ((bean.getLocalOrderKey().equals("")) || (bean.getLocalOrderKey() == null)) {
					item = (EntitlementOrderResTBean) exerciseMap.get(bean.getRequestKey());
				} else {
					item = (EntitlementOrderResTBean) exerciseMap.get(bean.getLocalOrderKey());
				}
				if (item != null) {
					item.setSubmitFlag("Y");
					item.setSystemNo(bean.getSystemNo());
					item.setOrderNo(bean.getExerciseOrderID());
					item.setFilledQuantity(String.valueOf(0));
					item.setStatus("6");
					item.setStatusText("正在申报");
					item.setExtraInfo(bean.getExtraInfo());
					item.setContractId(bean.getContractId());
					// The row moves under the system number in exerciseMap and leaves
					// optionDoneOrders.
					if ((bean.getLocalOrderKey() != null) && (!bean.getLocalOrderKey().equals(""))) {
						exerciseMap.remove(bean.getLocalOrderKey());
						exerciseMap.put(bean.getSystemNo(), item);
						optionDoneOrders.remove(bean.getLocalOrderKey());
					} else {
						exerciseMap.remove(bean.getRequestKey());
						exerciseMap.put(bean.getSystemNo(), item);
						optionDoneOrders.remove(bean.getRequestKey());
					}
					
					// Trade types 201, 2 and 5 show it in the order list only while
					// MarketStatusCache reports the market open.
					if("201".equals(TradeState.tradeType)||"2".equals(TradeState.tradeType)||"5".equals(TradeState.tradeType))
					{
						String m_e = item.getContractId();
						String m_f = item.getSystemNo();
						AppLogger.logDetail("Trade", "Order", "HSSDK期权委托应答时市场状态:"+MarketStatusCache.getStatus(m_e, null, m_f)+","+m_e+","+m_f);
						boolean isOpenMarket = MarketStatusCache.isMarketOpen(m_e, null, m_f);
						if(isOpenMarket)
						{
							putOrder(item);
						}
					}
					else
					{
						putOrder(item);
					}
				} else {
					// With no cached row, putOrder receives null and, since null fails both
					// instanceof tests, changes nothing.
					putOrder(item);
				}
			}
			// 申报不成功，更新委托单
			if (bean.getSubmitFlag().trim().equalsIgnoreCase("N")) {
				// A rejected answer marks the row status 9 and moves it from exerciseMap to
				// optionDoneOrders under the same key.
				EntitlementOrderResTBean fixorderresbean = new EntitlementOrderResTBean();
				if ((bean.getLocalOrderKey() != null) && (!bean.getLocalOrderKey().equals(""))) {
					fixorderresbean = (EntitlementOrderResTBean) exerciseMap.get(bean.getLocalOrderKey());
				} else {
					fixorderresbean = (EntitlementOrderResTBean) exerciseMap.get(bean.getRequestKey());
				}

				if (fixorderresbean != null) {
					fixorderresbean.setSubmitFlag("N");
					fixorderresbean.setStatus("9");
					fixorderresbean.setStatusText("非法委托");
				}
				if ((bean.getLocalOrderKey() != null) && (!bean.getLocalOrderKey().equals(""))) {
					optionDoneOrders.remove(bean.getLocalOrderKey());
					optionDoneOrders.put(bean.getLocalOrderKey(), fixorderresbean);
					exerciseMap.remove(bean.getLocalOrderKey());
				} else {
					optionDoneOrders.remove(bean.getRequestKey());
					optionDoneOrders.put(bean.getRequestKey(), fixorderresbean);
					exerciseMap.remove(bean.getRequestKey());
				}
			}
		} else if (object instanceof OptionExerciseOrderDelResTBean) {
			OptionExerciseOrderDelResTBean fixorderdelresbean = (OptionExerciseOrderDelResTBean) object;
			// A cancel answer removes the exercise only when accepted, known and passed with its
			// request, which updateCancelledOrder needs for the cancel quantity.
			if ((fixorderdelresbean.getResult().equalsIgnoreCase("Y"))
					&& (exerciseMap.containsKey(fixorderdelresbean.getOrderKey()))
					&& answer != null) {
				exerciseMap.remove(fixorderdelresbean.getOrderKey());
				updateCancelledOrder(object, answer, false);
			}
		}

	}

	/**
	 * 初始化委托信息，银行账户同时扣减对应持仓的可用数量
	 */
	public static void setOrders(ArrayList<Parcelable> list) {
		// Rebuilds the live map from a query, replacing the map object; every order, live or not,
		// also goes through putOrder into pendingOrders.
		orderByNo = new HashMap<String, Parcelable>();
		for (int index = 0; index < list.size(); index++) {
			FixOrderResBean bean = (FixOrderResBean) list.get(index);
			// For that account kind, a live closing order, flag 1, tied to a position number sets
			// the position's available to its total quantity minus the order quantity: 10 and 4
			// give 6.0, and 12 gives 0.
			if (TradeUtils.isAccount601() && bean.getPositionNo() != null && !bean.getPositionNo().equals("")
					&& bean.getOpenCloseFlag().equals("1") && (bean.getStatus().equals("1") || bean.getStatus().equals("2")
					|| bean.getStatus().equals("3") || bean.getStatus().equals("4") || bean.getStatus().equals("6")
					|| bean.getStatus().equals("14"))) {
				for (int i = 0; i < positions.size(); i++) {
					FixPositionResBean position = (FixPositionResBean) positions.get(i);
					if (position.getPositionNo().equals(bean.getPositionNo())) {
						float quantity = Float.parseFloat(bean.getQuantity());
						float left = Float.parseFloat(position.getQuantity()) - quantity;
						if (left < 0.0F) {
							position.setAvailableQuantity("0");
							break;
						}
						position.setAvailableQuantity("" + left);
						break;
					}
				}
			}
			// Only statuses 1, 2, 3, 4, 6 and 14, after trimming, enter the live map, under the
			// order key.
			if (bean.getStatus().trim().equals("1") || bean.getStatus().trim().equals("2")
					|| bean.getStatus().trim().equals("3") || bean.getStatus().trim().equals("4")
					|| bean.getStatus().trim().equals("6") || bean.getStatus().trim().equals("14")) {
				orderByNo.put(bean.getOrderKey(), bean);
			}
			putOrder(bean);
		}
	}
	
	/**
	 * 根据条件单应答和回报更新条件单列表
	 * 需要刷新条件单列表时返回true
	 */
	public static boolean updateCondition(Parcelable object, HashMap<String, Parcelable> map,
			ArrayList<Parcelable> conditionalResTBeanBox, Context context) {
		// Applies one condition answer or return to the given list and returns true when the
		// caller should reload the list. Add requests are looked up in map by the answer's request
		// id.
		boolean sendMess = false;
		if (object instanceof ConditionInsertDelResTBean) {
			ConditionInsertDelResTBean bean = (ConditionInsertDelResTBean) object;
			AppLogger.logTag("Trade", "删除条件单应答: " + bean.toString());
			// An accepted delete removes the first entry with that condition id, records it in
			// deletedConditions and drops its stop-loss record.
			if (bean.getResult().trim().equalsIgnoreCase("Y")) {
				int size = conditionalResTBeanBox.size();
				for (int index = 0; index < size; index++) {
					if (bean.getConditionId().equals(((ConditionListResTBean) conditionalResTBeanBox.get(index)).getConditionId())) {
						TradeDataManager.deletedConditions.add((ConditionListResTBean) conditionalResTBeanBox.get(index));
						TradeDataManager.removeStopLoss((ConditionListResTBean) conditionalResTBeanBox.get(index));
						conditionalResTBeanBox.remove(index);
						break;
					}
				}
			}
		} else if (object instanceof ConditionInsertAddResTBean) 
		{
			ConditionInsertAddResTBean bean = (ConditionInsertAddResTBean) object;
			AppLogger.logTag("Trade", "添加条件单应答: " + bean.toString());
			if (bean.getResult().trim().equalsIgnoreCase("Y")) 
			{
				// When the sent request is known, the new entry is built mostly from the request,
				// with number, result and message from the answer.
				if (map.containsKey(bean.getRequestId())) 
				{
					Parcelable object2 = map.get(bean.getRequestId());
					ConditionInsertAddReqTBean bean2 = (ConditionInsertAddReqTBean) object2;
					ConditionListResTBean newAnswer = new ConditionListResTBean();
					newAnswer.setResult(bean.getResult());
					newAnswer.setMessage(bean.getErrorText());
					newAnswer.setConditionNo(bean.getConditionNo());
					// Direction 2 with offset 4 takes the exchange number from the answer; all
					// others take it from the request.
					if("2".equals(bean.getDirection()) && "4".equals(bean.getOffsetFlag()))
					{
						newAnswer.setExhangeNo(bean.getExhangeNo());
					}
					else
					{
						newAnswer.setExhangeNo(bean2.getExchangeNo());
					}
					newAnswer.setContractId(bean2.getContractId());
					newAnswer.setMFuturestype(bean2.getFuturesType());
					newAnswer.setOrderVol(bean2.getOrderVol());
					newAnswer.setOrderPrice(bean2.getOrderPrice());
					newAnswer.setNextLaunch("");
					newAnswer.setConditionType(bean2.getConditionType());
					newAnswer.setDirection(bean2.getDirection());
					newAnswer.setCondiLimit(bean2.getCondiLimit());
					newAnswer.setCondiAttri(bean2.getCondiAttri());
					newAnswer.setCondiTime(bean2.getCondiTime());
					newAnswer.setCondiOrderSte("0");
					newAnswer.setCondiTouch("0");
					newAnswer.setLastVolume(bean.getLastVolume()); // 应答的 10091（新单为 0）；请求的 10091 是持仓的昨仓量
					// A request identity of -1 marks an entry built from a known request; entries
					// built from the answer alone keep the request id instead.
					newAnswer.setReqIdentify("-1");
					newAnswer.setCondiCuoTime("");
					newAnswer.setCondiCuoDate("");
					newAnswer.setTriggerPrice(bean2.getCompPrice());
					newAnswer.setCondiOverType(bean2.getExtraInfo());
					newAnswer.setOffsetFlag(bean2.getOffsetFlag());
					newAnswer.setMOrderType(bean2.getOrderType());
					newAnswer.setUppriceNum(bean2.getUppriceNum());
					newAnswer.setPcCompPrice(bean2.getPCCompPrice());
					newAnswer.setCondiAskOver(bean.getCondiAskOver());
					
					newAnswer.setCondiAvadate(bean2.getCondiAvadateInt());
					newAnswer.setCondiOrdtype(bean2.getCondiOrdtypeInt());
					newAnswer.setStrategyType(bean2.getStrategyTypeInt());
					
					// Special-market stop prices are rounded to the tick with the contract ratio;
					// any failure falls back to the raw request prices.
					if (TradeUtils.isSpecialMarket()) 
					{
						try 
						{
							float amp = TradeUtils.getContractRatio(newAnswer.getContractId());
							newAnswer.setPcLossLimitPrice(TradeUtils.adjustPriceByTick(false, Float.valueOf(bean2.getStopLossPrice()).floatValue(), amp));
							newAnswer.setPcStopProfitPrice(TradeUtils.adjustPriceByTick(false, Float.valueOf(bean2.getTakeProfitPrice()).floatValue(), amp));
						} catch (Exception e) {
							newAnswer.setPcLossLimitPrice(bean2.getStopLossPrice());
							newAnswer.setPcStopProfitPrice(bean2.getTakeProfitPrice());
						}
					} else {
						newAnswer.setPcLossLimitPrice(bean2.getStopLossPrice());
						newAnswer.setPcStopProfitPrice(bean2.getTakeProfitPrice());
					}
					newAnswer.setSHFlag(bean2.getOrderDirection());
					
					// New entries go to index 0, so the newest condition is listed first, and are
					// registered with the position request and stop-loss records.
					conditionalResTBeanBox.add(0, newAnswer);
					TradeDataManager.updatePositionRequest((ConditionListResTBean) conditionalResTBeanBox.get(0));
					TradeDataManager.addStopLoss(newAnswer);
				} 
				else 
				{
					// Without the request, an answer lacking futures type, volume, price or
					// contract makes no entry, and true asks the caller to reload the list.
					if(bean.getFuturesType().equals("")||bean.getOrderVol().equals("")||bean.getOrderPrice().equals("")||bean.getContractId().equals(""))
					{
						AppLogger.logDetail("Trade", "Condition", "添加条件单应答要是否要更新条件单列表:"+true);
						sendMess = true;
					}
					else
					{
						ConditionListResTBean newAnswer = new ConditionListResTBean();// 新建条件单
						newAnswer.setResult(bean.getResult());
						newAnswer.setMessage(bean.getErrorText());
						newAnswer.setConditionNo(bean.getConditionNo());
						newAnswer.setContractId(bean.getContractId());
						newAnswer.setMFuturestype(bean.getFuturesType());
						newAnswer.setOrderVol(bean.getOrderVol());
						newAnswer.setOrderPrice(bean.getOrderPrice());
						newAnswer.setNextLaunch("");
						newAnswer.setUserName(bean.getUserName());
						newAnswer.setConditionType(bean.getConditionType());
						newAnswer.setDirection(bean.getDirection());
						newAnswer.setExhangeNo(bean.getExhangeNo());
						newAnswer.setCondiLimit(bean.getCondiLimit());
						newAnswer.setCondiSettime(bean.getCondiSetTime());
						newAnswer.setCondiTime(bean.getCondiTime());
						newAnswer.setCondiOrderSte("0");
						newAnswer.setLastVolume(bean.getLastVolume());  
						newAnswer.setReqIdentify(bean.getRequestId());
						newAnswer.setCondiCuoTime("");
						newAnswer.setCondiCuoDate("");
						newAnswer.setTriggerPrice("");
						newAnswer.setCondiOverType(bean.getCondiOverType());
						newAnswer.setOffsetFlag(bean.getOffsetFlag());
						newAnswer.setMOrderType(bean.getOrderType());
						newAnswer.setUppriceNum(bean.getUppriceNum());
						newAnswer.setPcCompPrice(bean.getPcCompPrice());
						newAnswer.setCondiAvadate(bean.getCondiAvadate());
						
						if (TradeUtils.isSpecialMarket()) 
						{
							try 
							{
								float amp = TradeUtils.getContractRatio(newAnswer.getContractId());
								newAnswer.setPcLossLimitPrice(TradeUtils.adjustPriceByTick(false, Float.valueOf(bean.getStopLossPrice()).floatValue(), amp));
								newAnswer.setPcStopProfitPrice(TradeUtils.adjustPriceByTick(false, Float.valueOf(bean.getTakeProfitPrice()).floatValue(), amp));
							} catch (Exception e) {
								newAnswer.setPcLossLimitPrice(bean.getStopLossPrice());
								newAnswer.setPcStopProfitPrice(bean.getTakeProfitPrice());
							}
						} else {
							newAnswer.setPcLossLimitPrice(bean.getStopLossPrice());
							newAnswer.setPcStopProfitPrice(bean.getTakeProfitPrice());
						}
						newAnswer.setCondiAskOver(bean.getCondiAskOver());
						newAnswer.setSHFlag(bean.getSHflag());
						conditionalResTBeanBox.add(0, newAnswer);
						TradeDataManager.updatePositionRequest((ConditionListResTBean) conditionalResTBeanBox.get(0));
						TradeDataManager.addStopLoss(newAnswer);
					}
				}
			}
		} 
		else if (object instanceof ConditionInsertModResTBean)
		{
			ConditionInsertModResTBean bean = (ConditionInsertModResTBean) object;
			AppLogger.logTag("Trade", "修改条件单应答: " + bean.toString());
			String condId = "";
			// An accepted change rewrites the first entry with that condition id from the answer.
			if (bean.getResult().trim().equalsIgnoreCase("Y")) {
				condId = bean.getConditionId();
				boolean found = false;
				for (Parcelable condition : conditionalResTBeanBox) {
					ConditionListResTBean ans = (ConditionListResTBean) condition;
					if (condId.equals(ans.getConditionId())) {
						ans.setResult(bean.getResult());
						ans.setMessage(bean.getConditionId());
						ans.setContractId(bean.getContractId());
						ans.setOrderVol(bean.getOrderVol());
						ans.setOrderPrice(bean.getOrderPrice());
						ans.setConditionNo(bean.getConditionNo());
						ans.setNextLaunch("");
						ans.setUserName(bean.getUserName());
						ans.setDirection(bean.getDirection());
						ans.setExhangeNo(bean.getExhangeNo());
						ans.setCondiLimit(bean.getCondiLimit());
						ans.setCompPrice(bean.getCompPrice());
						ans.setCondiSettime(bean.getCondiSetTime());
						ans.setCondiTime(bean.getCondiTime());
						ans.setLastVolume(bean.getLastVolume());
						ans.setCondiOverType(bean.getCondiOverType());
						ans.setOffsetFlag(bean.getOffsetFlag());
						ans.setMOrderType(bean.getOrderType());
						ans.setUppriceNum(bean.getUppriceNum());
						ans.setPcCompPrice(bean.getPcCompPrice());
						ans.setCondiAskOver(bean.getCondiAskOver());
						ans.setStrategyType(bean.getStrategyType());
						ans.setLossOrdtypePrice(bean.getLossOrdtypePrice());
						
						if (TradeUtils.isSpecialMarket()) 
						{
							try 
							{
								float amp = TradeUtils.getContractRatio(ans.getContractId());
								ans.setPcLossLimitPrice(TradeUtils.adjustPriceByTick(false, Float.valueOf(bean.getStopLossPrice()).floatValue(), amp));
								ans.setPcStopProfitPrice(TradeUtils.adjustPriceByTick(false, Float.valueOf(bean.getTakeProfitPrice()).floatValue(), amp));
							} catch (Exception e) {
								ans.setPcLossLimitPrice(bean.getStopLossPrice());
								ans.setPcStopProfitPrice(bean.getTakeProfitPrice());
							}
						} else {
							ans.setPcLossLimitPrice(bean.getStopLossPrice());
							ans.setPcStopProfitPrice(bean.getTakeProfitPrice());
						}
						ans.setCondiAvadate(bean.getCondiAvadate());
						ans.setSHFlag(bean.getSHflag());
						ans.setPauseSignal(bean.getPauseSignal());
						//修改后转入未触发状态,更新统计列表
						TradeDataManager.updateStopLoss(ans);
						found = true;
						break;
					}
				}
				// When no entry matched, the counts are broadcast and false is returned.
				if (!found) {
					TradeDataManager.broadcastConditionsNum(1);
					TradeDataManager.broadcastConditionsNum(2);
					return sendMess;
				}
			}
		}
		else if(object instanceof ReturnConditionInsertTouchResTBean)//触发后根据序号更新条件单状态
		{
			ReturnConditionInsertTouchResTBean bean = (ReturnConditionInsertTouchResTBean) object;
			AppLogger.logTag("Trade", "条件单触发回报: " + bean.toString());
			ConditionListResTBean ans;
			for (Parcelable condition : conditionalResTBeanBox) {
				ans = (ConditionListResTBean) condition;
				if (bean.getConditionId().equals(ans.getConditionId())) {
					// A trigger return marks the entry state 1, stores when it fired and drops its
					// stop-loss record.
					ans.setCondiOrderSte("1");
					ans.setCondiCuoTime(bean.getCondiCuoTime());
					ans.setCondiCuoDate(bean.getCondiCuoDate());
					TradeDataManager.removeStopLoss(ans);
					sendMess = true;
					break;
				}
			}
			// The flag is inverted: a matched trigger returns false, while an unknown condition id
			// returns true so the list is reloaded.
			sendMess = !sendMess;
			AppLogger.logDetail("Trade", "Condition", "条件单触发是否需要更新条件单列表:" + sendMess);
		}
		else if(object instanceof ConditionInsertSendProfitResTBean)//立即发送止盈消息应答
		{
			ConditionInsertSendProfitResTBean bean = (ConditionInsertSendProfitResTBean) object;
			AppLogger.logTag("Trade", "条件单立即发送止盈消息应答: "+bean.toString());
			// An accepted immediate-profit answer removes the first entry whose condition id
			// equals the answer's condition order number.
			if (bean.getResult().trim().equalsIgnoreCase("Y")) 
			{
				int length = conditionalResTBeanBox.size();
				for (int index = 0; index < length; index++) 
				{
					if(bean.getConditionOrderNo().equals(((ConditionListResTBean) conditionalResTBeanBox.get(index)).getConditionId()))
					{
						conditionalResTBeanBox.remove(index);
						break;
					}
				}
			}
		}
		
		// Both condition counts are broadcast on every path.
		TradeDataManager.broadcastConditionsNum(1);
		TradeDataManager.broadcastConditionsNum(2);
		return sendMess;
	}

	/**
	 * 转换账单内容
	 *
	 * @param s
	 *            调用来源，用于日志
	 * @param ll
	 *            账单数据
	 * @return 账单文本
	 */
	public static String getBillContent(String s, ArrayList<Parcelable> ll) {
		// Trade types 3, 417 and 262 join the bills' raw bytes and decode them once through
		// AppUtils.bytesToText; other types join each bill's text with a newline and return that
		// directly.
		StringBuffer stringbuffer = new StringBuffer("");
		int size = 0;
		for (FixBillResBean bean : (ArrayList<FixBillResBean>) (ArrayList) ll) {
			byte[] gg = bean.getRawContent();
			// A bill with no raw bytes makes the whole result an empty string.
			if (gg == null) {
				return "";
			}
			int msgLength = 0;
			try {
				if("3".equals(TradeState.tradeType)||"417".equals(TradeState.tradeType)||"262".equals(TradeState.tradeType))
				{
					msgLength = bean.getRawContent().length;
				}
				else
				{
					msgLength = AppUtils.bytesToString(bean.getRawContent()).getBytes("GBK").length;
				}
			} catch (IOException e) {
				e.printStackTrace();
				msgLength = bean.getRawContent().length;
			}
			// The first pass sums lengths so the buffer can be sized exactly: raw lengths 120 and
			// 80 give 200 bytes.
			size += msgLength;
		}
		byte[] msg = new byte[size];
		boolean flag = false;
		int pos = 0;
		for (FixBillResBean bean : (ArrayList<FixBillResBean>) (ArrayList) ll) {
			if("3".equals(TradeState.tradeType)||"417".equals(TradeState.tradeType)||"262".equals(TradeState.tradeType))
			{
				try 
				{
					// Bills are copied back to back in list order; a copy failure is printed and
					// that bill skipped.
					System.arraycopy(bean.getRawContent(), 0, msg, pos, bean.getRawContent().length);
					pos = pos + bean.getRawContent().length;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				try {
					stringbuffer.append(AppUtils.bytesToString(bean.getContent().getBytes("GBK"))
							+ "\n");
				} catch (IOException e) {
					e.printStackTrace();
					stringbuffer.append(bean.getContent() + "\n");
				}
				flag = true;
			}
		}
		// flag is set only in text mode with at least one bill, so an empty list decodes an empty
		// byte array.
		if(flag)
		{
			AppLogger.logDetail("Trade", "Bills", "转换账单内容：from="+s+"  enterFlag="+flag);
			return stringbuffer.toString();
		}
		String billContent = "";
		try {
			billContent = AppUtils.bytesToText(msg);
			AppLogger.logDetail("Trade", "Bills", "转换账单内容：from="+s+"  enterFlag="+flag);
		} catch (Exception e) {
			// A decoding failure is logged and the text buffer returned, which is empty in raw
			// mode.
			AppLogger.error("转换账单内容报错getBillContent，from="+s+"  enterFlag="+flag, e, true);
			return stringbuffer.toString();
		}
		return billContent;
	}

	/**
	 * 删除列表中指定类型的条件单
	 *
	 * @param id
	 *            1 删除触发状态为"1"的条件单，2 删除触发状态为"0"的条件单
	 */
	public static void removeConditions(int id, ArrayList<Parcelable> conditions) {
		ConditionListResTBean answer;
		// Walking backwards keeps unvisited indexes valid while entries are removed.
		for (int index = conditions.size() - 1; index >= 0; index--) {
			answer = (ConditionListResTBean) conditions.get(index);
			// id 1 removes trigger state 1 only; id 2 removes trigger state 0 and its stop-loss
			// record; any other id removes nothing but still broadcasts.
			if ((id == 1) && ("1".equals(answer.getTriggerState()))) 
			{
				conditions.remove(index);
			} else if ((id == 2) && ("0".equals(answer.getTriggerState()))) {
				TradeDataManager.removeStopLoss(answer);
				conditions.remove(index);
			}
		}
		TradeDataManager.broadcastConditionsNum(1);
		TradeDataManager.broadcastConditionsNum(2);
	}

	/**
	 * 计算期权持仓的市值及市值权益
	 */
	public static void updateOptionMarketValue(Context context, FixMoneyResBean fixMoneyResBean)
	{
		// Options are detected by optionIdByCode or position type "2". With none, option value
		// and market equity are set to "0". Values are only recomputed when option value or market
		// equity is empty.
		boolean hasOption = false;
		Iterator iter = positions.iterator();
		while (iter.hasNext()) 
		{
			Object obj = iter.next();
			if(AppConstants.optionIdByCode.containsKey(((FixPositionResBean) obj)
					.getContractId())||((FixPositionResBean) obj).getBidAsk().equals("2"))
			{
				hasOption = true;
				break;
			}
		}
		
		if(hasOption == false)
		{
			fixMoneyResBean.setOptionMarketValue("0");
			fixMoneyResBean.setMarketEquity("0");
		}
		else
		{
			if (fixMoneyResBean.getOptionValue().equals("") || fixMoneyResBean.getMarketEquity().equals(""))
			{
				try 
				{
					double sumPL = 0;
					for (int index = 0; index <positions.size(); index++) 
					{
						FixPositionResBean positionbean = (FixPositionResBean) positions.get(index);
						if(AppConstants.optionIdByCode.containsKey(positionbean.getContractId()))
						{
							// The cached quote is looked up by contract id; without one, the
							// position's own last price is used.
							QuoteBean optionQuoteBean = QuoteCache.findQuoteInContracts(positionbean.getContractId());
							String commodityCode = positionbean.getCommodityCode();
							String marketId = positionbean.getMarketId();
							String contractKey = positionbean.getContractKey();
							String contractName = positionbean.getContractId().trim();
							// A position without commodity code, market id or contract key is
							// resolved once: the markets in MabiaoManager are scanned under a lock
							// on its map, the first contract whose English name matches ends the
							// scan, and the market id, contract key and name are saved on the
							// position for later calls.
							if(commodityCode == null || marketId == null || contractKey==null)
							{
								contractName = TradeDataManager.getContractName(contractName, positionbean.getExchangeId());
								synchronized(MabiaoManager.getInstance().getContractsByMarket())
								{
									search:
									for (String key : MabiaoManager.getInstance().getContractsByMarket().keySet())
									{
										marketId = key.trim();
										LinkedHashMap<String, Object> froms = MabiaoManager.getContractsOfMarket(marketId);
										if(froms==null)continue;
										Iterator<String> iterator2 = froms.keySet().iterator();
										do
										{
											if (!iterator2.hasNext())
											{
												// When this market's contracts run out without a
												// match, the scan moves to the next market.
												continue search;
											}
											contractKey = iterator2.next().trim();
										}
										while (!contractName.equals(((ContractBean) froms.get(contractKey)).getEName().trim()));
										break;
									}
								}
								positionbean.setQuoteContract(contractName);
								positionbean.setMarketId(marketId);
								positionbean.setContractKey(contractKey);
							}
							// getMultiplier is fed the market id parsed from the position; a
							// non-numeric id throws into the catch and leaves the fund fields
							// unchanged.
							double pl = getMultiplier(positionbean, Integer.parseInt(positionbean.getMarketId()), positionbean.getCommodityCode(), positionbean.getQuoteContractId());
							
							double offset = Double.valueOf(positionbean.getQuantity());
							double spotprice = 0;
							//从报价缓存中提取数据,key = 合约ID
							if(optionQuoteBean != null)
							{
								// The price is the position's last price when non-zero and equal
								// to the quote's, else the quote's last if valid, else its
								// previous settlement price.
								if(Double.valueOf(positionbean.getLastPrice()).doubleValue()!=0.0d&&Double.valueOf(positionbean.getLastPrice()).doubleValue()==Double.valueOf(optionQuoteBean.getLastPrice()).doubleValue())
								{
									spotprice = Double.valueOf(positionbean.getLastPrice());
								}
								else if(TradeUtils.hasValidQuote(optionQuoteBean))
								{
									spotprice = optionQuoteBean.getLastPrice();
								}
								else
								{
									spotprice = Double.valueOf(optionQuoteBean.getPreSettlePrice());
								}
							}
							else
							{
								spotprice = Double.valueOf(positionbean.getLastPrice());
							}
							// Longs, direction 1, add multiplier × quantity × price and shorts,
							// direction 3, subtract it: 10 × 2 × 35 = 700 either way; other
							// directions add nothing.
							if (positionbean.getDirection().equals("1")) {
								sumPL += pl * offset * spotprice;
							} else if (positionbean.getDirection().equals("3")) {
								sumPL -= pl * offset * spotprice;
							}
						}
					}
					// Market equity is static balance plus the option value sum.
					fixMoneyResBean.setMarketEquity(String.valueOf(Double.valueOf(fixMoneyResBean
							.getStaticBalance()).doubleValue() + sumPL));
					fixMoneyResBean.setOptionMarketValue(String.valueOf(sumPL));
				} catch (NumberFormatException e) {
					AppLogger.error("计算市值权益及期权市值出错", e, false);
				} catch (Exception e) {
					AppLogger.error("计算市值权益及期权市值出错", e, false);
				}
			}
		}
	}

	/**
	 * 行情推送时更新期权持仓的市值
	 */
	public synchronized static boolean updateMarketValue(Context context, Parcelable object, int titleId,
			int exchangeId) {
		// Applies the same readiness, pair and empty-position guards as updateFloatingProfit.
		boolean ready = TraderManager.tradeReady;
		boolean result = false;
		if(!ready){
			return false;
		}

		if (titleId == 6 && exchangeId == 33955) {
			return false;
		}
		if (positions.size() <= 0)
			return false;
		if (object instanceof DynamicResBeanBox) 
		{
			DynamicResBeanBox box = (DynamicResBeanBox) object;
			String[] strs = TradeUtils.getContractInfo(titleId, exchangeId);
			List<DynamicMiniBean> dynamicMiniBeans = box.getDynamics();
			DynamicMiniBean item;
			// Only the first index-3 field is used, and its calcMarketValue result is returned.
			for (int index = 0; index < dynamicMiniBeans.size(); index++) {
				item = dynamicMiniBeans.get(index);
				if (item.getIndex() == 3) {
					try {
						String contractId = TradeUtils.getOptionDisplayCode(titleId, exchangeId);
						return calcMarketValue(context, item.getValue(), titleId, contractId, strs[0]);
					} catch (Exception e) {
					}
				}
			}
		} else if (object instanceof QuoteBean) {
			try {
				QuoteBean quoteBean = (QuoteBean) object;
				float nowPrice = quoteBean.getLastPrice();
				// An invalid quote changes nothing; a valid one returns true whatever
				// calcMarketValue found.
				if (TradeUtils.hasValidQuote(quoteBean)) {
					String commodityId = TradeUtils.getContractInfo(titleId, exchangeId)[0];
					calcMarketValue(context, nowPrice, titleId, TradeUtils.getOptionDisplayCode(titleId, exchangeId), commodityId);
					result = true;
				}
			} catch (Exception e) {
				AppLogger.error("行情订阅更新资金详情报错", e, true);
			}
		}
		return result;
	}
	
	/**
	 * 计算期权持仓的市值，并更新资金中的市值权益和期权市值
	 */
	private static boolean calcMarketValue(Context context, float nowPrice, int exchangeId, String contractId,
			String commodityId)
	{
		// Returns false without changes when the quoted contract is a key of optionIdByCode.
		// Otherwise all option positions are revalued, the quoted one at nowPrice, and the sum is
		// written into the first fund entry. An empty moneyList throws into the catch and is only
		// logged. Returns true whenever an option position exists.
		if (positions == null)
			return false;
		if (!TradeDataManager.floatingProfitEnabled)
			return false;
		if (AppConstants.optionIdByCode.containsKey(contractId))
			return false;

		boolean returncontractid = false;
		double sumPL = 0;
		try {
			for (int index = 0; index < positions.size(); index++) {
				FixPositionResBean positionbean = (FixPositionResBean) positions.get(index);
				// 只计算期权合约的市值
				if (!AppConstants.optionIdByCode.containsKey(positionbean.getContractId())) {
					continue;
				}
				returncontractid = true;
				double pl;
				double offset;
				double spotprice;
				// The quoted contract uses nowPrice and the caller's ids; every other option
				// position is priced as in updateOptionMarketValue.
				if (positionbean.getContractId().trim().equals(contractId)) {
					pl = getMultiplier(positionbean, exchangeId, commodityId, positionbean.getContractId().trim());
					offset = Double.valueOf(positionbean.getQuantity());
					spotprice = nowPrice;
				} else {
					QuoteBean optionQuoteBean = QuoteCache.findQuoteInContracts(positionbean.getContractId());
					String commodityCode = positionbean.getCommodityCode();
					String marketId = positionbean.getMarketId();
					String contractKey = positionbean.getContractKey();
					String contractName = positionbean.getContractId().trim();
					if (commodityCode == null || marketId == null || contractKey == null) {
						contractName = TradeDataManager.getContractName(contractName, positionbean.getExchangeId());
						synchronized (MabiaoManager.getInstance().getContractsByMarket()) {
							search:
							for (String key : MabiaoManager.getInstance().getContractsByMarket().keySet()) {
								marketId = key.trim();
								LinkedHashMap<String, Object> froms = MabiaoManager.getContractsOfMarket(marketId);
								if (froms == null) continue;
								Iterator<String> iterator2 = froms.keySet().iterator();
								do {
									if (!iterator2.hasNext()) {
										continue search;
									}
									contractKey = iterator2.next().trim();
								} while (!contractName.equals(((ContractBean) froms.get(contractKey)).getEName().trim()));
								break;
							}
						}
						positionbean.setQuoteContract(contractName);
						positionbean.setMarketId(marketId);
						positionbean.setContractKey(contractKey);
					}
					pl = getMultiplier(positionbean, Integer.parseInt(positionbean.getMarketId()), positionbean.getCommodityCode(), positionbean.getQuoteContractId());
					offset = Double.valueOf(positionbean.getQuantity());
					if (optionQuoteBean != null) {
						if (Double.valueOf(positionbean.getLastPrice()).doubleValue() != 0.0
								&& Double.valueOf(positionbean.getLastPrice()).doubleValue() == Double.valueOf(optionQuoteBean.getLastPrice()).doubleValue()) {
							spotprice = Double.valueOf(positionbean.getLastPrice());
						} else if (TradeUtils.hasValidQuote(optionQuoteBean)) {
							spotprice = optionQuoteBean.getLastPrice();
						} else {
							spotprice = Double.valueOf(optionQuoteBean.getPreSettlePrice());
						}
					} else {
						spotprice = Double.valueOf(positionbean.getLastPrice());
					}
				}
				if (positionbean.getDirection().equals("1")) {
					sumPL += pl * offset * spotprice;
				} else if (positionbean.getDirection().equals("3")) {
					sumPL -= pl * offset * spotprice;
				}
			}
			// The sum lands in the first fund entry, the one getMoney and getMoneyWithProfit start
			// from.
			FixMoneyResBean fixMoneyResBean = (FixMoneyResBean) TradeCache.moneyList.get(0);
			fixMoneyResBean.setMarketEquity(String.valueOf(Double.valueOf(fixMoneyResBean
					.getStaticBalance()).doubleValue() + sumPL));
			fixMoneyResBean.setOptionMarketValue(String.valueOf(sumPL));
			TradeCache.moneyList.set(0, fixMoneyResBean);
		} catch (NumberFormatException e) {
			AppLogger.error("计算市值权益及期权市值出错", e, false);
		} catch (Exception e) {
			AppLogger.error("计算市值权益及期权市值出错", e, false);
		}
		return returncontractid;
	}	

}
