package com.dorrazo.advanced.trading;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.serverip.ContractCache;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.market.option.QuoteCache;
import app.trade.login.TraderManager;
import app.serverip.ServerIpSelector;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import app.support.text.util.TextHelper;

import com.dorrazo.advanced.bambooutils.utils.FundDetailStore;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.OptionRecordResBean;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.request.ConditionUpdatePositionReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.ExchangeRateResTBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferRecordResBean;
import com.dorrazo.advanced.communication.trade.response.HasLoginAddressResTBean;
import com.dorrazo.advanced.communication.trade.response.InquiryPriceListResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.communication.trade.struct.OrderInfoBean;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.bamboo.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 交易相关的全局数据缓存及计算（持仓浮盈、资金明细、条件单/止损单集合等）。
 */
public class TradeDataManager {

    /**
     * All state here is static and shared across the process. Only the methods that touch
     * stopLossByContractMap are synchronized, and nothing else in this class locks the other
     * fields or lists.
     */
    public static HasLoginAddressResTBean hasLoginAddress;
    public static ArrayList<Parcelable> positionList = new ArrayList<>();
    /** 持仓已更新 */
    public static boolean positionsUpdated = false;
    public static ArrayList<InquiryPriceListResTBean> inquiryPriceList = new ArrayList<>();
    public static int pendingCount = 0;
    public static ArrayList<Parcelable> holdingList = new ArrayList<>();
    /** 出入金记录列表 */
    public static ArrayList<FixTransferRecordResBean> transferRecordList = new ArrayList<>();
    /** 出入金记录映射（key → record） */
    public static HashMap<String, Parcelable> transferRecordMap = new HashMap<>();
    public static HashMap<String, Parcelable> holdingMap = new HashMap<>();
    public static HashMap<String, String> contractNameMap = new HashMap<>();
    public static ArrayList<String> contractKeyList = new ArrayList<>();

    public static ArrayList<Parcelable> cachedPositionList = new ArrayList<Parcelable>();

    /**
     * Keyed by currency type; convertPrimaryMoney reads ExchangeRateResTBean values from it by
     * target type.
     */
    public static HashMap<String, Parcelable> exchangeRateMap = new HashMap<>();
    public static HashMap<String, Parcelable> optionRecordMap = new HashMap<>();
    public static HashMap<String, Parcelable> quoteBeanMap = new HashMap<>();
    public static HashMap<String, Parcelable> positionKeyMap = new HashMap<>();
    public static HashMap<String, String> contractCodeMap = new HashMap<>();
    public static HashMap<String, Parcelable> queryContractMap = new HashMap<>();
    public static HashMap<String, Integer> decimalCountMap = new HashMap<>();

    public static HashMap<String, Parcelable> stockConditionMap = new HashMap<>();

    // -- 条件单相关静态字段 --

    public static ArrayList<Parcelable> triggeredConditionList = new ArrayList<>();
    /**
     * Together with triggeredConditionList, activeConditionList and positionCopyList, this is one
     * of the four condition lists summed by isOverLimit. Every element is cast to
     * ConditionListResTBean.
     */
    public static ArrayList<Parcelable> pendingConditionList = new ArrayList<>();
    public static ArrayList<Parcelable> activeConditionList = new ArrayList<>();
    /** 合约→动态追踪止损单集合 */
    public static Map<String, ArrayList<OrderInfoBean>> stopLossByContractMap = Collections.synchronizedMap(new HashMap<>());
    public static ArrayList<Parcelable> tempPositionList = null;
    public static Map<String, Parcelable> dynamicContractMap = new HashMap<>();
    public static ArrayList<WarningContractBean> warningContractList = new ArrayList<>();
    public static WarningContractBean currentWarningContract = null;
    public static TradeOrder currentKLineData = null;
    /**
     * Despite its name it holds conditions. setPositionCopy replaces it with a shallow copy, and
     * it feeds the cloud branch of rebuildStopLossMap.
     */
    public static ArrayList<Parcelable> positionCopyList = new ArrayList<>();
    /** 合约持仓手数更新请求映射（合约,方向 → 请求） */
    public static HashMap<String, ConditionUpdatePositionReqTBean> updatePositionRequestMap = new HashMap<>();
    /**
     * Searched by findCondition.
     */
    public static ArrayList<Parcelable> allConditionList = new ArrayList<>();
    public static ConditionListResTBean currentCondition = null;
    /** 禁止使用条件单时的提示，为 null 表示未禁止 */
    public static ConditionListResTBean prohibitInfo = null;
    public static int triggeredCount = 0;
    public static int pendingTotal = 0;
    public static Parcelable currentParcelable = null;
    public static ArrayList<Parcelable> orderList = new ArrayList<>();
    public static ArrayList<Parcelable> receivedOrders = new ArrayList<>();
    public static ArrayList<Parcelable> positionSnapshot = new ArrayList<>();
    public static ArrayList<Parcelable> billList = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> conditionList = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> extraConditionList = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> localConditionList = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> stopLossList = new ArrayList<>();
    /** 本地条件单：一般条件、时间条件（ConditionCheckThread 轮询）、策略 5/6 与 7 的追损单 */
    public static ArrayList<ConditionListResTBean> generalConditionList = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> timeConditionList = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> strategyFiveSixList = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> strategySevenList = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> retraceConditionList = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> profitLossConditions = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> conditionOrders = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> deletedConditions = new ArrayList<>();
    public static HashMap<String, Parcelable> pcConditionDeleteMap = new HashMap<>();
    public static HashMap<String, Parcelable> requestRecords = new HashMap<>();
    public static HashMap<String, String> priceRangeMap = new HashMap<>();
    public static HashMap<String, String> deleteRefreshMap = new HashMap<>();
    public static Parcelable userExitDate = null;
    public static String currentSortKey = null;
    public static boolean positionsReady = false;
    public static boolean ordersReady = false;
    public static boolean positionsReturned = false;
    public static boolean changePasswordPending = false;
    public static boolean floatingProfitEnabled = true;
    /**
     * Holds the edited price, amount, direction and offset flag read by isStopLossUnchanged and
     * applyStopLossChange.
     */
    public static TradeOrder currentQuote = null;
    public static ArrayList<TradeOrder> kLineDataList = new ArrayList<>();
    /**
     * applyStopLossChange leaves the edited condition as its only element.
     */
    public static ArrayList<ConditionListResTBean> conditionListM = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> conditionListN = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> conditionListO = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> conditionListP = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> conditionListQ = new ArrayList<>();
    /**
     * When null, isStopLossUnchanged returns true; applyStopLossChange requires it to be set.
     */
    public static ConditionListResTBean selectedCondition = null;
    public static int sortTypeS = 0;
    public static int sortTypeT = 0;
    public static boolean flagU = false;
    public static boolean refreshFlagV = false;
    public static boolean flagW = false;
    public static boolean flagX = false;
    public static String currencyCode = "";
    public static HashMap<String, Parcelable> contractMapZ = new HashMap<>();
    public static ArrayList<Parcelable> listAa = new ArrayList<>();
    public static ArrayList<Parcelable> listBa = new ArrayList<>();
    public static ArrayList<Parcelable> listCa = new ArrayList<>();
    public static ArrayList<Parcelable> listDa = new ArrayList<>();
    public static ArrayList<Parcelable> listEa = new ArrayList<>();

    public static ArrayList<Parcelable> emptyPositionList = new ArrayList<Parcelable>();
    public static ArrayList<Parcelable> emptyPositionListGa = new ArrayList<Parcelable>();
    /** 查询合约是否已全部返回并重算过浮盈 */
    public static boolean queryContractSynced = false;
    public static HashMap<String, String> contractNameCache = new HashMap<>();
    public static ArrayList<ConditionListResTBean> conditionListJa = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> conditionListKa = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> conditionListLa = new ArrayList<>();
    public static ArrayList<ConditionListResTBean> conditionListMa = new ArrayList<>();
    /** 本地止损单列表 */
    public static ArrayList<ConditionListResTBean> stopLossListNa = new ArrayList<>();
    public static HashMap<String, String> stringMapOa = new HashMap<>();
    public static HashMap<String, String> stringMapPa = new HashMap<>();
    public static HashMap<String, String> stringMapQa = new HashMap<>();
    public static HashMap<String, HashMap<String, String>> nestedStringMap = new HashMap<>();
    /** 期权行情缓存（市场,代码 → 行情） */
    public static Map<String, QuoteBean> quoteCache = new HashMap<>();

    /** 资金或行情更新后按合约信息重算持仓保证金 */
    public static void recalculate() {
        TradeCache.updatePositionMargins();
    }

    /**
     * 判断是否达到条件单上限（>99）。
     *
     * @return true 表示已超过上限, false 表示未超过
     */
    public static boolean isOverLimit() {
        // Null lists count as 0. The limit applies to the sum of all four lists, so 100 conditions
        // in total already count as over.
        int count = 0;
        if (activeConditionList != null) {
            count += activeConditionList.size();
        }
        if (positionCopyList != null) {
            count += positionCopyList.size();
        }
        if (triggeredConditionList != null) {
            count += triggeredConditionList.size();
        }
        if (pendingConditionList != null) {
            count += pendingConditionList.size();
        }
        if (count > 99) {
            return true;
        }
        return false;
    }

