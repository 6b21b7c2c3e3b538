/*
 * Keeps a static, in-memory position ledger and derives margin, close profit, closable lots and
 * fees from it. Each position goes into a live list, which close fills shrink or empty, and into a
 * *Frozen list that keeps every entry. Both lists hold the same objects, split by kind (special,
 * spread, futures, option) and by side. Open fills add entries and add their margin into pooled
 * deposit records. Close fills consume opposite entries in list order and subtract the margin they
 * release. Replays over the TradeCache trades rebuild close profit, today-closable counts and
 * fees. Nothing here synchronizes the shared static state.
 */
package com.dorrazo.advanced.trading;

import app.market.option.QuoteCache;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixGroupFavourResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionArbitrageResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionDetailResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.PositionCalculateBean;
import com.dorrazo.advanced.communication.trade.response.PositionDepositBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractPoundageResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryExchangeDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryFollowExchangeDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionContractPoundageResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionTransactionCostResTBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 持仓账本引擎
 * 负责：账本数组维护、平仓匹配算法、冻结/占用保证金计算、手续费计算
 */
public class PositionLedger {

    // =================== 持仓账本数组 ===================
    public static List<PositionCalculateBean> longSpecialPositions   = new ArrayList<PositionCalculateBean>();  // 多头特殊持仓
    /**
     * The live lists. addPosition files an entry here only when its lots are nonzero.
     * matchPositions removes or shrinks entries as close fills consume them, and consumePositions
     * inserts split combination legs. getPosition and countPositions read the list opposite to a
     * bean's direction.
     */
    public static List<PositionCalculateBean> shortSpecialPositions  = new ArrayList<PositionCalculateBean>();  // 空头特殊持仓
    public static List<PositionCalculateBean> longSpreadPositions    = new ArrayList<PositionCalculateBean>();  // 多头套利持仓
    public static List<PositionCalculateBean> shortSpreadPositions   = new ArrayList<PositionCalculateBean>();  // 空头套利持仓
    public static List<PositionCalculateBean> longFuturesPositions   = new ArrayList<PositionCalculateBean>();  // 多头期货持仓
    public static List<PositionCalculateBean> shortFuturesPositions  = new ArrayList<PositionCalculateBean>();  // 空头期货持仓
    public static List<PositionCalculateBean> longOptionPositions    = new ArrayList<PositionCalculateBean>();  // 多头期权持仓
    public static List<PositionCalculateBean> shortOptionPositions   = new ArrayList<PositionCalculateBean>();  // 空头期权持仓

    // =================== 全部持仓记录（含数量为零的记录）===================
    public static List<PositionCalculateBean> longSpecialFrozen  = new ArrayList<PositionCalculateBean>();
    /**
     * The *Frozen lists receive every entry addPosition files, zero-lot ones included, and lose
     * entries only through clearPositionLists or clearAllCaches. They hold the same objects as the
     * live lists, so lot and margin edits made while matching show up here too.
     * matchClosePositions replays trades against copies of these lists.
     */
    public static List<PositionCalculateBean> shortSpecialFrozen = new ArrayList<PositionCalculateBean>();
    public static List<PositionCalculateBean> longSpreadFrozen   = new ArrayList<PositionCalculateBean>();
    public static List<PositionCalculateBean> shortSpreadFrozen  = new ArrayList<PositionCalculateBean>();
    public static List<PositionCalculateBean> longFuturesFrozen  = new ArrayList<PositionCalculateBean>();
    public static List<PositionCalculateBean> shortFuturesFrozen = new ArrayList<PositionCalculateBean>();
    public static List<PositionCalculateBean> longOptionFrozen   = new ArrayList<PositionCalculateBean>();
    public static List<PositionCalculateBean> shortOptionFrozen  = new ArrayList<PositionCalculateBean>();

    // =================== 保证金/手续费缓存数列 ===================
    public static List<PositionDepositBean>                     depositRecords         = new ArrayList<PositionDepositBean>();
    /**
     * depositIndex maps a pool key to the PositionDepositBean that is also held in depositRecords.
     * Large-side contracts use product code plus hedge flag; other contracts use contract and
     * hedge flag, and exchange type '1' adds suffix '-4' or '-1' by order type. addDepositRecord
     * adds into an existing pool, subtractDeposit takes out and floors at zero, and isLossPosition
     * scans depositRecords for large-side pools.
     */
    public static HashMap<String, PositionDepositBean>           depositIndex           = new HashMap<String, PositionDepositBean>();
    /**
     * Deposit rates by contract number. Margin per lot is price × multiplier × rate plus fixed
     * money, using the long fields for direction '1' and the short fields otherwise. A contract
     * missing here makes calculateMargin return -1 and calculateReturnProfit return false.
     */
    public static HashMap<String, QueryContractDepositResTBean>  contractDeposits        = new HashMap<String, QueryContractDepositResTBean>();
    /**
     * Per-contract FixedMargin and MinMargin, used for sell-side opens in applyReturnTrader. A
     * contract missing here makes that method return false.
     */
    public static HashMap<String, QueryOptionTransactionCostResTBean> optionTransactionCosts = new HashMap<String, QueryOptionTransactionCostResTBean>();
    /**
     * This map and followExchangeDeposits below are reached in this class only through their
     * getters.
     */
    public static HashMap<String, QueryExchangeDepositResTBean>  exchangeDeposits       = new HashMap<String, QueryExchangeDepositResTBean>();
    public static HashMap<String, QueryFollowExchangeDepositResTBean> followExchangeDeposits = new HashMap<String, QueryFollowExchangeDepositResTBean>();
    /**
     * Fee rates by contract for products whose type is not isSpecialExchange. applyPoundage reads
     * the open, close and close-today ratio and per-lot fields from it, and leaves a trade's fee
     * unchanged when its contract has no entry.
     */
    public static HashMap<String, QueryContractPoundageResTBean> contractPoundages       = new HashMap<String, QueryContractPoundageResTBean>();
    /**
     * The same six fee fields, for products whose type isSpecialExchange.
     */
    public static HashMap<String, QueryOptionContractPoundageResTBean> optionPoundages   = new HashMap<String, QueryOptionContractPoundageResTBean>();

    // =================== 品种分组缓存 ===================
    public static Map<String, FixGroupFavourResBean> groupFavours    = new HashMap<String, FixGroupFavourResBean>();  // key=品种代码
    /**
     * groupFavours maps a product code to its group bean, and this map turns that bean's group
     * code into the code extractProductCode returns. Products of one group therefore share a
     * large-side pool key.
     */
    public static Map<String, String>                productAliases  = new HashMap<String, String>();

    // =================== 可平数量缓存（key=合约_方向）===================
    public static Map<String, Integer> closeQuantityByKey = new HashMap<String, Integer>();

    // =================== 今开数量缓存（key=类型_合约_方向）===================
    public static Map<String, Float> frozenAmountByKey = new HashMap<String, Float>();

    // =================== 待处理返回消息缓存 ===================
    /** 暂存的成交回报 */
    public static HashMap<String, FixReturnTraderResBean> pendingReturns = new HashMap<String, FixReturnTraderResBean>();
    /** key=合约号_方向，val=可平数量（不小于零） */
    public static Map<String, Integer> closedQuantityByKey = new HashMap<String, Integer>();

    // =================== getters ===================

    public static Map<String, String> getProductAliases() {
        // Returns the shared map itself, so anything written through it changes what
        // extractProductCode uses. The getters below return their maps the same way.
        return productAliases;
    }

    public static Map<String, FixGroupFavourResBean> getGroupFavours() {
        return groupFavours;
    }

    /**
     * Filling this map through its getter is what lets calculateReturnProfit and
     * applyPendingReturn proceed for a contract.
     */
    public static HashMap<String, QueryContractDepositResTBean> getContractDeposits() {
        return contractDeposits;
    }

    public static HashMap<String, QueryContractPoundageResTBean> getContractPoundages() {
        return contractPoundages;
    }

    public static HashMap<String, QueryExchangeDepositResTBean> getExchangeDeposits() {
        return exchangeDeposits;
    }

    public static HashMap<String, QueryFollowExchangeDepositResTBean> getFollowExchangeDeposits() {
        return followExchangeDeposits;
    }

    public static HashMap<String, QueryOptionTransactionCostResTBean> getOptionTransactionCosts() {
        return optionTransactionCosts;
    }

    public static HashMap<String, QueryOptionContractPoundageResTBean> getOptionPoundages() {
        return optionPoundages;
    }

    // =================== 平仓匹配算法 ===================

