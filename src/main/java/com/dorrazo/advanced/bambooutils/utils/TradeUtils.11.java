package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.os.Parcelable;
import app.market.option.MabiaoManager;
import app.market.option.QuoteCache;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.ExchangeRateResTBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionTransactionCostResTBean;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 交易模块常用工具类
 */
public class TradeUtils {

    /**
     * 合约名称后缀（数字、指数、主连、当月等）的正则
     */
    public static String contractSuffixRegex = "(\\.*)(([0-9]+|\\u6307\\u6570|\\u6307|\\u52a0\\u6743|\\u4e3b\\u8fde|\\u4e3b|\\u5f53\\u6708|\\u4e0b\\u6708|\\u4e0b\\u5b63|\\u9694\\u5b63|\\u5f53\\u5b63)$)";

    private static String cachedText = "";

    private static boolean loaded = false;

    /**
     * 将资金款项中币种为2和6的金额按汇率互相转换
     * 
     * @param moneyList
     *            从接口返回下来的资金弹出款项
     * @return 创建一个新的返回List
     */
    public static ArrayList<Parcelable> convertFixMoneyList(ArrayList<Parcelable> moneyList) {
        // Returns a new list; each input entry goes through copy() and the conversion runs on that
        // result. Entries that are not convertible, or whose currency is neither "2" nor "6", are
        // left out of the result, so the output can be shorter than the input.
        ArrayList<FixMoneyResBean> fixMoneyResList = new ArrayList<FixMoneyResBean>();
        ArrayList<Parcelable> fixMoneyParcelableList = new ArrayList<Parcelable>();
        // The double cast through raw ArrayList skips the generic check. Every element must really
        // be a FixMoneyResBean, or a ClassCastException is thrown inside the loop.
        for (FixMoneyResBean fixMoney : (ArrayList<FixMoneyResBean>) (ArrayList) (moneyList)) {
            fixMoneyResList.add(fixMoney.copy());
        }
        for (int i = 0; i < fixMoneyResList.size(); i++) {
            if (fixMoneyResList.get(i).isConvertible()) {
                // Stays 1 when no rate is stored for the target code. The amounts then come out
                // numerically unchanged, but the currency is still relabelled.
                float rate = 1;
                // getCurrency() must not be null here. Currency "2" is multiplied by the rate
                // stored under "6" and relabelled "6", and the branch below does the reverse.
                if (fixMoneyResList.get(i).getCurrency().equals("2")) {
                    ExchangeRateResTBean exchangeBean = (ExchangeRateResTBean) TradeDataManager.exchangeRates.get("6");
                    if (exchangeBean != null) {
                        rate = exchangeBean.getRate();
                    }
                    fixMoneyResList.get(i).setCurrency("6");
                    String cz = fixMoneyResList.get(i).getBalance();
                    // Every amount field must parse as a number. Double.valueOf throws
                    // NumberFormatException on "" or text, and only the extra amount below maps ""
                    // to "0". Because rate is a float, 100 at a rate of 7.1 becomes
                    // "709.9999904632568", not "710.0".
                    fixMoneyResList.get(i).setBalance(String.valueOf(Double.valueOf(cz) * rate));
                    String dtqy = fixMoneyResList.get(i).getDynamicEquity();

                    fixMoneyResList.get(i).setDynamicEquity(String.valueOf(Double.valueOf(dtqy) * rate));

                    String kyzj = fixMoneyResList.get(i).getAvailableFunds();

                    fixMoneyResList.get(i).setAvailableFunds(String.valueOf(Double.valueOf(kyzj) * rate));

                    String zccz = fixMoneyResList.get(i).getTotalAssets();

                    fixMoneyResList.get(i).setTotalAssets(String.valueOf(Double.valueOf(zccz) * rate));

                    String fdyk = fixMoneyResList.get(i).getFloatingProfit();

                    fixMoneyResList.get(i).setFloatingProfit(String.valueOf(Double.valueOf(fdyk) * rate));

                    String baozhengjin = fixMoneyResList.get(i).getMargin();

                    fixMoneyResList.get(i).setMargin(String.valueOf(Double.valueOf(baozhengjin) * rate));

                    String dongjie = fixMoneyResList.get(i).getFrozenFunds();

                    fixMoneyResList.get(i).setFrozenFunds(String.valueOf(Double.valueOf(dongjie) * rate));

                    String fy = fixMoneyResList.get(i).getFee();

                    fixMoneyResList.get(i).setFee(String.valueOf(Double.valueOf(fy) * rate));

                    String xv;
                    if (fixMoneyResList.get(i).getExtraAmount().equals("")) {
                        xv = "0";
                    } else {
                        xv = fixMoneyResList.get(i).getExtraAmount();
                    }
                    fixMoneyResList.get(i).setExtraAmount(String.valueOf(Double.valueOf(xv) * rate));
                    String todayCashIn = fixMoneyResList.get(i).getTodayCashIn();
                    fixMoneyResList.get(i).setTodayCashIn(String.valueOf(Double.valueOf(todayCashIn) * rate));

                    // Only converted entries are added, and in input order.
                    fixMoneyParcelableList.add(fixMoneyResList.get(i));
                } else if (fixMoneyResList.get(i).getCurrency().equals("6")) {
                    ExchangeRateResTBean exchangeBean = (ExchangeRateResTBean) TradeDataManager.exchangeRates.get("2");
                    if (exchangeBean != null) {
                        rate = exchangeBean.getRate();
                    }
                    fixMoneyResList.get(i).setCurrency("2");
                    String cz = fixMoneyResList.get(i).getBalance();
                    fixMoneyResList.get(i).setBalance(String.valueOf(Double.valueOf(cz) * rate));
                    String dtqy = fixMoneyResList.get(i).getDynamicEquity();

                    fixMoneyResList.get(i).setDynamicEquity(String.valueOf(Double.valueOf(dtqy) * rate));

                    String kyzj = fixMoneyResList.get(i).getAvailableFunds();

                    fixMoneyResList.get(i).setAvailableFunds(String.valueOf(Double.valueOf(kyzj) * rate));

                    String zccz = fixMoneyResList.get(i).getTotalAssets();

                    fixMoneyResList.get(i).setTotalAssets(String.valueOf(Double.valueOf(zccz) * rate));

                    String fdyk = fixMoneyResList.get(i).getFloatingProfit();

                    fixMoneyResList.get(i).setFloatingProfit(String.valueOf(Double.valueOf(fdyk) * rate));

                    String baozhengjin = fixMoneyResList.get(i).getMargin();

                    fixMoneyResList.get(i).setMargin(String.valueOf(Double.valueOf(baozhengjin) * rate));

                    String dongjie = fixMoneyResList.get(i).getFrozenFunds();

                    fixMoneyResList.get(i).setFrozenFunds(String.valueOf(Double.valueOf(dongjie) * rate));

                    String fy = fixMoneyResList.get(i).getFee();

                    fixMoneyResList.get(i).setFee(String.valueOf(Double.valueOf(fy) * rate));

                    String xv;
                    if (fixMoneyResList.get(i).getExtraAmount().equals("")) {
                        xv = "0";
                    } else {
                        xv = fixMoneyResList.get(i).getExtraAmount();
                    }
                    fixMoneyResList.get(i).setExtraAmount(String.valueOf(Double.valueOf(xv) * rate));

                    String todayCashIn = fixMoneyResList.get(i).getTodayCashIn();
                    fixMoneyResList.get(i).setTodayCashIn(String.valueOf(Double.valueOf(todayCashIn) * rate));
                    fixMoneyParcelableList.add(fixMoneyResList.get(i));
                }
            }
        }

        return fixMoneyParcelableList;
    }