    /**
     * 统计 {@link #triggeredConditionList} 与 {@link #pendingConditionList} 中状态为"0"且标志不为1的条件单数量。
     */
    public static int countPendingConditions() {
        // Counts entries in state "0" whose statusFlag is anything but 1. Null lists count as 0,
        // and elements that are not ConditionListResTBean throw ClassCastException.
        int count = 0;
        if (triggeredConditionList != null) {
            Iterator localIterator = triggeredConditionList.iterator();
            while (localIterator.hasNext()) {
                ConditionListResTBean condionBeanTemp1 = (ConditionListResTBean) localIterator.next();
                if ("0".equals(condionBeanTemp1.getConditionState()) && condionBeanTemp1.getPauseSignal() != 1) {
                    count++;
                }
            }
        }
        if (pendingConditionList != null) {
            Iterator localIterator = pendingConditionList.iterator();
            while (localIterator.hasNext()) {
                ConditionListResTBean condionBeanTemp1 = (ConditionListResTBean) localIterator.next();
                if ("0".equals(condionBeanTemp1.getConditionState()) && condionBeanTemp1.getPauseSignal() != 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 复制列表到 {@link #positionCopyList} 并广播条件单数量变更。
     *
     * @param arrayList 非null时覆盖副本
     */
    public static void setPositionCopy(ArrayList<Parcelable> arrayList) {
        // clone copies the list, not the beans, so later edits to a bean show in both lists. A
        // null argument keeps the old copy and sends no broadcast.
        if (arrayList != null) {
            positionCopyList = (ArrayList<Parcelable>) arrayList.clone();
            // Type 2 marks a change to this list; setTriggeredConditions sends 1.
            broadcastConditionsNum(2);
        }
    }

    /**
     * 统计 {@link #positionCopyList} 与 {@link #activeConditionList} 中状态为"0"且标志不为1的数量。
     */
    public static int countPendingCopies() {
        // Uses the same rule as countPendingConditions on the other two lists, so together the two
        // methods cover all four.
        int count = 0;
        if (positionCopyList != null) {
            Iterator localIterator = positionCopyList.iterator();
            while (localIterator.hasNext()) {
                ConditionListResTBean condionBeanTemp1 = (ConditionListResTBean) localIterator.next();
                if ("0".equals(condionBeanTemp1.getConditionState()) && condionBeanTemp1.getPauseSignal() != 1) {
                    count++;
                }
            }
        }
        if (activeConditionList != null) {
            Iterator localIterator = activeConditionList.iterator();
            while (localIterator.hasNext()) {
                ConditionListResTBean condionBeanTemp1 = (ConditionListResTBean) localIterator.next();
                if ("0".equals(condionBeanTemp1.getConditionState()) && condionBeanTemp1.getPauseSignal() != 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 统计 {@link #triggeredConditionList} 与 {@link #pendingConditionList} 中状态为"1"的条件单数量。
     */
    public static int countTriggeredU() {
        // Only state "1" counts here; statusFlag is not checked.
        int count = 0;
        if (triggeredConditionList != null) {
            Iterator localIterator = triggeredConditionList.iterator();
            while (localIterator.hasNext()) {
                ConditionListResTBean condionBeanTemp1 = (ConditionListResTBean) localIterator.next();
                if ("1".equals(condionBeanTemp1.getConditionState())) {
                    count++;
                }
            }
        }
        if (pendingConditionList != null) {
            Iterator localIterator = pendingConditionList.iterator();
            while (localIterator.hasNext()) {
                ConditionListResTBean condionBeanTemp1 = (ConditionListResTBean) localIterator.next();
                if ("1".equals(condionBeanTemp1.getConditionState())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 统计 {@link #activeConditionList} 与 {@link #positionCopyList} 中状态为"1"的数量。
     */
    public static int countTriggeredW() {
        // Mirrors countTriggeredU for the other two lists.
        int count = 0;
        if (activeConditionList != null) {
            Iterator localIterator = activeConditionList.iterator();
            while (localIterator.hasNext()) {
                ConditionListResTBean condionBeanTemp1 = (ConditionListResTBean) localIterator.next();
                if ("1".equals(condionBeanTemp1.getConditionState())) {
                    count++;
                }
            }
        }
        if (positionCopyList != null) {
            Iterator localIterator = positionCopyList.iterator();
            while (localIterator.hasNext()) {
                ConditionListResTBean condionBeanTemp1 = (ConditionListResTBean) localIterator.next();
                if ("1".equals(condionBeanTemp1.getConditionState())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * True only when both lists exist and at least one of them has an entry. A null on either side
     * gives false even if the other list is filled.
     */
    public static boolean hasBothLists() {
        return pendingConditionList != null
                && activeConditionList != null
                && (pendingConditionList.size() > 0 || activeConditionList.size() > 0);
    }

    /**
     * This is stricter than the counters: statusFlag must be exactly 0, not merely different from
     * 1. Both lists must be non-null. It returns at the first hit, checking the pending list
     * first.
     */
    public static boolean hasPendingStopLoss() {
        Iterator<Parcelable> it;
        it = pendingConditionList.iterator();
        while (it.hasNext()) {
            ConditionListResTBean bean = (ConditionListResTBean) it.next();
            if ("0".equals(bean.getConditionState()) && bean.getPauseSignal() == 0) {
                return true;
            }
        }
        it = activeConditionList.iterator();
        while (it.hasNext()) {
            ConditionListResTBean bean = (ConditionListResTBean) it.next();
            if ("0".equals(bean.getConditionState()) && bean.getPauseSignal() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据止损单列表重建按合约分组的动态追踪止损单集合 stopLossByContractMap。
     */
    public static synchronized void rebuildStopLossMap() {
        // The map is rebuilt from scratch on every call, so no entry from an earlier build
        // survives.
        stopLossByContractMap.clear();

        // Without an active trade session, every local stop-loss order is taken, with no state or
        // mode filter. Otherwise positionCopyList supplies only untriggered type "2" orders in
        // stop-loss mode 4.
        if (!TraderManager.sessionActive && stopLossListNa != null) {
            // 本地止损单
            for (ConditionListResTBean bean : stopLossListNa) {
                try {
                    // 取该合约已有的止损单集合，没有则新建
                    ArrayList<OrderInfoBean> stopLossList;
                    if (stopLossByContractMap.containsKey(bean.getContractName())
                            && stopLossByContractMap.get(bean.getContractName()) != null) {
                        stopLossList = stopLossByContractMap.get(bean.getContractName());
                    } else {
                        stopLossList = new ArrayList<OrderInfoBean>();
                    }
                    // 组装止损信息并加入集合
                    OrderInfoBean stopLossInfo = new OrderInfoBean();
                    stopLossInfo.setCode(bean.getContractName());
                    stopLossInfo.setCount(Integer.parseInt(bean.getDirection()));
                    stopLossInfo.setHedgeFlag(bean.getHedgeFlag());
                    stopLossInfo.setFee(Float.parseFloat(bean.getComparePrice()));
                    stopLossInfo.setAmount(Float.parseFloat(bean.getPoint()));
                    stopLossInfo.setLevel((int) Float.parseFloat(bean.getAmount()));
                    // Local orders always get multiplier 1, even for foreign futures.
                    stopLossInfo.setRatio(1.0F);
                    stopLossInfo.setRemark(bean.getCondiSerial());
                    stopLossInfo.setSeq(bean.getPauseSignal());
                    stopLossInfo.setName(bean.getValidType());
                    stopLossList.add(stopLossInfo);
                    stopLossByContractMap.put(bean.getContractName(),
                            stopLossList);

                    AppLogger.log("Trade", "Other", "查询条件单返回,添加本地止损单到绘制动态追踪止损单集合CondiSeral="
                            + bean.getCondiSerial() + "  ComparePrice=" + bean.getComparePrice()
                            + "  point=" + bean.getPoint());
                } catch (NumberFormatException e) {
                    AppLogger.logError("查询条件单返回后添加本地止损单到绘制动态追踪止损单集合错误", e, false);
                }
            }
        } else if (positionCopyList != null) { // 云止损单
            for (Parcelable parcelable : positionCopyList) {
                try {
                    // positionCopyList must hold only ConditionListResTBean.
                    ConditionListResTBean bean = (ConditionListResTBean) parcelable;
                    if (String.valueOf(0).equals(bean.getConditionState())
                            && "2".equals(bean.getConditionType())
                            && 4 == bean.getStrategyType()) {
                        // 取该合约已有的止损单集合，没有则新建
                        ArrayList<OrderInfoBean> stopLossList;
                        if (stopLossByContractMap.containsKey(bean.getContractName())
                                && stopLossByContractMap.get(bean
                                .getContractName()) != null) {
                            stopLossList = stopLossByContractMap
                                    .get(bean.getContractName());
                        } else {
                            stopLossList = new ArrayList<OrderInfoBean>();
                        }
                        // 组装止损信息并加入集合
                        OrderInfoBean stopLossInfo = new OrderInfoBean();
                        stopLossInfo.setCode(bean.getContractName());
                        stopLossInfo.setCount(Integer.parseInt(bean.getDirection()));
                        stopLossInfo.setHedgeFlag(bean.getHedgeFlag());
                        stopLossInfo.setFee(Float.parseFloat(bean.getComparePrice()));
                        stopLossInfo.setAmount(Float.parseFloat(bean.getPoint()));
                        stopLossInfo.setLevel((int) Float.parseFloat(bean.getAmount()));

                        // Foreign futures take the contract's price multiplier. Any exception in
                        // this block leaves the multiplier unset and the order is still added.
                        if (!TradeUtils.isSpecialMarket())
                            stopLossInfo.setRatio(1.0F);
                        else {
                            try {
                                OptionManager.getInstance()
                                        .getContext();
                                stopLossInfo
                                        .setRatio(TradeUtils
                                                .getContractRatio(
                                                        stopLossInfo
                                                                .getCode()));
                            } catch (Exception e) {
                            }
                        }

                        stopLossInfo.setRemark(bean.getCondiSerial());
                        stopLossInfo.setSeq(bean.getPauseSignal());
                        stopLossInfo.setName(bean.getValidType());
                        stopLossList.add(stopLossInfo);
                        stopLossByContractMap.put(bean.getContractName(),
                                stopLossList);

                        AppLogger.log("Trade", "Other", "查询条件单返回,添加止损单到绘制动态追踪止损单集合CondiSeral="
                                + bean.getCondiSerial() + "  ComparePrice="
                                + bean.getComparePrice() + "  point="
                                + bean.getPoint());
                    }
                } catch (NumberFormatException e) {
                    AppLogger.logError("查询条件单返回后添加云止损单到绘制动态追踪止损单集合错误", e, false);
                }
            }
        }
    }


    /**
     * Saves the current money list through FundDetailStore. It is skipped when there is no trade
     * interface id, in stock trading, on interface "416", or when the money list is null or empty.
     */
    public static void uploadPositions() {
        if (!"".equals(TraderManager.currentTradingCode) && !AppConstants.isStockTrade
                && !"416".equals(TraderManager.currentTradingCode)) {
            ArrayList<Parcelable> moneyList = TradeCache.getMoney((Intent) null);
            if (moneyList != null && moneyList.size() > 0) {
                // Foreign futures is tested first and wins over stock mode: 1 for foreign futures,
                // 2 for stock mode, 0 otherwise.
                int tradeMode = TradeUtils.isSpecialMarket() ? 1 : AppConstants.stockMode ? 2 : 0;
                FundDetailStore.getInstance(MyApplication.getAppContext()).saveFundDetail(moneyList,
                        TradeCache.getCurrencyMoneyList(), TraderManager.serverAddress, TraderManager.sessionId, tradeMode);
            }
        }
    }

    /**
     * 按合约中文名查找"市场,代码"，找不到返回空串。
     */
    public static String findContractKey(String productKey, String contractName) {
        // Option names resolve straight from optionIdByCode. Otherwise the markets for productKey
        // are scanned in order, and the first contract whose trimmed name equals contractName is
        // returned as "market,code". Any exception, including a null market list, returns "".
        try {
            if (AppConstants.optionIdByCode.containsKey(contractName)) {
                return AppConstants.optionIdByCode.get(contractName);
            }
            ArrayList<String> marketIds = (ArrayList) ContractCache.getMarketIds(productKey);
            if (marketIds.size() > 0) {
                for (String marketId : marketIds) {
                    LinkedHashMap<String, Object> contracts = MabiaoManager.getContractsOfMarket(marketId);
                    if (contracts == null) {
                        continue;
                    }
                    // Contracts are iterated under the contract cache's market-map lock.
                    synchronized (MabiaoManager.getInstance().getContractsByMarket()) {
                        for (String code : contracts.keySet()) {
                            if (contractName.equals(((ContractBean) contracts.get(code)).getCName().trim())) {
                                return marketId + "," + code;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Handles a fresh position list: derives prices, caches the list, notifies listeners and
     * raises the update flags. forceRecalculate is passed through and makes every priced position
     * get its float profit rewritten.
     */
    public static void onPositionsReceived(ArrayList<Parcelable> list, Context context, boolean forceRecalculate) {
        if (TraderManager.currentTradingCode.equals("2") || TraderManager.currentTradingCode.equals("201")
                || TraderManager.currentTradingCode.equals("5")) {
            calculateAveragePrice(context, list);
        }
        // calculateAveragePrice has to run before this call. For interfaces "2", "201" and "5" it
        // fills in currentPrice when the server sent 0, and calculateFloatProfit uses that field
        // as its first price source. If the two calls were swapped, those positions would be
        // priced through the quote-cache lookup instead.
        calculateFloatProfit(context, list, false, forceRecalculate);
        // The list is cached only after both calculations have written into its beans, so readers
        // of TradeDataCache see the derived price difference, market value and profit.
        TradeCache.setPositions(list);
        Intent intent = new Intent();
        intent.putExtra("responseKey", EnumClasses.TRADE_RETURN_MSG.UPDATE_POSITION_CONTRATS);
        // A failed dispatch is swallowed. positionsUpdated and refreshFlagV are still set below,
        // so the update is recorded even when no listener got the message.
        try {
            TraderManager.getInstance().dispatchResponse(intent);
        } catch (Exception e) {
        }
        positionsUpdated = true;
        refreshFlagV = true;
    }

    public static boolean containsPositionKey(String key) {
        if (positionKeyMap.containsKey(key)) {
            return true;
        }
        return false;
    }

    /** 本机发出的请求：条件单/止损单的添加、修改、删除发出前以请求标识登记在 positionKeyMap */
    public static boolean isOwnRequest(String reqIdentify) {
        return positionKeyMap.containsKey(reqIdentify);
    }

    /**
     * 在市场"2"的合约中找第一个名称匹配正则的合约，加入订阅列表。
     */
    public static void addMatchingContracts(String regex) {
        // Only the first contract whose name contains a regex match is considered, whether or not
        // it is already subscribed; the break ends the scan either way. Entries have the form
        // "2,code,name" and are never added twice. The pattern is recompiled for each contract.
        LinkedHashMap<String, Object> contracts = MabiaoManager.getContractsOfMarket("2");
        synchronized (MabiaoManager.getInstance().getContractsByMarket()) {
            if (contracts != null) {
                for (String key : contracts.keySet()) {
                    String code = key.trim();
                    String name = ((ContractBean) contracts.get(code)).getCName().trim();
                    if (Pattern.compile(regex).matcher(name).find()) {
                        if (!TradeCache.getKeyList().contains("2," + code + "," + name)) {
                            TradeCache.getKeyList().add("2," + code + "," + name);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sends the system broadcast "action_conditions_num" with the type under "responseKey", then
     * dispatches CONDI_NUMS_CHANGED through OptionManager. If the broadcast throws, the dispatch
     * is skipped and the exception is only printed.
     */
    public static void broadcastConditionsNum(int type) {
        try {
            Context context = OptionManager.getInstance().getContext();
            Intent intent = new Intent("action_conditions_num");
            intent.putExtra("responseKey", type);
            context.sendBroadcast(intent);
            Intent intent2 = new Intent();
            intent2.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.CONDI_NUMS_CHANGED);
            OptionManager.getInstance().dispatchResponse(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按条件单对应的反向持仓，生成或更新持仓手数更新请求。
     */
    public static void updatePositionRequest(ConditionListResTBean bean) {
        // Foreign futures never build these requests.
        if (TradeUtils.isSpecialMarket()) {
            return;
        }
        // Only conditions not in state "1" and with an offset flag other than "0" produce a
        // request.
        if (!"1".equals(bean.getConditionState()) && !"0".equals(bean.getOffsetFlag())) {
            // The request targets the opposite side: direction "1" maps to "3", and any other
            // direction maps to "1".
            String direction = "1".equals(bean.getDirection()) ? "3" : "1";
            FixPositionResBean position = TradeCache.findPosition(bean.getMarketCode(), bean.getContractName(),
                    direction, bean.getHedgeFlag());
            // The new request is built up front but stored only on the paths that create one. The
            // in-place update below does not use it.
            ConditionUpdatePositionReqTBean request = new ConditionUpdatePositionReqTBean();
            // The key uses the condition's own direction, while the request stores the opposite
            // one. So key "X,1" holds a request with direction "3".
            String key = bean.getContractName() + "," + bean.getDirection();
            if (updatePositionRequestMap.containsKey(key)) {
                // An existing request with a live position is updated in place. Its fund account,
                // market and position flag are kept, and only the quantities change.
                if (position != null) {
                    ConditionUpdatePositionReqTBean existing = updatePositionRequestMap.get(key);
                    existing.setTotalPosition(position.getTotalAmount());
                    existing.setTodayPosition("" + position.getTodayAmount());
                    // Outside special markets and contracts nothing counts as frozen and every lot
                    // is available. Inside them, available = total − frozen, each truncated to
                    // int: total "10" and frozen "3.0" give "7".
                    if (!TradeUtils.isStatusZeroOrFour(bean.getMarketCode())
                            && !TradeUtils.isCodeInMarket(bean.getContractName())) {
                        existing.setFrozenPosition("0");
                        existing.setTodayFrozen("0");
                        existing.setAvailablePosition(position.getTotalAmount());
                    } else {
                        existing.setFrozenPosition("" + position.getFrozenAmount());
                        existing.setTodayFrozen(position.getTodayFrozenAmount());
                        existing.setAvailablePosition("" + ((int) Float.parseFloat(position.getTotalAmount())
                                - (int) Float.parseFloat(position.getFrozenAmount())));
                    }
                } else {
                    // With no position left, the existing request is replaced by a fresh one with
                    // every quantity "0" and position flag "1".
                    request.setFundAccount(bean.getFundAccount());
                    request.setMarketCode(bean.getMarketCode());
                    request.setContractName(bean.getContractName());
                    request.setDirection(direction);
                    request.setPositionFlag("1");
                    request.setTotalPosition("0");
                    request.setFrozenPosition("0");
                    request.setTodayPosition("0");
                    request.setTodayFrozen("0");
                    request.setAvailablePosition("0");
                    updatePositionRequestMap.put(key, request);
                }
            } else {
                request.setFundAccount(bean.getFundAccount());
                request.setMarketCode(bean.getMarketCode());
                request.setContractName(bean.getContractName());
                request.setDirection(direction);
                if (position != null) {
                    request.setPositionFlag(position.getPositionFlag());
                    request.setTotalPosition(position.getTotalAmount());
                    request.setTodayPosition("" + position.getTodayAmount());
                    if (!TradeUtils.isStatusZeroOrFour(bean.getMarketCode())
                            && !TradeUtils.isCodeInMarket(bean.getContractName())) {
                        request.setFrozenPosition("0");
                        request.setTodayFrozen("0");
                        request.setAvailablePosition(position.getTotalAmount());
                    } else {
                        request.setFrozenPosition("" + position.getFrozenAmount());
                        request.setTodayFrozen(position.getTodayFrozenAmount());
                        request.setAvailablePosition("" + ((int) Float.parseFloat(position.getTotalAmount())
                                - (int) Float.parseFloat(position.getFrozenAmount())));
                    }
                } else {
                    request.setPositionFlag("1");
                    request.setTotalPosition("0");
                    request.setFrozenPosition("0");
                    request.setTodayPosition("0");
                    request.setTodayFrozen("0");
                    request.setAvailablePosition("0");
                }
                updatePositionRequestMap.put(key, request);
            }
        }
    }

    public static void setTriggeredConditions(ArrayList<Parcelable> list) {
        if (list != null) {
            // Shallow copy as in setPositionCopy. A null list keeps the old one and sends nothing.
            triggeredConditionList = (ArrayList<Parcelable>) list.clone();
            broadcastConditionsNum(1);
        }
    }

    /**
     * Option names get a ContractBean built from their "market,code" key, and optionInfoMap must
     * hold that key. Other names are looked up in the market derived from the product part, or
     * across all markets when that market key is empty.
     */
    public static ContractBean getContractBean(String contractName) {
        if (AppConstants.optionIdByCode.containsKey(contractName)) {
            String key = AppConstants.optionIdByCode.get(contractName);
            ContractBean bean = new ContractBean();
            bean.setMarketId(Integer.valueOf(key.split(",")[0]).intValue());
            bean.setNameId(Integer.valueOf(key.split(",")[1]).intValue());
            bean.setDecimal(AppConstants.optionRuleMap.get(key).getDecimal());
            bean.setEName(contractName);
            bean.setCName(contractName);
            return bean;
        }
        String marketKey = ContractCache.getMarketIdByPName(TradeUtils.splitLettersAndDigits(contractName)[0]);
        return marketKey != null && !marketKey.equals("")
                ? ContractCache.findContractInMarket(contractName, marketKey)
                : ContractCache.findContract(contractName);
    }

    /**
     * 按最新价计算持仓的价差、市值和浮动盈亏。
     */
    public static void calculateFloatProfit(Context context, ArrayList<Parcelable> list, boolean fromQueryContract,
                                            boolean forceRecalculate) {
        // The list must be non-null. Nothing is done on an empty list or before the contract cache
        // is loaded, because name resolution scans that cache. Each position has its own try, so
        // one bad record is logged and the rest are still priced.
        if (list.size() > 0 && MabiaoManager.isReady()) {
            for (Object item : list) {
                try {
                    FixPositionResBean bean = (FixPositionResBean) item;
                    String currentPrice = bean.getCurrentPrice();
                    double price;
                    boolean fromQuote;
                    // The price source is the first that applies. For most positions it is their
                    // own non-zero currentPrice. For an option without one, it is the cached
                    // option quote. For everything else, it is the quote found under the resolved
                    // "market,code" key. A price of 0 means no usable price and skips the
                    // difference, market value and profit below.
                    if (currentPrice != null && !TextUtils.isEmpty(currentPrice.trim())
                            && Float.valueOf(currentPrice.trim()).floatValue() != 0.0F) {
                        price = Double.parseDouble(bean.getCurrentPrice());
                        // For option contracts, a cached record's latest price beats the
                        // position's own price, then its settle price, then its pre-settle price.
                        // A record with all three at 0 keeps the position's price.
                        if (AppConstants.optionIdByCode.containsKey(bean.getContractName())) {
                            if (QuoteCache.isSubscribed(bean.getContractName(), true)) {
                                OptionRecordResBean record = QuoteCache.getOptionRecord(bean.getContractName());
                                if (record != null) {
                                    if (record.getNewPrice().getValue() != 0.0) {
                                        price = record.getNewPrice().getValue();
                                    } else if (record.getSettle().getValue() != 0.0) {
                                        price = record.getSettle().getValue();
                                    } else if (record.getYesterdaySettle().getValue() != 0.0) {
                                        price = record.getYesterdaySettle().getValue();
                                    }
                                }
                            } else if (TraderManager.currentTradingCode.equals("3")) {
                                continue;
                            }
                        }
                        fromQuote = false;
                    } else if (AppConstants.optionIdByCode.containsKey(bean.getContractName().trim())) {
                        if (QuoteCache.isSubscribed(bean.getContractName(), true)) {
                            String[] ids = AppConstants.optionIdByCode.get(bean.getContractName().trim()).split(",");
                            QuoteBean quote = QuoteCache.getQuote(Integer.parseInt(ids[0]), Integer.parseInt(ids[1]), true);
                            // A newPrice of 0 counts as no trade. The pre-settle price is used
                            // only when TradeUtils.canUsePreSettle allows it; otherwise the price
                            // is 0.
                            if (quote != null && quote.getNewPrice() != 0.0F) {
                                price = quote.getNewPrice();
                            } else if (quote == null || !TradeUtils.hasValidQuote(quote)) {
                                price = 0.0;
                            } else {
                                price = quote.getPreSettlePrice();
                            }
                        } else {
                            price = 0.0;
                        }
                        fromQuote = false;
                    } else {
                        String contractName = bean.getContractName().trim();
                        String localName = bean.getLocalName();
                        String marketId = bean.getMarketId();
                        String contractCode = bean.getContractCode();
                        // Name, market and code are resolved once and stored on the bean, so later
                        // passes skip straight to the quote lookup. The scan holds the market-map
                        // lock and stops at the first contract whose trimmed name equals the
                        // resolved name.
                        if (localName == null || marketId == null || contractCode == null) {
                            String resolvedName = getContractName(contractName, bean.getExchangeCode());
                            boolean matched = false;
                            synchronized (MabiaoManager.getInstance().getContractsByMarket()) {
                                outer:
                                for (String marketKey : MabiaoManager.getInstance().getContractsByMarket().keySet()) {
                                    marketId = marketKey.trim();
                                    LinkedHashMap<String, Object> contracts = MabiaoManager.getContractsOfMarket(marketId);
                                    for (String codeKey : contracts.keySet()) {
                                        contractCode = codeKey.trim();
                                        if (resolvedName.equals(((ContractBean) contracts.get(contractCode)).getCName().trim())) {
                                            matched = true;
                                            break outer;
                                        }
                                    }
                                }
                            }
                            if (!matched) {
                                marketId = null;
                                contractCode = null;
                            }
                            bean.setLocalName(resolvedName);
                            bean.setMarketId(marketId);
                            bean.setContractCode(contractCode);
                        }
                        // Only a price taken from the quote cache sets fromQuote, and that flag
                        // alone decides the foreign-futures conversion below.
                        if (QuoteCache.isSubscribed(bean.getMarketId() + "," + bean.getContractCode(), false)) {
                            QuoteBean quote = QuoteCache.getQuoteByKey(bean.getMarketId() + "," + bean.getContractCode());
                            if (quote != null && quote.getNewPrice() != 0.0F) {
                                price = quote.getNewPrice();
                                fromQuote = true;
                            } else if (quote == null || !TradeUtils.hasValidQuote(quote)) {
                                price = 0.0;
                                fromQuote = false;
                            } else {
                                price = quote.getPreSettlePrice();
                                fromQuote = true;
                            }
                        } else {
                            price = 0.0;
                            fromQuote = false;
                        }
                    }
                    // Only quote prices are converted with the contract's price multiplier. The
                    // position's own price and option-record prices are used as they are.
                    if (TradeUtils.isSpecialMarket() && fromQuote) {
                        price = Float.parseFloat(TradeUtils.adjustPriceByTick(true, (float) price,
                                TradeUtils.getContractRatio(bean.getContractName())));
                    }
                    double openPrice = Double.valueOf(bean.getOpenPrice());
                    double direction = Integer.valueOf(bean.getDirection()).intValue();
                    // The amount is the total truncated to whole lots, less the locked amount when
                    // that is positive and not larger than the total. Example: total "5.0" with 2
                    // locked gives 3, while 7 locked leaves 5.
                    double amount = (int) Float.parseFloat(bean.getTotalAmount());
                    if (bean.getFrozenQuantity() > 0 && amount >= bean.getFrozenQuantity()) {
                        amount -= (double) bean.getFrozenQuantity();
                    }
                    double floatProfit = Double.valueOf(bean.getFloatProfit());
                    double settlePrice = Double.valueOf(bean.getSettlePrice());
                    String holdProfitText = bean.getHoldProfit();
                    // An empty holdProfit reads as 0. An empty or malformed openPrice, floatProfit
                    // or settlePrice throws, and the outer catch logs it and skips the position.
                    double holdProfit = TextUtils.isEmpty(holdProfitText) ? 0.0 : Double.valueOf(holdProfitText).doubleValue();
                    // Both prices must be non-zero, otherwise none of the derived fields are
                    // touched.
                    if (0.0 != price && 0.0 != openPrice) {
                        // Direction "1" takes price minus open price, and every other direction
                        // takes the reverse, so the sign follows the direction.
                        bean.setPriceDiff(direction == 1.0
                                ? AppUtils.subtract(Double.toString(price), Double.toString(openPrice)).floatValue()
                                : AppUtils.subtract(Double.toString(openPrice), Double.toString(price)).floatValue());
                        // Market value uses the same amount as the profit, after locked lots are
                        // removed.
                        bean.setMarketValue(calculateMarketValue(bean.getContractName(), bean.getExchangeCode(), price, amount));
                        // && binds tighter than ||, so the profit is rewritten when any one of
                        // these holds. The server profit is 0 while the price has moved off the
                        // open price. The settle price differs from the open price and the server
                        // profit equals the hold profit. The call comes from a query-contract
                        // reply. The caller forces it.
                        if (floatProfit == 0.0 && price != openPrice
                                || settlePrice != openPrice && floatProfit == holdProfit || fromQueryContract || forceRecalculate) {
                            String contractName = bean.getContractName().trim();
                            String localName = bean.getLocalName();
                            String marketId = bean.getMarketId();
                            String contractCode = bean.getContractCode();
                            // This second resolution runs only when localName is still null, for
                            // example for positions priced from their own currentPrice.
                            if (localName == null) {
                                localName = getContractName(contractName, bean.getExchangeCode());
                                boolean matched = false;
                                synchronized (MabiaoManager.getInstance().getContractsByMarket()) {
                                    outer:
                                    for (String marketKey : MabiaoManager.getInstance().getContractsByMarket().keySet()) {
                                        marketId = marketKey.trim();
                                        LinkedHashMap<String, Object> contracts = MabiaoManager.getContractsOfMarket(marketId);
                                        for (String codeKey : contracts.keySet()) {
                                            contractCode = codeKey.trim();
                                            if (localName.equals(((ContractBean) contracts.get(contractCode)).getCName().trim())) {
                                                matched = true;
                                                break outer;
                                            }
                                        }
                                    }
                                }
                                if (!matched) {
                                    marketId = null;
                                    contractCode = null;
                                }
                                bean.setLocalName(localName);
                                bean.setMarketId(marketId);
                                bean.setContractCode(contractCode);
                            }
                            try {
                                // Integer.parseInt throws on a null or non-numeric market id. The
                                // catches below then leave the stored profit unchanged.
                                double multiplier = TradeCache.getMultiplier(bean, Integer.parseInt(marketId), localName,
                                        contractName);
                                if (price != 0.0) {
                                    double profit;
                                    // Profit is (price − open) × amount × multiplier for direction
                                    // "1", and (open − price) × amount × multiplier otherwise.
                                    // Example: price 3510, open 3500, 3 lots and multiplier 10
                                    // give 300.
                                    if (direction == 1.0) {
                                        profit = AppUtils.multiply(AppUtils.subtract(Double.toString(price),
                                                Double.toString(openPrice)),
                                                AppUtils.multiply(Double.toString(amount), Double.toString(multiplier))).doubleValue();
                                    } else {
                                        profit = AppUtils.multiply(AppUtils.subtract(Double.toString(openPrice),
                                                Double.toString(price)),
                                                AppUtils.multiply(Double.toString(amount), Double.toString(multiplier))).doubleValue();
                                    }
                                    // For foreign futures the profit is also multiplied by the
                                    // currency rate of the "exchange,contract" entry in the
                                    // query-contract map. Without that entry the unconverted
                                    // profit is stored.
                                    if (TradeUtils.isSpecialMarket() && TradeCache.getContractInfoMap() != null) {
                                        String key = bean.getExchangeCode() + "," + bean.getContractName();
                                        if (TradeCache.getContractInfoMap().containsKey(key)) {
                                            profit *= Double.parseDouble((TradeCache.getContractInfoMap().get(key)).getCurrencyRate());
                                        }
                                    }
                                    bean.setFloatProfitValue(String.valueOf(profit));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logError("自动计算浮盈报错", e, false);
                }
            }
        }
    }

    public static boolean updateTransferRecords(Context context, ArrayList<Parcelable> list) {
        // Records merge into transferRecordMap by serial number, so a repeated serial replaces the
        // earlier record.
        for (Parcelable parcelable : list) {
            transferRecordMap.put(((FixTransferRecordResBean) parcelable).getSerialNo(), parcelable);
        }
        // When the interface supports the check, transferRecordList is rebuilt from the whole map,
        // not only this batch. Its order follows HashMap iteration and is unspecified.
        if (TradeUtils.isStatusZeroOrOne(TraderManager.currentTradingCode)) {
            transferRecordList.clear();
            for (String key : transferRecordMap.keySet()) {
                FixTransferRecordResBean bean = (FixTransferRecordResBean) transferRecordMap.get(key);
                if (TradeUtils.isTransferStatusMatch(context, TraderManager.currentTradingCode, bean.getTransferType().trim(), bean)) {
                    // The copy is taken before setReadFlag("0"). That way the list keeps the
                    // unread state while the map entry is marked read. Reversing these two lines
                    // would copy the already-read flag.
                    transferRecordList.add(bean.copy());
                    bean.setReadFlag("0");
                }
            }
        }
        // The result is always false.
        return false;
    }

    /**
     * The key is "exchange,contract", and the result is null when there is no reply for it.
     */
    public static QueryContractResTBean getQueryContract(String exchangeCode, String contractName) {
        if (TradeCache.getContractInfoMap().containsKey(exchangeCode + "," + contractName)) {
            return (QueryContractResTBean) TradeCache.getContractInfoMap().get(exchangeCode + "," + contractName);
        }
        return null;
    }

    /**
     * 止损单被修改后同步更新动态追踪止损单集合。
     */
    public static synchronized void updateStopLoss(ConditionListResTBean bean) {
        // Only untriggered ("0") conditions of type "2" are handled. Any other bean leaves the map
        // unchanged.
        if (String.valueOf(0).equals(bean.getConditionState()) && "2".equals(bean.getConditionType())) {
            String contractName = bean.getContractName();
            String serial = bean.getCondiSerial();
            ArrayList<OrderInfoBean> stopLossList = stopLossByContractMap.get(contractName);
            boolean found = false;
            if (stopLossList != null && stopLossList.size() > 0) {
                for (OrderInfoBean stopLossInfo : stopLossList) {
                    try {
                        if (!serial.equals(stopLossInfo.getRemark())) {
                            continue;
                        }
                        found = true;
                        if (4 != bean.getStrategyType()) {
                            // 不再是动态追踪，从集合中移除
                            removeStopLoss(bean);
                            break;
                        }
                        stopLossInfo.setCode(contractName);
                        if (!TradeUtils.isSpecialMarket()) {
                            stopLossInfo.setRatio(1.0F);
                        } else {
                            try {
                                OptionManager.getInstance().getContext();
                                stopLossInfo.setRatio(TradeUtils.getContractRatio(contractName));
                            } catch (Exception e) {
                            }
                        }
                        stopLossInfo.setRemark(bean.getCondiSerial());
                        stopLossInfo.setFee(Float.parseFloat(bean.getComparePrice()));
                        stopLossInfo.setLevel((int) Float.parseFloat(bean.getAmount()));
                        stopLossInfo.setCount(Integer.parseInt(bean.getDirection()));
                        stopLossInfo.setHedgeFlag(bean.getHedgeFlag());
                        stopLossInfo.setAmount(Float.parseFloat(bean.getPoint()));
                        stopLossInfo.setSeq(bean.getPauseSignal());
                        stopLossInfo.setName(bean.getValidType());
                        AppLogger.log("Trade", "Other", "修改止损单，修改绘制动态追踪止损单集合CondiSeral="
                                + bean.getCondiSerial() + "  ComparePrice=" + bean.getComparePrice()
                                + "  point=" + bean.getPoint());
                        break;
                    } catch (NumberFormatException e) {
                        AppLogger.logError("修改绘制动态追踪止损单集合错误", e, false);
                    }
                }
            }
            // A serial that is not yet in the map but is now in mode 4 gets added. This covers an
            // order switched from a fixed stop price to dynamic tracking.
            if (!found && 4 == bean.getStrategyType()) {
                AppLogger.log("Trade", "Other", "次止损单为由止损价改为动态追踪，添加到集合中CondiSeral="
                        + bean.getCondiSerial() + "  ComparePrice=" + bean.getComparePrice()
                        + "  point=" + bean.getPoint());
                addStopLoss(bean);
            }
        }
    }

    public static ConditionListResTBean findCondition(String serial) {
        // Elements must be ConditionListResTBean and serial must be non-null. The first match
        // wins.
        for (int i = 0; i < allConditionList.size(); i++) {
            ConditionListResTBean bean = (ConditionListResTBean) allConditionList.get(i);
            if (serial.equals(bean.getCondiSerial())) {
                return bean;
            }
        }
        return null;
    }

    public static synchronized void removeStopLoss(ConditionListResTBean bean) {
        // Any type "2" condition is removed by serial, whatever its state or mode. Only the first
        // entry with that serial is removed.
        if ("2".equals(bean.getConditionType())) {
            try {
                String contractName = bean.getContractName();
                String serial = bean.getCondiSerial();
                ArrayList<OrderInfoBean> stopLossList = stopLossByContractMap.get(contractName);
                if (stopLossList != null && stopLossList.size() > 0) {
                    Iterator<OrderInfoBean> iterator = stopLossList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getRemark().equals(serial)) {
                            AppLogger.log("Trade", "Other", "删除止损单,删除绘制动态追踪止损单集合CondiSeral="
                                    + bean.getCondiSerial() + "  ComparePrice=" + bean.getComparePrice()
                                    + "  point=" + bean.getPoint());
                            iterator.remove();
                            break;
                        }
                    }
                    // A contract whose list becomes empty is dropped, so the map never holds empty
                    // lists.
                    if (stopLossList.size() <= 0) {
                        stopLossByContractMap.remove(contractName);
                    }
                }
            } catch (Exception e) {
                AppLogger.logError("删除条件单返回，删除绘制动态追踪止损单集合错误", e, false);
            }
        }
    }

    /**
     * Without options each row has 14 cells: name, pre-balance, equity, available, risk rate,
     * close profit, close ratio, float profit, profit ratio, margin, frozen margin, fee, frozen
     * fee and deposit/withdraw. With options there are 22: two option-value cells after equity,
     * frozen amount and royalty after frozen margin, and four mortgage cells at the end.
     */
    public static ArrayList<String[]> buildMoneyRows(ArrayList<Parcelable> list, boolean withOption) {
        ArrayList<String[]> rows = new ArrayList<>();
        // currencyName lives outside the loop, so an unrecognised currency type reuses the
        // previous row's name, or "" on the first row.
        String currencyName = "";
        for (int i = 0; i < list.size(); i++) {
            FixMoneyResBean money = (FixMoneyResBean) list.get(i);
            String[] row;
            if (!withOption) {
                row = new String[14];
                String currencyType = money.getCurrencyCode();
                int nameRes = 0;
                int totalRes = 0;
                if (currencyType.equals("1")) {
                    nameRes = R.string.currency_rmb;
                    totalRes = R.string.currency_rmb_total;
                } else if (currencyType.equals("2")) {
                    nameRes = R.string.currency_usd;
                    totalRes = R.string.currency_usd_total;
                } else if (currencyType.equals("4")) {
                    nameRes = R.string.currency_eur;
                    totalRes = R.string.currency_eur_total;
                } else if (currencyType.equals("6")) {
                    nameRes = R.string.currency_hkd;
                    totalRes = R.string.currency_hkd_total;
                } else if (currencyType.equals("7")) {
                    nameRes = R.string.currency_jpy;
                    totalRes = R.string.currency_jpy_total;
                } else if (currencyType.equals("8")) {
                    nameRes = R.string.currency_gbp;
                    totalRes = R.string.currency_gbp_total;
                } else if (currencyType.equals("5")) {
                    // MYR has no separate total label, so the plain name serves for both.
                    nameRes = R.string.currency_myr;
                    totalRes = R.string.currency_myr;
                }
                if (nameRes != 0) {
                    // Primary rows show the total label. Other rows show the plain name, with the
                    // currency label added on a new line in parentheses when present.
                    currencyName = money.isPrimary()
                            ? TextHelper.getString(totalRes)
                            : money.getCurrencyLabel() != null && !"".equals(money.getCurrencyLabel())
                            ? MyApplication.getAppContext().getResources().getString(nameRes) + "\n("
                            + money.getCurrencyLabel() + ")"
                            : TextHelper.getString(nameRes);
                }
            } else {
                row = new String[22];
                // With options only type "2" gets the USD label; every other type shows as RMB.
                currencyName = money.getCurrencyType().equals("2")
                        ? TextHelper.getString(R.string.currency_usd)
                        : TextHelper.getString(R.string.currency_rmb);
            }
            row[0] = currencyName;
            row[1] = TradeUtils.stripTrailingZeros2(TradeUtils.formatDecimal(money.getPreBalance(), 2));
            row[2] = TradeUtils.formatDecimal(money.getDynamicEquity(), 2);
            row[2] = TradeUtils.stripTrailingZeros2(row[2]);
            String frozenFee = "0";
            String profitRatio = "0.00%";
            if (withOption) {
                row[3] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getOptionMarketValue(), 2));
                row[4] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getOptionValue(), 2));
                row[5] = TradeUtils.formatDecimal(money.getAvailable(), 2);
                row[5] = TradeUtils.stripTrailingZeros2(row[5]);
                // Risk rate is filled only for the primary row; other rows leave that cell null.
                if (money.isPrimary()) {
                    row[6] = TradeUtils.formatNumber(money.getRiskRate(), 2) + "%";
                }
                row[7] = TradeUtils.formatNumber(money.getCloseProfit(), 2);
                row[7] = TradeUtils.stripTrailingZeros2(row[7]);
                // row[1] is parsed back here, so formatAmount must return text that
                // Float.parseFloat accepts.
                float preBalance = Float.parseFloat(row[1]);
                float base = Float.parseFloat(TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getDepositWithdraw(), 2)))
                        + preBalance;
                // Close ratio = close profit ÷ (pre-balance + deposit/withdraw) × 100. Example:
                // 500 ÷ (9000 + 1000) gives "5.00%", and a zero base gives "0.00%".
                row[8] = base == 0.0F ? "0.00%"
                        : TradeUtils.formatNumber(Float.parseFloat(row[7]) / base * 100.0F, 2) + "%";
                row[9] = TradeUtils.formatNumber(money.getFloatProfit(), 2);
                row[9] = TradeUtils.stripTrailingZeros2(row[9]);
                // Profit ratio = profitValue ÷ profitBase × 100, and it stays "0.00%" when the
                // base is 0.
                if (((Float) money.getMarginObject()).floatValue() != 0.0F) {
                    profitRatio = TradeUtils.formatNumber(((Float) money.getFloatingPnlValue()).floatValue()
                            / ((Float) money.getMarginObject()).floatValue() * 100.0F, 2) + "%";
                }
                row[10] = profitRatio;
                row[11] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getMargin(), 2));
                row[12] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getFrozenMargin(), 2));
                // Empty frozen amount and royalty show as "0".
                row[13] = TradeUtils.stripTrailingZeros2(money.getFrozenAmount().equals("") ? "0" : money.getFrozenAmount());
                row[14] = TradeUtils.stripTrailingZeros2(money.getRoyalty().equals("") ? "0" : money.getRoyalty());
                row[15] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getFee(), 2));
                if (!money.getFrozenFee().equals("")) {
                    frozenFee = money.getFrozenFee();
                }
                row[16] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(frozenFee, 2));
                row[17] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getDepositWithdraw(), 2));
                row[18] = TradeUtils.stripTrailingZeros2(money.getMortgageIn());
                row[19] = TradeUtils.stripTrailingZeros2(money.getMortgageOut());
                row[20] = TradeUtils.stripTrailingZeros2(money.getMortgageAvailable());
                row[21] = TradeUtils.stripTrailingZeros2(money.getMortgageableFund());
            } else {
                row[3] = TradeUtils.formatDecimal(money.getAvailable(), 2);
                row[3] = TradeUtils.stripTrailingZeros2(row[3]);
                if (money.isPrimary()) {
                    row[4] = TradeUtils.formatNumber(money.getRiskRate(), 2) + "%";
                }
                row[5] = TradeUtils.formatNumber(money.getCloseProfit(), 2);
                row[5] = TradeUtils.stripTrailingZeros2(row[5]);
                float preBalance = Float.parseFloat(row[1]);
                float base = Float.parseFloat(TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getDepositWithdraw(), 2)))
                        + preBalance;
                row[6] = base == 0.0F ? "0.00%"
                        : TradeUtils.formatNumber(Float.parseFloat(row[5]) / base * 100.0F, 2) + "%";
                row[7] = TradeUtils.formatNumber(money.getFloatProfit(), 2);
                row[7] = TradeUtils.stripTrailingZeros2(row[7]);
                if (((Float) money.getMarginObject()).floatValue() != 0.0F) {
                    profitRatio = TradeUtils.formatNumber(((Float) money.getFloatingPnlValue()).floatValue()
                            / ((Float) money.getMarginObject()).floatValue() * 100.0F, 2) + "%";
                }
                row[8] = profitRatio;
                row[9] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getMargin(), 2));
                row[10] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getFrozenMargin(), 2));
                row[11] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getFee(), 2));
                if (!money.getFrozenFee().equals("")) {
                    frozenFee = money.getFrozenFee();
                }
                row[12] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(frozenFee, 2));
                row[13] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getDepositWithdraw(), 2));
            }
            rows.add(row);
        }
        return rows;
    }

    public static FundDetailStruct buildFundDetailStruct() {
        // This uses the same gates as uploadPositions and returns null when any gate fails, so
        // callers must check for null.
        FundDetailStruct struct = null;
        if (!"".equals(TraderManager.currentTradingCode) && !AppConstants.isStockTrade
                && !"416".equals(TraderManager.currentTradingCode)) {
            ArrayList<Parcelable> moneyList = TradeCache.getMoney((Intent) null);
            if (moneyList != null && moneyList.size() > 0) {
                int tradeMode = TradeUtils.isSpecialMarket() ? 1 : AppConstants.stockMode ? 2 : 0;
                struct = FundDetailStore.getInstance(MyApplication.getAppContext()).buildFundDetail(moneyList,
                        TradeCache.getCurrencyMoneyList(), TraderManager.serverAddress, TraderManager.sessionId, tradeMode);
            }
        }
        return struct;
    }

    /**
     * 在市场"2"的合约中查找名称匹配正则的第一个合约名。
     */
    public static String findContractName(String regex) {
        // find() matches anywhere in the name, not the whole name. The result is null when market
        // "2" has no contracts or nothing matches.
        LinkedHashMap<String, Object> contracts = MabiaoManager.getContractsOfMarket("2");
        synchronized (MabiaoManager.getInstance().getContractsByMarket()) {
            if (contracts != null) {
                for (String code : contracts.keySet()) {
                    String name = ((ContractBean) contracts.get(code)).getCName().trim();
                    if (Pattern.compile(regex).matcher(name).find()) {
                        return name;
                    }
                }
            }
            return null;
        }
    }

    /**
     * 持仓均价为0时按开仓价和盈亏反推，再计算持仓均价。
     */
    public static void calculateAveragePrice(Context context, ArrayList<Parcelable> list) {
        // Needs a non-empty list and a loaded contract cache, and changes the beans in place.
        // onPositionsReceived calls it only for interfaces "2", "201" and "5".
        if (list.size() > 0 && MabiaoManager.isReady()) {
            for (Parcelable item : list) {
                FixPositionResBean bean = (FixPositionResBean) item;
                String contractName = bean.getContractName().trim();
                String localName = bean.getLocalName();
                String marketId = bean.getMarketId();
                String contractCode = bean.getContractCode();
                if (localName == null) {
                    localName = getContractName(contractName, bean.getExchangeCode());
                    // Unlike calculateFloatProfit, a null market map skips the scan, so marketId
                    // and contractCode keep the bean's values.
                    if (MabiaoManager.getInstance().getContractsByMarket() != null) {
                        boolean matched = false;
                        synchronized (MabiaoManager.getInstance().getContractsByMarket()) {
                            outer:
                            for (String marketKey : MabiaoManager.getInstance().getContractsByMarket().keySet()) {
                                marketId = marketKey.trim();
                                LinkedHashMap<String, Object> contracts = MabiaoManager.getContractsOfMarket(marketId);
                                for (String codeKey : contracts.keySet()) {
                                    contractCode = codeKey.trim();
                                    if (localName.equals(((ContractBean) contracts.get(contractCode)).getCName().trim())) {
                                        matched = true;
                                        break outer;
                                    }
                                }
                            }
                        }
                        if (!matched) {
                            marketId = null;
                            contractCode = null;
                        }
                    }
                    bean.setLocalName(localName);
                    bean.setMarketId(marketId);
                    bean.setContractCode(contractCode);
                }
                try {
                    float multiplier = TradeCache.getMultiplier(bean, Integer.parseInt(marketId), localName, contractName);
                    double averagePrice = Double.valueOf(bean.getCurrentPrice());
                    int direction = Integer.valueOf(bean.getDirection());
                    // holdProfit must parse here. An empty or null value throws, and the catch
                    // logs it and skips the position.
                    double holdProfit = Double.valueOf(bean.getHoldProfit());
                    int amount = (int) Float.parseFloat(bean.getTotalAmount());
                    if (bean.getFrozenQuantity() > 0 && amount >= bean.getFrozenQuantity()) {
                        amount -= bean.getFrozenQuantity();
                    }
                    if (averagePrice == 0.0) {
                        double openPrice = Double.valueOf(bean.getOpenPrice());
                        double floatProfit = Double.valueOf(bean.getFloatProfit());
                        if (direction == 1) {
                            // With direction "1", current = floatProfit ÷ (amount × multiplier) +
                            // open. Example: profit 300, 3 lots, multiplier 10 and open 3500 give
                            // 3510. Other directions subtract the quotient from the open price
                            // instead.
                            averagePrice = floatProfit / (amount * multiplier) + openPrice;
                        } else {
                            averagePrice = openPrice - floatProfit / (amount * multiplier);
                        }
                        // Writing the derived price back is what lets calculateFloatProfit use it
                        // as the position's own price.
                        bean.setCurrentPrice("" + averagePrice);
                        // A derived price of 0 gives nothing usable, so the hold average is left
                        // as it was.
                        if (averagePrice == 0.0) {
                            continue;
                        }
                    }
                    // Hold average = current − holdProfit ÷ (amount × multiplier) for direction
                    // "1", and current + that quotient otherwise. Example: current 3510, hold
                    // profit 150, 3 lots and multiplier 10 give 3505.
                    bean.setHoldAvgPrice(String.valueOf(direction == 1 ? averagePrice - holdProfit / (amount * multiplier)
                            : averagePrice + holdProfit / (amount * multiplier)));
                } catch (Exception e) {
                    AppLogger.logError("恒生接口，计算持仓均价并报错", e, false);
                }
            }
        }
    }

    /**
     * 由交易合约名得到行情合约名，失败时返回原名。
     */
    public static String getContractName(String contractName, String exchangeCode) {
        try {
            if (AppConstants.isStockTrade) {
                return TradeUtils.resolveContractName(exchangeCode, contractName);
            }
            // In ETF option trading an option name becomes the display name of its market and
            // code. On failure it falls through to the check below, which returns the name
            // unchanged.
            if (AppConstants.isEtfOptionTrade
                    && AppConstants.optionIdByCode.containsKey(contractName)) {
                try {
                    String[] parts = AppConstants.optionIdByCode.get(contractName).split(",");
                    return TradeUtils.getOptionName(Integer.valueOf(parts[0]).intValue(),
                            Integer.valueOf(parts[1]).intValue());
                } catch (Exception e) {
                    AppLogger.logError("50ETF个股期权交易name转换异常：", e, false);
                }
            }
            if (AppConstants.optionIdByCode.containsKey(contractName)) {
                return contractName;
            }
            // Domestic futures names are split at the boundary between the letter prefix and the
            // digits, so "rb2405" becomes "rb" and "2405". A name without digits throws, and the
            // catch returns contractName.
            if (!TradeUtils.isSpecialMarket() && !AppConstants.preciousMetalsMode && !AppConstants.stockMode) {
                // 拆成品种字母部分和月份数字部分
                String[] parts = contractName.split("(?<=[A-z])(?=[0-9])");
                String product = parts[0].trim();
                String month = parts[1].trim();
                String productName = TradeUtils.getMarketInfo(product, exchangeCode)[1];
                // A month shorter than 4 digits is matched in market "2" as the product name, any
                // one digit, then the month. For example, "405" looks for the product name, a
                // digit and "405". It returns "" when nothing matches.
                if (month.length() < 4) {
                    String found = findContractName(productName + "\\d" + month);
                    if (found != null) {
                        return found;
                    }
                    return "";
                }
                return productName + month;
            }
            // Foreign, spot and stock modes look the name up in the contract cache and keep the
            // original when it is absent.
            ContractBean bean = ContractCache.findContract(contractName);
            if (bean == null) {
                return contractName;
            }
            return bean.getCName();
        } catch (Exception e) {
            TextHelper.logError("根据英文名查中文名失败,直接返回英文名:", contractName, e, false);
            return contractName;
        }
    }

    public static void onQueryContract(Context context, QueryContractResTBean bean) {
        // Replies are keyed "exchange,contract". A repeated reply replaces the old one and does
        // not raise the count compared above.
        TradeCache.getContractInfoMap().put(bean.getExchangeCode() + "," + bean.getContractName(), bean);
        // For foreign futures, profits are recomputed once, when the number of stored replies
        // equals the number of requests. queryContractSynced blocks repeats, and nothing in this
        // class clears it.
        if (TradeUtils.isSpecialMarket() && TradeDataCache.getContractRequests() != null
                && TradeCache.getContractInfoMap() != null
                && TradeDataCache.getContractRequests().size() == TradeCache.getContractInfoMap().size()
                && !queryContractSynced) {
            // Passing true for fromQueryContract makes every priced position get its profit
            // rewritten with the new currency rates.
            calculateFloatProfit(context, TradeCache.getPositions(), true, false);
            queryContractSynced = true;
        }
        if (AppConstants.stockMode) {
            TradeDataCache.registerContract(bean.getContractName(), bean.getExchangeCode());
        }
        // Page event 39 always goes to the trade page. It goes to the foreign page and the three
        // option pages only in their modes.
        EventBus.getDefault().post(new RequestState(AppConstants.tradePageKey, 39));
        if (TradeUtils.isSpecialMarket()) {
            EventBus.getDefault().post(new RequestState(AppConstants.foreignTradePageKey, 39));
        }
        if (AppConstants.isEtfOptionTrade) {
            EventBus.getDefault().post(new RequestState(AppConstants.optionTradePageKey, 39));
            EventBus.getDefault().post(new RequestState(AppConstants.optionPositionPageKey, 39));
            EventBus.getDefault().post(new RequestState(AppConstants.optionOrderPageKey, 39));
        }
    }

    /**
     * 判断选中的止损单与当前编辑值相比是否未改动。
     */
    public static boolean isStopLossUnchanged(Context context, int editType) {
        ConditionListResTBean bean = selectedCondition;
        if (bean == null) {
            return true;
        }
        float comparePrice = Float.parseFloat(bean.getComparePrice());
        // For foreign futures the stored price is converted with the multiplier before comparing.
        // Multipliers 0 and 1 skip the conversion.
        if (TradeUtils.isSpecialMarket()) {
            float multiplier = TradeUtils.getContractRatio(selectedCondition.getContractName());
            if (multiplier != 0.0F && multiplier != 1.0F) {
                comparePrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, comparePrice, multiplier));
            }
        }
        // currentQuote must be non-null. All comparisons use exact float equality.
        boolean sameAmount = Float.parseFloat(selectedCondition.getAmount()) == currentQuote.getHandNum();
        // The non-short-circuit & evaluates every comparison, so each getter runs and can throw.
        boolean unchanged = comparePrice == Float.parseFloat(currentQuote.getToYPrice()) & sameAmount;
        // editType 0 also requires the order to already be type "2" in mode 5 or 8, and editType 1
        // requires mode 6 or 9. Otherwise it counts as changed even when price and amount match.
        // editType 2 also compares direction and offset flag.
        if (editType == 0) {
            unchanged &= selectedCondition.getConditionType().equals("2")
                    && (selectedCondition.getStrategyType() == 5 || selectedCondition.getStrategyType() == 8);
        }
        if (editType == 1) {
            unchanged &= selectedCondition.getConditionType().equals("2")
                    && (selectedCondition.getStrategyType() == 6 || selectedCondition.getStrategyType() == 9);
        }
        return editType == 2
                ? unchanged & selectedCondition.getDirection().equals(currentQuote.getBuyOrSell())
                & selectedCondition.getOffsetFlag().equals(currentQuote.getKaiOrPing())
                : unchanged;
    }

    /**
     * 把当前编辑值写回选中的止损单，并放入修改列表。
     */
    public static void applyStopLossChange(int editType) {
        // selectedCondition and currentQuote must both be non-null.
        if (Float.parseFloat(selectedCondition.getAmount()) != currentQuote.getHandNum()) {
            selectedCondition.setOrderVol(TextHelper.builder("").append(currentQuote.getHandNum()).toString());
        }
        if (Float.parseFloat(selectedCondition.getComparePrice()) != Float.parseFloat(currentQuote.getToYPrice())) {
            selectedCondition.setCompPrice(currentQuote.getToYPrice());
        }
        // editType 0 forces mode 8 unless the order is already type "2" in mode 5 or 8, and
        // editType 1 forces mode 9 unless it is already 6 or 9. These mirror the checks in
        // isStopLossUnchanged, and the condition type itself is never changed.
        if (editType == 0 && !(selectedCondition.getConditionType().equals("2")
                && (selectedCondition.getStrategyType() == 5 || selectedCondition.getStrategyType() == 8))) {
            selectedCondition.setStopLossMode(8);
        }
        if (editType == 1 && !(selectedCondition.getConditionType().equals("2")
                && (selectedCondition.getStrategyType() == 6 || selectedCondition.getStrategyType() == 9))) {
            selectedCondition.setStopLossMode(9);
        }
        if (editType == 2) {
            if (!selectedCondition.getDirection().equals(currentQuote.getBuyOrSell())) {
                selectedCondition.setDirection(currentQuote.getBuyOrSell());
            }
            if (!selectedCondition.getOffsetFlag().equals(currentQuote.getKaiOrPing())) {
                selectedCondition.setOffsetFlag(currentQuote.getKaiOrPing());
            }
        }
        // conditionListM ends up holding only this one condition, the same object rather than a
        // copy.
        conditionListM.clear();
        conditionListM.add(selectedCondition);
    }

    /**
     * 按条件单序号更新委托状态并通知界面重新保存。
     */
    public static void updateConditionState(String serial, String state, String orderNo) {
        // The pending list is searched first, then the active list. Only the first matching serial
        // is updated, and the method returns after it. No match changes nothing and dispatches
        // nothing.
        for (Parcelable item : pendingConditionList) {
            ConditionListResTBean bean = (ConditionListResTBean) item;
            if (serial.equals(bean.getCondiSerial())) {
                bean.setOrderState(state);
                // The recognised states are "-1", "-2" (which also stamps the update time), "1"
                // (which stores orderNo), "-3" and "-4". Any other value sets only orderState.
                if ("-1".equals(state)) {
                    bean.setStateMessage("委托失败");
                } else if ("-2".equals(state)) {
                    bean.setUpdateTime(DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss"));
                    bean.setStateMessage("未知的委托结果");
                } else if ("1".equals(state)) {
                    bean.setOrderNo(orderNo);
                } else if ("-3".equals(state)) {
                    bean.setStateMessage("正在更新委托状态...");
                } else if ("-4".equals(state)) {
                    bean.setStateMessage("委托状态无法查询");
                }
                Intent intent = new Intent();
                // A pending match is resaved through OptionManager, and an active match below
                // through TraderManager with RESAVE_STOCK_STOPLOSE. Dispatch failures are
                // swallowed.
                intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.RESAVE_STOCK_CONDILIST);
                try {
                    OptionManager.getInstance().dispatchResponse(intent);
                } catch (Exception e) {
                }
                return;
            }
        }
        for (Parcelable item : activeConditionList) {
            ConditionListResTBean bean = (ConditionListResTBean) item;
            if (serial.equals(bean.getCondiSerial())) {
                bean.setOrderState(state);
                if ("-1".equals(state)) {
                    bean.setStateMessage("委托失败");
                } else if ("-2".equals(state)) {
                    bean.setUpdateTime(DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss"));
                    bean.setStateMessage("未知的委托结果");
                } else if ("1".equals(state)) {
                    bean.setOrderNo(orderNo);
                } else if ("-3".equals(state)) {
                    bean.setStateMessage("正在更新委托状态...");
                } else if ("-4".equals(state)) {
                    bean.setStateMessage("委托状态无法查询");
                }
                Intent intent = new Intent();
                intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.RESAVE_STOCK_STOPLOSE);
                try {
                    TraderManager.getInstance().dispatchResponse(intent);
                } catch (Exception e) {
                }
                return;
            }
        }
    }

    public static void cacheOptionQuotes(CommContractResBeanBox box) {
        // The cache is replaced, not merged. Only quotes from option markets are kept, keyed
        // "market,code", which is the key updateQuote looks up.
        quoteCache.clear();
        for (QuoteBean bean : box.getQuotes()) {
            if (TradeUtils.isOptionChannel(bean.getMarketId())) {
                quoteCache.put(bean.getMarketId() + "," + bean.getNameId(), bean);
            }
        }
    }

    /**
     * 把推送的动态行情字段写入缓存的行情。
     */
    public static void updateQuote(String key, List<DynamicMiniBean> list) {
        // Pushes for keys not in the cache are dropped, and fields with other ids are ignored.
        if (quoteCache.containsKey(key)) {
            QuoteBean bean = quoteCache.get(key);
            for (DynamicMiniBean mini : list) {
                float value = mini.getValue();
                switch (mini.getIndex()) {
                    case 2:
                        bean.setPreClosePrice(value);
                        break;
                    case 3:
                        // A last price of 0 is ignored. It widens the high or low only when that
                        // bound is already non-zero, so a missing bound waits for field 4 or 5.
                        if (value != 0.0F) {
                            bean.setLastPrice(value);
                            if (bean.getHighPrice() != 0.0F && value > bean.getHighPrice()) {
                                bean.setHighPrice(value);
                            } else if (bean.getLowPrice() != 0.0F && value < bean.getLowPrice()) {
                                bean.setLowPrice(value);
                            }
                        }
                        break;
                    case 4:
                        bean.setHighPrice(value);
                        break;
                    case 5:
                        bean.setLowPrice(value);
                        break;
                    case 6:
                        bean.setBidPrice(value);
                        break;
                    case 7:
                        bean.setAskPrice(value);
                        break;
                    case 8:
                        bean.setBidVolume(value);
                        break;
                    case 9:
                        bean.setAskVolume(value);
                        break;
                    case 18:
                        bean.setVolume(value);
                        break;
                    case 19:
                        bean.setOpenInterest(value);
                        break;
                    case 20:
                        bean.setTurnover(value);
                        break;
                    case 21:
                        bean.setAveragePrice(value);
                        break;
                    case 22:
                        bean.setSettlePrice(value);
                        break;
                    case 23:
                        bean.setPreSettlePrice(value);
                        break;
                    case 26:
                        bean.setOpenPrice(value);
                        break;
                    case 33:
                        bean.setUpperLimitPrice(value);
                        break;
                    case 34:
                        bean.setLowerLimitPrice(value);
                        break;
                    case 40:
                        bean.setCurrentVolume(value);
                        break;
                    case 41:
                        bean.setNewPrice(value);
                        break;
                    case 42:
                        bean.setDeltaPrice(value);
                        break;
                    case 44:
                        bean.setPreOpenInterest(value);
                        break;
                    case 133:
                        bean.setImpliedVolatility(value);
                        break;
                    case 134:
                        bean.setDelta(value);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 选择支持该合约的条件单服务器，优先当前分组。
     */
    public static BackServerIpBean selectConditionServer(int serverType, String contract) {
        // Candidates come from the server list under key "18", which must exist in serverIpMap.
        int groupId = TradeServerConstants.currentGroupId;
        String currentIp = TradeServerConstants.currentIp;
        int currentPort = TradeServerConstants.currentPort;
        ArrayList serverList = AppConstants.serverIpMap.get("" + 18);
        ArrayList candidates = new ArrayList<>();
        for (int i = 0; i < serverList.size(); i++) {
            BackServerIpBean server = (BackServerIpBean) serverList.get(i);
            if (server.getGroupId() == groupId && !server.isEnabled()) {
                // The server at the current ip and port is marked unavailable on the shared bean
                // itself. It is skipped here, and the flag stays set for later calls.
                if (currentIp != null && server.getIp().equals(currentIp) && server.getPort() == currentPort) {
                    server.setEnabled(true);
                }
                if (!server.isEnabled() && server.getServerType() == serverType) {
                    candidates.add(server);
                }
            }
        }
        // Another group is tried only when the current group has no match. Only the first matching
        // server of another group is taken, and this happens before the contract filter. If that
        // server lacks the contract, no other group is tried.
        if (candidates.size() <= 0) {
            for (int i = 0; i < serverList.size(); i++) {
                BackServerIpBean server = (BackServerIpBean) serverList.get(i);
                if (server.getGroupId() != groupId && !server.isEnabled() && server.getServerType() == serverType) {
                    candidates.add(server);
                    break;
                }
            }
        }
        // The loop runs backwards so removals don't shift indexes not yet visited. Supported
        // contracts are a "|"-separated list matched exactly.
        for (int i = candidates.size() - 1; i >= 0; i--) {
            if (!Arrays.asList(((BackServerIpBean) candidates.get(i)).getFuturesType().split("\\|")).contains(contract)) {
                candidates.remove(i);
            }
        }
        BackServerIpBean bean;
        if (candidates.size() > 0) {
            bean = (BackServerIpBean) TextHelper.elementAt(candidates, 0);
        } else {
            bean = null;
        }
        if (bean != null) {
            AppLogger.log("Quote", "Other",
                    TextHelper.builderOf("stock condi IP --- Server:", 18, "{").append(bean.toString()).append("}").toString());
        } else {
            // As a last resort, same-group servers are taken if they have conditionServerType,
            // line type 2 and support for the contract. The unavailable flag is not checked here,
            // and the result can still be null.
            candidates.clear();
            for (int i = 0; i < serverList.size(); i++) {
                BackServerIpBean server = (BackServerIpBean) serverList.get(i);
                String[] supported = server.getFuturesType().split("\\|");
                if (server.getGroupId() == groupId && server.getServerType() == AppConstants.conditionServerType
                        && server.getByNetType() == 2 && Arrays.asList(supported).contains(contract)) {
                    candidates.add(server);
                }
            }
            if (candidates.size() > 0) {
                bean = (BackServerIpBean) TextHelper.elementAt(candidates, 0);
            }
        }
        return bean;
    }

    public static ConditionListResTBean findConditionBySerial(String serial) {
        // The pending list is searched before the active list. Both must be non-null, and the
        // first match wins.
        for (Parcelable item : pendingConditionList) {
            ConditionListResTBean bean = (ConditionListResTBean) item;
            if (serial.equals(bean.getCondiSerial())) {
                return bean;
            }
        }
        for (Parcelable item : activeConditionList) {
            ConditionListResTBean bean = (ConditionListResTBean) item;
            if (serial.equals(bean.getCondiSerial())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 新增动态追踪止损单时加入绘制集合。
     */
    public static synchronized void addStopLoss(ConditionListResTBean bean) {
        // This uses the same filter as the cloud branch of rebuildStopLossMap. There is no serial
        // check, so calling it twice for one order adds two entries; updateStopLoss looks for the
        // serial before calling it.
        if (String.valueOf(0).equals(bean.getConditionState()) && "2".equals(bean.getConditionType())
                && 4 == bean.getStrategyType()) {
            try {
                String contractName = bean.getContractName();
                OrderInfoBean stopLossInfo = new OrderInfoBean();
                stopLossInfo.setCode(contractName);
                if (!TradeUtils.isSpecialMarket()) {
                    stopLossInfo.setRatio(1.0F);
                } else {
                    try {
                        OptionManager.getInstance().getContext();
                        stopLossInfo.setRatio(TradeUtils.getContractRatio(contractName));
                    } catch (Exception e) {
                    }
                }
                stopLossInfo.setRemark(bean.getCondiSerial());
                stopLossInfo.setFee(Float.parseFloat(bean.getComparePrice()));
                stopLossInfo.setLevel((int) Float.parseFloat(bean.getAmount()));
                stopLossInfo.setCount(Integer.parseInt(bean.getDirection()));
                stopLossInfo.setHedgeFlag(bean.getHedgeFlag());
                stopLossInfo.setAmount(Float.parseFloat(bean.getPoint()));
                stopLossInfo.setSeq(bean.getPauseSignal());
                stopLossInfo.setName(bean.getValidType());
                // The list is created and stored only after every field has parsed, so a parse
                // failure leaves the map untouched.
                ArrayList<OrderInfoBean> stopLossList = stopLossByContractMap.get(contractName);
                if (stopLossList == null) {
                    stopLossList = new ArrayList<>();
                }
                stopLossList.add(stopLossInfo);
                stopLossByContractMap.put(contractName, stopLossList);
                AppLogger.log("Trade", "Other", "添加止损单应答,添加止损单到绘制动态追踪止损单集合CondiSeral="
                        + bean.getCondiSerial() + "  ComparePrice=" + bean.getComparePrice()
                        + "  point=" + bean.getPoint());
            } catch (NumberFormatException e) {
                AppLogger.logError("添加止损单应答返回，添加云止损单到绘制动态追踪止损单集合错误", e, false);
            }
        }
    }

    /**
     * 把主币种为美元/港币的资金按汇率折算成另一币种，返回折算后的副本。
     */
    public static ArrayList<Parcelable> convertPrimaryMoney(ArrayList<Parcelable> list) {
        ArrayList copies = new ArrayList<>();
        ArrayList<Parcelable> result = new ArrayList<>();
        // Works on copy() results and fills the result with the converted copies.
        for (Parcelable item : list) {
            copies.add(((FixMoneyResBean) item).copy());
        }
        for (int i = 0; i < copies.size(); i++) {
            FixMoneyResBean money = (FixMoneyResBean) copies.get(i);
            // Only primary entries in type "2" or "6" are returned, each switched to the other
            // type. Every other entry is left out of the result.
            if (money.isPrimary()) {
                String targetType;
                if (money.getCurrencyType().equals("2")) {
                    targetType = "6";
                } else if (money.getCurrencyType().equals("6")) {
                    targetType = "2";
                } else {
                    continue;
                }
                String frozenFee = "0";
                float rate = 1.0F;
                // The rate is looked up by the target type. When it is missing the factor stays 1,
                // so only the type changes.
                ExchangeRateResTBean rateBean = (ExchangeRateResTBean) exchangeRateMap.get(targetType);
                if (rateBean != null) {
                    rate = rateBean.getRate();
                }
                money.setCurrencyType(targetType);
                double factor = rate;
                // The float rate is widened to double before multiplying. Example: pre-balance
                // "1000" at rate 0.5 becomes "500.0".
                money.setPreBalance(String.valueOf(Double.valueOf(money.getPreBalance()) * factor));
                money.setDynamicEquity(String.valueOf(Double.valueOf(money.getDynamicEquity()).doubleValue() * factor));
                money.setAvailable(String.valueOf(Double.valueOf(money.getAvailable()).doubleValue() * factor));
                money.setCloseProfit(String.valueOf(Double.valueOf(money.getCloseProfit()).doubleValue() * factor));
                money.setFloatProfit(String.valueOf(Double.valueOf(money.getFloatProfit()).doubleValue() * factor));
                money.setMargin(String.valueOf(Double.valueOf(money.getMargin()).doubleValue() * factor));
                money.setFrozenMargin(String.valueOf(Double.valueOf(money.getFrozenMargin()).doubleValue() * factor));
                money.setFee(String.valueOf(Double.valueOf(money.getFee()).doubleValue() * factor));
                // Only frozenFee may be empty. All other fields must parse as numbers, or the
                // whole call throws.
                if (!money.getFrozenFee().equals("")) {
                    frozenFee = money.getFrozenFee();
                }
                money.setFrozenFee(String.valueOf(Double.valueOf(frozenFee).doubleValue() * factor));
                money.setDepositWithdraw(String.valueOf(Double.valueOf(money.getDepositWithdraw()).doubleValue() * factor));
                result.add((Parcelable) money);
            }
        }
        return result;
    }

    /**
     * Each row has 10 cells: name, equity, available, risk rate, close profit, float profit,
     * margin, fetchable balance, close ratio and profit ratio. Cells 8 and 9 are computed out of
     * order but at fixed indexes.
     */
    public static ArrayList<String[]> buildForeignMoneyRows(ArrayList<Parcelable> list, boolean total) {
        ArrayList<String[]> rows = new ArrayList<>();
        String currencyName = "";
        for (int i = 0; i < list.size(); i++) {
            FixMoneyResBean money = (FixMoneyResBean) list.get(i);
            String[] row = new String[10];
            String currencyType = total ? money.getCurrencyType() : money.getCurrencyCode();
            int nameRes = 0;
            int totalRes = 0;
            if (currencyType.equals("1")) {
                nameRes = R.string.currency_rmb;
                totalRes = R.string.currency_rmb_total;
            } else if (currencyType.equals("2")) {
                nameRes = R.string.currency_usd;
                totalRes = R.string.currency_usd_total;
            } else if (currencyType.equals("4")) {
                nameRes = R.string.currency_eur;
                totalRes = R.string.currency_eur_total;
            } else if (currencyType.equals("6")) {
                nameRes = R.string.currency_hkd;
                totalRes = R.string.currency_hkd_total;
            } else if (currencyType.equals("7")) {
                nameRes = R.string.currency_jpy;
                totalRes = R.string.currency_jpy_total;
            } else if (currencyType.equals("8")) {
                nameRes = R.string.currency_gbp;
                totalRes = R.string.currency_gbp_total;
            } else if (currencyType.equals("5")) {
                nameRes = R.string.currency_myr;
                totalRes = R.string.currency_myr;
            }
            if (nameRes != 0) {
                // total selects the total labels. Otherwise cashType "0" appends the bank-note
                // label and any other non-empty value appends the remitting label.
                currencyName = total ? TextHelper.getString(totalRes)
                        : money.getCashType() != null && !"".equals(money.getCashType())
                        ? money.getCashType().equals("0")
                        ? TextHelper.appendResources(nameRes, new StringBuilder(), "\n(", R.string.pf_bankNote, ")")
                        : TextHelper.appendResources(nameRes, new StringBuilder(), "\n(", R.string.pf_remitting, ")")
                        : TextHelper.getString(nameRes);
            }
            row[0] = currencyName;
            row[1] = TradeUtils.formatDecimal(money.getDynamicEquity(), 2);
            row[1] = TradeUtils.stripTrailingZeros2(row[1]);
            row[2] = TradeUtils.formatDecimal(money.getAvailable(), 2);
            row[2] = TradeUtils.stripTrailingZeros2(row[2]);
            if (money.isPrimary()) {
                row[3] = TradeUtils.formatNumber(money.getRiskRate(), 2) + "%";
            }
            row[4] = TradeUtils.formatNumber(money.getCloseProfit(), 2);
            row[4] = TradeUtils.stripTrailingZeros2(row[4]);
            // The close ratio here is close profit ÷ dynamic equity × 100, parsed back from the
            // formatted cells. Zero equity gives "0.00%".
            row[8] = Float.parseFloat(row[1]) == 0.0F ? "0.00%"
                    : TradeUtils.formatNumber(Float.parseFloat(row[4]) / Float.parseFloat(row[1]) * 100.0F, 2) + "%";
            row[5] = TradeUtils.formatNumber(money.getFloatProfit(), 2);
            row[5] = TradeUtils.stripTrailingZeros2(row[5]);
            row[9] = ((Float) money.getMarginObject()).floatValue() == 0.0F ? "0.00%"
                    : TradeUtils.formatNumber(((Float) money.getFloatingPnlValue()).floatValue()
                    / ((Float) money.getMarginObject()).floatValue() * 100.0F, 2) + "%";
            row[6] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getMargin(), 2));
            row[7] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(money.getFetchableBalance(), 2));
            rows.add(row);
        }
        return rows;
    }

    /**
     * row needs at least 24 slots. Cell 0 is today's date as yyyyMMdd.
     */
    public static void fillMoneyRow(FixMoneyResBean bean, String[] row) {
        row[0] = DateUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd");
        String currency = "CNY";
        // Unknown currency types fall back to "CNY".
        if (!bean.getCurrencyType().equals("1")) {
            if (bean.getCurrencyType().equals("2")) {
                currency = "USD";
            } else if (bean.getCurrencyType().equals("4")) {
                currency = "EUR";
            } else if (bean.getCurrencyType().equals("5")) {
                currency = "MYR";
            } else if (bean.getCurrencyType().equals("6")) {
                currency = "HKD";
            } else if (bean.getCurrencyType().equals("7")) {
                currency = "JPY";
            } else if (bean.getCurrencyType().equals("8")) {
                currency = "GBP";
            }
        }
        row[1] = currency;
        // This is the raw pre-balance, or "0" when empty, and it is parsed as a float below.
        row[2] = bean.getPreBalance().equals("") ? "0" : bean.getPreBalance();
        row[3] = TradeUtils.formatNumber(bean.getDynamicEquity(), 2);
        row[3] = TradeUtils.stripTrailingZeros2(row[3]);
        row[4] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(bean.getOptionMarketValue(), 2));
        row[5] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(bean.getOptionValue(), 2));
        row[6] = TradeUtils.formatNumber(bean.getAvailable(), 2);
        row[6] = TradeUtils.stripTrailingZeros2(row[6]);
        row[7] = TradeUtils.formatNumber(bean.getRiskRate(), 2) + "%";
        row[8] = TradeUtils.formatNumber(bean.getCloseProfit(), 2);
        row[8] = TradeUtils.stripTrailingZeros2(row[8]);
        float preBalance = Float.parseFloat(row[2]);
        float base = Float.parseFloat(TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(bean.getDepositWithdraw(), 2)))
                + preBalance;
        row[9] = base == 0.0F ? "0.00%"
                : TradeUtils.formatNumber(Float.parseFloat(row[8]) / base * 100.0F, 2) + "%";
        row[10] = TradeUtils.formatNumber(bean.getFloatProfit(), 2);
        row[10] = TradeUtils.stripTrailingZeros2(row[10]);
        // Float profit ÷ margin × 100, with zero margin giving "0.00%". Both fields must parse.
        row[11] = Float.parseFloat(bean.getMargin()) != 0.0F
                ? TradeUtils.formatNumber(Float.parseFloat(bean.getFloatProfit()) / Float.parseFloat(bean.getMargin())
                * 100.0F, 2) + "%" : "0.00%";
        row[12] = TradeUtils.stripTrailingZeros2(bean.getMargin());
        row[13] = TradeUtils.stripTrailingZeros2(bean.getFrozenMargin());
        row[14] = TradeUtils.stripTrailingZeros2(bean.getFrozenAmount());
        row[15] = TradeUtils.stripTrailingZeros2(bean.getRoyalty());
        row[16] = TradeUtils.stripTrailingZeros2(bean.getFee());
        // Both "" and "0.00" show as "0".
        row[17] = TradeUtils.stripTrailingZeros2(!bean.getFrozenFee().equals("") && !bean.getFrozenFee().equals("0.00")
                ? bean.getFrozenFee() : "0");
        row[18] = TradeUtils.stripTrailingZeros2(!bean.getDepositWithdraw().equals("") && !bean.getDepositWithdraw().equals("0.00")
                ? bean.getDepositWithdraw() : "0");
        row[19] = TradeUtils.stripTrailingZeros2(bean.getFetchableBalance());
        row[20] = TradeUtils.stripTrailingZeros2(bean.getMortgageIn());
        row[21] = TradeUtils.stripTrailingZeros2(bean.getMortgageOut());
        row[22] = TradeUtils.stripTrailingZeros2(bean.getMortgageAvailable());
        row[23] = TradeUtils.stripTrailingZeros2(bean.getMortgageableFund());
    }

    /**
     * Appends one FundDetail for bean to the main fund list, named by currency code rather than by
     * the display label.
     */
    public static void addFundDetail(FixMoneyResBean bean, FundDetailStruct struct) {
        String currency = "CNY";
        if (!bean.getCurrencyType().equals("1")) {
            if (bean.getCurrencyType().equals("2")) {
                currency = "USD";
            } else if (bean.getCurrencyType().equals("4")) {
                currency = "EUR";
            } else if (bean.getCurrencyType().equals("5")) {
                currency = "MYR";
            } else if (bean.getCurrencyType().equals("6")) {
                currency = "HKD";
            } else if (bean.getCurrencyType().equals("7")) {
                currency = "JPY";
            } else if (bean.getCurrencyType().equals("8")) {
                currency = "GBP";
            }
        }
        FundDetail detail = new FundDetail();
        detail.setCurrencyName(currency);
        detail.setPeimaryFlag(bean.isPrimary());
        detail.setTodyJC(TradeUtils.parseAmount(bean.getPreBalance()));
        detail.setDynainterests(TradeUtils.parseRounded(bean.getDynamicEquity(), 2));
        detail.setOptionMarketValue(TradeUtils.parseRounded(bean.getOptionMarketValue(), 2));
        detail.setOptionValueOfMarket(TradeUtils.parseRounded(bean.getOptionValue(), 2));
        detail.setUsefullMoney(TradeUtils.parseRounded(bean.getAvailable(), 2));
        detail.setAllDeposit(TradeUtils.parseRounded(bean.getMargin(), 2));
        FutureInterfaceBean futureInterface = AppConstants.futureInterfaceMap.get(struct.getFur());
        float freeze;
        // Interfaces "201", "2" and "5" take the frozen amount as is. All others, including a
        // missing interface entry, use frozen part plus frozen premium.
        if (futureInterface != null && ("201".equals(futureInterface.getInterfaceType())
                || "2".equals(futureInterface.getInterfaceType()) || "5".equals(futureInterface.getInterfaceType()))) {
            freeze = TradeUtils.parseAmount(bean.getFrozenAmount());
        } else {
            float frozenPremium = TradeUtils.parseAmount(bean.getFrozenPremium());
            freeze = TradeUtils.parseAmount(bean.getFrozenPart()) + frozenPremium;
        }
        detail.setFreezeFloat(freeze);
        detail.setRealDropFloat(TradeUtils.parseRounded(bean.getCloseProfit(), 2));
        detail.setInsAndouts(TradeUtils.parseRounded(bean.getDepositWithdraw(), 2));
        detail.setFloatPL(TradeUtils.parseRounded(bean.getFloatProfit(), 2));
        detail.setHitchBail(TradeUtils.parseAmount(bean.getFrozenMargin()));
        detail.setAllFreezePri(TradeUtils.parseAmount(bean.getFrozenAmount()));
        detail.setOptionRoyalty(TradeUtils.parseAmount(bean.getRoyalty()));
        detail.setPoundage(TradeUtils.parseAmount(bean.getFee()));
        detail.setHitchPoundage(TradeUtils.parseAmount(bean.getFrozenFee()));
        detail.setmFetchBalance(TradeUtils.parseAmount(bean.getFetchableBalance()));
        detail.setFundMortGageIn(TradeUtils.parseAmount(bean.getMortgageIn()));
        detail.setFundMortGageOut(TradeUtils.parseAmount(bean.getMortgageOut()));
        detail.setFundMortGageAvaliable(TradeUtils.parseAmount(bean.getMortgageAvailable()));
        detail.setMortGageAbleFund(TradeUtils.parseAmount(bean.getMortgageableFund()));
        struct.getFundList().add(detail);
    }

    /**
     * Naming follows buildMoneyRows, including reuse of the previous name for an unrecognised
     * type. Without options, the option, royalty, fetchable and mortgage fields stay unset.
     * toHkList selects the HK list.
     */
    public static void fillFundDetails(ArrayList<Parcelable> list, FundDetailStruct struct, boolean withOption,
                                       boolean toHkList) {
        String currencyName = "";
        for (int i = 0; i < list.size(); i++) {
            FixMoneyResBean money = (FixMoneyResBean) list.get(i);
            if (!withOption) {
                String currencyType = money.getCurrencyCode();
                int nameRes = 0;
                int totalRes = 0;
                if (currencyType.equals("1")) {
                    nameRes = R.string.currency_rmb;
                    totalRes = R.string.currency_rmb_total;
                } else if (currencyType.equals("2")) {
                    nameRes = R.string.currency_usd;
                    totalRes = R.string.currency_usd_total;
                } else if (currencyType.equals("4")) {
                    nameRes = R.string.currency_eur;
                    totalRes = R.string.currency_eur_total;
                } else if (currencyType.equals("6")) {
                    nameRes = R.string.currency_hkd;
                    totalRes = R.string.currency_hkd_total;
                } else if (currencyType.equals("7")) {
                    nameRes = R.string.currency_jpy;
                    totalRes = R.string.currency_jpy_total;
                } else if (currencyType.equals("8")) {
                    nameRes = R.string.currency_gbp;
                    totalRes = R.string.currency_gbp_total;
                } else if (currencyType.equals("5")) {
                    nameRes = R.string.currency_myr;
                    totalRes = R.string.currency_myr;
                }
                if (nameRes != 0) {
                    currencyName = money.isPrimary()
                            ? TextHelper.getString(totalRes)
                            : money.getCurrencyLabel() != null && !"".equals(money.getCurrencyLabel())
                            ? MyApplication.getAppContext().getResources().getString(nameRes) + "\n("
                            + money.getCurrencyLabel() + ")"
                            : TextHelper.getString(nameRes);
                }
            } else {
                currencyName = money.getCurrencyType().equals("2")
                        ? TextHelper.getString(R.string.currency_usd)
                        : TextHelper.getString(R.string.currency_rmb);
            }
            FundDetail detail = new FundDetail();
            detail.setCurrencyName(currencyName);
            detail.setPeimaryFlag(money.isPrimary());
            detail.setTodyJC(TradeUtils.parseAmount(money.getPreBalance()));
            detail.setDynainterests(TradeUtils.parseRounded(money.getDynamicEquity(), 2));
            FutureInterfaceBean futureInterface;
            float freeze;
            if (withOption) {
                detail.setOptionMarketValue(TradeUtils.parseRounded(money.getOptionMarketValue(), 2));
                detail.setOptionValueOfMarket(TradeUtils.parseRounded(money.getOptionValue(), 2));
                detail.setUsefullMoney(TradeUtils.parseRounded(money.getAvailable(), 2));
                detail.setAllDeposit(TradeUtils.parseRounded(money.getMargin(), 2));
                futureInterface = AppConstants.futureInterfaceMap.get(struct.getFur());
                if (futureInterface != null && ("201".equals(futureInterface.getInterfaceType())
                        || "2".equals(futureInterface.getInterfaceType()) || "5".equals(futureInterface.getInterfaceType()))) {
                    freeze = TradeUtils.parseAmount(money.getFrozenAmount());
                } else {
                    float frozenPremium = TradeUtils.parseAmount(money.getFrozenPremium());
                    freeze = TradeUtils.parseAmount(money.getFrozenPart()) + frozenPremium;
                }
                detail.setFreezeFloat(freeze);
                detail.setRealDropFloat(TradeUtils.parseRounded(money.getCloseProfit(), 2));
                detail.setInsAndouts(TradeUtils.parseRounded(money.getDepositWithdraw(), 2));
                detail.setFloatPL(TradeUtils.parseRounded(money.getFloatProfit(), 2));
                detail.setHitchBail(TradeUtils.parseAmount(money.getFrozenMargin()));
                detail.setAllFreezePri(TradeUtils.parseAmount(money.getFrozenAmount()));
                detail.setOptionRoyalty(TradeUtils.parseAmount(money.getRoyalty()));
                detail.setPoundage(TradeUtils.parseAmount(money.getFee()));
                detail.setHitchPoundage(TradeUtils.parseAmount(money.getFrozenFee()));
                detail.setmFetchBalance(TradeUtils.parseAmount(money.getFetchableBalance()));
                detail.setFundMortGageIn(TradeUtils.parseAmount(money.getMortgageIn()));
                detail.setFundMortGageOut(TradeUtils.parseAmount(money.getMortgageOut()));
                detail.setFundMortGageAvaliable(TradeUtils.parseAmount(money.getMortgageAvailable()));
                detail.setMortGageAbleFund(TradeUtils.parseAmount(money.getMortgageableFund()));
            } else {
                detail.setUsefullMoney(TradeUtils.parseRounded(money.getAvailable(), 2));
                detail.setAllDeposit(TradeUtils.parseRounded(money.getMargin(), 2));
                futureInterface = AppConstants.futureInterfaceMap.get(struct.getFur());
                if (futureInterface != null && ("201".equals(futureInterface.getInterfaceType())
                        || "2".equals(futureInterface.getInterfaceType()) || "5".equals(futureInterface.getInterfaceType()))) {
                    freeze = TradeUtils.parseAmount(money.getFrozenAmount());
                } else {
                    float frozenPremium = TradeUtils.parseAmount(money.getFrozenPremium());
                    freeze = TradeUtils.parseAmount(money.getFrozenPart()) + frozenPremium;
                }
                detail.setFreezeFloat(freeze);
                detail.setRealDropFloat(TradeUtils.parseRounded(money.getCloseProfit(), 2));
                detail.setInsAndouts(TradeUtils.parseRounded(money.getDepositWithdraw(), 2));
                detail.setFloatPL(TradeUtils.parseRounded(money.getFloatProfit(), 2));
                detail.setHitchBail(TradeUtils.parseAmount(money.getFrozenMargin()));
                detail.setAllFreezePri(TradeUtils.parseAmount(money.getFrozenAmount()));
                detail.setPoundage(TradeUtils.parseAmount(money.getFee()));
                detail.setHitchPoundage(TradeUtils.parseAmount(money.getFrozenFee()));
            }
            if (toHkList) {
                struct.getHKFundList().add(detail);
            } else {
                struct.getFundList().add(detail);
            }
        }
    }

    /**
     * Labels follow buildForeignMoneyRows. total sends the entries to the HK list instead of the
     * main list.
     */
    public static void fillForeignFundDetails(ArrayList<Parcelable> list, FundDetailStruct struct, boolean total) {
        String currencyName = "";
        for (int i = 0; i < list.size(); i++) {
            FixMoneyResBean money = (FixMoneyResBean) list.get(i);
            String currencyType = money.getCurrencyType();
            int nameRes = 0;
            int totalRes = 0;
            if (currencyType.equals("1")) {
                nameRes = R.string.currency_rmb;
                totalRes = R.string.currency_rmb_total;
            } else if (currencyType.equals("2")) {
                nameRes = R.string.currency_usd;
                totalRes = R.string.currency_usd_total;
            } else if (currencyType.equals("4")) {
                nameRes = R.string.currency_eur;
                totalRes = R.string.currency_eur_total;
            } else if (currencyType.equals("6")) {
                nameRes = R.string.currency_hkd;
                totalRes = R.string.currency_hkd_total;
            } else if (currencyType.equals("7")) {
                nameRes = R.string.currency_jpy;
                totalRes = R.string.currency_jpy_total;
            } else if (currencyType.equals("8")) {
                nameRes = R.string.currency_gbp;
                totalRes = R.string.currency_gbp_total;
            } else if (currencyType.equals("5")) {
                nameRes = R.string.currency_myr;
                totalRes = R.string.currency_myr;
            }
            if (nameRes != 0) {
                currencyName = total ? TextHelper.getString(totalRes)
                        : money.getCashType() != null && !"".equals(money.getCashType())
                        ? money.getCashType().equals("0")
                        ? TextHelper.appendResources(nameRes, new StringBuilder(), "\n(", R.string.pf_bankNote, ")")
                        : TextHelper.appendResources(nameRes, new StringBuilder(), "\n(", R.string.pf_remitting, ")")
                        : TextHelper.getString(nameRes);
            }
            FundDetail detail = new FundDetail();
            detail.setCurrencyName(currencyName);
            detail.setPeimaryFlag(money.isPrimary());
            detail.setDynainterests(TradeUtils.parseRounded(money.getDynamicEquity(), 2));
            detail.setUsefullMoney(TradeUtils.parseRounded(money.getAvailable(), 2));
            detail.setAllDeposit(TradeUtils.parseRounded(money.getMargin(), 2));
            FutureInterfaceBean futureInterface = AppConstants.futureInterfaceMap.get(struct.getFur());
            float freeze;
            if (futureInterface != null && ("201".equals(futureInterface.getInterfaceType())
                    || "2".equals(futureInterface.getInterfaceType()) || "5".equals(futureInterface.getInterfaceType()))) {
                freeze = TradeUtils.parseAmount(money.getFrozenAmount());
            } else {
                float frozenPremium = TradeUtils.parseAmount(money.getFrozenPremium());
                freeze = TradeUtils.parseAmount(money.getFrozenPart()) + frozenPremium;
            }
            detail.setFreezeFloat(freeze);
            detail.setRealDropFloat(TradeUtils.parseRounded(money.getCloseProfit(), 2));
            detail.setFloatPL(TradeUtils.parseRounded(money.getFloatProfit(), 2));
            detail.setmFetchBalance(TradeUtils.parseAmount(money.getFetchableBalance()));
            if (total) {
                struct.getHKFundList().add(detail);
            } else {
                struct.getFundList().add(detail);
            }
        }
    }

    /**
     * Uses only the first entry of the main fund list, which must exist, and size must be at least
     * 24.
     */
    public static String[] buildFundRow(FundDetailStruct struct, int size) {
        String[] row = new String[size];
        FundDetail detail = (FundDetail) struct.getFundList().get(0);
        row[0] = DateUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd");
        row[1] = detail.getCurrencyName();
        row[2] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getTodyJC()).toString());
        row[3] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getDynainterests()).toString());
        row[4] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getOptionMarketValue()).toString());
        row[5] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getOptionValueOfMarket()).toString());
        row[6] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getUsefullMoney()).toString());
        String riskRate;
        // Risk rate = (margin + frozen) ÷ dynamic equity × 100. Example: (4000 + 1000) ÷ 10000
        // gives "50.00%", and zero equity gives "0.00%".
        if (detail.getDynainterests() == 0.0F) {
            riskRate = "0.00%";
        } else {
            float freezeFloat = detail.getFreezeFloat();
            riskRate = TradeUtils.formatNumber((detail.getAllDeposit() + freezeFloat)
                    / detail.getDynainterests() * 100.0F, 2) + "%";
        }
        row[7] = riskRate;
        row[8] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getRealDropFloat()).toString());
        row[9] = closeRatio(detail);
        row[10] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getFloatPL()).toString());
        // Float P/L ÷ margin × 100, with zero margin giving "0.00%".
        row[11] = detail.getAllDeposit() != 0.0F
                ? TradeUtils.formatNumber(detail.getFloatPL() / detail.getAllDeposit() * 100.0F, 2) + "%"
                : "0.00%";
        row[12] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getAllDeposit()).toString());
        row[13] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getHitchBail()).toString());
        row[14] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getAllFreezePri()).toString());
        row[15] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getOptionRoyalty()).toString());
        row[16] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getPoundage()).toString());
        row[17] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getHitchPoundage()).toString());
        row[18] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getInsAndouts()).toString());
        row[19] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getmFetchBalance()).toString());
        row[20] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getFundMortGageIn()).toString());
        row[21] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getFundMortGageOut()).toString());
        row[22] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getFundMortGageAvaliable()).toString());
        row[23] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getMortGageAbleFund()).toString());
        return row;
    }

    /**
     * Close profit ÷ (pre-balance + deposits/withdrawals) × 100; a zero base gives "0.00%"
     * without dividing.
     */
    private static String closeRatio(FundDetail detail) {
        float base = Float.parseFloat(TradeUtils.stripTrailingZeros2(TextHelper.builder("")
                .append(detail.getInsAndouts()).toString())) + detail.getTodyJC();
        return base == 0.0F ? "0.00%" : TradeUtils.formatNumber(detail.getRealDropFloat() / base * 100.0F, 2) + "%";
    }

    /**
     * The cell layout matches buildMoneyRows, with 14 cells without options and 22 with them.
     */
    public static List<String[]> buildFundRows(FundDetailStruct struct, boolean withOption, boolean useHkFirst) {
        ArrayList<String[]> rows = new ArrayList<>();
        ArrayList<FundDetail> fundList = struct.getFundList();
        for (int i = 0; i < fundList.size(); i++) {
            FundDetail detail = fundList.get(i);
            // With useHkFirst, the first row shows the first HK entry instead of the main list's
            // first entry when the HK list has any.
            if (useHkFirst && i == 0 && struct.getHKFundList().size() > 0) {
                detail = (FundDetail) struct.getHKFundList().get(0);
            }
            String[] row;
            if (!withOption) {
                row = new String[14];
            } else {
                row = new String[22];
            }
            row[0] = detail.getCurrencyName();
            row[1] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getTodyJC()).toString());
            row[2] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getDynainterests()).toString());
            String profitRatio = "0.00%";
            String riskRate;
            if (withOption) {
                row[3] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getOptionMarketValue()).toString());
                row[4] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getOptionValueOfMarket()).toString());
                row[5] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getUsefullMoney()).toString());
                // Risk rate is filled only for primary entries; other rows leave the cell null.
                if (detail.isPeimaryFlag()) {
                    if (detail.getDynainterests() == 0.0F) {
                        riskRate = "0.00%";
                    } else {
                        float freezeFloat = detail.getFreezeFloat();
                        riskRate = TradeUtils.formatNumber((detail.getAllDeposit() + freezeFloat)
                                / detail.getDynainterests() * 100.0F, 2) + "%";
                    }
                    row[6] = riskRate;
                }
                row[7] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getRealDropFloat()).toString());
                row[8] = closeRatio(detail);
                row[9] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getFloatPL()).toString());
                if (detail.getAllDeposit() != 0.0F) {
                    profitRatio = TradeUtils.formatNumber(detail.getFloatPL() / detail.getAllDeposit() * 100.0F, 2) + "%";
                }
                row[10] = profitRatio;
                row[11] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getAllDeposit()).toString());
                row[12] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getHitchBail()).toString());
                row[13] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getAllFreezePri()).toString());
                row[14] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getOptionRoyalty()).toString());
                row[15] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getPoundage()).toString());
                row[16] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getHitchPoundage()).toString());
                row[17] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getInsAndouts()).toString());
                row[18] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getFundMortGageIn()).toString());
                row[19] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getFundMortGageOut()).toString());
                row[20] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getFundMortGageAvaliable()).toString());
                row[21] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getMortGageAbleFund()).toString());
            } else {
                row[3] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getUsefullMoney()).toString());
                if (detail.isPeimaryFlag()) {
                    if (detail.getDynainterests() == 0.0F) {
                        riskRate = "0.00%";
                    } else {
                        float freezeFloat = detail.getFreezeFloat();
                        riskRate = TradeUtils.formatNumber((detail.getAllDeposit() + freezeFloat)
                                / detail.getDynainterests() * 100.0F, 2) + "%";
                    }
                    row[4] = riskRate;
                }
                row[5] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getRealDropFloat()).toString());
                row[6] = closeRatio(detail);
                row[7] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getFloatPL()).toString());
                if (detail.getAllDeposit() != 0.0F) {
                    profitRatio = TradeUtils.formatNumber(detail.getFloatPL() / detail.getAllDeposit() * 100.0F, 2) + "%";
                }
                row[8] = profitRatio;
                row[9] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getAllDeposit()).toString());
                row[10] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getHitchBail()).toString());
                row[11] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getPoundage()).toString());
                row[12] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getHitchPoundage()).toString());
                row[13] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getInsAndouts()).toString());
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * The 10-cell layout matches buildForeignMoneyRows. useHkList reads the HK list instead of the
     * main list.
     */
    public static List<String[]> buildForeignFundRows(FundDetailStruct struct, boolean useHkList) {
        ArrayList<FundDetail> fundList = struct.getFundList();
        if (useHkList) {
            fundList = struct.getHKFundList();
        }
        ArrayList<String[]> rows = new ArrayList<>();
        for (int i = 0; i < fundList.size(); i++) {
            String[] row = new String[10];
            FundDetail detail = fundList.get(i);
            row[0] = detail.getCurrencyName();
            row[1] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getDynainterests()).toString());
            row[2] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getUsefullMoney()).toString());
            String profitRatio = "0.00%";
            if (detail.isPeimaryFlag()) {
                String riskRate;
                if (detail.getDynainterests() == 0.0F) {
                    riskRate = "0.00%";
                } else {
                    float freezeFloat = detail.getFreezeFloat();
                    riskRate = TradeUtils.formatNumber((detail.getAllDeposit() + freezeFloat)
                            / detail.getDynainterests() * 100.0F, 2) + "%";
                }
                row[3] = riskRate;
            }
            row[4] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getRealDropFloat()).toString());
            // Parses row[1] and row[4] back, relying on formatAmount text being Float-parseable.
            row[8] = Float.parseFloat(row[1]) == 0.0F ? "0.00%"
                    : TradeUtils.formatNumber(Float.parseFloat(row[4]) / Float.parseFloat(row[1]) * 100.0F, 2) + "%";
            row[5] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getFloatPL()).toString());
            if (detail.getAllDeposit() != 0.0F) {
                profitRatio = TradeUtils.formatNumber(detail.getFloatPL() / detail.getAllDeposit() * 100.0F, 2) + "%";
            }
            row[9] = profitRatio;
            row[6] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getAllDeposit()).toString());
            row[7] = TradeUtils.stripTrailingZeros2(TextHelper.builder("").append(detail.getmFetchBalance()).toString());
            rows.add(row);
        }
        return rows;
    }

    /**
     * 市值 = 价格 × 手数 × 每手乘数，乘数取不到时返回0。
     */
    public static double calculateMarketValue(String contractName, String exchangeCode, double price, double amount) {
        // Per-hand size comes first from the query-contract reply, then from option info, then
        // from the contract spec.
        String key = TextHelper.concat(exchangeCode, ",", contractName);
        QueryContractResTBean bean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(key);
        float perHand;
        if (bean != null && bean.getPerHand() != null && !"".equals(bean.getPerHand())) {
            perHand = Float.parseFloat(bean.getPerHand());
        } else if (AppConstants.optionIdByCode.containsKey(contractName)) {
            perHand = AppConstants.optionRuleMap.get(AppConstants.optionIdByCode.get(contractName))
                    .getPerHand();
        } else {
            perHand = 0.0F;
            try {
                // The fallback takes the market from findContractKey and the spec from
                // ContractSpecLoader. Any failure leaves per-hand at 0.
                String localName = getContractName(contractName, exchangeCode);
                perHand = ServerIpSelector.findQuoteBean("" + findContractKey(exchangeCode, localName).split(",")[0], localName,
                        contractName).getPerHand();
            } catch (Exception e) {
            }
        }
        // Example: 3500 × 3 lots × 10 per hand = 105000. A per-hand size of zero or less returns
        // 0.
        if (perHand > 0.0F) {
            return price * amount * perHand;
        }
        return 0.0;
    }

    public static double multiply(double first, double second, double third) {
        return first * second * third;
    }

}