    /**
     * 按成交记录重新匹配平仓，计算平仓盈亏并更新可平数量
     */
    public static void matchClosePositions() {
        // closeQuantityByKey only accumulates through countTodayClosed, so it is emptied first and
        // rebuilt from the full trade history on each call.
        closeQuantityByKey.clear();
        // Sorts the shared TradeCache list in place. Matching below consumes positions in the
        // order trades are met, so this order decides which open each close is set against and,
        // with it, each trade's close profit.
        Collections.sort(TradeCache.getTradeResults(), new SortComparator(new FixTraderResBean(), 1, 1));
        // Tag 1 sorts the *Frozen lists, which sets the order in which opposite positions are
        // offered to each closing trade.
        sortPositionLists(1);

        // Matching runs on lists of copy() results rather than on the ledger entries, and the
        // ClosedQuantity counters it advances are set on those copies. Each call therefore starts
        // again from the stored counters.
        List<PositionCalculateBean> frozenShortSpecial = new ArrayList<>();
        for (int i = 0; i < shortSpecialFrozen.size(); i++) frozenShortSpecial.add(shortSpecialFrozen.get(i).copy());

        List<PositionCalculateBean> frozenLongSpecial = new ArrayList<>();
        for (int i = 0; i < longSpecialFrozen.size(); i++) frozenLongSpecial.add(longSpecialFrozen.get(i).copy());

        List<PositionCalculateBean> frozenLongSpread = new ArrayList<>();
        for (int i = 0; i < longSpreadFrozen.size(); i++) frozenLongSpread.add(longSpreadFrozen.get(i).copy());

        List<PositionCalculateBean> frozenShortSpread = new ArrayList<>();
        for (int i = 0; i < shortSpreadFrozen.size(); i++) frozenShortSpread.add(shortSpreadFrozen.get(i).copy());

        List<PositionCalculateBean> frozenLongFutures = new ArrayList<>();
        for (int i = 0; i < longFuturesFrozen.size(); i++) frozenLongFutures.add(longFuturesFrozen.get(i).copy());

        List<PositionCalculateBean> frozenShortFutures = new ArrayList<>();
        for (int i = 0; i < shortFuturesFrozen.size(); i++) frozenShortFutures.add(shortFuturesFrozen.get(i).copy());

        List<PositionCalculateBean> frozenLongOption = new ArrayList<>();
        for (int i = 0; i < longOptionFrozen.size(); i++) frozenLongOption.add(longOptionFrozen.get(i).copy());

        List<PositionCalculateBean> frozenShortOption = new ArrayList<>();
        for (int i = 0; i < shortOptionFrozen.size(); i++) frozenShortOption.add(shortOptionFrozen.get(i).copy());

        // A trade whose exchange number and contract have no contract info is skipped: it is
        // neither counted nor matched, and its close profit is left unchanged.
        for (int i = 0; i < TradeCache.getTradeResults().size(); i++) {
            FixTraderResBean tradeBean = (FixTraderResBean) TradeCache.getTradeResults().get(i);
            QueryContractResTBean contract = findContract(tradeBean.getExchangeNo(), tradeBean.getContractNo());
            if (contract == null) continue;

            // Quantity is parsed as a float and then truncated, so '3.0' gives 3 and '2.9' gives
            // 2.
            int remainQuantity = (int) Float.parseFloat(tradeBean.getQuantity());
            double sellBuyPrice = Double.parseDouble(tradeBean.getPrice());
            // EveryNum is the multiplier applied to price differences. Closing 2 lots at 105
            // against a long opened at 100 with multiplier 10 yields (105 - 100) × 2 × 10 = 100.
            double volumeMultiple = Double.parseDouble(contract.getEveryNum());  // 合约乘数

            // Offset flag '0' is an open: it only adds lots to today's closable count and is not
            // matched.
            if (tradeBean.getOffsetFlag().equals("0")) {
                // ---- 开仓：累计可平数量 ----
                countTodayClosed(tradeBean, 0);
            } else {
                // ---- 平仓：在反方向持仓中寻找对手 ----
                List<PositionCalculateBean> matchList = new ArrayList<>();
                // A direction '1' close is set against the short copies, and any other direction
                // against the long copies. Exchange number '1' selects futures, '2' spread, '3'
                // option, and '0' or '4' special. Any other number keeps the empty list, so that
                // close matches nothing.
                if (tradeBean.getDirection().equals("1")) {
                    if (!tradeBean.getExchangeNo().equals("4") && !tradeBean.getExchangeNo().equals("0")) {
                        if (tradeBean.getExchangeNo().equals("1")) {
                            matchList = frozenShortFutures;
                        } else if (tradeBean.getExchangeNo().equals("2")) {
                            matchList = frozenShortSpread;
                        } else if (tradeBean.getExchangeNo().equals("3")) {
                            matchList = frozenShortOption;
                        }
                    } else {
                        matchList = frozenShortSpecial;
                    }
                } else {
                    if (!tradeBean.getExchangeNo().equals("4") && !tradeBean.getExchangeNo().equals("0")) {
                        if (tradeBean.getExchangeNo().equals("1")) {
                            matchList = frozenLongFutures;
                        } else if (tradeBean.getExchangeNo().equals("2")) {
                            matchList = frozenLongSpread;
                        } else if (tradeBean.getExchangeNo().equals("3")) {
                            matchList = frozenLongOption;
                        }
                    } else {
                        matchList = frozenLongSpecial;
                    }
                }

                // Profit from positions this trade closes completely is accumulated here. It is
                // folded into the final figure when the last position absorbs the remaining lots.
                double profitLoss = 0;
                for (int j = 0; j < matchList.size(); j++) {
                    PositionCalculateBean position = matchList.get(j);
                    // ClosedQuantity counts the lots earlier closes in this replay already took
                    // from the position, and OriginalQuantity counts the lots it opened with. Once
                    // the two are equal, the last condition below skips the position.
                    int posQuantity     = Integer.parseInt(position.getClosedQuantity());
                    int posQuomQuantity = position.getOriginalQuantity(); // 原始数量
                    double opPrice      = Double.parseDouble(position.getOpenPrice());

                    // A position qualifies when exchange, contract and hedge flag match and the
                    // direction differs. Where TradeUtils.isStatusZeroOrFour holds, offset '2'
                    // also needs the position opened on the trade date, and offset '1' needs
                    // another date. Because && binds tighter than ||, other types ignore dates.
                    if (position.getExchangeNo().equals(tradeBean.getExchangeNo())
                            && position.getContractNo().equals(tradeBean.getContractNo())
                            && !position.getDirection().equals(tradeBean.getDirection())
                            && position.getHedgeFlag().equals(tradeBean.getHedgeFlag())
                            && (!TradeUtils.isStatusZeroOrFour(position.getExchangeType())
                            || (!tradeBean.getOffsetFlag().equals("2") || position.getOpenDate().equals(tradeBean.getTradeDate()))
                            && (!tradeBean.getOffsetFlag().equals("1") || !position.getOpenDate().equals(tradeBean.getTradeDate())))
                            && posQuantity != posQuomQuantity) {

                        // This is tested only after a position qualifies, so a close with no lots
                        // left stops at the next eligible entry instead of scanning on.
                        if (remainQuantity <= 0) break;

                        // The position cannot take all remaining lots. For example, opened 5,
                        // already closed 3, and 4 to close gives canClose 2: 2 lots are left for
                        // the next position and this one is marked fully closed.
                        if (posQuantity + remainQuantity > posQuomQuantity) {
                            // 当前持仓量不足以完成平仓，剩余量还需继续与下一关联仓位匹配
                            int canClose = posQuomQuantity - posQuantity;
                            // The lots taken from this position come off today's closable count
                            // for the trade's key.
                            countTodayClosed(tradeBean, canClose);

                            if (position.getDirection().equals("1")) {
                                // Direction '1' positions gain when the closing price is above the
                                // open price; other directions gain when it is below.
                                profitLoss += (sellBuyPrice - opPrice) * canClose * volumeMultiple;
                            } else {
                                profitLoss += (opPrice - sellBuyPrice) * canClose * volumeMultiple;
                            }
                            remainQuantity -= canClose;

                            // Marks the position fully consumed, so later closes in this replay
                            // skip it.
                            position.setClosedQuantity(String.valueOf(posQuomQuantity));
                        } else if (posQuantity + remainQuantity <= posQuomQuantity) {
                            // 平仓全部完成
                            position.setClosedQuantity(String.valueOf(posQuantity + remainQuantity));
                            // The last position takes the remaining lots, and its share of the
                            // profit plus the accumulated profitLoss becomes the trade's close
                            // profit. If qualifying positions run out first, the trade's close
                            // profit is left as it was.
                            countTodayClosed(tradeBean, remainQuantity);

                            // 同步平仓盈亏到成交记录
                            tradeBean.setCloseProfit(String.valueOf(position.getDirection().equals("1")
                                    ? (sellBuyPrice - opPrice) * remainQuantity * volumeMultiple + profitLoss
                                    : (opPrice - sellBuyPrice) * remainQuantity * volumeMultiple + profitLoss));
                            // Stops at the first position that completes the close, so later
                            // positions keep their counters for the next trade.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 按成交记录更新可平数量，平仓时返回更新前的数量
     */
    public static int countTodayClosed(FixTraderResBean tradeBean, int matchedQuantity) {
        // A null trade changes nothing and counts as 0.
        if (tradeBean == null) return 0;

        String direction = tradeBean.getDirection();
        // Closing trades have their direction flipped ('1' to '3', anything else to '1') so they
        // hit the key the opening trade used. For contract 'ab123', an open buy '1' and its close
        // sell '3' both use 'ab123_1'.
        if (!tradeBean.getOffsetFlag().equals("0")) {
            direction = direction.equals("1") ? "3" : "1";
        }
        String key = tradeBean.getContractNo() + "_" + direction;

        // Only trades dated on the login trading day with hedge flag '1' change the count. Every
        // other trade returns 0 and leaves the map as it is.
        if (tradeBean.getTradeDate().equals(TraderManager.loginBean.getTradingDay())
                && tradeBean.getHedgeFlag().equals("1")) {
            // Opens add their truncated lots to the key, creating it on first use.
            if (tradeBean.getOffsetFlag().equals("0")) {
                if (closeQuantityByKey.containsKey(key)) {
                    int existing = closeQuantityByKey.get(key);
                    closeQuantityByKey.put(key, existing + (int) Float.parseFloat(tradeBean.getQuantity()));
                } else {
                    closeQuantityByKey.put(key, (int) Float.parseFloat(tradeBean.getQuantity()));
                }
            } else {
                // Closes subtract matchedQuantity, floor the result at 0 and return the count
                // before subtraction. Existing 5 and matched 7 stores 0 and returns 5. A close
                // whose key was never opened today returns 0 and creates nothing.
                if (closeQuantityByKey.containsKey(key)) {
                    int existing = closeQuantityByKey.get(key);
                    closeQuantityByKey.put(key, existing - matchedQuantity);
                    if (closeQuantityByKey.get(key) < 0) {
                        closeQuantityByKey.put(key, 0);
                    }
                    return existing;
                } else {
                    return 0;
                }
            }
        }
        return 0;
    }

    // =================== 核心保证金计算 ===================

    public static double calculateMargin(FixPositionResBean bean) {
        // -1 is returned when the contract has no deposit rates. Every exception is caught below,
        // and the method then returns whatever posDeposit held at that moment, which is -1 if the
        // failure came before a value was set.
        double posDeposit = -1;
        try {
            String exchangeNo = bean.getExchangeType();
            String contractNo = bean.getContractNo();
            String directions = bean.getDirection();
            // contractStr holds the hedge flag; it keys the large-side and pooled-margin lookups
            // below.
            String contractStr = bean.getHedgeFlag();
            // posDdate defaults to '0', so without contract info the large-side rule below is
            // skipped.
            String posDdate = "0";

            QueryContractResTBean contractInfoBean = findContract(exchangeNo, contractNo);
            // Special product types skip the rate formula: direction '1' gets 0 and other
            // directions get the pooled figure.
            if (contractInfoBean != null && TradeHelper.isSpecialExchange(contractInfoBean.getProductType())) {
                String instrumentName = bean.getContractNo();
                String dirFlag    = bean.getDirection();
                String orderType  = bean.getHedgeFlag();
                return dirFlag.equals("1") ? 0 : sumFrozenDeposit(instrumentName, dirFlag, orderType);
            }
            // Without contract info contractSize stays 0, so only the fixed money per lot remains
            // in the result.
            int contractSize = 0;
            if (contractInfoBean != null) {
                posDdate     = contractInfoBean.getIsLargeFree();
                contractSize = Integer.parseInt(contractInfoBean.getEveryNum());
            }
            float buyContractRatio = 0, buyMapRatio = 0;
            float sellContractRatio = 0, sellMapRatio = 0;
            QueryContractDepositResTBean contractDepositResTBean = null;
            // Null or empty rate fields count as 0.
            if (contractDeposits.containsKey(contractNo)) {
                contractDepositResTBean = contractDeposits.get(contractNo);
                if (contractDepositResTBean.getLongDepositRate() != null && !contractDepositResTBean.getLongDepositRate().equals("")) {
                    buyContractRatio = Float.parseFloat(contractDepositResTBean.getLongDepositRate());
                }
                if (contractDepositResTBean.getLongDepositMoney() != null && !contractDepositResTBean.getLongDepositMoney().equals("")) {
                    buyMapRatio = Float.parseFloat(contractDepositResTBean.getLongDepositMoney());
                }
                if (contractDepositResTBean.getShortDepositRate() != null && !contractDepositResTBean.getShortDepositRate().equals("")) {
                    sellContractRatio = Float.parseFloat(contractDepositResTBean.getShortDepositRate());
                }
                if (contractDepositResTBean.getShortDepositMoney() != null && !contractDepositResTBean.getShortDepositMoney().equals("")) {
                    sellMapRatio = Float.parseFloat(contractDepositResTBean.getShortDepositMoney());
                }
            }
            // For IsLargeFree '1' contracts only the side with the larger pooled margin is
            // charged. isLossPosition returns 0 when buy ≥ sell, making a direction '3' position
            // cost 0, and 1 when sell is larger, making a direction '1' position cost 0.
            if (posDdate.equals("1")) {
                int largeSide = isLossPosition(contractNo, contractStr);
                if (largeSide == 0 && directions.equals("3") || largeSide == 1 && directions.equals("1")) {
                    return 0;
                }
            }
            if (contractDepositResTBean != null) {
                double price = 0;
                // TraderManager.userPassword picks the price. Empty leaves price 0, so only fixed
                // money is charged; '4' uses the position's own price; other values look up a
                // quote.
                if (!TraderManager.userPassword.equals("")) {
                    if (TraderManager.userPassword.equals("4")) {
                        price = Double.parseDouble(bean.getPositionPrice());
                    } else {
                        String marketContractNo = TradeDataManager.getContractName(bean.getContractNo(), bean.getExchangeType());
                        String[] instrumentInfo = TradeDataManager.findContractKey(bean.getExchangeType(), marketContractNo).split(",");
                        String marketInstrumentKey = instrumentInfo[0];
                        String symbolKey           = instrumentInfo[1];
                        // Contracts listed in AppConstants.optionIdByCode are looked up by
                        // their own contract number. All others use the "instrument,symbol" key,
                        // which needs findContractKey to return at least two comma-separated
                        // parts.
                        QuoteBean quoteBean = QuoteCache.getQuoteByKey(AppConstants.optionIdByCode.containsKey(bean.getContractNo()) ? bean.getContractNo() : marketInstrumentKey + "," + symbolKey);
                        // Without a quote the position price is used. With one, '1' takes last
                        // price, '2' pre-settlement, '3' settlement, and other values the position
                        // price.
                        if (quoteBean == null) {
                            price = Double.parseDouble(bean.getPositionPrice());
                        } else {
                            if (TraderManager.userPassword.equals("1")) {
                                price = quoteBean.getLastPrice();
                            } else if (TraderManager.userPassword.equals("2")) {
                                price = quoteBean.getPreSettlementPrice();
                            } else if (TraderManager.userPassword.equals("3")) {
                                price = quoteBean.getSettlementPrice();
                                // A settlement price at or below 1e-6 falls back to the
                                // pre-settlement price.
                                if (price <= 1.0E-6) {
                                    price = quoteBean.getPreSettlementPrice();
                                }
                            } else if (TraderManager.userPassword.equals("4")) {
                                price = Double.parseDouble(bean.getPositionPrice());
                            } else {
                                price = Double.parseDouble(bean.getPositionPrice());
                            }
                        }
                    }
                }
                // Margin = (price × multiplier × side rate + side fixed money) × lots. Price 4000,
                // multiplier 10, rate 0.1 and fixed money 0 for 3 lots gives (4000 × 10 × 0.1 + 0)
                // × 3 = 12000.
                int hand = (int) Float.parseFloat(bean.getQuantity());
                if (directions.equals("1")) {
                    posDeposit = (price * contractSize * buyContractRatio + buyMapRatio) * hand;
                } else {
                    posDeposit = (price * contractSize * sellContractRatio + sellMapRatio) * hand;
                }
            } else {
                posDeposit = -1;
            }
            // For exchange types '1' and '2' the formula result is discarded and replaced by the
            // pooled margin from sumFrozenDeposit. That figure is 0, not -1, when nothing is
            // pooled.
            if (bean.getExchangeType().equals("1") || bean.getExchangeType().equals("2")) {
                posDeposit = sumFrozenDeposit(contractNo, directions, contractStr);
            }
        } catch (Exception e) {
        }
        return posDeposit;
    }

    /**
     * Applies one trade return for a non-special contract, returning false and changing nothing
     * when contract info or deposit rates are missing. An open files a position and adds its
     * margin. A close consumes opposite positions, releases their margin and writes the close
     * profit into allProfitAndLossAmount[0]; an open leaves that element at 0.
     */
    public static boolean calculateReturnProfit(FixReturnTraderResBean bean, double[] allProfitAndLossAmount) {
        QueryContractResTBean contractInfoBean = findContract(bean.getMarket(), bean.getContractNo());
        if (contractInfoBean == null) return false;
        if (!contractDeposits.containsKey(bean.getContractNo())) return false;

        // The ledger entry is built from the return, with MarginPrice and OpenPrice both starting
        // at the fill price. Its trade id becomes the position id that applyArbitrageResult later
        // matches on.
        PositionCalculateBean positionCalculateBean = new PositionCalculateBean();
        positionCalculateBean.setExchangeType(bean.getMarket());
        positionCalculateBean.setContractNo(bean.getContractNo());
        positionCalculateBean.setOffsetFlag(bean.getOffsetFlag());
        positionCalculateBean.setDirection(bean.getDirection());
        positionCalculateBean.setHedgeFlag(bean.getHedgeFlag());
        positionCalculateBean.setMarginPrice(bean.getPrice());
        positionCalculateBean.setOpenPrice(bean.getPrice());
        positionCalculateBean.setOpenDate(bean.getTradeDate());
        positionCalculateBean.setTradeDate(bean.getTradeDate());
        positionCalculateBean.setQuantity("" + bean.getQuantity());
        positionCalculateBean.setOrderType(bean.getOrderType());
        positionCalculateBean.setOrderNo(bean.getOrderNo());
        positionCalculateBean.setTradeTime(bean.getTradeTime());
        positionCalculateBean.setMargin("0");
        positionCalculateBean.setFrozenMargin("0");
        positionCalculateBean.setPositionId(bean.getTradeId());
        // The large-side flag decides whether addDepositRecord and subtractDeposit pool this
        // margin by product code or by contract.
        positionCalculateBean.setLargeSideFlag(contractInfoBean.getIsLargeFree());

        // Order type '4' marks a combination leg. Its order number becomes CombOrderNo so
        // findLegPosition can pair it with the other leg.
        if (bean.getOrderType().equals("4")) {
            positionCalculateBean.setCombOrderNo(bean.getOrderNo());
        }
        String contractNo    = bean.getContractNo();
        String exchangeNo    = bean.getMarket();
        String tradingAccount = bean.getOffsetFlag();
        String buySellType   = bean.getHedgeFlag();
        float pPrice = Float.parseFloat(bean.getPrice());
        int hand = (int) Float.parseFloat(bean.getQuantity());
        int contractSize = Integer.parseInt(contractInfoBean.getEveryNum());
        String dateKey   = contractInfoBean.getIsLargeFree();

        // Opens start with ClosedQuantity 0 and OriginalQuantity equal to the filled lots, the
        // pair that matchClosePositions compares.
        if (tradingAccount.equals("0")) {
            positionCalculateBean.setClosedQuantity("0");
            positionCalculateBean.setOriginalQuantity(hand);
        }

        double buyContractRatio = 0, buyMapRatio = 0;
        double sellContractRatio = 0, sellMapRatio = 0;
        if (contractDeposits.containsKey(bean.getContractNo())) {
            QueryContractDepositResTBean contractDepositResTBean = contractDeposits.get(bean.getContractNo());
            if (contractDepositResTBean.getLongDepositRate() != null && !contractDepositResTBean.getLongDepositRate().equals("")) {
                buyContractRatio = Double.parseDouble(contractDepositResTBean.getLongDepositRate());
            }
            if (contractDepositResTBean.getLongDepositMoney() != null && !contractDepositResTBean.getLongDepositMoney().equals("")) {
                buyMapRatio = Double.parseDouble(contractDepositResTBean.getLongDepositMoney());
            }
            if (contractDepositResTBean.getShortDepositRate() != null && !contractDepositResTBean.getShortDepositRate().equals("")) {
                sellContractRatio = Double.parseDouble(contractDepositResTBean.getShortDepositRate());
            }
            if (contractDepositResTBean.getShortDepositMoney() != null && !contractDepositResTBean.getShortDepositMoney().equals("")) {
                sellMapRatio = Double.parseDouble(contractDepositResTBean.getShortDepositMoney());
            }
        }

        double positionCost = 0;
        // Reset at the start, so an open never returns a profit left in the caller's array.
        allProfitAndLossAmount[0] = 0;

        if (tradingAccount.equals("0")) {
            // ---- 开仓：计算保证金并记录 ----
            if (bean.getDirection().equals("1")) {
                // Open margin uses the fill price. 2 lots at 3000 with multiplier 10, rate 0.08
                // and fixed money 5 cost 2 × (3000 × 10 × 0.08 + 5) = 4810.
                positionCost = hand * (pPrice * contractSize * buyContractRatio + buyMapRatio);
            } else {
                positionCost = hand * (pPrice * contractSize * sellContractRatio + sellMapRatio);
            }
            // Opens in markets where isStatusZeroOrFour is false also add their lots to
            // closedQuantityByKey.
            updateClosedQuantity(bean);
            positionCalculateBean.setMargin(String.valueOf(positionCost));
            // Ordinary opens are filed now. Combination legs are filed further down, just before
            // their partner is sought.
            if (!bean.getOrderType().equals("4")) {
                addPosition(positionCalculateBean);
            }
            // The deposit record holds the new margin on this fill's side. It is pooled below only
            // for non-leg opens.
            PositionDepositBean positionDepositBean = new PositionDepositBean();
            positionDepositBean.setContractNo(positionCalculateBean.getContractNo());
            positionDepositBean.setExchangeType(positionCalculateBean.getExchangeType());
            positionDepositBean.setHedgeFlag(positionCalculateBean.getHedgeFlag());
            positionDepositBean.setOrderType(positionCalculateBean.getOrderType());
            positionDepositBean.setLargeSideFlag(positionCalculateBean.getLargeSideFlag());
            if (positionCalculateBean.getDirection().equals("1")) {
                positionDepositBean.setBuyMargin(String.valueOf(positionCost));
                positionDepositBean.setBuyFrozenMargin(String.valueOf(0.0));
            } else {
                positionDepositBean.setSellMargin(String.valueOf(positionCost));
                positionDepositBean.setSellFrozenMargin(String.valueOf(0.0));
            }
            if (bean.getOrderType().equals("4")) {
                // Filing the leg first matters: the loop over countPositions(otherPosition) walks
                // this leg's own side, so the just-filled lots count toward totalSellQuantity.
                addPosition(positionCalculateBean);
                // Looks for a partner leg on the opposite side with the same CombOrderNo and lots
                // left. If none is found, margin stays as set until the other leg fills.
                PositionCalculateBean otherPosition = findLegPosition(positionCalculateBean, new int[]{0}, 0);
                if (otherPosition != null) {
                    int totalBuyQuantity = 0, totalSellQuantity = 0;
                    // totalSellQuantity sums the lots on this leg's side for this contract and
                    // combination order. totalBuyQuantity sums the lots on the partner's side for
                    // the partner contract.
                    for (int k = 0; k < countPositions(otherPosition); k++) {
                        PositionCalculateBean bean2 = getPosition(otherPosition, k);
                        if (positionCalculateBean.getContractNo().equals(bean2.getContractNo()) && positionCalculateBean.getCombOrderNo().equals(bean2.getCombOrderNo())) {
                            totalSellQuantity += Integer.parseInt(bean2.getQuantity());
                        }
                    }
                    for (int k = 0; k < countPositions(positionCalculateBean); k++) {
                        PositionCalculateBean bean2 = getPosition(positionCalculateBean, k);
                        if (otherPosition.getContractNo().equals(bean2.getContractNo()) && otherPosition.getCombOrderNo().equals(bean2.getCombOrderNo())) {
                            totalBuyQuantity += Integer.parseInt(bean2.getQuantity());
                        }
                    }
                    // Margin is assigned only once both legs hold the same nonzero lots. Until
                    // then no deposit record is written for this leg here.
                    boolean isAllClose = totalSellQuantity > 0 && totalBuyQuantity > 0 && totalSellQuantity == totalBuyQuantity;
                    if (isAllClose) {
                        QueryContractResTBean firstContractInfoBean  = findContract(positionCalculateBean.getExchangeType(), positionCalculateBean.getContractNo());
                        QueryContractResTBean secondContractInfoBean = findContract(otherPosition.getExchangeType(), otherPosition.getContractNo());
                        // A leg without contract info gets multiplier 0, leaving only fixed money
                        // in its per-lot figure.
                        int firstContractSize  = firstContractInfoBean  != null ? Integer.parseInt(firstContractInfoBean.getEveryNum())  : 0;
                        int secondContractSize = secondContractInfoBean != null ? Integer.parseInt(secondContractInfoBean.getEveryNum()) : 0;
                        float buyFirstContractRatio = 0, buyFirstMapRatio = 0;
                        float sellFirstContractRatio = 0, sellFirstMapRatio = 0;
                        if (contractDeposits.containsKey(positionCalculateBean.getContractNo())) {
                            QueryContractDepositResTBean contractDepositResTBean = contractDeposits.get(positionCalculateBean.getContractNo());
                            if (contractDepositResTBean.getLongDepositRate() != null && !contractDepositResTBean.getLongDepositRate().equals("")) {
                                buyFirstContractRatio = Float.parseFloat(contractDepositResTBean.getLongDepositRate());
                            }
                            if (contractDepositResTBean.getLongDepositMoney() != null && !contractDepositResTBean.getLongDepositMoney().equals("")) {
                                buyFirstMapRatio = Float.parseFloat(contractDepositResTBean.getLongDepositMoney());
                            }
                            if (contractDepositResTBean.getShortDepositRate() != null && !contractDepositResTBean.getShortDepositRate().equals("")) {
                                sellFirstContractRatio = Float.parseFloat(contractDepositResTBean.getShortDepositRate());
                            }
                            if (contractDepositResTBean.getShortDepositMoney() != null && !contractDepositResTBean.getShortDepositMoney().equals("")) {
                                sellFirstMapRatio = Float.parseFloat(contractDepositResTBean.getShortDepositMoney());
                            }
                        }
                        float buySecondContractRatio = 0, buySecondMapRatio = 0;
                        float sellSecondContractRatio = 0, sellSecondMapRatio = 0;
                        if (contractDeposits.containsKey(otherPosition.getContractNo())) {
                            QueryContractDepositResTBean contractDepositResTBean = contractDeposits.get(otherPosition.getContractNo());
                            if (contractDepositResTBean.getLongDepositRate() != null && !contractDepositResTBean.getLongDepositRate().equals("")) {
                                buySecondContractRatio = Float.parseFloat(contractDepositResTBean.getLongDepositRate());
                            }
                            if (contractDepositResTBean.getLongDepositMoney() != null && !contractDepositResTBean.getLongDepositMoney().equals("")) {
                                buySecondMapRatio = Float.parseFloat(contractDepositResTBean.getLongDepositMoney());
                            }
                            if (contractDepositResTBean.getShortDepositRate() != null && !contractDepositResTBean.getShortDepositRate().equals("")) {
                                sellSecondContractRatio = Float.parseFloat(contractDepositResTBean.getShortDepositRate());
                            }
                            if (contractDepositResTBean.getShortDepositMoney() != null && !contractDepositResTBean.getShortDepositMoney().equals("")) {
                                sellSecondMapRatio = Float.parseFloat(contractDepositResTBean.getShortDepositMoney());
                            }
                        }
                        // Each leg's MarginPrice is the price its per-lot figure is computed from.
                        Float firstPositionCost  = Float.parseFloat(positionCalculateBean.getMarginPrice());
                        Float secondPositionCost = Float.parseFloat(otherPosition.getMarginPrice());
                        double firstTotalCost;
                        float secondTotalCost;
                        // This leg is priced with its own side's rates and the partner with the
                        // opposite side's rates, each through AppUtils.scaleAndAdd.
                        if (positionCalculateBean.getDirection().equals("1")) {
                            firstTotalCost  = AppUtils.scaleAndAdd(firstPositionCost.floatValue(),  firstContractSize,  buyFirstContractRatio,  buyFirstMapRatio);
                            secondTotalCost = AppUtils.scaleAndAdd(secondPositionCost.floatValue(), secondContractSize, sellSecondContractRatio, sellSecondMapRatio);
                        } else {
                            firstTotalCost  = AppUtils.scaleAndAdd(firstPositionCost.floatValue(),  firstContractSize,  sellFirstContractRatio, sellFirstMapRatio);
                            secondTotalCost = AppUtils.scaleAndAdd(secondPositionCost.floatValue(), secondContractSize, buySecondContractRatio,  buySecondMapRatio);
                        }
                        // The leg with the larger figure bears the margin. Entries on this leg's
                        // contract get markPosition with firstPositionCostBig, and partner entries
                        // get the opposite, so one side is zeroed. On a tie the partner side keeps
                        // the margin.
                        boolean firstPositionCostBig = firstTotalCost > secondTotalCost;
                        for (int k = 0; k < countPositions(otherPosition); k++) {
                            PositionCalculateBean bean2 = getPosition(otherPosition, k);
                            if (positionCalculateBean.getContractNo().equals(bean2.getContractNo()) && positionCalculateBean.getCombOrderNo().equals(bean2.getCombOrderNo())) {
                                markPosition(bean2, firstPositionCostBig);
                            }
                        }
                        for (int k = 0; k < countPositions(positionCalculateBean); k++) {
                            PositionCalculateBean bean2 = getPosition(positionCalculateBean, k);
                            if (otherPosition.getContractNo().equals(bean2.getContractNo()) && otherPosition.getCombOrderNo().equals(bean2.getCombOrderNo())) {
                                markPosition(bean2, !firstPositionCostBig);
                            }
                        }
                    }
                }
            } else {
                // Non-leg opens add their margin to the pool now; leg margin is pooled through
                // markPosition.
                addDepositRecord(positionDepositBean);
            }
        } else {
            // ---- 平仓：匹配持仓，计算盈亏 ----
            double[] allProfitAndLossAmount2 = new double[]{0};
            // matchPositions consumes opposite positions and sets the released margin, frozen
            // figure and close profit on positionCalculateBean. For futures it also returns in
            // element 0 the margin released from combination legs, which is kept apart from the
            // rest.
            matchPositions(positionCalculateBean, allProfitAndLossAmount2);
            double oldPrice = allProfitAndLossAmount2[0];
            // Offset '1' closes in markets where isStatusZeroOrFour is false also take their lots
            // off closedQuantityByKey.
            if (tradingAccount.equals("1") && !TradeUtils.isStatusZeroOrFour(exchangeNo)) {
                updateClosedQuantity(bean);
            }
            double newPrice = 0;
            double oldPositionCost;
            // If either value fails to parse, the error is logged, the released margin is taken as
            // 0, and the close profit passed out stays 0.
            try {
                newPrice        = Double.parseDouble(positionCalculateBean.getCloseProfit());
                oldPositionCost = Double.parseDouble(positionCalculateBean.getMargin());
            } catch (Exception e) {
                AppLogger.logException("ctp后台成交回报计算平仓盈亏时还未初始化明细仓套利仓报错", e, true);
                oldPositionCost = 0;
            }
            allProfitAndLossAmount[0] = newPrice;
            PositionDepositBean positionDepositBean = new PositionDepositBean();
            positionDepositBean.setContractNo(positionCalculateBean.getContractNo());
            positionDepositBean.setHedgeFlag(positionCalculateBean.getHedgeFlag());
            positionDepositBean.setExchangeType(positionCalculateBean.getExchangeType());
            positionDepositBean.setOrderType("1");
            positionDepositBean.setLargeSideFlag(positionCalculateBean.getLargeSideFlag());
            // A direction '3' close releases buy-side margin, and other directions release
            // sell-side margin. Order type '1' selects the non-combination pool of exchange type
            // '1' contracts.
            if (positionCalculateBean.getDirection().equals("3")) {
                positionDepositBean.setBuyMargin(String.valueOf(oldPositionCost));
                positionDepositBean.setBuyFrozenMargin(String.valueOf(0.0));
            } else {
                positionDepositBean.setSellMargin(String.valueOf(oldPositionCost));
                positionDepositBean.setSellFrozenMargin(String.valueOf(0.0));
            }
            subtractDeposit(positionDepositBean);
            // Margin released from combination legs is taken from the order type '4' pool instead.
            if (oldPrice > 0) {
                PositionDepositBean positionDepositBean2 = new PositionDepositBean();
                positionDepositBean2.setContractNo(positionCalculateBean.getContractNo());
                positionDepositBean2.setHedgeFlag(positionCalculateBean.getHedgeFlag());
                positionDepositBean2.setExchangeType(positionCalculateBean.getExchangeType());
                positionDepositBean2.setOrderType("4");
                positionDepositBean2.setLargeSideFlag(positionCalculateBean.getLargeSideFlag());
                if (positionCalculateBean.getDirection().equals("3")) {
                    positionDepositBean2.setBuyMargin(String.valueOf(oldPrice));
                } else {
                    positionDepositBean2.setSellMargin(String.valueOf(oldPrice));
                }
                subtractDeposit(positionDepositBean2);
            }
        }
        return true;
    }

    /**
     * Applies a trade return using option cost rates; this is the path applyPendingReturn takes
     * for special product types. It returns false and changes nothing when contract info or the
     * optionTransactionCosts entry is missing. Opens file a position and pool its margin, and
     * closes consume opposite positions and release their margin. There is no combination handling
     * and no close profit output.
     */
    public static boolean applyReturnTrader(FixReturnTraderResBean bean) {
        QueryContractResTBean contractInfoBean = findContract(bean.getMarket(), bean.getContractNo());
        if (contractInfoBean == null) return false;
        if (!optionTransactionCosts.containsKey(bean.getContractNo())) return false;

        PositionCalculateBean positionCalculateBean = new PositionCalculateBean();
        positionCalculateBean.setExchangeType(bean.getMarket());
        positionCalculateBean.setContractNo(bean.getContractNo());
        positionCalculateBean.setOffsetFlag(bean.getOffsetFlag());
        positionCalculateBean.setDirection(bean.getDirection());
        positionCalculateBean.setHedgeFlag(bean.getHedgeFlag());
        positionCalculateBean.setMarginPrice(bean.getPrice());
        positionCalculateBean.setOpenPrice(bean.getPrice());
        positionCalculateBean.setOpenDate(bean.getTradeDate());
        positionCalculateBean.setTradeDate(bean.getTradeDate());
        positionCalculateBean.setQuantity("" + bean.getQuantity());
        positionCalculateBean.setOrderType(bean.getOrderType());
        positionCalculateBean.setOrderNo(bean.getOrderNo());
        positionCalculateBean.setTradeTime(bean.getTradeTime());
        positionCalculateBean.setMargin("0");
        positionCalculateBean.setFrozenMargin("0");
        positionCalculateBean.setPositionId(bean.getTradeId());
        positionCalculateBean.setLargeSideFlag(contractInfoBean.getIsLargeFree());

        String tradingAccount = bean.getOffsetFlag();
        float pPrice  = Float.parseFloat(bean.getPrice());
        int   hand    = (int) Float.parseFloat(bean.getQuantity());
        int   intMultiple = Integer.parseInt(contractInfoBean.getEveryNum());

        if (tradingAccount.equals("0")) {
            positionCalculateBean.setClosedQuantity("0");
            positionCalculateBean.setOriginalQuantity(hand);
        }

        double allProfitAndLossAmount = 0;
        if (tradingAccount.equals("0")) {
            // Only opens with a direction other than '1' carry margin; '1' opens are filed with
            // margin 0.
            if (!bean.getDirection().equals("1")) {
                QueryContractResTBean firstcontractInfoBean = findContract(positionCalculateBean.getExchangeType(), positionCalculateBean.getContractNo());
                int firstcontractSize = 0;
                // The multiplier is used only when the product type isSpecialExchange. Otherwise
                // firstcontractSize stays 0 and the per-lot figure is just FixedMargin or
                // MinMargin.
                if (firstcontractInfoBean != null && TradeHelper.isSpecialExchange(firstcontractInfoBean.getProductType())) {
                    firstcontractSize = Integer.parseInt(firstcontractInfoBean.getEveryNum());
                }
                int ret;
                ret = Integer.parseInt(positionCalculateBean.getQuantity());
                double currentPrice = 0, commission = 0, floatingCommission = 0;
                // TraderManager.optionPriceType '4' prices from OpenPrice, and anything else from
                // MarginPrice; both were set from the fill price above.
                if (TraderManager.optionPriceType.equals("4")) {
                    if (positionCalculateBean.getOpenPrice() != null && !positionCalculateBean.getOpenPrice().equals("")) {
                        currentPrice = Double.parseDouble(positionCalculateBean.getOpenPrice());
                    }
                } else {
                    if (positionCalculateBean.getMarginPrice() != null && !positionCalculateBean.getMarginPrice().equals("")) {
                        currentPrice = Double.parseDouble(positionCalculateBean.getMarginPrice());
                    }
                }
                QueryOptionTransactionCostResTBean firstContractPoundage;
                if (optionTransactionCosts.containsKey(positionCalculateBean.getContractNo())) {
                    firstContractPoundage = optionTransactionCosts.get(positionCalculateBean.getContractNo());
                    if (firstContractPoundage != null) {
                        if (firstContractPoundage.getFixedMargin() != null && !firstContractPoundage.getFixedMargin().equals("")) {
                            commission = Double.parseDouble(firstContractPoundage.getFixedMargin());
                        }
                        if (firstContractPoundage.getMinMargin() != null && !firstContractPoundage.getMinMargin().equals("")) {
                            floatingCommission = Double.parseDouble(firstContractPoundage.getMinMargin());
                        }
                    }
                }
                // Each lot is charged the larger of price × multiplier + FixedMargin and
                // MinMargin. Price 50, multiplier 100, fixed 2000 and min 3000 gives 7000 per lot,
                // so 2 lots need 14000.
                double optionCurrentPrice = (currentPrice * firstcontractSize) + commission;
                if (optionCurrentPrice > floatingCommission) {
                    floatingCommission = optionCurrentPrice;
                }
                allProfitAndLossAmount = floatingCommission * ret;
            }
            positionCalculateBean.setMargin(String.valueOf(allProfitAndLossAmount));
            // The entry is filed whatever its order type, and its margin is then pooled under this
            // fill's side.
            addPosition(positionCalculateBean);
            PositionDepositBean positionDepositBean = new PositionDepositBean();
            positionDepositBean.setContractNo(positionCalculateBean.getContractNo());
            positionDepositBean.setExchangeType(positionCalculateBean.getExchangeType());
            positionDepositBean.setHedgeFlag(positionCalculateBean.getHedgeFlag());
            if (positionCalculateBean.getDirection().equals("1")) {
                positionDepositBean.setBuyMargin(String.valueOf(allProfitAndLossAmount));
            } else {
                positionDepositBean.setSellMargin(String.valueOf(allProfitAndLossAmount));
            }
            addDepositRecord(positionDepositBean);
        } else {
            double[] allProfitAndLossAmount2 = new double[]{0};
            // The close consumes opposite positions. The released margin it sets on
            // positionCalculateBean is then taken out of the side the close frees.
            int closeQuantity = matchPositions(positionCalculateBean, allProfitAndLossAmount2);
            double oldPrice = allProfitAndLossAmount2[0];
            double oldPositionCost = 0;
            oldPositionCost = Double.parseDouble(positionCalculateBean.getMargin());
            PositionDepositBean positionDepositBean = new PositionDepositBean();
            positionDepositBean.setContractNo(positionCalculateBean.getContractNo());
            positionDepositBean.setHedgeFlag(positionCalculateBean.getHedgeFlag());
            positionDepositBean.setExchangeType(positionCalculateBean.getExchangeType());
            if (positionCalculateBean.getDirection().equals("3")) {
                positionDepositBean.setBuyMargin(String.valueOf(oldPositionCost));
            } else {
                positionDepositBean.setSellMargin(String.valueOf(oldPositionCost));
            }
            subtractDeposit(positionDepositBean);
        }
        return true;
    }

    /**
     * 组合腿保证金归属：hasMargin 为真时该腿承担保证金，否则清零
     */
    public static void markPosition(PositionCalculateBean bean, boolean hasMargin) {
        // Both outcomes write an order type '4' record. The bearing leg adds its margin and frozen
        // margin to the pool. The other leg is zeroed and adds an all-zero record, which only
        // creates the pool if it does not exist yet.
        PositionDepositBean positionDepositBean = new PositionDepositBean();
        if (hasMargin) {
            // MarginFlag '1' later tells consumePositions to reprice partner legs rather than
            // split this leg's margin.
            bean.setMarginFlag("1");
            positionDepositBean.setContractNo(bean.getContractNo());
            positionDepositBean.setHedgeFlag(bean.getHedgeFlag());
            positionDepositBean.setExchangeType(bean.getExchangeType());
            positionDepositBean.setOrderType("4");
            positionDepositBean.setLargeSideFlag(bean.getLargeSideFlag());
            if (bean.getDirection().equals("1")) {
                positionDepositBean.setBuyMargin(bean.getMargin());
                positionDepositBean.setBuyFrozenMargin(bean.getFrozenMargin());
            } else {
                positionDepositBean.setSellMargin(bean.getMargin());
                positionDepositBean.setSellFrozenMargin(bean.getFrozenMargin());
            }
            addDepositRecord(positionDepositBean);
        } else {
            bean.setMargin("0");
            bean.setFrozenMargin("0");
            bean.setMarginFlag("0");
            positionDepositBean.setContractNo(bean.getContractNo());
            positionDepositBean.setHedgeFlag(bean.getHedgeFlag());
            positionDepositBean.setExchangeType(bean.getExchangeType());
            positionDepositBean.setOrderType("4");
            positionDepositBean.setLargeSideFlag(bean.getLargeSideFlag());
            positionDepositBean.setBuyMargin("0");
            positionDepositBean.setBuyFrozenMargin("0");
            positionDepositBean.setSellMargin("0");
            positionDepositBean.setSellFrozenMargin("0");
            addDepositRecord(positionDepositBean);
        }
    }

    /**
     * Applies the return parked under key once the contractNo argument has its rate table,
     * removing it from pendingReturns first so it is applied at most once. Returns true only when
     * a non-special close finds its trade in TradeCache and stores the close profit there. Opens,
     * special products and returns still waiting give false.
     */
    public static boolean applyPendingReturn(String contractNo, String key) {
        if (pendingReturns.containsKey(key)) {
            FixReturnTraderResBean fixReturnTraderResBean = pendingReturns.get(key);
            // Contract info comes from the parked return's own market and contract; a return
            // without it stays parked.
            QueryContractResTBean contractInfoBean = findContract(fixReturnTraderResBean.getMarket(), fixReturnTraderResBean.getContractNo());
            if (contractInfoBean == null) return false;
            // Special product types wait for optionTransactionCosts and go through
            // applyReturnTrader. Others wait for contractDeposits and go through
            // calculateReturnProfit.
            if (TradeHelper.isSpecialExchange(contractInfoBean.getProductType())) {
                if (optionTransactionCosts.containsKey(contractNo)) {
                    pendingReturns.remove(key);
                    double[] allProfitAndLossAmount = new double[]{0};
                    applyReturnTrader(fixReturnTraderResBean);
                }
            } else {
                if (contractDeposits.containsKey(contractNo)) {
                    pendingReturns.remove(key);
                    double[] allProfitAndLossAmount = new double[]{0};
                    double oldPrice = 0;
                    calculateReturnProfit(fixReturnTraderResBean, allProfitAndLossAmount);
                    if (!fixReturnTraderResBean.getOffsetFlag().equals("0")) {
                        oldPrice = allProfitAndLossAmount[0];
                        // The first trade with the same trade id receives the profit computed for
                        // this close.
                        for (int j = 0; j < TradeCache.getTradeResults().size(); j++) {
                            FixTraderResBean oldFixTraderResBean = (FixTraderResBean) TradeCache.getTradeResults().get(j);
                            if (oldFixTraderResBean.getTradeId().equals(fixReturnTraderResBean.getTradeId())) {
                                oldFixTraderResBean.setCloseProfit(String.valueOf(oldPrice));
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 大边保证金：按品种和投保标志查找记录
     * @param contractNo 合约号
     * @param hedgeFlag  投机保值标志
     * @return 0=买方保证金不小于卖方 1=卖方保证金更大
     */
    public static int isLossPosition(String contractNo, String hedgeFlag) {
        // The key is product code and hedge flag: contract 'ab123' with hedge flag '1' gives
        // 'ab-1' unless the product is aliased. Only records whose large-side flag is '1' are
        // compared, the first match decides, and no match returns 0.
        String key = extractProductCode(contractNo) + "-" + hedgeFlag;
        for (int i = 0; i < depositRecords.size(); i++) {
            PositionDepositBean positionDepositBean = depositRecords.get(i);
            if (positionDepositBean == null) continue;
            if (positionDepositBean.getLargeSideFlag().equals("1")) {
                if ((extractProductCode(positionDepositBean.getContractNo()) + "-" + positionDepositBean.getHedgeFlag()).equals(key)) {
                    return Double.parseDouble(positionDepositBean.getBuyMargin()) >= Double.parseDouble(positionDepositBean.getSellMargin()) ? 0 : 1;
                }
            }
        }
        return 0;
    }

    // =================== 手续费计算 ===================
    /**
     * 重新统计今开数量，并按当前手续费参数计算所有成交的手续费
     */
    public static void refreshFrozenAmounts() {
        // Sorted the same way as the close replays, so opens met earlier in the list are counted
        // before applyPoundage charges the closes that follow.
        Collections.sort(TradeCache.getTradeResults(), new SortComparator(new FixTraderResBean(), 1, 1));
        // Counts are rebuilt from the whole history on each call.
        frozenAmountByKey.clear();
        for (int i = 0; i < TradeCache.getTradeResults().size(); i++) {
            FixTraderResBean fixTraderResBean = (FixTraderResBean) TradeCache.getTradeResults().get(i);
            // Trades without an exchange number are skipped: they are neither counted nor charged.
            if (null == fixTraderResBean.getExchangeNo()) continue;

            // Opens on exchanges other than '0' and '4' add their lots under
            // exchange_contract_oppositeDirection, the key a later close of that direction looks
            // up. An open buy '1' of 5 lots on exchange '1' for 'ab123' adds 5 to '1_ab123_3'.
            if (!fixTraderResBean.getExchangeNo().equals("0")
                    && !fixTraderResBean.getExchangeNo().equals("4")
                    && fixTraderResBean.getOffsetFlag().equals("0")) {
                String directions = fixTraderResBean.getDirection();
                String oppositeDirection = "1";
                if (directions.equals("1")) {
                    oppositeDirection = "3";
                }
                String splicingStr = fixTraderResBean.getExchangeNo() + "_" + fixTraderResBean.getContractNo() + "_" + oppositeDirection;
                float tradingQuantity = 0;
                // An unparsable quantity counts as 0 lots.
                try {
                    tradingQuantity = Float.parseFloat(fixTraderResBean.getQuantity());
                } catch (Exception e) {
                }
                if (frozenAmountByKey.containsKey(splicingStr)) {
                    float existingFees = frozenAmountByKey.get(splicingStr);
                    frozenAmountByKey.put(splicingStr, tradingQuantity + existingFees);
                } else {
                    frozenAmountByKey.put(splicingStr, tradingQuantity);
                }
            }

            QueryContractResTBean contractInfo = findContract(fixTraderResBean.getExchangeNo(), fixTraderResBean.getContractNo());
            if (contractInfo != null) {
                // Fees are reset for every trade with contract info. accumulateFlag 0 keeps
                // applyPoundage from counting opens a second time.
                applyPoundage(fixTraderResBean, 0);
            }
        }
    }

    // =================== 辅助方法 ===================

    public static double sumFrozenDeposit(String contractNo, String direction, String hedgeFlag) {
        // Adds up to three pools for a contract and hedge flag. The '-1' pool counts only for the
        // side with the larger margin, with buy winning ties. The '-4' combination pool and the
        // pool keyed without a suffix count for the requested side. Product-keyed large-side pools
        // are not read here.
        double margin = 0;
        String key1 = AppUtils.concatFourStr(contractNo, "-", hedgeFlag, "-1");
        if (depositIndex.containsKey(key1)) {
            PositionDepositBean depositBean = depositIndex.get(key1);
            double buySell      = Double.parseDouble(depositBean.getBuyMargin());
            double balanceMargin = Double.parseDouble(depositBean.getSellMargin());
            // A '-1' pool with buy 800 and sell 500 gives direction '1' 800, and gives direction
            // '3' nothing from this pool.
            if (buySell >= balanceMargin && direction.equals("1")) {
                margin = 0.0 + buySell;
            }
            if (buySell < balanceMargin && direction.equals("3")) {
                margin += balanceMargin;
            }
        }
        String key2 = AppUtils.concatFourStr(contractNo, "-", hedgeFlag, "-4");
        if (depositIndex.containsKey(key2)) {
            PositionDepositBean depositBean = depositIndex.get(key2);
            double buySell      = Double.parseDouble(depositBean.getBuyMargin());
            double balanceMargin = Double.parseDouble(depositBean.getSellMargin());
            if (direction.equals("1")) {
                margin += buySell;
            } else {
                margin += balanceMargin;
            }
        }
        String key3 = AppUtils.concatThreeStr(contractNo, "-", hedgeFlag);
        if (depositIndex.containsKey(key3)) {
            PositionDepositBean depositBean = depositIndex.get(key3);
            double buySell      = Double.parseDouble(depositBean.getBuyMargin());
            double balanceMargin = Double.parseDouble(depositBean.getSellMargin());
            if (direction.equals("1")) {
                margin += buySell;
            } else {
                margin += balanceMargin;
            }
        }
        return margin;
    }

    /**
     * 提取合约的品种代码，并按分组映射
     */
    public static String extractProductCode(String contractNo) {
        String productCode = "";
        try {
            // The product code is everything before the first digit, so 'ab123' gives 'ab'. A
            // contract with no digit gives '' because end stays 0. Any exception, including one
            // from a null contract, leaves ''.
            Pattern pattern = Pattern.compile("[0-9]");
            Matcher matcher = pattern.matcher(contractNo);
            int end = 0;
            if (matcher.find()) {
                end = matcher.start();
            }
            productCode = contractNo.substring(0, end);
        } catch (Exception e) {
        }
        // A product in a group whose code has an alias is replaced by that alias, so products of
        // one group share a large-side pool. An empty code is never looked up.
        if (!productCode.equals("") && groupFavours.containsKey(productCode)) {
            FixGroupFavourResBean groupBean = groupFavours.get(productCode);
            if (groupBean != null && productAliases.containsKey(groupBean.getGroupCode())) {
                productCode = productAliases.get(groupBean.getGroupCode());
            }
        }
        return productCode;
    }

    /**
     * Counts closable lots in closedQuantityByKey, keyed like countTodayClosed by contract and
     * position direction. It applies to every trade in markets where isStatusZeroOrFour is false,
     * whatever its date or hedge flag, and closes subtract the return's own lots.
     */
    public static int updateClosedQuantity(FixReturnTraderResBean fixReturnTraderResBean) {
        if (fixReturnTraderResBean == null) return 0;

        String buySellType = fixReturnTraderResBean.getDirection();
        if (!fixReturnTraderResBean.getOffsetFlag().equals("0")) {
            buySellType = buySellType.equals("1") ? "3" : "1";
        }
        String key = fixReturnTraderResBean.getContractNo() + "_" + buySellType;

        if (!TradeUtils.isStatusZeroOrFour(fixReturnTraderResBean.getMarket())) {
            int hands = (int) Float.parseFloat(fixReturnTraderResBean.getQuantity());
            // Opens add their lots. Closes subtract, floor at 0 and return the count before
            // subtraction. A close with no key, or any trade in an isStatusZeroOrFour market,
            // returns 0.
            if (fixReturnTraderResBean.getOffsetFlag().equals("0")) {
                if (closedQuantityByKey.containsKey(key)) {
                    int existing = closedQuantityByKey.get(key);
                    closedQuantityByKey.put(key, existing + hands);
                } else {
                    closedQuantityByKey.put(key, hands);
                }
            } else if (closedQuantityByKey.containsKey(key)) {
                int existing = closedQuantityByKey.get(key);
                closedQuantityByKey.put(key, existing - hands);
                if (closedQuantityByKey.get(key) < 0) {
                    closedQuantityByKey.put(key, 0);
                }
                return existing;
            }
        }
        return 0;
    }

    public static void addPosition(PositionCalculateBean positionCalculateBean) {
        // Entries without an exchange type are dropped. Types other than '0' to '4' fall through
        // every branch and are not filed.
        if (positionCalculateBean == null || positionCalculateBean.getExchangeType() == null || positionCalculateBean.getExchangeType().equals("")) return;
        // Lots must be an integer string. Zero-lot entries go only to the *Frozen lists.
        int quantity = Integer.parseInt(positionCalculateBean.getQuantity());
        if (positionCalculateBean.getExchangeType().equals("0") || positionCalculateBean.getExchangeType().equals("4")) {
            if (positionCalculateBean.getDirection().equals("1")) {
                if (quantity != 0) longSpecialPositions.add(positionCalculateBean);
                longSpecialFrozen.add(positionCalculateBean);
            } else {
                if (quantity != 0) shortSpecialPositions.add(positionCalculateBean);
                shortSpecialFrozen.add(positionCalculateBean);
            }
        } else if (positionCalculateBean.getExchangeType().equals("1")) {
            // Ordinary futures entries go before the first combination leg, keeping legs after
            // them in the live list: [A, B, L1] with leg L1 becomes [A, B, C, L1]. The *Frozen
            // list simply appends.
            if (positionCalculateBean.getDirection().equals("1")) {
                if (!positionCalculateBean.getOrderType().equals("4")) {
                    int index = 0;
                    while (index < longFuturesPositions.size()) {
                        PositionCalculateBean bean = longFuturesPositions.get(index);
                        if (bean != null && bean.getOrderType().equals("4")) break;
                        index++;
                    }
                    if (index == longFuturesPositions.size()) {
                        if (quantity != 0) longFuturesPositions.add(positionCalculateBean);
                        longFuturesFrozen.add(positionCalculateBean);
                    } else {
                        if (quantity != 0) longFuturesPositions.add(index, positionCalculateBean);
                        longFuturesFrozen.add(positionCalculateBean);
                    }
                } else {
                    // Legs append at the end of both lists.
                    if (quantity != 0) longFuturesPositions.add(positionCalculateBean);
                    longFuturesFrozen.add(positionCalculateBean);
                }
            } else {
                if (!positionCalculateBean.getOrderType().equals("4")) {
                    int index = 0;
                    while (index < shortFuturesPositions.size()) {
                        PositionCalculateBean bean = shortFuturesPositions.get(index);
                        if (bean != null && bean.getOrderType().equals("4")) break;
                        index++;
                    }
                    if (index == shortFuturesPositions.size()) {
                        if (quantity != 0) shortFuturesPositions.add(positionCalculateBean);
                        shortFuturesFrozen.add(positionCalculateBean);
                    } else {
                        if (quantity != 0) shortFuturesPositions.add(index, positionCalculateBean);
                        shortFuturesFrozen.add(positionCalculateBean);
                    }
                } else {
                    if (quantity != 0) shortFuturesPositions.add(positionCalculateBean);
                    shortFuturesFrozen.add(positionCalculateBean);
                }
            }
        } else if (positionCalculateBean.getExchangeType().equals("2")) {
            // Spread and option entries append to both lists without reordering.
            if (positionCalculateBean.getDirection().equals("1")) {
                if (quantity != 0) longSpreadPositions.add(positionCalculateBean);
                longSpreadFrozen.add(positionCalculateBean);
            } else {
                if (quantity != 0) shortSpreadPositions.add(positionCalculateBean);
                shortSpreadFrozen.add(positionCalculateBean);
            }
        } else if (positionCalculateBean.getExchangeType().equals("3")) {
            if (positionCalculateBean.getDirection().equals("1")) {
                if (quantity != 0) longOptionPositions.add(positionCalculateBean);
                longOptionFrozen.add(positionCalculateBean);
            } else {
                if (quantity != 0) shortOptionPositions.add(positionCalculateBean);
                shortOptionFrozen.add(positionCalculateBean);
            }
        }
    }

    /**
     * Consumes opposite live entries of the same contract, in list order, for a close bean. Fully
     * used entries are removed, and a partly used one shrinks with its margin scaled to the lots
     * left. The close bean ends with released margin in Margin, a frozen figure in FrozenMargin
     * and profit in CloseProfit. Returns lots closed from entries whose trade date differs from
     * their open date, or for special types the close's lots on offset '1'. Futures also put
     * margin released from combination legs into element 0.
     */
    public static int matchPositions(PositionCalculateBean positionCalculateBean, double[] allProfitAndLossAmount) {
        if (positionCalculateBean == null) return 0;
        double positionCost = 0;
        int closedQuantity = 0;

        // Special types match by date: offset '2' takes only entries with the close's open date,
        // and offset '1' only entries with another open date.
        if (positionCalculateBean.getExchangeType().equals("0")
                || positionCalculateBean.getExchangeType().equals("4")) {
            double positionFrozen = 0, oPrice = 0;
            if (positionCalculateBean.getOffsetFlag().equals("2")) {
                for (int i = 0; i < countPositions(positionCalculateBean); i++) {
                    PositionCalculateBean bean = getPosition(positionCalculateBean, i);
                    if (bean == null) continue;
                    // The multiplier comes from the close's own contract, and is 0 if it has no
                    // contract info.
                    QueryContractResTBean contractInfoBean = findContract(positionCalculateBean.getExchangeType(), positionCalculateBean.getContractNo());
                    int contractSize = 0;
                    if (contractInfoBean != null) {
                        contractSize = Integer.parseInt(contractInfoBean.getEveryNum());
                    }
                    if (positionCalculateBean.getContractNo().equals(bean.getContractNo())
                            && positionCalculateBean.getOpenDate().equals(bean.getOpenDate())
                            && !positionCalculateBean.getDirection().equals(bean.getDirection())) {
                        double positionAmountB = Double.parseDouble(bean.getQuantity());
                        double positionAmountA = Double.parseDouble(positionCalculateBean.getQuantity());
                        double bPositionCost   = Double.parseDouble(bean.getMargin());
                        double aPositionCost   = Double.parseDouble(positionCalculateBean.getFrozenMargin());
                        double bPrice = Double.parseDouble(bean.getOpenPrice());
                        double aPrice = Double.parseDouble(positionCalculateBean.getOpenPrice());
                        // The close needs no more than this entry holds. Equal lots remove the
                        // entry; fewer lots shrink it. An entry of 5 lots with margin 1000 closed
                        // by 2 releases 2 × 1000 / 5 = 400 and keeps 3 lots with 600.
                        if (!(positionAmountA > positionAmountB)) {
                            if (positionAmountA == positionAmountB) {
                                double totalCost = positionCost + bPositionCost;
                                double totalFrozen = positionFrozen + aPositionCost;
                                double totalProfit = bean.getDirection().equals("1")
                                        ? (aPrice - bPrice) * positionAmountB * contractSize + oPrice
                                        : (bPrice - aPrice) * positionAmountB * contractSize + oPrice;
                                if (positionCalculateBean.getDirection().equals("1")) {
                                    // Removal uses index i into the list getPosition read, which
                                    // is the side opposite the close.
                                    shortSpecialPositions.remove(i);
                                } else {
                                    longSpecialPositions.remove(i);
                                }
                                positionCalculateBean.setMargin(String.valueOf(totalCost));
                                positionCalculateBean.setFrozenMargin(String.valueOf(totalFrozen));
                                positionCalculateBean.setCloseProfit(String.valueOf(totalProfit));
                                // Offset '2' closes always return 0 lots.
                                return 0;
                            }
                            double ratio1 = bPositionCost / positionAmountB;
                            double ratio2 = aPositionCost / positionAmountB;
                            double totalCost = ratio1 * positionAmountA + positionCost;
                            double totalFrozen = ratio2 * positionAmountA + positionFrozen;
                            double totalProfit = bean.getDirection().equals("1")
                                    ? (aPrice - bPrice) * positionAmountA * contractSize + oPrice
                                    : (bPrice - aPrice) * positionAmountA * contractSize + oPrice;
                            bean.setQuantity(String.valueOf(positionAmountB - positionAmountA));
                            bean.setMargin(String.valueOf(ratio1 * (positionAmountB - positionAmountA)));
                            bean.setFrozenMargin(String.valueOf(positionAmountB * ratio2));
                            positionCalculateBean.setMargin(String.valueOf(totalCost));
                            positionCalculateBean.setFrozenMargin(String.valueOf(totalFrozen));
                            positionCalculateBean.setCloseProfit(String.valueOf(totalProfit));
                            return 0;
                        }
                        // The close outlasts this entry. The entry's margin and profit are carried
                        // over, the close's remaining lots drop by the entry's lots, and the entry
                        // is removed. i then steps back so the entry that slides into index i is
                        // not skipped.
                        positionCalculateBean.setQuantity(String.valueOf(positionAmountA - positionAmountB));
                        positionCost  += bPositionCost;
                        positionFrozen += aPositionCost;
                        if (bean.getDirection().equals("1")) {
                            oPrice = (aPrice - bPrice) * positionAmountB * contractSize + oPrice;
                        } else {
                            oPrice = (bPrice - aPrice) * positionAmountB * contractSize + oPrice;
                        }
                        if (positionCalculateBean.getDirection().equals("1")) {
                            shortSpecialPositions.remove(i);
                        } else {
                            longSpecialPositions.remove(i);
                        }
                        i--;
                    }
                }
            }
            if (positionCalculateBean.getOffsetFlag().equals("1")) {
                // closedQuantity is the close's full lot count at this point, and it is what this
                // branch returns.
                closedQuantity = Integer.parseInt(positionCalculateBean.getQuantity());
                for (int i = 0; i < countPositions(positionCalculateBean); i++) {
                    PositionCalculateBean bean = getPosition(positionCalculateBean, i);
                    if (bean == null) continue;
                    QueryContractResTBean contractInfoBean = findContract(positionCalculateBean.getExchangeType(), positionCalculateBean.getContractNo());
                    int contractSize = 0;
                    if (contractInfoBean != null) {
                        contractSize = Integer.parseInt(contractInfoBean.getEveryNum());
                    }
                    if (positionCalculateBean.getContractNo().equals(bean.getContractNo())
                            && !positionCalculateBean.getOpenDate().equals(bean.getOpenDate())
                            && !positionCalculateBean.getDirection().equals(bean.getDirection())) {
                        double positionAmountB = Double.parseDouble(bean.getQuantity());
                        double positionAmountA = Double.parseDouble(positionCalculateBean.getQuantity());
                        double bPositionCost   = Double.parseDouble(bean.getMargin());
                        double aPositionCost   = Double.parseDouble(positionCalculateBean.getFrozenMargin());
                        double bPrice = Double.parseDouble(bean.getOpenPrice());
                        double aPrice = Double.parseDouble(positionCalculateBean.getOpenPrice());
                        if (!(positionAmountA > positionAmountB)) {
                            if (positionAmountA == positionAmountB) {
                                double totalCost = positionCost + bPositionCost;
                                double totalFrozen = positionFrozen + aPositionCost;
                                double totalProfit = bean.getDirection().equals("1")
                                        ? (aPrice - bPrice) * positionAmountB * contractSize + oPrice
                                        : (bPrice - aPrice) * positionAmountB * contractSize + oPrice;
                                if (positionCalculateBean.getDirection().equals("1")) {
                                    shortSpecialPositions.remove(i);
                                } else {
                                    longSpecialPositions.remove(i);
                                }
                                positionCalculateBean.setMargin(String.valueOf(totalCost));
                                positionCalculateBean.setFrozenMargin(String.valueOf(totalFrozen));
                                positionCalculateBean.setCloseProfit(String.valueOf(totalProfit));
                            } else {
                                double ratio1 = bPositionCost / positionAmountB;
                                double ratio2 = aPositionCost / positionAmountB;
                                double totalCost = ratio1 * positionAmountA + positionCost;
                                double totalFrozen = ratio2 * positionAmountA + positionFrozen;
                                double totalProfit = bean.getDirection().equals("1")
                                        ? (aPrice - bPrice) * positionAmountA * contractSize + oPrice
                                        : (bPrice - aPrice) * positionAmountA * contractSize + oPrice;
                                bean.setQuantity(String.valueOf(positionAmountB - positionAmountA));
                                bean.setMargin(String.valueOf(ratio1 * (positionAmountB - positionAmountA)));
                                bean.setFrozenMargin(String.valueOf(positionAmountB * ratio2));
                                positionCalculateBean.setMargin(String.valueOf(totalCost));
                                positionCalculateBean.setFrozenMargin(String.valueOf(totalFrozen));
                                positionCalculateBean.setCloseProfit(String.valueOf(totalProfit));
                            }
                            // In either case this entry finishes the close.
                            return closedQuantity;
                        }
                        positionCost  += bPositionCost;
                        positionFrozen += aPositionCost;
                        positionCalculateBean.setQuantity(String.valueOf(positionAmountA - positionAmountB));
                        oPrice = bean.getDirection().equals("1") ? (aPrice - bPrice) * positionAmountB * contractSize + oPrice
                                : (bPrice - aPrice) * positionAmountB * contractSize + oPrice;
                        if (positionCalculateBean.getDirection().equals("1")) {
                            shortSpecialPositions.remove(i);
                        } else {
                            longSpecialPositions.remove(i);
                        }
                        i--;
                    }
                }
            }
            return closedQuantity;
        }
        if (positionCalculateBean.getExchangeType().equals("1")) {
            // 组合持仓拆分出的保证金单独累计
            double[] specialCost = {allProfitAndLossAmount[0]};
            // Reset before matching, so element 0 on return holds only margin released from
            // combination-leg entries.
            specialCost[0] = 0.0;
            double positionFrozen = 0, oPrice = 0;
            for (int i = 0; i < countPositions(positionCalculateBean); i++) {
                PositionCalculateBean bean = getPosition(positionCalculateBean, i);
                if (bean == null) continue;
                QueryContractResTBean contractInfoBean = findContract(positionCalculateBean.getExchangeType(), positionCalculateBean.getContractNo());
                int contractSize = 0;
                if (contractInfoBean != null) {
                    contractSize = Integer.parseInt(contractInfoBean.getEveryNum());
                }
                // isFrozen marks an entry whose trade date equals its open date; its lots are left
                // out of the returned count.
                boolean isFrozen = bean.getTradeDate().equals(bean.getOpenDate());
                if (positionCalculateBean.getContractNo().equals(bean.getContractNo())
                        && !positionCalculateBean.getDirection().equals(bean.getDirection())) {
                    int positionAmountB = Integer.parseInt(bean.getQuantity());
                    int positionAmountA = Integer.parseInt(positionCalculateBean.getQuantity());
                    double bPositionCost = Double.parseDouble(bean.getMargin());
                    double aPositionCost = Double.parseDouble(positionCalculateBean.getFrozenMargin());
                    double bPrice = Double.parseDouble(bean.getOpenPrice());
                    double aPrice = Double.parseDouble(positionCalculateBean.getOpenPrice());
                    if (positionAmountA <= positionAmountB) {
                        if (positionAmountA == positionAmountB) {
                            boolean isSpecial = false;
                            // A combination leg also triggers consumePositions on its partner
                            // legs, and its margin goes to specialCost rather than positionCost.
                            if (bean.getOrderType().equals("4")) {
                                int[] closedQuantity2 = {positionAmountB};
                                consumePositions(bean, closedQuantity2, isFrozen ? 1 : 0);
                                isSpecial = true;
                            }
                            if (!isSpecial) {
                                positionCost += bPositionCost;
                            } else {
                                specialCost[0] += bPositionCost;
                            }
                            double totalFrozen = positionFrozen + aPositionCost;
                            double totalProfit;
                            if (bean.getDirection().equals("1")) {
                                if (!isFrozen) closedQuantity += positionAmountB;
                                totalProfit = (aPrice - bPrice) * positionAmountB * contractSize + oPrice;
                            } else {
                                if (!isFrozen) closedQuantity += positionAmountB;
                                totalProfit = (bPrice - aPrice) * positionAmountB * contractSize + oPrice;
                            }
                            if (positionCalculateBean.getDirection().equals("1")) {
                                shortFuturesPositions.remove(i);
                            } else {
                                longFuturesPositions.remove(i);
                            }
                            positionCalculateBean.setMargin(String.valueOf(positionCost));
                            positionCalculateBean.setFrozenMargin(String.valueOf(totalFrozen));
                            positionCalculateBean.setCloseProfit(String.valueOf(totalProfit));
                            // Futures stop with break rather than return, so element 0 is still
                            // filled below.
                            break;
                        }
                        boolean isSpecial = false;
                        if (bean.getOrderType().equals("4")) {
                            int[] closedQuantity2 = {positionAmountB};
                            consumePositions(bean, closedQuantity2, isFrozen ? 1 : 0);
                            isSpecial = true;
                        }
                        double amountB = positionAmountB;
                        double ratio1 = bPositionCost / amountB;
                        double ratio2 = aPositionCost / amountB;
                        if (!isSpecial) {
                            // Partial match: the released part is the closed lots times the
                            // entry's margin per lot.
                            positionCost += positionAmountA * ratio1;
                        } else {
                            specialCost[0] = positionAmountA * ratio1 + specialCost[0];
                        }
                        double amountA = positionAmountA;
                        double totalFrozen = ratio2 * amountA + positionFrozen;
                        double totalProfit;
                        if (bean.getDirection().equals("1")) {
                            if (!isFrozen) closedQuantity += positionAmountA;
                            totalProfit = (aPrice - bPrice) * amountA * contractSize + oPrice;
                        } else {
                            if (!isFrozen) closedQuantity += positionAmountA;
                            totalProfit = (bPrice - aPrice) * amountA * contractSize + oPrice;
                        }
                        bean.setQuantity(String.valueOf(positionAmountB - positionAmountA));
                        bean.setMargin(String.valueOf(ratio1 * (amountB - amountA)));
                        bean.setFrozenMargin(String.valueOf(amountB * ratio2));
                        positionCalculateBean.setMargin(String.valueOf(positionCost));
                        positionCalculateBean.setFrozenMargin(String.valueOf(totalFrozen));
                        positionCalculateBean.setCloseProfit(String.valueOf(totalProfit));
                        break;
                    }
                    boolean isSpecial = false;
                    if (bean.getOrderType().equals("4")) {
                        int[] closedQuantity2 = {positionAmountB};
                        consumePositions(bean, closedQuantity2, isFrozen ? 1 : 0);
                        isSpecial = true;
                    }
                    if (!isSpecial) {
                        positionCost += bPositionCost;
                    } else {
                        specialCost[0] += bPositionCost;
                    }
                    positionFrozen += aPositionCost;
                    // The entry is fully used before the close is done, so the close's remaining
                    // lots drop and the loop moves on.
                    positionCalculateBean.setQuantity(String.valueOf(positionAmountA - positionAmountB));
                    if (bean.getDirection().equals("1")) {
                        if (!isFrozen) closedQuantity += positionAmountB;
                        oPrice = (aPrice - bPrice) * positionAmountB * contractSize + oPrice;
                    } else {
                        if (!isFrozen) closedQuantity += positionAmountB;
                        oPrice = (bPrice - aPrice) * positionAmountB * contractSize + oPrice;
                    }
                    if (positionCalculateBean.getDirection().equals("1")) {
                        shortFuturesPositions.remove(i);
                    } else {
                        longFuturesPositions.remove(i);
                    }
                    // Steps back after removal so the entry now at index i is examined.
                    i--;
                }
            }
            allProfitAndLossAmount[0] = specialCost[0];
            return closedQuantity;
        }
        // Spread closes match like futures, but leg margin is not kept apart and nothing is
        // written to element 0.
        if (positionCalculateBean.getExchangeType().equals("2")) {
            double positionFrozen = 0, oPrice = 0;
            for (int i = 0; i < countPositions(positionCalculateBean); i++) {
                PositionCalculateBean bean = getPosition(positionCalculateBean, i);
                if (bean == null) continue;
                if (!positionCalculateBean.getContractNo().equals(bean.getContractNo())
                        || positionCalculateBean.getDirection().equals(bean.getDirection())) continue;
                QueryContractResTBean contractInfoBean = findContract(positionCalculateBean.getExchangeType(), positionCalculateBean.getContractNo());
                int contractSize = 0;
                if (contractInfoBean != null) {
                    contractSize = Integer.parseInt(contractInfoBean.getEveryNum());
                }
                boolean isFrozen = bean.getTradeDate().equals(bean.getOpenDate());
                int positionAmountB = Integer.parseInt(bean.getQuantity());
                int positionAmountA = Integer.parseInt(positionCalculateBean.getQuantity());
                double bPositionCost = Double.parseDouble(bean.getMargin());
                double aPositionCost = Double.parseDouble(positionCalculateBean.getFrozenMargin());
                double bPrice = Double.parseDouble(bean.getOpenPrice());
                double aPrice = Double.parseDouble(positionCalculateBean.getOpenPrice());
                if (positionAmountA <= positionAmountB) {
                    if (positionAmountA == positionAmountB) {
                        if (bean.getOrderType().equals("4")) {
                            int[] closedQuantity2 = {positionAmountB};
                            consumePositions(bean, closedQuantity2, isFrozen ? 1 : 0);
                        }
                        double totalCost = positionCost + bPositionCost;
                        double totalFrozen = positionFrozen + aPositionCost;
                        double totalProfit;
                        if (bean.getDirection().equals("1")) {
                            if (!isFrozen) closedQuantity += positionAmountB;
                            totalProfit = (aPrice - bPrice) * positionAmountB * contractSize + oPrice;
                        } else {
                            if (!isFrozen) closedQuantity += positionAmountB;
                            totalProfit = (bPrice - aPrice) * positionAmountB * contractSize + oPrice;
                        }
                        if (positionCalculateBean.getDirection().equals("1")) {
                            shortSpreadPositions.remove(i);
                        } else {
                            longSpreadPositions.remove(i);
                        }
                        positionCalculateBean.setMargin(String.valueOf(totalCost));
                        positionCalculateBean.setFrozenMargin(String.valueOf(totalFrozen));
                        positionCalculateBean.setCloseProfit(String.valueOf(totalProfit));
                        return closedQuantity;
                    }
                    // In this partial case consumePositions is given the close's lots; the
                    // full-consumption cases give the entry's lots.
                    if (bean.getOrderType().equals("4")) {
                        int[] closedQuantity2 = {positionAmountA};
                        consumePositions(bean, closedQuantity2, isFrozen ? 1 : 0);
                    }
                    double amountB = positionAmountB;
                    double ratio1 = bPositionCost / amountB;
                    double ratio2 = aPositionCost / amountB;
                    double amountA = positionAmountA;
                    double totalCost = ratio1 * amountA + positionCost;
                    double totalFrozen = ratio2 * amountA + positionFrozen;
                    double totalProfit;
                    if (bean.getDirection().equals("1")) {
                        if (!isFrozen) closedQuantity += positionAmountA;
                        totalProfit = (aPrice - bPrice) * amountA * contractSize + oPrice;
                    } else {
                        if (!isFrozen) closedQuantity += positionAmountA;
                        totalProfit = (bPrice - aPrice) * amountA * contractSize + oPrice;
                    }
                    bean.setQuantity(String.valueOf(positionAmountB - positionAmountA));
                    bean.setMargin(String.valueOf((amountB - amountA) * ratio1));
                    bean.setFrozenMargin(String.valueOf(amountB * ratio2));
                    positionCalculateBean.setMargin(String.valueOf(totalCost));
                    positionCalculateBean.setFrozenMargin(String.valueOf(totalFrozen));
                    positionCalculateBean.setCloseProfit(String.valueOf(totalProfit));
                    return closedQuantity;
                }
                if (bean.getOrderType().equals("4")) {
                    int[] closedQuantity2 = {positionAmountB};
                    consumePositions(bean, closedQuantity2, isFrozen ? 1 : 0);
                }
                positionCost += bPositionCost;
                positionFrozen += aPositionCost;
                positionCalculateBean.setQuantity(String.valueOf(positionAmountA - positionAmountB));
                if (bean.getDirection().equals("1")) {
                    if (!isFrozen) closedQuantity += positionAmountB;
                    oPrice = (aPrice - bPrice) * positionAmountB * contractSize + oPrice;
                } else {
                    if (!isFrozen) closedQuantity += positionAmountB;
                    oPrice = (bPrice - aPrice) * positionAmountB * contractSize + oPrice;
                }
                if (positionCalculateBean.getDirection().equals("1")) {
                    shortSpreadPositions.remove(i);
                } else {
                    longSpreadPositions.remove(i);
                }
                i--;
            }
            return closedQuantity;
        }
        // Option closes match the same way with no combination handling. The frozen figure comes
        // from the entry's own FrozenMargin.
        if (positionCalculateBean.getExchangeType().equals("3")) {
            double positionFrozen = 0, oPrice = 0;
            for (int i = 0; i < countPositions(positionCalculateBean); i++) {
                PositionCalculateBean bean = getPosition(positionCalculateBean, i);
                if (bean == null) continue;
                QueryContractResTBean contractInfoBean = findContract(positionCalculateBean.getExchangeType(), positionCalculateBean.getContractNo());
                int contractSize = 0;
                if (contractInfoBean != null) {
                    contractSize = Integer.parseInt(contractInfoBean.getEveryNum());
                }
                boolean isFrozen = bean.getTradeDate().equals(bean.getOpenDate());
                if (positionCalculateBean.getContractNo().equals(bean.getContractNo())
                        && !positionCalculateBean.getDirection().equals(bean.getDirection())) {
                    int positionAmountB = Integer.parseInt(bean.getQuantity());
                    int positionAmountA = Integer.parseInt(positionCalculateBean.getQuantity());
                    double bPositionCost = Double.parseDouble(bean.getMargin());
                    double aPositionCost = Double.parseDouble(bean.getFrozenMargin());
                    double bPrice = Double.parseDouble(bean.getOpenPrice());
                    double aPrice = Double.parseDouble(positionCalculateBean.getOpenPrice());
                    if (positionAmountA <= positionAmountB) {
                        if (positionAmountA == positionAmountB) {
                            double totalCost = positionCost + bPositionCost;
                            double totalFrozen = positionFrozen + aPositionCost;
                            double totalProfit;
                            if (bean.getDirection().equals("1")) {
                                if (!isFrozen) closedQuantity += positionAmountB;
                                totalProfit = (aPrice - bPrice) * positionAmountB * contractSize + oPrice;
                            } else {
                                if (!isFrozen) closedQuantity += positionAmountB;
                                totalProfit = (bPrice - aPrice) * positionAmountB * contractSize + oPrice;
                            }
                            if (positionCalculateBean.getDirection().equals("1")) {
                                shortOptionPositions.remove(i);
                            } else {
                                longOptionPositions.remove(i);
                            }
                            positionCalculateBean.setMargin(String.valueOf(totalCost));
                            positionCalculateBean.setFrozenMargin(String.valueOf(totalFrozen));
                            positionCalculateBean.setCloseProfit(String.valueOf(totalProfit));
                            return closedQuantity;
                        }
                        double amountB = positionAmountB;
                        double ratio1 = bPositionCost / amountB;
                        double ratio2 = aPositionCost / amountB;
                        double amountA = positionAmountA;
                        double totalCost = ratio1 * amountA + positionCost;
                        double totalFrozen = ratio2 * amountA + positionFrozen;
                        double totalProfit;
                        if (bean.getDirection().equals("1")) {
                            if (!isFrozen) closedQuantity += positionAmountA;
                            totalProfit = (aPrice - bPrice) * amountA * contractSize + oPrice;
                        } else {
                            if (!isFrozen) closedQuantity += positionAmountA;
                            totalProfit = (bPrice - aPrice) * amountA * contractSize + oPrice;
                        }
                        bean.setQuantity(String.valueOf(positionAmountB - positionAmountA));
                        bean.setMargin(String.valueOf(ratio1 * (amountB - amountA)));
                        bean.setFrozenMargin(String.valueOf(amountB * ratio2));
                        positionCalculateBean.setMargin(String.valueOf(totalCost));
                        positionCalculateBean.setFrozenMargin(String.valueOf(totalFrozen));
                        positionCalculateBean.setCloseProfit(String.valueOf(totalProfit));
                        return closedQuantity;
                    }
                    positionCost += bPositionCost;
                    positionFrozen += aPositionCost;
                    positionCalculateBean.setQuantity(String.valueOf(positionAmountA - positionAmountB));
                    if (bean.getDirection().equals("1")) {
                        if (!isFrozen) closedQuantity += positionAmountB;
                        oPrice = (aPrice - bPrice) * positionAmountB * contractSize + oPrice;
                    } else {
                        if (!isFrozen) closedQuantity += positionAmountB;
                        oPrice = (bPrice - aPrice) * positionAmountB * contractSize + oPrice;
                    }
                    if (positionCalculateBean.getDirection().equals("1")) {
                        shortOptionPositions.remove(i);
                    } else {
                        longOptionPositions.remove(i);
                    }
                    i--;
                }
            }
            return closedQuantity;
        }
        // Exchange types other than '0' to '4' close nothing.
        return 0;
    }

    public static PositionCalculateBean getPosition(PositionCalculateBean bean, int i) {
        PositionCalculateBean positionBean = null;
        // Reads the i-th entry of the live list opposite to bean's direction: direction '1' reads
        // short lists and any other direction reads long lists. An unknown exchange type yields
        // null. Index bounds come from countPositions.
        boolean buySell = bean.getDirection().equals("1");
        String proBType = bean.getExchangeType();
        if (buySell) {
            if (proBType.equals("4") || proBType.equals("0")) {
                positionBean = shortSpecialPositions.get(i);
            } else if (proBType.equals("1")) {
                positionBean = shortFuturesPositions.get(i);
            } else if (proBType.equals("2")) {
                positionBean = shortSpreadPositions.get(i);
            } else if (proBType.equals("3")) {
                positionBean = shortOptionPositions.get(i);
            }
        } else {
            if (proBType.equals("4") || proBType.equals("0")) {
                positionBean = longSpecialPositions.get(i);
            } else if (proBType.equals("1")) {
                positionBean = longFuturesPositions.get(i);
            } else if (proBType.equals("2")) {
                positionBean = longSpreadPositions.get(i);
            } else if (proBType.equals("3")) {
                positionBean = longOptionPositions.get(i);
            }
        }
        return positionBean;
    }

    /**
     * Reprices otBean's margin for min(insertQuantity, its lots) lots and zeroes its frozen
     * margin. Nothing is inserted into any list here.
     */
    public static void insertPosition(PositionCalculateBean positionCalculateBean, PositionCalculateBean otBean, int insertQuantity, int tag) {
        int    quantity    = Integer.parseInt(otBean.getQuantity());
        double openPrice   = Double.parseDouble(otBean.getOpenPrice());
        double marginPrice = Double.parseDouble(otBean.getMarginPrice());

        // Multiplier and deposit rates come from positionCalculateBean's contract, while lots,
        // prices and side come from otBean.
        QueryContractResTBean contractInfoBean = findContract(positionCalculateBean.getExchangeType(), positionCalculateBean.getContractNo());
        int contractSize = 0;
        if (contractInfoBean != null) {
            contractSize = Integer.parseInt(contractInfoBean.getEveryNum());
        }
        double oPrice = 0, oCost = 0, bPrice = 0, bCost = 0;
        if (contractDeposits.containsKey(positionCalculateBean.getContractNo())) {
            QueryContractDepositResTBean contractDepositResTBean = contractDeposits.get(positionCalculateBean.getContractNo());
            if (contractDepositResTBean.getLongDepositRate() != null && !contractDepositResTBean.getLongDepositRate().equals("")) {
                oPrice = Double.parseDouble(contractDepositResTBean.getLongDepositRate());
            }
            if (contractDepositResTBean.getLongDepositMoney() != null && !contractDepositResTBean.getLongDepositMoney().equals("")) {
                oCost = Double.parseDouble(contractDepositResTBean.getLongDepositMoney());
            }
            if (contractDepositResTBean.getShortDepositRate() != null && !contractDepositResTBean.getShortDepositRate().equals("")) {
                bPrice = Double.parseDouble(contractDepositResTBean.getShortDepositRate());
            }
            if (contractDepositResTBean.getShortDepositMoney() != null && !contractDepositResTBean.getShortDepositMoney().equals("")) {
                bCost = Double.parseDouble(contractDepositResTBean.getShortDepositMoney());
            }
        }
        if (insertQuantity < Integer.parseInt(otBean.getQuantity())) {
            quantity = insertQuantity;
        }
        // tag 1 prices at OpenPrice and other tags at MarginPrice; consumePositions passes 1 when
        // the matched entry's trade date equals its open date. For example, 2 lots at 3000 with
        // multiplier 10, long rate 0.08 and no fixed money gives 2 × (3000 × 10 × 0.08) = 4800.
        double budget;
        if (otBean.getDirection().equals("1")) {
            if (tag != 1) {
                budget = quantity * ((marginPrice * contractSize * oPrice) + oCost);
            } else {
                budget = quantity * ((openPrice * contractSize * oPrice) + oCost);
            }
        } else {
            if (tag != 1) {
                budget = quantity * ((marginPrice * contractSize * bPrice) + bCost);
            } else {
                budget = quantity * ((openPrice * contractSize * bPrice) + bCost);
            }
        }
        otBean.setMargin(String.valueOf(budget));
        otBean.setFrozenMargin(String.valueOf(0.0));
    }

    public static PositionCalculateBean findLegPosition(PositionCalculateBean bean, int idx[], int insert) {
        PositionCalculateBean otBean = null;
        // idx[0] is output only: it is reset to -1 and then set to the index of the entry
        // returned.
        idx[0] = -1;
        // CombContract must split on '&' into exactly two parts. The partner contract is the part
        // that is not bean's contract; when neither part matches, the partner is '' and nothing is
        // found.
        String split[] = bean.getCombContract().split("&");
        if (split.length != 2) {
            return null;
        }
        String otcontact = split[0].trim();
        String repcontact = split[1].trim();
        otcontact = otcontact.equals(bean.getContractNo()) ? repcontact : "";
        otcontact = repcontact.equals(bean.getContractNo()) ? split[0].trim() : otcontact;

        // Scans the live list opposite bean's direction for order type '4' entries of the partner
        // contract with lots left. insert 0 also requires the same CombOrderNo; any other value
        // takes the first such leg.
        for (int i = 0; i < countPositions(bean); i++) {
            otBean = getPosition(bean, i);
            int positionAmountB = Integer.parseInt(otBean.getQuantity());
            if (insert == 0) {
                if (otcontact.equals(otBean.getContractNo()) && otBean.getCombOrderNo().equals(bean.getCombOrderNo()) && positionAmountB > 0 && otBean.getOrderType().equals("4")) {
                    idx[0] = i;
                    return otBean;
                }
            } else {
                if (otcontact.equals(otBean.getContractNo()) && otBean.getOrderType().equals("4") && positionAmountB > 0) {
                    idx[0] = i;
                    return otBean;
                }
            }
        }
        return null;
    }

    public static void applyArbitrageResult(FixPositionArbitrageResBean arbitrageBean) {
        PositionCalculateBean positionCalculateBean = arbitrageBean.getPositionCalculateBean();
        // Missing or zero-lot results change nothing.
        if (positionCalculateBean == null) return;
        if (Integer.parseInt(positionCalculateBean.getQuantity()) == 0) return;
        QueryContractResTBean contractInfoBean = findContract(positionCalculateBean.getExchangeType(), positionCalculateBean.getContractNo());
        if (contractInfoBean != null) {
            positionCalculateBean.setLargeSideFlag(contractInfoBean.getIsLargeFree());
        }
        // MarginFlag '1' marks a leg reported with positive margin as the one carrying the
        // combination margin.
        Float positionCost = Float.parseFloat(positionCalculateBean.getMargin());
        positionCalculateBean.setMarginFlag("0");
        if (positionCost > 0) {
            positionCalculateBean.setMarginFlag("1");
        }
        // Merges into live order type '4' entries with the same position id: margins add, and the
        // flags and combination fields are overwritten. Only spread and futures types are merged,
        // but every type still adds a deposit record.
        if (positionCalculateBean.getExchangeType().equals("2")) {
            if (positionCalculateBean.getDirection().equals("1")) {
                for (int i = 0; i < longSpreadPositions.size(); i++) {
                    PositionCalculateBean bean = longSpreadPositions.get(i);
                    if (positionCalculateBean.getPositionId().equals(bean.getPositionId()) && bean.getOrderType().equals("4")) {
                        Float existingMargin = Float.parseFloat(bean.getMargin());
                        Float addedMargin    = Float.parseFloat(positionCalculateBean.getMargin());
                        Float existingFrozen = Float.parseFloat(bean.getFrozenMargin());
                        Float addedFrozen    = Float.parseFloat(positionCalculateBean.getFrozenMargin());
                        String largeSideFlag = positionCalculateBean.getLargeSideFlag();
                        String marginFlag    = positionCalculateBean.getMarginFlag();
                        bean.setMargin(String.valueOf(existingMargin + addedMargin));
                        bean.setFrozenMargin(String.valueOf(existingFrozen + addedFrozen));
                        bean.setLargeSideFlag(largeSideFlag);
                        bean.setMarginFlag(marginFlag);
                        bean.setCombContract(positionCalculateBean.getCombContract());
                        bean.setCombOrderNo(positionCalculateBean.getCombOrderNo());
                    }
                }
            } else {
                for (int i = 0; i < shortSpreadPositions.size(); i++) {
                    PositionCalculateBean bean = shortSpreadPositions.get(i);
                    if (positionCalculateBean.getPositionId().equals(bean.getPositionId()) && bean.getOrderType().equals("4")) {
                        Float existingMargin = Float.parseFloat(bean.getMargin());
                        Float addedMargin    = Float.parseFloat(positionCalculateBean.getMargin());
                        Float existingFrozen = Float.parseFloat(bean.getFrozenMargin());
                        Float addedFrozen    = Float.parseFloat(positionCalculateBean.getFrozenMargin());
                        String largeSideFlag = positionCalculateBean.getLargeSideFlag();
                        String marginFlag    = positionCalculateBean.getMarginFlag();
                        bean.setMargin(String.valueOf(existingMargin + addedMargin));
                        bean.setFrozenMargin(String.valueOf(existingFrozen + addedFrozen));
                        bean.setLargeSideFlag(largeSideFlag);
                        bean.setMarginFlag(marginFlag);
                        bean.setCombContract(positionCalculateBean.getCombContract());
                        bean.setCombOrderNo(positionCalculateBean.getCombOrderNo());
                    }
                }
            }
        } else if (positionCalculateBean.getExchangeType().equals("1")) {
            if (positionCalculateBean.getDirection().equals("1")) {
                for (int i = 0; i < longFuturesPositions.size(); i++) {
                    PositionCalculateBean bean = longFuturesPositions.get(i);
                    if (positionCalculateBean.getPositionId().equals(bean.getPositionId()) && bean.getOrderType().equals("4")) {
                        Float existingMargin = Float.parseFloat(bean.getMargin());
                        Float addedMargin    = Float.parseFloat(positionCalculateBean.getMargin());
                        Float existingFrozen = Float.parseFloat(bean.getFrozenMargin());
                        Float addedFrozen    = Float.parseFloat(positionCalculateBean.getFrozenMargin());
                        String largeSideFlag = positionCalculateBean.getLargeSideFlag();
                        String marginFlag    = positionCalculateBean.getMarginFlag();
                        bean.setMargin(String.valueOf(existingMargin + addedMargin));
                        bean.setFrozenMargin(String.valueOf(existingFrozen + addedFrozen));
                        bean.setLargeSideFlag(largeSideFlag);
                        bean.setMarginFlag(marginFlag);
                        bean.setCombContract(positionCalculateBean.getCombContract());
                        bean.setCombOrderNo(positionCalculateBean.getCombOrderNo());
                    }
                }
            } else {
                for (int i = 0; i < shortFuturesPositions.size(); i++) {
                    PositionCalculateBean bean = shortFuturesPositions.get(i);
                    if (positionCalculateBean.getPositionId().equals(bean.getPositionId()) && bean.getOrderType().equals("4")) {
                        Float existingMargin = Float.parseFloat(bean.getMargin());
                        Float addedMargin    = Float.parseFloat(positionCalculateBean.getMargin());
                        Float existingFrozen = Float.parseFloat(bean.getFrozenMargin());
                        Float addedFrozen    = Float.parseFloat(positionCalculateBean.getFrozenMargin());
                        String largeSideFlag = positionCalculateBean.getLargeSideFlag();
                        String marginFlag    = positionCalculateBean.getMarginFlag();
                        bean.setMargin(String.valueOf(existingMargin + addedMargin));
                        bean.setFrozenMargin(String.valueOf(existingFrozen + addedFrozen));
                        bean.setLargeSideFlag(largeSideFlag);
                        bean.setMarginFlag(marginFlag);
                        bean.setCombContract(positionCalculateBean.getCombContract());
                        bean.setCombOrderNo(positionCalculateBean.getCombOrderNo());
                    }
                }
            }
        }
        // The order type '4' record uses the result bean's own contract, hedge flag and exchange
        // type, with the margin on this leg's side.
        PositionDepositBean positionDepositBean = new PositionDepositBean();
        positionDepositBean.setContractNo(arbitrageBean.getContractNo());
        positionDepositBean.setHedgeFlag(arbitrageBean.getHedgeFlag());
        positionDepositBean.setExchangeType(arbitrageBean.getExchangeType());
        positionDepositBean.setOrderType("4");
        if (contractInfoBean != null) {
            positionDepositBean.setLargeSideFlag(contractInfoBean.getIsLargeFree());
        }
        if (positionCalculateBean.getDirection().equals("1")) {
            positionDepositBean.setBuyMargin(positionCalculateBean.getMargin());
            positionDepositBean.setBuyFrozenMargin(positionCalculateBean.getFrozenMargin());
            positionDepositBean.setSellMargin("0");
            positionDepositBean.setSellFrozenMargin("0");
        } else {
            positionDepositBean.setBuyMargin("0");
            positionDepositBean.setBuyFrozenMargin("0");
            positionDepositBean.setSellMargin(positionCalculateBean.getMargin());
            positionDepositBean.setSellFrozenMargin(positionCalculateBean.getFrozenMargin());
        }
        addDepositRecord(positionDepositBean);
    }

    public static void applyPositionDetail(FixPositionDetailResBean bean) {
        // Files a position snapshot and pools its margin under its own order type, so a futures
        // leg goes to the '-4' pool and other futures to '-1'.
        PositionCalculateBean positionCalculateBean = bean.getPositionCalculateBean();
        PositionDepositBean positionDepositBean = new PositionDepositBean();
        positionDepositBean.setContractNo(positionCalculateBean.getContractNo());
        positionDepositBean.setExchangeType(positionCalculateBean.getExchangeType());
        positionDepositBean.setHedgeFlag(positionCalculateBean.getHedgeFlag());
        positionDepositBean.setOrderType(positionCalculateBean.getOrderType());
        QueryContractResTBean contractInfoBean = findContract(positionCalculateBean.getExchangeType(), positionCalculateBean.getContractNo());
        if (contractInfoBean != null) {
            positionDepositBean.setLargeSideFlag(contractInfoBean.getIsLargeFree());
        }
        if (positionCalculateBean.getDirection().equals("1")) {
            positionDepositBean.setBuyMargin(positionCalculateBean.getMargin());
            positionDepositBean.setBuyFrozenMargin(positionCalculateBean.getFrozenMargin());
            positionDepositBean.setSellMargin("0");
            positionDepositBean.setSellFrozenMargin("0");
        } else {
            positionDepositBean.setBuyMargin("0");
            positionDepositBean.setBuyFrozenMargin("0");
            positionDepositBean.setSellMargin(positionCalculateBean.getMargin());
            positionDepositBean.setSellFrozenMargin(positionCalculateBean.getFrozenMargin());
        }
        // Lots are read first. Zero-lot snapshots are filed in the *Frozen list only and add no
        // margin.
        int quantity = Integer.parseInt(positionCalculateBean.getQuantity());
        addPosition(positionCalculateBean);
        if (quantity != 0) {
            addDepositRecord(positionDepositBean);
        }
    }

    public static void sortPositionLists(int tag) {
        // Tag 0 sorts the live lists and tag 1 the *Frozen lists. Futures use comparator flags (1,
        // 1) and the others (1, 0). Other tags do nothing.
        if (tag == 0) {
            Collections.sort(longSpecialPositions,  new SortComparator(new PositionCalculateBean(), 1, 0));
            Collections.sort(shortSpecialPositions, new SortComparator(new PositionCalculateBean(), 1, 0));
            Collections.sort(longSpreadPositions,   new SortComparator(new PositionCalculateBean(), 1, 0));
            Collections.sort(shortSpreadPositions,  new SortComparator(new PositionCalculateBean(), 1, 0));
            Collections.sort(longFuturesPositions,  new SortComparator(new PositionCalculateBean(), 1, 1));
            Collections.sort(shortFuturesPositions, new SortComparator(new PositionCalculateBean(), 1, 1));
            Collections.sort(longOptionPositions,   new SortComparator(new PositionCalculateBean(), 1, 0));
            Collections.sort(shortOptionPositions,  new SortComparator(new PositionCalculateBean(), 1, 0));
        } else if (tag == 1) {
            Collections.sort(longSpecialFrozen,  new SortComparator(new PositionCalculateBean(), 1, 0));
            Collections.sort(shortSpecialFrozen, new SortComparator(new PositionCalculateBean(), 1, 0));
            Collections.sort(longSpreadFrozen,   new SortComparator(new PositionCalculateBean(), 1, 0));
            Collections.sort(shortSpreadFrozen,  new SortComparator(new PositionCalculateBean(), 1, 0));
            Collections.sort(longFuturesFrozen,  new SortComparator(new PositionCalculateBean(), 1, 1));
            Collections.sort(shortFuturesFrozen, new SortComparator(new PositionCalculateBean(), 1, 1));
            Collections.sort(longOptionFrozen,   new SortComparator(new PositionCalculateBean(), 1, 0));
            Collections.sort(shortOptionFrozen,  new SortComparator(new PositionCalculateBean(), 1, 0));
        }
    }

    public static void addDepositRecord(PositionDepositBean positionDepositBean) {
        if (null == positionDepositBean) {
            return;
        }
        String tempkey = "";
        // Pool key examples with hedge flag '1': a large-side 'ab123' gives 'ab-1'; an exchange
        // type '1' leg gives 'ab123-1-4' and an ordinary one 'ab123-1-1'; other types give
        // 'ab123-1'.
        if (positionDepositBean.getLargeSideFlag().equals("1")) {
            tempkey = extractProductCode(positionDepositBean.getContractNo()) + "-" + positionDepositBean.getHedgeFlag();
        } else {
            if (positionDepositBean.getExchangeType().equals("1")) {
                if (positionDepositBean.getOrderType().equals("4")) {
                    tempkey = positionDepositBean.getContractNo() + "-" + positionDepositBean.getHedgeFlag() + "-4";
                } else {
                    tempkey = positionDepositBean.getContractNo() + "-" + positionDepositBean.getHedgeFlag() + "-1";
                }
            } else {
                tempkey = positionDepositBean.getContractNo() + "-" + positionDepositBean.getHedgeFlag();
            }
        }
        // An existing pool has all four fields added as floats, and the passed bean is not kept. A
        // new key stores the passed bean itself, so later additions change that object.
        if (depositIndex.containsKey(tempkey)) {
            PositionDepositBean temp = depositIndex.get(tempkey);
            if (temp != null) {
                Float tempA = Float.parseFloat(temp.getBuyMargin());
                Float tempB = Float.parseFloat(temp.getBuyFrozenMargin());
                Float tempC = Float.parseFloat(temp.getSellMargin());
                Float tempD = Float.parseFloat(temp.getSellFrozenMargin());
                Float sameA = Float.parseFloat(positionDepositBean.getBuyMargin());
                Float sameB = Float.parseFloat(positionDepositBean.getBuyFrozenMargin());
                Float sameC = Float.parseFloat(positionDepositBean.getSellMargin());
                Float sameD = Float.parseFloat(positionDepositBean.getSellFrozenMargin());
                temp.setBuyMargin(String.valueOf(tempA + sameA));
                temp.setBuyFrozenMargin(String.valueOf(tempB + sameB));
                temp.setSellMargin(String.valueOf(tempC + sameC));
                temp.setSellFrozenMargin(String.valueOf(tempD + sameD));
            }
        } else {
            depositRecords.add(positionDepositBean);
            depositIndex.put(tempkey, positionDepositBean);
        }
    }

    public static void subtractDeposit(PositionDepositBean positionDepositBean) {
        // Uses the same keys as addDepositRecord. A key with no pool subtracts nothing and creates
        // nothing.
        String key = "";
        if (positionDepositBean.getLargeSideFlag().equals("1")) {
            key = extractProductCode(positionDepositBean.getContractNo()) + "-" + positionDepositBean.getHedgeFlag();
        } else {
            if (positionDepositBean.getExchangeType().equals("1")) {
                if (positionDepositBean.getOrderType().equals("4")) {
                    key = positionDepositBean.getContractNo() + "-" + positionDepositBean.getHedgeFlag() + "-4";
                } else {
                    key = positionDepositBean.getContractNo() + "-" + positionDepositBean.getHedgeFlag() + "-1";
                }
            } else {
                key = positionDepositBean.getContractNo() + "-" + positionDepositBean.getHedgeFlag();
            }
        }
        if (depositIndex.containsKey(key)) {
            PositionDepositBean temp = depositIndex.get(key);
            if (temp != null) {
                Float tempA = Float.parseFloat(temp.getBuyMargin());
                Float tempB = Float.parseFloat(temp.getBuyFrozenMargin());
                Float tempC = Float.parseFloat(temp.getSellMargin());
                Float tempD = Float.parseFloat(temp.getSellFrozenMargin());
                Float sameA = Float.parseFloat(positionDepositBean.getBuyMargin());
                Float sameB = Float.parseFloat(positionDepositBean.getBuyFrozenMargin());
                Float sameC = Float.parseFloat(positionDepositBean.getSellMargin());
                Float sameD = Float.parseFloat(positionDepositBean.getSellFrozenMargin());
                temp.setBuyMargin(String.valueOf(tempA - sameA));
                temp.setBuyFrozenMargin(String.valueOf(tempB - sameB));
                temp.setSellMargin(String.valueOf(tempC - sameC));
                temp.setSellFrozenMargin(String.valueOf(tempD - sameD));
                tempA = Float.parseFloat(temp.getBuyMargin());
                tempB = Float.parseFloat(temp.getBuyFrozenMargin());
                tempC = Float.parseFloat(temp.getSellMargin());
                tempD = Float.parseFloat(temp.getSellFrozenMargin());
                // Each field is floored at 0 after subtraction: a buy pool of 300 less 500 becomes
                // '0', not -200.
                if (tempA < 0) {
                    temp.setBuyMargin("0");
                }
                if (tempB < 0) {
                    temp.setBuyFrozenMargin("0");
                }
                if (tempC < 0) {
                    temp.setSellMargin("0");
                }
                if (tempD < 0) {
                    temp.setSellFrozenMargin("0");
                }
            }
        }
    }

    public static void clearPositionLists() {
        // Empties the sixteen position lists and the margin pools, but keeps rate tables, quantity
        // caches and pendingReturns.
        shortSpecialPositions.clear();
        longSpecialPositions.clear();
        shortOptionPositions.clear();
        longOptionPositions.clear();
        shortFuturesPositions.clear();
        longFuturesPositions.clear();
        shortSpreadPositions.clear();
        longSpreadPositions.clear();
        shortSpecialFrozen.clear();
        longSpecialFrozen.clear();
        shortOptionFrozen.clear();
        longOptionFrozen.clear();
        shortFuturesFrozen.clear();
        longFuturesFrozen.clear();
        shortSpreadFrozen.clear();
        longSpreadFrozen.clear();
        depositIndex.clear();
        depositRecords.clear();
    }

    public static QueryContractResTBean findContract(String exchange, String contract) {
        // Contract info lives in TradeCache under 'exchange,contract'; a missing or null entry
        // gives null.
        if (TradeCache.getContractInfoMap().containsKey(exchange + "," + contract)) {
            QueryContractResTBean queryContractResTBean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(exchange + "," + contract);
            if (queryContractResTBean != null) {
                return queryContractResTBean;
            }
        }
        return null;
    }

    public static int countPositions(PositionCalculateBean bean) {
        // Size of the list getPosition reads, so loops bounded by it see removals and insertions
        // made during the loop.
        String proBType = bean.getExchangeType();
        boolean buySell = bean.getDirection().equals("1");
        int posLength = 0;
        if (buySell) {
            if (proBType.equals("4") || proBType.equals("0")) {
                posLength = shortSpecialPositions.size();
            } else if (proBType.equals("1")) {
                posLength = shortFuturesPositions.size();
            } else if (proBType.equals("2")) {
                posLength = shortSpreadPositions.size();
            } else if (proBType.equals("3")) {
                posLength = shortOptionPositions.size();
            }
        } else {
            if (proBType.equals("4") || proBType.equals("0")) {
                posLength = longSpecialPositions.size();
            } else if (proBType.equals("1")) {
                posLength = longFuturesPositions.size();
            } else if (proBType.equals("2")) {
                posLength = longSpreadPositions.size();
            } else if (proBType.equals("3")) {
                posLength = longOptionPositions.size();
            }
        }
        return posLength;
    }

    public static void consumePositions(PositionCalculateBean bean, int[] value, int temp) {
        // When the matched leg bears the margin (MarginFlag '1'), each partner leg moved gets
        // fresh margin from insertPosition and is pooled under its new order type. Otherwise the
        // partner's existing margin is split per lot and moved from the '-4' pool to the '-1'
        // pool.
        if (bean.getMarginFlag().equals("1")) {
            int index = -1;
            // value[0] is the lots still to move. Each round takes the next partner leg and
            // subtracts that leg's full lots, so a leg larger than what is left ends the loop
            // below zero.
            while (value[0] > 0) {
                int[] indexArray = new int[]{index};
                PositionCalculateBean tempBean = findLegPosition(bean, indexArray, 1);
                index = indexArray[0];
                if (tempBean == null) {
                    return;
                }
                int positionAmountB = Integer.parseInt(tempBean.getQuantity());
                // A partner larger than the lots left is split. A copy takes those lots with order
                // type '#' and goes in at the leg's index, while the original keeps the rest with
                // zero margin. '#' entries are no longer found by findLegPosition, which accepts
                // only '4'.
                if (value[0] < Integer.parseInt(tempBean.getQuantity())) {
                    insertPosition(bean, tempBean, value[0], temp);
                    PositionCalculateBean newBean = tempBean.copy();
                    newBean.setQuantity(String.valueOf(value[0]));
                    newBean.setOrderType("#");
                    tempBean.setQuantity(String.valueOf(Integer.parseInt(tempBean.getQuantity()) - value[0]));
                    tempBean.setMargin("0");
                    tempBean.setFrozenMargin("0");
                    addPositionAt(index, newBean);
                    tempBean = newBean;
                } else {
                    // A partner that fits is repriced for all its lots and marked '#' in place.
                    insertPosition(bean, tempBean, Integer.parseInt(tempBean.getQuantity()), temp);
                    tempBean.setOrderType("#");
                }
                PositionDepositBean positionDepositBean = new PositionDepositBean();
                positionDepositBean.setContractNo(tempBean.getContractNo());
                positionDepositBean.setLargeSideFlag(tempBean.getLargeSideFlag());
                positionDepositBean.setHedgeFlag(tempBean.getHedgeFlag());
                positionDepositBean.setExchangeType(tempBean.getExchangeType());
                // The record carries order type '#', so unless it is large-side, an exchange type
                // '1' record is pooled under the '-1' key.
                positionDepositBean.setOrderType(tempBean.getOrderType());
                if (tempBean.getDirection().equals("1")) {
                    positionDepositBean.setBuyMargin(tempBean.getMargin());
                    positionDepositBean.setBuyFrozenMargin(tempBean.getFrozenMargin());
                } else {
                    positionDepositBean.setSellMargin(tempBean.getMargin());
                    positionDepositBean.setSellFrozenMargin(tempBean.getFrozenMargin());
                }
                addDepositRecord(positionDepositBean);
                value[0] = value[0] - positionAmountB;
            }
            return;
        }
        int index = -1;
        while (value[0] > 0) {
            int[] indexArray = new int[]{index};
            PositionCalculateBean tempBean = findLegPosition(bean, indexArray, 1);
            index = indexArray[0];
            if (tempBean == null) {
                break;
            }
            int positionAmountB = Integer.parseInt(tempBean.getQuantity());
            if (value[0] < Integer.parseInt(tempBean.getQuantity())) {
                // Split by per-lot margin: a partner of 5 lots with margin 1000, moving 2, gives a
                // copy of 2 lots with 400 and leaves 3 lots with 600.
                PositionCalculateBean newBean = tempBean.copy();
                Float marginValue = Float.parseFloat(tempBean.getMargin());
                Float frozenValue = Float.parseFloat(tempBean.getFrozenMargin());
                int prioPos = Integer.parseInt(tempBean.getQuantity());
                float marginAmount = marginValue;
                float prioQuantity = prioPos;
                float oPriceCost = marginAmount / prioQuantity;
                float aPriceCost = frozenValue / prioQuantity;
                newBean.setOrderType("#");
                newBean.setQuantity(String.valueOf(value[0]));
                float newQuantity = Integer.parseInt(newBean.getQuantity());
                newBean.setMargin(String.valueOf(oPriceCost * newQuantity));
                newBean.setFrozenMargin(String.valueOf(newQuantity * aPriceCost));
                tempBean.setQuantity(String.valueOf(prioPos - value[0]));
                tempBean.setMargin(String.valueOf(oPriceCost * (prioQuantity - value[0])));
                tempBean.setFrozenMargin(String.valueOf(aPriceCost * (prioQuantity - value[0])));
                addPositionAt(index, newBean);
                tempBean = newBean;
            } else {
                tempBean.setOrderType("#");
            }
            // Only futures move margin between pools. The amount leaves the '-4' pool, and the
            // copy with order type '1' adds it to the '-1' pool.
            if (tempBean.getExchangeType().equals("1")) {
                PositionDepositBean positionDepositBean = new PositionDepositBean();
                positionDepositBean.setContractNo(tempBean.getContractNo());
                positionDepositBean.setLargeSideFlag(tempBean.getLargeSideFlag());
                positionDepositBean.setHedgeFlag(tempBean.getHedgeFlag());
                positionDepositBean.setExchangeType(tempBean.getExchangeType());
                positionDepositBean.setOrderType("4");
                if (tempBean.getDirection().equals("1")) {
                    positionDepositBean.setBuyMargin(tempBean.getMargin());
                    positionDepositBean.setBuyFrozenMargin(tempBean.getFrozenMargin());
                } else {
                    positionDepositBean.setSellMargin(tempBean.getMargin());
                    positionDepositBean.setSellFrozenMargin(tempBean.getFrozenMargin());
                }
                PositionDepositBean positionDepositBeanA = positionDepositBean.copy();
                positionDepositBeanA.setOrderType("1");
                subtractDeposit(positionDepositBean);
                addDepositRecord(positionDepositBeanA);
            }
            value[0] = value[0] - positionAmountB;
        }
    }

    public static void addPositionAt(int index, PositionCalculateBean bean) {
        // Inserts into the live futures or spread list at index, with direction '3' treated as
        // short and any other direction as long. Other types and the *Frozen lists are untouched.
        if (bean.getDirection().equals("3")) {
            if (bean.getExchangeType().equals("1")) {
                shortFuturesPositions.add(index, bean);
            } else if (bean.getExchangeType().equals("2")) {
                shortSpreadPositions.add(index, bean);
            }
        } else {
            if (bean.getExchangeType().equals("1")) {
                longFuturesPositions.add(index, bean);
            } else if (bean.getExchangeType().equals("2")) {
                longSpreadPositions.add(index, bean);
            }
        }
    }

    public static void updatePositionMargin(FixPositionResBean bean, double price) {
        // Recomputes margin only in margin mode, when userPassword is '2' or '3' and the exchange
        // type is neither '1' nor '2'; calculateMargin takes margin for those two types from the
        // pools.
        if (AppConstants.isMarginMode && !TraderManager.userPassword.equals("")
                && (TraderManager.userPassword.equals("2") || TraderManager.userPassword.equals("3"))
                && !bean.getExchangeType().equals("1") && !bean.getExchangeType().equals("2")) {
            int contractSize = 0;
            // For '3' the passed price is used only while the quote's settlement price is at or
            // below 1e-6. A quote key with fewer than two parts, or no quote, leaves margin
            // unchanged.
            if (TraderManager.userPassword.equals("3")) {
                String marketContractNo = TradeDataManager.getContractName(bean.getContractNo(), bean.getExchangeType());
                String[] instrumentInfo = TradeDataManager.findContractKey(bean.getExchangeType(), marketContractNo).split(",");
                if (instrumentInfo == null || instrumentInfo.length <= 1) {
                    return;
                }
                String marketInstrumentKey = instrumentInfo[0];
                String symbolKey = instrumentInfo[1];
                QuoteBean quoteBean = QuoteCache.getQuoteByKey(AppConstants.optionIdByCode.containsKey(bean.getContractNo()) ? bean.getContractNo()
                        : AppUtils.concatThreeStr(marketInstrumentKey, ",", symbolKey));
                if (quoteBean == null) {
                    return;
                }
                // 已有结算价时不按传入价格重算
                if (!(quoteBean.getSettlementPrice() <= 1e-06)) {
                    return;
                }
            }
            QueryContractResTBean contractInfoBean = findContract(bean.getExchangeType(), bean.getContractNo());
            if (contractInfoBean != null) {
                contractSize = Integer.parseInt(contractInfoBean.getEveryNum());
            }
            float sellMapRatio = 0;
            float buyContractRatio, buyMapRatio, sellContractRatio;
            // Missing rates count as 0, which leaves margin 0.
            if (contractDeposits.containsKey(bean.getContractNo())) {
                QueryContractDepositResTBean contractDepositResTBean = contractDeposits.get(bean.getContractNo());
                buyContractRatio = contractDepositResTBean.getLongDepositRate() != null && !contractDepositResTBean.getLongDepositRate().equals("")
                        ? Float.parseFloat(contractDepositResTBean.getLongDepositRate()) : 0.0F;
                buyMapRatio = contractDepositResTBean.getLongDepositMoney() != null && !contractDepositResTBean.getLongDepositMoney().equals("")
                        ? Float.parseFloat(contractDepositResTBean.getLongDepositMoney()) : 0.0F;
                sellContractRatio = contractDepositResTBean.getShortDepositRate() != null && !contractDepositResTBean.getShortDepositRate().equals("")
                        ? Float.parseFloat(contractDepositResTBean.getShortDepositRate()) : 0.0F;
                if (contractDepositResTBean.getShortDepositMoney() != null && !contractDepositResTBean.getShortDepositMoney().equals("")) {
                    sellMapRatio = Float.parseFloat(contractDepositResTBean.getShortDepositMoney());
                }
            } else {
                buyContractRatio = 0.0F;
                buyMapRatio = 0.0F;
                sellContractRatio = 0.0F;
            }
            int hand = (int) Float.parseFloat(bean.getQuantity());
            double handValue;
            double priceMargin;
            double fixedMargin;
            if (bean.getDirection().equals("1")) {
                handValue = hand;
                priceMargin = price * contractSize * buyContractRatio;
                fixedMargin = buyMapRatio;
            } else {
                handValue = hand;
                priceMargin = price * contractSize * sellContractRatio;
                fixedMargin = sellMapRatio;
            }
            // Margin = (price × multiplier × side rate + side fixed money) × lots, e.g. (5000 × 5
            // × 0.1 + 10) × 4 = 10040.
            double margin = (priceMargin + fixedMargin) * handValue;
            // A result equal to -1, the value calculateMargin returns when rates are missing, is
            // not stored.
            if (margin != -1.0) {
                bean.setMargin((float) margin);
                bean.setMarginUpdated(true);
            }
        }
    }

    public static void clearAllCaches() {
        // Resets per-session state: pools, the three quantity caches, every position list, parked
        // returns and TradeCache positions. Rate tables, group maps and contract info are kept.
        depositIndex.clear();
        depositRecords.clear();
        closeQuantityByKey.clear();
        frozenAmountByKey.clear();
        closedQuantityByKey.clear();
        shortSpecialPositions.clear();
        longSpecialPositions.clear();
        shortOptionPositions.clear();
        longOptionPositions.clear();
        shortFuturesPositions.clear();
        longFuturesPositions.clear();
        shortSpreadPositions.clear();
        longSpreadPositions.clear();
        shortSpecialFrozen.clear();
        longSpecialFrozen.clear();
        shortOptionFrozen.clear();
        longOptionFrozen.clear();
        shortFuturesFrozen.clear();
        longFuturesFrozen.clear();
        shortSpreadFrozen.clear();
        longSpreadFrozen.clear();
        pendingReturns.clear();
        TradeCache.positions.clear();
        TradeCache.getPositions().clear();
    }

    public static void matchClosePositionsByProduct(String temp) {
        // Same replay as matchClosePositions, limited to trades on contract temp. It still empties
        // the whole closeQuantityByKey first, so afterwards only temp's keys hold counts.
        closeQuantityByKey.clear();
        Collections.sort(TradeCache.getTradeResults(), new SortComparator(new FixTraderResBean(), 1, 1));
        sortPositionLists(1);
        List<PositionCalculateBean> shortSpecialPositions1 = new ArrayList<PositionCalculateBean>();
        for (int i = 0; i < shortSpecialFrozen.size(); i++) shortSpecialPositions1.add(shortSpecialFrozen.get(i).copy());
        List<PositionCalculateBean> longSpecialPositions1 = new ArrayList<PositionCalculateBean>();
        for (int i = 0; i < longSpecialFrozen.size(); i++) longSpecialPositions1.add(longSpecialFrozen.get(i).copy());
        List<PositionCalculateBean> longSpreadPositions1 = new ArrayList<PositionCalculateBean>();
        for (int i = 0; i < longSpreadFrozen.size(); i++) longSpreadPositions1.add(longSpreadFrozen.get(i).copy());
        List<PositionCalculateBean> shortSpreadPositions1 = new ArrayList<PositionCalculateBean>();
        for (int i = 0; i < shortSpreadFrozen.size(); i++) shortSpreadPositions1.add(shortSpreadFrozen.get(i).copy());
        List<PositionCalculateBean> longFuturesPositions1 = new ArrayList<PositionCalculateBean>();
        for (int i = 0; i < longFuturesFrozen.size(); i++) longFuturesPositions1.add(longFuturesFrozen.get(i).copy());
        List<PositionCalculateBean> shortFuturesPositions1 = new ArrayList<PositionCalculateBean>();
        for (int i = 0; i < shortFuturesFrozen.size(); i++) shortFuturesPositions1.add(shortFuturesFrozen.get(i).copy());
        List<PositionCalculateBean> longOptionPositions1 = new ArrayList<PositionCalculateBean>();
        for (int i = 0; i < longOptionFrozen.size(); i++) longOptionPositions1.add(longOptionFrozen.get(i).copy());
        List<PositionCalculateBean> shortOptionPositions1 = new ArrayList<PositionCalculateBean>();
        for (int i = 0; i < shortOptionFrozen.size(); i++) shortOptionPositions1.add(shortOptionFrozen.get(i).copy());
        for (int i = 0; i < TradeCache.getTradeResults().size(); i++) {
            FixTraderResBean bean = (FixTraderResBean) TradeCache.getTradeResults().get(i);
            // Trades on other contracts are skipped, so their close profit is left as it was.
            if (!temp.equals(bean.getContractNo())) {
                continue;
            }
            QueryContractResTBean contractInfoBean = findContract(bean.getExchangeNo(), bean.getContractNo());
            if (contractInfoBean == null) {
                continue;
            }
            int remainQuantity = (int) Float.parseFloat(bean.getQuantity());
            double sellBuyPrice = Double.parseDouble(bean.getPrice());
            double volumeMultiple = Double.parseDouble(contractInfoBean.getEveryNum());
            if (bean.getOffsetFlag().equals("0")) {
                countTodayClosed(bean, 0);
            } else {
                List<PositionCalculateBean> temptable = new ArrayList<PositionCalculateBean>();
                if (bean.getDirection().equals("1")) {
                    if (!bean.getExchangeNo().equals("4") && !bean.getExchangeNo().equals("0")) {
                        if (bean.getExchangeNo().equals("1")) {
                            temptable = shortFuturesPositions1;
                        } else if (bean.getExchangeNo().equals("2")) {
                            temptable = shortSpreadPositions1;
                        } else if (bean.getExchangeNo().equals("3")) {
                            temptable = shortOptionPositions1;
                        }
                    } else {
                        temptable = shortSpecialPositions1;
                    }
                } else {
                    if (!bean.getExchangeNo().equals("4") && !bean.getExchangeNo().equals("0")) {
                        if (bean.getExchangeNo().equals("1")) {
                            temptable = longFuturesPositions1;
                        } else if (bean.getExchangeNo().equals("2")) {
                            temptable = longSpreadPositions1;
                        } else if (bean.getExchangeNo().equals("3")) {
                            temptable = longOptionPositions1;
                        }
                    } else {
                        temptable = longSpecialPositions1;
                    }
                }
                double profitLoss = 0;
                for (int j = 0; j < temptable.size(); j++) {
                    PositionCalculateBean position = temptable.get(j);
                    int posQuantity = Integer.parseInt(position.getClosedQuantity());
                    int posQuomQuantity = position.getOriginalQuantity();
                    double opPrice = Double.parseDouble(position.getOpenPrice());
                    if (position.getExchangeNo().equals(bean.getExchangeNo()) && position.getContractNo().equals(bean.getContractNo())
                            && !position.getDirection().equals(bean.getDirection()) && position.getHedgeFlag().equals(bean.getHedgeFlag())
                            && (!TradeUtils.isStatusZeroOrFour(position.getExchangeType())
                            || (!bean.getOffsetFlag().equals("2") || position.getOpenDate().equals(bean.getTradeDate()))
                            && (!bean.getOffsetFlag().equals("1") || !position.getOpenDate().equals(bean.getTradeDate())))) {
                        // Fully closed copies are skipped before the lot check here. The outcome
                        // matches matchClosePositions, where the same test sits in the condition.
                        if (posQuantity == posQuomQuantity) {
                            continue;
                        }
                        if (remainQuantity <= 0) {
                            break;
                        }
                        if (posQuantity + remainQuantity > posQuomQuantity) {
                            int canClose = posQuomQuantity - posQuantity;
                            countTodayClosed(bean, canClose);
                            if (position.getDirection().equals("1")) {
                                profitLoss += (sellBuyPrice - opPrice) * canClose * volumeMultiple;
                            } else {
                                profitLoss += (opPrice - sellBuyPrice) * canClose * volumeMultiple;
                            }
                            remainQuantity = remainQuantity - canClose;
                            position.setClosedQuantity(String.valueOf(posQuomQuantity));
                        } else if (posQuantity + remainQuantity <= posQuomQuantity) {
                            position.setClosedQuantity(String.valueOf(posQuantity + remainQuantity));
                            countTodayClosed(bean, remainQuantity);
                            bean.setCloseProfit(String.valueOf(position.getDirection().equals("1")
                                    ? (sellBuyPrice - opPrice) * remainQuantity * volumeMultiple + profitLoss
                                    : (opPrice - sellBuyPrice) * remainQuantity * volumeMultiple + profitLoss));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the fee on one trade. Opens pay (price × multiplier × open ratio + open per lot) ×
     * lots. Closes outside exchanges '0' and '4' pay close-today rates for lots still counted in
     * frozenAmountByKey and close rates for the rest. A trade without contract info or fee rates
     * keeps its fee.
     */
    public static void applyPoundage(FixTraderResBean fixTraderResBean, int accumulateFlag) {
        QueryContractResTBean contractInfoBean = findContract(fixTraderResBean.getExchangeNo(), fixTraderResBean.getContractNo());
        if (contractInfoBean == null) {
            return;
        }
        float quantity = Float.parseFloat(fixTraderResBean.getQuantity());
        float price = Float.parseFloat(fixTraderResBean.getPrice());
        float multiplier = Float.parseFloat(contractInfoBean.getEveryNum());
        QueryContractPoundageResTBean contractPoundageResTBean = null;
        QueryOptionContractPoundageResTBean optionPoundageResTBean = null;
        float poundageA, poundageB, poundageC, poundageD, poundageE, poundageF;
        // Special product types take rates from optionPoundages and others from contractPoundages;
        // every rate field must parse as a float.
        if (TradeHelper.isSpecialExchange(contractInfoBean.getProductType())) {
            if (!optionPoundages.containsKey(fixTraderResBean.getContractNo())) {
                return;
            }
            optionPoundageResTBean = optionPoundages.get(fixTraderResBean.getContractNo());
            poundageA = Float.parseFloat(optionPoundageResTBean.getOpenRatio());
            poundageB = Float.parseFloat(optionPoundageResTBean.getOpenPerLot());
            poundageC = Float.parseFloat(optionPoundageResTBean.getCloseRatio());
            poundageD = Float.parseFloat(optionPoundageResTBean.getClosePerLot());
            poundageE = Float.parseFloat(optionPoundageResTBean.getCloseTodayRatio());
            poundageF = Float.parseFloat(optionPoundageResTBean.getCloseTodayPerLot());
        } else {
            if (!contractPoundages.containsKey(fixTraderResBean.getContractNo())) {
                return;
            }
            contractPoundageResTBean = contractPoundages.get(fixTraderResBean.getContractNo());
            poundageA = Float.parseFloat(contractPoundageResTBean.getOpenRatio());
            poundageB = Float.parseFloat(contractPoundageResTBean.getOpenPerLot());
            poundageC = Float.parseFloat(contractPoundageResTBean.getCloseRatio());
            poundageD = Float.parseFloat(contractPoundageResTBean.getClosePerLot());
            poundageE = Float.parseFloat(contractPoundageResTBean.getCloseTodayRatio());
            poundageF = Float.parseFloat(contractPoundageResTBean.getCloseTodayPerLot());
        }
        if (fixTraderResBean.getOffsetFlag().equals("0")) {
            fixTraderResBean.setFee(String.valueOf((price * multiplier * poundageA + poundageB) * quantity));
            // accumulateFlag 1 also counts an open into frozenAmountByKey, the same way
            // refreshFrozenAmounts does.
            if (fixTraderResBean.getExchangeNo() != null && accumulateFlag == 1
                    && !fixTraderResBean.getExchangeNo().equals("0") && !fixTraderResBean.getExchangeNo().equals("4")) {
                String directions = fixTraderResBean.getDirection().equals("1") ? "3" : "1";
                String splicingStr = fixTraderResBean.getExchangeNo() + "_" + fixTraderResBean.getContractNo() + "_" + directions;
                float tradingQuantity = 0;
                try {
                    tradingQuantity = Float.parseFloat(fixTraderResBean.getQuantity());
                } catch (Exception e) {
                }
                if (frozenAmountByKey.containsKey(splicingStr)) {
                    float existingFees = frozenAmountByKey.get(splicingStr);
                    frozenAmountByKey.put(splicingStr, tradingQuantity + existingFees);
                } else {
                    frozenAmountByKey.put(splicingStr, tradingQuantity);
                }
            }
        } else if (!fixTraderResBean.getExchangeNo().equals("0") && !fixTraderResBean.getExchangeNo().equals("4")) {
            // The close's own direction finds the key an open stored under its opposite direction.
            String key = fixTraderResBean.getExchangeNo() + "_" + fixTraderResBean.getContractNo() + "_" + fixTraderResBean.getDirection();
            if (frozenAmountByKey.containsKey(key)) {
                float tempHb = frozenAmountByKey.get(key);
                // More lots than counted: the counted lots pay close-today rates and the rest pay
                // close rates. A count of 3 with 5 lots gives (p × m × today ratio + today per
                // lot) × 3 + (close ratio × p × m + close per lot) × 2, and the key is removed.
                if (quantity > tempHb) {
                    float amount = price * multiplier;
                    fixTraderResBean.setFee(String.valueOf((amount * poundageE + poundageF) * tempHb + 0.0F
                            + ((poundageC * amount + poundageD) * (quantity - tempHb) + 0.0F)));
                    frozenAmountByKey.remove(key);
                } else if (quantity < tempHb) {
                    fixTraderResBean.setFee(String.valueOf((price * multiplier * poundageE + poundageF) * quantity + 0.0F));
                    frozenAmountByKey.put(key, tempHb - quantity);
                } else if (Math.abs(quantity - tempHb) < 1e-06) {
                    fixTraderResBean.setFee(String.valueOf((price * multiplier * poundageE + poundageF) * quantity + 0.0F));
                    frozenAmountByKey.remove(key);
                }
            } else {
                // No count for the key, so all lots pay close rates.
                fixTraderResBean.setFee(String.valueOf((price * multiplier * poundageC + poundageD) * quantity + 0.0F));
            }
        } else {
            // Exchanges '0' and '4' pick rates by offset: '1' pays close rates, '2' pays
            // close-today rates, and any other offset gets a fee of 0.
            float opTwAmt = 0;
            if (fixTraderResBean.getOffsetFlag().equals("1")) {
                float opTwPr = price * multiplier * poundageC + poundageD;
                opTwAmt = 0.0F + opTwPr * quantity;
            } else if (fixTraderResBean.getOffsetFlag().equals("2")) {
                float opThPr = price * multiplier * poundageE + poundageF;
                opTwAmt = 0.0F + opThPr * quantity;
            }
            fixTraderResBean.setFee(String.valueOf(opTwAmt));
        }
    }
}