    /**
     * 汇率转换 例如:同一个品种，在同一个时间段内，不同交易货币的金额都转换为相同币别的金额
     * 
     * @param fromCurrencyCode
     *            交易货币，来自从排队、未平仓、持仓或资金流水中的原始货币码
     * @param fromCurrencyValue
     *            初始货币值
     * @param targetCurrencyCode
     *            目标货币码
     * @return 汇率转换后的货币值
     */
    public static float convertCurrency(String fromCurrencyCode, float fromCurrencyValue,
            String targetCurrencyCode) {
        // Computes value * sourceRate / targetRate. For example, 100 with a target rate of 8 and a
        // source rate of 4 gives 100 / 8 * 4 = 50. If the target rate is missing or 0, the value
        // is returned unchanged.
        if (TradeDataManager.exchangeRates.containsKey(targetCurrencyCode)) {
            float fx = ((ExchangeRateResTBean) TradeDataManager.exchangeRates.get(targetCurrencyCode)).getRate();
            if (fx != 0) {
                fromCurrencyValue = fromCurrencyValue / fx;
                // The source rate is looked up through getCurrencyCode(fromCurrencyCode), not the
                // raw code. If that rate is missing or 0, the result is only divided by the target
                // rate.
                if (TradeDataManager.exchangeRates
                        .containsKey(TradeUtils.getCurrencyCode(fromCurrencyCode))) {
                    fx = ((ExchangeRateResTBean) TradeDataManager.exchangeRates
                            .get(TradeUtils.getCurrencyCode(fromCurrencyCode))).getRate();
                    if (fx != 0) {
                        fromCurrencyValue = fromCurrencyValue * fx;
                    }
                }
            }
        }
        return fromCurrencyValue;
    }

    /**
     * 判断排队或期权权利单集合中是否有未成交的委托单
     * 
     * @param isEntitlement
     *            true 期权权利单中有无未成交的委托单 false 排队中有无未成交的委托单
     */
    public static boolean hasPendingOrder(boolean isEntitlement) {
        // Returns true at the first entry with a non-empty order number. Null entries and empty
        // numbers are skipped, so a list holding only those gives false. The casts require each
        // list to hold only the matching bean type.
        if (isEntitlement) {

            ArrayList<Parcelable> pandingOrders = TradeCache.getEntitlementOrders();
            for (int i = 0; i < pandingOrders.size(); i++) {
                EntitlementOrderResTBean bean = (EntitlementOrderResTBean) pandingOrders.get(i);
                if (bean != null && null != bean.getOrderNo() && !bean.getOrderNo().equals("")) {
                    return true;
                }
            }
        } else {
            ArrayList<Parcelable> pandingOrders = TradeCache.getPendingOrders();
            for (int i = 0; i < pandingOrders.size(); i++) {
                FixOrderResBean bean = (FixOrderResBean) pandingOrders.get(i);
                if (bean != null && null != bean.getOrderNo() && !bean.getOrderNo().equals("")) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * 是否是同一时期
     * 
     * @param date
     *            日期1
     * @param date2
     *            日期2
     * @param style
     *            0: 天 1:周 2:月
     */
    public static boolean isSamePeriod(Date date, Date date2, int style) {
        // Uses Calendar.getInstance(), so the default time zone and locale decide the day
        // boundaries and the week numbering. A style other than 0, 1 or 2 returns false.
        Calendar date1 = Calendar.getInstance();
        date1.setTime(date);
        Calendar date_2 = Calendar.getInstance();
        date_2.setTime(date2);
        boolean isSame = false;
        if (style == 0) {
            isSame = (date1.get(Calendar.YEAR) == date_2.get(Calendar.YEAR))
                    && (date1.get(Calendar.MONTH) == date_2.get(Calendar.MONTH))
                    && (date1.get(Calendar.DATE) == date_2.get(Calendar.DATE));
        } else if (style == 1) {
            // WEEK_OF_YEAR is only compared across adjacent years when the earlier date falls in
            // December (MONTH is zero-based, so 11). Late December days can be numbered week 1 of
            // the next year. For example, Dec 31 and Jan 2 can both be week 1 and count as the
            // same week.
            int interval = date1.get(Calendar.YEAR) - date_2.get(Calendar.YEAR);
            if (interval == 0) {
                if (date1.get(Calendar.WEEK_OF_YEAR) == date_2.get(Calendar.WEEK_OF_YEAR)) {
                    isSame = true;
                }
            } else if (interval == 1 && date_2.get(Calendar.MONTH) == 11) {
                if (date1.get(Calendar.WEEK_OF_YEAR) == date_2.get(Calendar.WEEK_OF_YEAR)) {
                    isSame = true;
                }
            } else if (interval == -1 && (date1.get(Calendar.MONTH) == 11)) {
                if (date1.get(Calendar.WEEK_OF_YEAR) == date_2
                        .get(Calendar.WEEK_OF_YEAR)) {
                    isSame = true;
                }
            }
        } else if (style == 2) {
            // Both month and year must match, so the same month in different years is false.
            isSame = (date1.get(Calendar.MONTH) == date_2.get(Calendar.MONTH));
            if ((date1.get(Calendar.YEAR) == date_2.get(Calendar.YEAR)) && isSame) {
                isSame = true;
            } else {
                isSame = false;
            }
        }
        return isSame;
    }

    /**
     * 交易和银行流水获取通用确认逻辑
     * 
     * @param isSuccess
     * @param isTrade
     */
    public static void logTradeEvent(boolean isSuccess, int isTrade) {
        // This event is always sent first, whatever the outcome. An isTrade value other than 0 or
        // 1 sends only this one.
        TradeConditionSync.sendEvent(190);
        if (!isSuccess) {
            switch (isTrade) {
            case 0:
                // 交易数据获取失败
                TradeConditionSync.sendEvent(192);
                break;
            case 1:
                // 流水获取失败
                TradeConditionSync.sendEvent(191);
                break;
            }
        } else {
            switch (isTrade) {
            case 0:
                // 交易数据获取成功
                TradeConditionSync.sendEvent(194);
                break;
            case 1:
                // 流水获取成功
                TradeConditionSync.sendEvent(193);
                break;

            }
        }
    }

    /**
     * 按给定概率随机判定，并记录判定结果
     * 
     * @param probability
     *            通过的概率
     * @param source
     *            调用来源
     * @return 随机数不大于概率时返回true
     */
    public static boolean passRandomCheck(float probability, String source) {
        double random = Math.random();
        AppLogger.log("App", "Other",
                "orgID,Next IP --- from:" + source + "\u968f\u673a\u6982\u7387:" + random + "---" + probability);
        // Math.random() is in [0, 1). A probability of 1 or more always passes, and a negative one
        // never does. The draw is logged before the comparison.
        return random <= probability;
    }

    /**
     * 计算收益率
     * 
     * @param direction
     * @param newPrice
     * @param oldPrice
     * @param margin
     */
    public static double calcYield(int direction, double newPrice, double oldPrice,
            double margin) {
        // A margin of 0 returns 0 instead of dividing by zero. Any direction other than 0 takes
        // the second formula.
        double yield = 0;
        if (direction == 0) {
            if (margin != 0) {
                yield = (newPrice + oldPrice - margin) / (margin) * 100;
            }
        } else {
            if (margin != 0) {
                yield = (margin - (newPrice - oldPrice)) / margin * 100;
            }
        }
        return yield;
    }

    /**
     * 批量撤单时,判断是否应该发送逐笔消息
     * 
     * @param orderState
     *            该委托单委托状态
     * @param orderChannal
     *            该委托单交易渠道
     * @param orderIsAuthorized
     *            该委托单是否可以操作
     * @return 该委托单是否可以操作
     */
    public static boolean canModifyOrder(int orderState, int orderChannal,
            int state, boolean orderIsAuthorized) {
        // An order that is not authorized returns true at once, without checking the state.
        if (!orderIsAuthorized) {
            return true;
        }
        // orderState is passed to the account and channel checks, and orderChannal only to
        // isOptionCodeInvalid. When none of them matches, only states 5, 17, 13 and 18 give false.
        return TradeUtils.isNormalAccount(orderState)
                || TradeUtils.isOptionCodeInvalid(orderState, orderChannal)
                || TradeUtils.isForeignSpot(orderState)
                || (state != 5 && state != 17 && state != 13 && state != 18);
    }

    /**
     * 转换交易返回字符串
     * 
     * @param leixin
     *            账户类型
     * @param amount
     *            交易返回金额
     * @param isAddLine
     *            是否在两段之间换行
     */
    public static String convertPairString(String leixin, String amount,
            boolean isAddLine) {
        // split() drops trailing empty parts, so "a&" gives one element and is returned as is,
        // while "&b" has two parts and is formatted. Any count other than two returns the input
        // untouched. amount must not be null.
        String[] array = amount.split("&");
        if (array != null && array.length == 2) {
            String first = formatAmount(leixin, array[0]);
            String second = formatAmount(leixin, array[1]);
            if (isAddLine) {
                amount = AppUtils.concat(first, "&", "\n", second);
            } else {
                amount = AppUtils.concat(first, "&", second);
            }
        }
        return amount;
    }

    /**
     * 获取委托状态
     * 
     * @param postion
     *            持仓品种
     * @param orderCode
     *            委托单品种
     * @param timestamp
     *            查询合约时使用的前缀
     * @param buysell
     *            买卖方向，专用于买期权或卖期权
     */
    public static int getOrderStatusCode(String postion, String orderCode,

            String timestamp, String buysell) {

        int orderStatusCode = 0;
        String postionCpFlag = getCpFlag(postion);
        String orderCpFlag = getCpFlag(orderCode);
        // Returns 0 when either code gives a null call/put flag, or when matching flags are
        // neither "0" nor "1".
        if (postionCpFlag != null && orderCpFlag != null) {
            float positionSettlePrice = 0;
            float orderSettlePrice = 0;
            // Contracts are keyed as timestamp + "," + code. A missing entry leaves the settle
            // price at 0, and settle price text must parse as a float.
            if (TradeCache.getContractMap().containsKey(
                    timestamp + "," + postion)) {
                QueryContractResTBean postionBean = (QueryContractResTBean)TradeCache.getContractMap()
                        .get(timestamp + "," + postion);
                if (postionBean != null) {
                    positionSettlePrice = Float
                            .parseFloat(postionBean.getSettlePrice());
                }
            }
            if (TradeCache.getContractMap().containsKey(
                    timestamp + "," + orderCode)) {
                QueryContractResTBean orderBean = (QueryContractResTBean)TradeCache.getContractMap()
                        .get(timestamp + "," + orderCode);
                if (orderBean != null) {
                    orderSettlePrice = Float.parseFloat(orderBean
                            .getSettlePrice());
                }
            }

            // With different flags, equal settle prices give 101 and others give 102. Two missing
            // contracts both read 0 and so give 101.
            if (!postionCpFlag.equals(orderCpFlag)) {// 期权平仓
                if (positionSettlePrice == orderSettlePrice) {
                    orderStatusCode = 101;
                } else {
                    orderStatusCode = 102;
                }

            } else {
                // buysell "1" means buy. Any other value, except null (which throws), is treated
                // as sell.
                if (postionCpFlag.equals("0")) {// 看涨
                    if (buysell.equals("1")) {
                        orderStatusCode = 103;// 买认购
                    } else {
                        orderStatusCode = 104;// 卖认购
                    }
                } else if (postionCpFlag.equals("1")) {// 看跌
                    if (buysell.equals("1")) {
                        orderStatusCode = 106;// 买认沽
                    } else {
                        orderStatusCode = 105;// 卖认沽
                    }
                }
            }
        }
        return orderStatusCode;

    }

    /**
     * 交易界面选择品种后获取每手价值
     * 
     * @param marketID
     *            市场号
     * @param nameID
     *            品种号
     * @param settlePrice
     *            结算价
     * @return 每手价值
     */
    public static float getPerHandValue(int marketID, int nameID, String settlePrice,String limitPrice,String stopPrice) {
        // The contract map key is built from limitPrice and stopPrice, not from settlePrice.
        String tradeCommodity = AppUtils.concat(limitPrice, ",",
                stopPrice);
        QueryContractResTBean queryBean = (QueryContractResTBean) TradeCache.getContractMap()
                .get(tradeCommodity);
        float perHandValue = 0;
        // Lookup order: the contract's own per-hand value, then the option rule for
        // marketID,nameID, then a value computed from settlePrice and the local contract
        // multiplier. Returns 0 when none applies.
        if (queryBean != null && queryBean.getPerHandValue() != null
                && !"".equals(queryBean.getPerHandValue())) {
            perHandValue = Float.parseFloat(queryBean
                    .getPerHandValue());
        } else if (AppUtils.containsJoinedKey(marketID, ",", nameID, AppConstants.optionRuleMap)) {
            perHandValue = ((OptionRuleBean) AppUtils
                    .getByJoinedKey(marketID, ",", nameID,
                    AppConstants.optionRuleMap)).getPerHand();

        } else {
            LinkedHashMap<String, ContractBean> contractMap = MabiaoManager
                    .getContractsByMarket(marketID + "");
            if (contractMap != null) {
                ContractBean contractBean_local = contractMap.get(nameID + "");
                if (contractBean_local != null) {
                    if (null != settlePrice) {
                        try {
                            // Any exception from this calculation is swallowed, leaving the result
                            // at 0.
                            perHandValue = ServerIpSelector
                                    .getContractValue(marketID + "",
                                            settlePrice,
                                            contractBean_local.getMultiplier()).getPerHandValue();

                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return perHandValue;
    }

    /**
     * 联合资金流水或联合查询持仓是否可用
     * 
     * @param context
     * @param isFlow
     *            是否为流水操作
     * @return true 可以做联合操作 false 不可以做联合操作
     */
    public static boolean canTrade(Context context, boolean isFlow) {

        // isFlow false always gives false. The account checks short-circuit from left to right.
        return (isSpecialAccount() || isJointAccount() || isSpecialAccountCode(TraderManager.accountType))
                && isJointQueryEnabled(TraderManager.accountType) && isFlow;
    }

    /**
     * 计算期权占用保证金
     * 
     * @param perHandValue
     *            每手价值
     */
    public static float calcMarginRequirement(int marketID, int nameID, float perHandValue, QuoteBean bean) {
        // Returns 0 for accounts that are not special, for a null quote, and for a missing, null
        // or empty deposit ratio or fixed margin.
        float bP = 0;
        if (isSpecialAccount()) {
            String contractCode = getContractCode(marketID, nameID);
            QueryContractDepositResTBean contractDepositBean_local = null;
            if (null == bean)
                return 0.f;
            float lastP = bean.getLastPrice();
            if (bean != null
                    && PositionLedger.contractDeposits.containsKey(contractCode)) {
                contractDepositBean_local = PositionLedger.contractDeposits.get(contractCode);
            } else {
                return 0.f;
            }
            if (contractDepositBean_local == null
                    || contractDepositBean_local.getMarginRatio() == null
                    || contractDepositBean_local.getFixedMargin() == null
                    || "".equals(contractDepositBean_local.getMarginRatio())
                    || "".equals(contractDepositBean_local.getFixedMargin())) {
                return 0.f;
            }
            // Margin = ratio * (last price * per-hand value) + fixed margin. For example, 0.1 *
            // (20 * 10) + 50 = 70.
            float lastValue = lastP * perHandValue;
            bP = Float.parseFloat(contractDepositBean_local
                    .getMarginRatio())
                    * lastValue + Float.parseFloat(contractDepositBean_local.getFixedMargin());
        }
        return bP;
    }

    /**
     * 计算期权最大买卖数量
     * 
     * @param perHandValue
     *            每手价值
     * @return 返回结果数组 0位 买权最大 1位 卖权最大
     */
    public static int[] calcOptionQuantities(int marketID, int nameID,
            String settlePrice, String limitPrice, String stopPrice,
            float submitPrice, float perHandValue) {
        // Both counts stay 0 when there is no funds entry, no option code for marketID,nameID, or
        // perHandValue is 0. Only the first funds entry is used.
        int maxBuyNum = 0;
        int maxSellNum = 0;
        OptionCodeBean optionCodeBean_local = (OptionCodeBean) AppUtils
                .getByJoinedKey(marketID, ",", nameID,
                        AppConstants.optionCodeMap);
        float perHandValue_local = getPerHandValue(marketID,nameID,
                stopPrice,settlePrice,limitPrice);
        FixMoneyResBean fixmoney = null;
        if (TradeCache.getFixMoneyList().size()>0) {
            fixmoney = (FixMoneyResBean) TradeCache.getFixMoneyList().get(0);
        }
        float useablebalance = getUsableBalance(limitPrice);
        if (fixmoney != null && optionCodeBean_local != null && perHandValue != 0) {
            if (isSpecialAccount()) {
                QuoteBean quote_local = QuoteCache.getQuote(optionCodeBean_local.getOption().getContract().getMarketID()
                        + ","
                        + optionCodeBean_local.getOption().getContract().getNameID());
                if (quote_local != null) {
                    float saleDeposite = TradeUtils.calcMarginRequirement(marketID,nameID,
                            perHandValue_local, quote_local);
                    maxSellNum = calcMaxQuantity(Float.parseFloat(fixmoney.getAvailableFunds()),
                            useablebalance, saleDeposite);
                }
            } else {
                QueryOptionTransactionCostResTBean optionTradeCostReturnBean_local = PositionLedger.optionTransactionCosts
                        .get(limitPrice);
                if (optionTradeCostReturnBean_local != null
                        && submitPrice != 0) {
                    // Base deposit plus price times per-hand value, e.g. 1000 + 2.5 * 100 = 1250.
                    // The test below is written as !(x > min), so a value equal to the minimum, or
                    // NaN, is also replaced by the minimum. With a minimum of 1500 the 1250
                    // becomes 1500.
                    float saleDeposite = Float
                            .parseFloat(optionTradeCostReturnBean_local
                                    .getBaseDeposit())
                            + submitPrice
                            * perHandValue_local;
                    // 不低于最低保证金
                    if (!(saleDeposite > Float
                            .parseFloat(optionTradeCostReturnBean_local.getMinDeposit()))) {
                        saleDeposite = Float
                                .parseFloat(optionTradeCostReturnBean_local.getMinDeposit());
                    }
                    maxSellNum = calcMaxQuantity(Float.parseFloat(fixmoney.getAvailableFunds()),
                            useablebalance, saleDeposite);
                }
            }
            // The buy cost per lot is the perHandValue argument times the looked-up per-hand
            // value, and it is worked out for every account type.
            maxBuyNum = calcMaxQuantity(Float.parseFloat(fixmoney.getAvailableFunds()),
                    useablebalance, perHandValue * perHandValue_local);
        }
        return new int[] { maxBuyNum, maxSellNum };
    }

    /**
     * 类型是否为0或1
     */
    public static boolean isBaseChannel(int code) {
        return code == 0 || code == 1;
    }

    /**
     * 是否为杠杆合约,仅限C+D,外汇类 例如：杠杆黄金等
     */
    public static boolean isLeverageContract(int code) {
        return code >= 50 && code <= 99;
    }

    /**
     * 是否为杠杆现货(C+D) 交易渠道为杠杆现货
     * 
     * @param code
     *            交易渠道
     * @return 是否为杠杆现货 true是 false不是
     */
    public static boolean isLeverageSpot(int code) {
        return code == 20;
    }

    /**
     * 是否设置了第2位标志
     */
    public static boolean hasFlagBit2(int code) {
        // Shifting the masked bit down gives exactly 0 or 1, so this also holds for negative
        // codes. For example, 6 has bits 1 and 2 set.
        return (code & 4) >> 2 == 1;
    }

    /**
     * 是否上海基础客服
     * 
     * @param code
     * @return TRUE:是，FALSE:否
     */
    public static boolean isShanghaiBasicService(int code) {
        return code == 58;
    }

	/**
	 * 判断当前期货接口是否需要处理排队单
	 * 
	 * @return TRUE 需要
	 */
    public static boolean needsQueueOrderHandling(int code) {
        switch (code) {
        case 47:
        case 2:
        case 3:
        case 4:
        case 5:
        case 25:
        case 39:
        case 26:
        case 45:
        case 30:
            return true;
        default:
            return false;
        }
    }

    /**
     * 始终返回 true
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * 是否设置了第1位标志
     */
    public static boolean hasFlagBit1(int code) {
        return (code & 2) >> 1 == 1;
    }

    /**
     * 国内期货，全球期货
     * 
     * @param code
     */
    public static boolean isFuturesChannel(int code) {
        // && binds tighter than ||, so this is the range 2..5 or one of 47, 27, 30. It is
        // isDomesticFutures plus 27.
        return code >= 2 && code <= 5 || 47 == code || 27 == code || 30 == code;
    }

    /**
     * 国内期货
     * 
     * @param code
     */
    public static boolean isDomesticFutures(int code) {
        return code >= 2 && code <= 5 || 47 == code || 30 == code;
    }

    /**
     * 是否设置了第3位标志
     */
    public static boolean hasFlagBit3(int code) {
        return (code & 8) >> 3 == 1;
    }

    /**
     * 是否无样式设置
     * 
     * @param code
     *            委托的委托交易渠道
     * @return 是否无样式设置
     */
    public static boolean isWithoutStyle(int code) {
        // True for every code except the six listed, including negative and unknown ones.
        return code != 1 && code != 2 && code != 6 && code != 4
                && code != 5 && code != 9;
    }

    /**
     * 是否设置了第0位标志
     */
    public static boolean hasFlagBit0(int code) {
        return (code & 1) >> 0 == 1;
    }

    /**
     * 平仓手数增加时，合约和交易所是否需要重新传入
     * 
     * @param rexCode
     * @param exCode
     */
    public static boolean needsContractReload(int rexCode, int exCode) {
        return (rexCode == 0 && exCode == 1)
                || (rexCode == 1 && exCode == 5785);
    }

    /**
     * 是否设置了第4位标志
     */
    public static boolean hasFlagBit4(int code) {
        return (code & 0x10) >> 4 == 1;
    }

    /**
     * 期货交易渠道是否为增强版期货
     * 
     * @param code
     */
    public static boolean isEnhancedFutures(int code) {
        return code == 4 || code == 5 || code == 30;
    }

    /**
     * 竞价
     * 
     * @param code
     */
    public static boolean isAuction(int code) {
        return code == 16;
    }

    /**
     * 期权类型 杠杆股、新外汇、第二代外汇
     * 
     * @param code
     * @return boolean
     */
    public static boolean isOptionChannel(int code) {
        return code == 30;
    }

    /**
     * 判断是否为新加坡金属
     * 
     * @return 是:true, 否:false
     */
    public static boolean isSgxMetal(int code) {
        return 27 == code;
    }

    /**
     * 是否外盘现货
     * 
     * @param code
     */
    public static boolean isForeignSpot(int code) {
        return code == 47;
    }

    /*
     * 是否是支持应用市价功能的账户类型
     */
    public static boolean supportsMarketPrice(int code) {
        return code == 0 || code == 1 || code == 58 || code == 23;
    }

    /**
     * 普通账户
     */
    public static boolean isNormalAccount(int code) {
        return code == 0 || code == 1;
    }

    /**
     * value 落在 target 下方一定范围内时取 target，范围为 target 与 base 之差，最大 300
     */
    public static int snapToTarget(int value, int target, int base) {
        // With target equal to base there is no window, and value is returned unchanged.
        if (target == base) {
            return value;
        }
        int range;
        // range is assigned only when target > base. Otherwise, or when the difference is 300 or
        // more, the window is 300 wide.
        if (target <= base || (range = target - base) >= 300) {
            range = 300;
        }
        // Both bounds are strict. With target 1000 and base 800, 950 snaps to 1000, while 800 and
        // 1000 stay as they are.
        if (value < target && value > target - range) {
            return target;
        }
        return value;
    }

    /**
     * 设置或清除指定位的标志
     */
    public static int setBit(int flags, int bit, boolean on) {
        if (on) {
            return flags | 1 << bit;
        }
        // The clear mask only covers the low 16 bits, so clearing also drops bits 16 and up. For
        // example, 0x1FFFF with bit 0 off gives 0xFFFE. For bit 16 the mask is -1 and flags come
        // back unchanged.
        return flags & (65535 - (1 << bit));
    }

    /**
     * 比较方式对应的符号
     */
    public static String getCompareOperator(int mode) {
        switch (mode) {
        case 0:
            return "\uff1e";
        case 1:
            return "\uff1c";
        case 2:
            return "\uff1e\uff1d";
        case 3:
            return "\uff1c\uff1d";
        // Modes 0 to 3 are the only ones with a symbol. Any other mode gives an empty string, and
        // the two name lookups below behave the same way for unlisted modes.
        default:
            return "";
        }
    }

    /**
     * 条件单类型对应的名称
     */
    public static String getStopTypeName(int mode) {
        switch (mode) {
        case 4:
        case 5:
        case 8:
            return "\u6b62\u635f";
        case 6:
        case 9:
            return "\u6b62\u76c8";
        case 7:
            return "\u4fdd\u672c";
        default:
            return "";
        }
    }

    /**
     * 价格类型对应的名称
     */
    public static String getPriceTypeName(int mode) {
        switch (mode) {
        case 0:
            return "\u6392\u961f\u4ef7";
        case 1:
            return "\u5bf9\u624b\u4ef7";
        case 3:
            return "\u8d85\u4ef7";
        case 4:
            return "\u5e02\u4ef7";
        case 6:
            return "\u6700\u65b0\u4ef7";
        default:
            return "";
        }
    }
}
