package com.dorrazo.advanced.bambooutils.utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ExchangeRateResTBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import com.dorrazo.advanced.trading.TradeDataManager;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeUtils {
    public static String periodPattern = "(\\.*)(([0-9]+|指数|指|加权|主连|主|当月|下月|下季|隔季|当季)$)";
    private static boolean loaded = false;
    private static String cachedText = "";

    /**
     * 方法说明：计算持仓盈亏
     */
    public static float calcHoldProfit(int marketID, int nameID,
                                       QuoteBean list) {

        // A zero previous settle price gives 0 before any configuration lookup or caching happens.
        if (list.getPreSettlePrice() == 0) {
            return 0;
        }

        float result = 0;
        try {
            int currentTime = (int) (System.currentTimeMillis() / 1000);

            // 取当前交易日，以及跳过周末后的前一交易日
            boolean open = MarketConfigManager.isMarketOpen(marketID, nameID, currentTime);
            int t;
            if (open) {
                t = KLineCalculator.sessionBounds(currentTime, marketID, nameID)[1];
            } else {
                t = KLineCalculator.sessionBounds(currentTime, marketID, nameID)[0];
            }
            // This is one day before t. The loop below steps back at most twice more while the
            // date falls on a weekend, so a Monday t yields the preceding Friday.
            int t_f = t - 86400;
            for (int i = 0; i < 2 && DateUtil.isWeekendMillis(t_f * 1000L); i++) {
                t_f -= 86400;
            }

            String currentDate = DateUtil.formatCompactDateAlt(t);
            String currentDate_f = DateUtil.formatCompactDateAlt(t_f);

            int valueDate = Integer.parseInt(currentDate);
            int valueDate_f = Integer.parseInt(currentDate_f);

            LinkedHashMap lstSymbols = MabiaoManager
                    .getContractsOfMarket("" + marketID);
            if (lstSymbols == null) {
                return 0;
            }
            Object objContract = lstSymbols.get("" + nameID);// 通过序号取合约
            if (!(objContract instanceof ContractBean)) {
                return 0;
            }

            // This is the name code with its last two digits dropped, for example 12345 becomes
            // 123. It is the fallback key whenever the exact nameID has no entry.
            int nameID_suffix = ((ContractBean) objContract).getNameCode() / 100;

            // 比例配置在当前日期和前一交易日的值
            String sRatio = BidBondRatioConfig.extraRatios
                    .get(marketID + "," + nameID + "," + valueDate);
            String sRatio_f = BidBondRatioConfig.extraRatios
                    .get(marketID + "," + nameID + "," + valueDate_f);

            if (TextUtils.isEmpty(sRatio)) {
                sRatio = BidBondRatioConfig.extraRatios.get(marketID + ","
                        + nameID_suffix + "," + valueDate);
            }
            if (TextUtils.isEmpty(sRatio_f)) {
                sRatio_f = BidBondRatioConfig.extraRatios.get(marketID + ","
                        + nameID_suffix + "," + valueDate_f);
            }

            int marketID_q = marketID;
            int nameID_q = nameID;
            float defRatio = 0;
            float tickPrice = 0;

            boolean hasTodayRatio = false;
            boolean hasHistoryRatio = false;
            boolean useTodayRatio = false;
            boolean useHistoryRatio = false;

            boolean isPD = false;
            float CTRatio = 0;
            float BRatio = 0;

            // The cache is used only when both today's entry and the previous day's entry exist.
            // If either is missing, both ratios are rebuilt from the configuration.
            if (TextUtils.isEmpty(sRatio) || TextUtils.isEmpty(sRatio_f)) {
                // 名称后缀偏移量为负时，取对应的市场和合约
                if (getSuffixOffset(nameID_suffix) < 0) {
                    Integer[] values = findMarketAndNameId(marketID, nameID);
                    if (values[0] >= 0 && values[1] > 0) {
                        marketID_q = values[0];
                        nameID_q = values[1];
                    }
                }

                // 当前日期保证金比例
                Iterator<String> iterator = BidBondRatioConfig.specialRatios
                        .keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();

                    if (key == null || "".equals(key)) {
                        continue;
                    }

                    String[] keyArr = key.split("-");

                    if (keyArr == null || keyArr.length != 2) {
                        continue;
                    }

                    // Range keys are "start-end" pairs of compact dates. Keys that do not split
                    // into two parts are skipped. A non-numeric part throws, and the outer catch
                    // then returns 0.
                    int startDate = Integer.parseInt(keyArr[0]);
                    int endDate = Integer.parseInt(keyArr[1]);

                    String specialKey_same = marketID_q + "," + nameID_q
                            + "|0";
                    String specialKey_diff = marketID_q + "," + nameID_q
                            + "|1";

                    String specialKeySuffix_same = marketID_q + ","
                            + nameID_suffix + "|0";
                    String specialKeySuffix_diff = marketID_q + ","
                            + nameID_suffix + "|1";

                    // 历史日期保证金比例计算
                    if (valueDate_f >= startDate && valueDate_f <= endDate) {
                        // Exact-ID matches set the use* flags, while suffix matches set only the
                        // has* flags. The use* flags decide, at the caching step, whether the
                        // entry is stored under nameID or under the suffix.
                        if (BidBondRatioConfig.specialRatios.get(key)
                                .containsKey(specialKey_same)) {
                            CTRatio = Float.parseFloat(BidBondRatioConfig.specialRatios
                                    .get(key).get(specialKey_same))
                                    / 100;
                            useHistoryRatio = true;
                            hasHistoryRatio = true;
                        } else if (BidBondRatioConfig.specialRatios.get(key)
                                .containsKey(specialKey_diff)) {
                            // The "|1" values are taken as they are, but the "|0" values are
                            // divided by 100. For today's ratio, a "|1" match also sets isPD,
                            // which drops the tradeUnit and defRatio factors.
                            CTRatio = Float.parseFloat(BidBondRatioConfig.specialRatios
                                    .get(key).get(specialKey_diff));
                            useHistoryRatio = true;
                            hasHistoryRatio = true;
                        } else if (BidBondRatioConfig.specialRatios.get(key)
                                .containsKey(specialKeySuffix_same)) {
                            CTRatio = Float.parseFloat(BidBondRatioConfig.specialRatios
                                    .get(key).get(specialKeySuffix_same))
                                    / 100;
                            hasHistoryRatio = true;
                        } else if (BidBondRatioConfig.specialRatios.get(key)
                                .containsKey(specialKeySuffix_diff)) {
                            CTRatio = Float.parseFloat(BidBondRatioConfig.specialRatios
                                    .get(key).get(specialKeySuffix_diff));
                            hasHistoryRatio = true;
                        }
                    }

                    // 当前日期保证金比例计算
                    if (valueDate >= startDate && valueDate <= endDate) {
                        if (BidBondRatioConfig.specialRatios.get(key)
                                .containsKey(specialKey_same)) {
                            BRatio = Float.parseFloat(BidBondRatioConfig.specialRatios
                                    .get(key).get(specialKey_same))
                                    / 100;
                            hasTodayRatio = true;
                            useTodayRatio = true;
                            break;
                        } else if (BidBondRatioConfig.specialRatios.get(key)
                                .containsKey(specialKey_diff)) {
                            BRatio = Float.parseFloat(BidBondRatioConfig.specialRatios
                                    .get(key).get(specialKey_diff));
                            hasTodayRatio = true;
                            useTodayRatio = true;
                            isPD = true;
                            break;
                        } else if (BidBondRatioConfig.specialRatios.get(key)
                                .containsKey(specialKeySuffix_same)) {
                            BRatio = Float.parseFloat(BidBondRatioConfig.specialRatios
                                    .get(key).get(specialKeySuffix_same))
                                    / 100;
                            hasTodayRatio = true;
                            break;
                        } else if (BidBondRatioConfig.specialRatios.get(key)
                                .containsKey(specialKeySuffix_diff)) {
                            BRatio = Float.parseFloat(BidBondRatioConfig.specialRatios
                                    .get(key).get(specialKeySuffix_diff));
                            hasTodayRatio = true;
                            isPD = true;
                            break;
                        }
                    }
                }

                // 当前日期在保证金配置中不存在，则取默认值
                if (!hasTodayRatio) {
                    String key_same = marketID_q + "," + nameID_suffix + "|0";
                    String key_diff = marketID_q + "," + nameID_suffix + "|1";
                    if (BidBondRatioConfig.ratios.containsKey(key_same)) {
                        BRatio = Float.parseFloat(BidBondRatioConfig.ratios
                                .get(key_same)) / 100;
                        if (!hasHistoryRatio) {
                            CTRatio = Float.parseFloat(BidBondRatioConfig.ratios
                                    .get(key_same)) / 100;
                        }
                    } else if (BidBondRatioConfig.ratios.containsKey(key_diff)) {
                        BRatio = Float.parseFloat(BidBondRatioConfig.ratios
                                .get(key_diff));
                        if (!hasHistoryRatio) {
                            CTRatio = Float.parseFloat(BidBondRatioConfig.ratios
                                    .get(key_diff));
                        }
                        isPD = true;
                    }
                } else {
                    // 当前日期已有特殊比例，前一交易日无配置时取默认值
                    String key_same = marketID_q + "," + nameID_suffix + "|0";
                    String key_diff = marketID_q + "," + nameID_suffix + "|1";
                    if (BidBondRatioConfig.ratios.containsKey(key_same)) {

                        if (!hasHistoryRatio) {
                            CTRatio = Float.parseFloat(BidBondRatioConfig.ratios
                                    .get(key_same)) / 100;
                        }
                    } else if (BidBondRatioConfig.ratios.containsKey(key_diff)) {

                        if (!hasHistoryRatio) {
                            CTRatio = Float.parseFloat(BidBondRatioConfig.ratios
                                    .get(key_diff));
                        }
                    }
                }

                if (!isPD) {
                    String able = ((ContractBean) objContract).getSymbol();
                    String id = ((ContractBean) objContract).getSymbolId();
                    // When findMarketAndNameId remapped the IDs, the symbol and its id are taken
                    // from the remapped contract.
                    if (nameID != nameID_q) {
                        String[] contractInfo = getContractInfo(
                                marketID_q, nameID_q);
                        if (contractInfo != null) {
                            able = contractInfo[0];
                            id = contractInfo[2];
                        }
                    }

                    defRatio = ServerIpSelector
                            .getRateInfo("" + marketID_q, able, id)
                            .getRate();
                }

                // 缓存当前日期和前一交易日的比例配置
                if (useTodayRatio) {
                    BidBondRatioConfig.extraRatios.put(marketID + "," + nameID + "," + valueDate,
                            (isPD ? 1 : 0) + "," + BRatio + "," + defRatio);
                } else {
                    BidBondRatioConfig.extraRatios.put(marketID + "," + nameID_suffix + "," + valueDate,
                            (isPD ? 1 : 0) + "," + BRatio + "," + defRatio);
                }
                if (useHistoryRatio) {
                    BidBondRatioConfig.extraRatios.put(marketID + "," + nameID + "," + valueDate_f,
                            (isPD ? 1 : 0) + "," + CTRatio + "," + defRatio);
                } else {
                    BidBondRatioConfig.extraRatios.put(marketID + "," + nameID_suffix + "," + valueDate_f,
                            (isPD ? 1 : 0) + "," + CTRatio + "," + defRatio);
                }
            } else {
                // On the cached path, isPD and BRatio come from today's entry, and CTRatio and
                // defRatio come from the previous day's entry. Each entry is
                // "flag,ratio,defRatio", as written in the caching step.
                String[] tempTodayArr = sRatio.split(",");
                String[] tempHistoryArr = sRatio_f.split(",");

                if (tempTodayArr.length > 2 && tempHistoryArr.length > 2) {
                    isPD = Integer.parseInt(tempTodayArr[0]) == 0 ? false
                            : true;
                    BRatio = Float.parseFloat(tempTodayArr[1]);
                    CTRatio = Float.parseFloat(tempHistoryArr[1]);
                    defRatio = Float.parseFloat(tempHistoryArr[2]);
                } else {
                    // 比例配置有误
                    isPD = false;
                    BRatio = 0;
                    CTRatio = 0;
                    defRatio = 0;
                }

                marketID_q = marketID;
                nameID_q = nameID;
            }

            // 计算持仓盈亏
            if (!isPD) {
                // For example, settle 100, tradeUnit 10, BRatio 0.1, preSettle 98, preTradeUnit 10
                // and CTRatio 0.1 give 100 − 2 = 98. With defRatio 7 the result is 686.
                tickPrice = list.getSettlePrice() * list.getTradeUnit() * BRatio
                        - (list.getSettlePrice() - list.getPreSettlePrice())
                        * list.getPreTradeUnit() * CTRatio;

                result = tickPrice * defRatio;
            } else {
                tickPrice = list.getSettlePrice() * BRatio
                        - (list.getSettlePrice() - list.getPreSettlePrice())
                        * CTRatio;

                result = tickPrice;
            }

            // The doubling is checked against the possibly remapped market.
            if (isSpecialActionCode(marketID_q)) {
                result *= 2;
            }
        } catch (Exception e) {
            return 0;
        }

        return result;
    }

    public static String formatTradeValue(int volume, float price,
                                          float tickPrice, boolean isResult) {

        String formatPrice = "0";
        try {
            float value = 0;
            int length = countDecimals(price);
            if (tickPrice != 1) {
                // In result mode the price is snapped to the tick before multiplying. Otherwise
                // only the decimal count follows the tick-adjusted price.
                if (isResult) {
                    price = Float.parseFloat(adjustPriceByTick(true, price, tickPrice));
                } else {
                    String tickPriceValue = adjustPriceByTick(false, price, tickPrice);
                    length = countDecimals(Float.parseFloat(tickPriceValue));
                }

                value = Float.parseFloat(adjustPriceByTick(false, volume * price, tickPrice));
            } else {
                value = volume * price;
            }

            // new BigDecimal(float) carries the full binary expansion, so the scale taken from the
            // price's decimals is applied with HALF_UP.
            formatPrice = new BigDecimal(value)
                    .setScale(length, BigDecimal.ROUND_HALF_UP).toPlainString();

            if (formatPrice == null || "".equals(formatPrice)) {
                return formatPrice;
            }

            // This strips trailing zeros and then a bare trailing dot, so "12.500" becomes "12.5"
            // and "3.000" becomes "3".
            if (formatPrice.contains(".") && !Pattern.compile("\\.$").matcher(formatPrice).find()) {
                String[] arr = formatPrice.split("0+$");

                String[] arr2 = arr[0].split("\\.$");

                formatPrice = arr2[0];
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return formatPrice;
    }

    /**
     * 方法说明：获得交易日期
     */
    public static String getTradeDate(boolean type, int diffDay, int limitType) {
        String date = "";

        // A non-empty TraderManager.accountType is used as the base date string in place of
        // today's date.
        if (!TraderManager.accountType.equals("")) {
            date = TraderManager.accountType;
        } else {
            long cur = System.currentTimeMillis();
            date = DateUtil.formatCompactDate((int) (cur / 1000));
        }

        try {
            // When type is true, diffDay is ignored and the date shifts by limitType, where 0
            // means no shift. When type is false, it shifts by diffDay.
            if (type) {
                if (limitType == 0) {
                    return date;
                } else {
                    date = DateUtil.addDaysFormatted(limitType, date);

                    return date;
                }
            } else {
                if (diffDay != 0) {
                    date = DateUtil.addDaysFormatted(diffDay, date);
                }

                return date;
            }

        } catch (Exception e) {
            if (!TraderManager.accountType.equals("")) {
                date = TraderManager.accountType;
            } else {
                long cur = System.currentTimeMillis();
                date = DateUtil.formatCompactDate((int) (cur / 1000));
            }
        }

        return date;
    }

    /**
     * 方法说明：orgID申请交易服务器列表
     *
     * @param orgID 公司orgID
     */
    public static boolean requestOrgServerList(long orgID, boolean force) {
        String key = "" + orgID;
        SharedPreferences ipListPrefs = ServerIpSelector.ipListPrefs;
        String ipInfo = null;
        if (ipListPrefs != null) {
            ipInfo = ipListPrefs.getString(key, "");
        }

        String[] infos = null;
        long version = 0;
        if (ipInfo != null && !ipInfo.equals("")) {
            // The stored value is "requestTime#version" under the orgID key. With no stored value
            // the request goes out with version 0.
            infos = ipInfo.split("#");
            boolean flag = true;
            // A non-numeric stored time is logged and does not block the request.
            if (isInteger(infos[0])) {
                long currentTime = System.currentTimeMillis();
                // 距上次申请不足30分钟
                if (currentTime - Long.parseLong(infos[0]) < 1800000L) {
                    flag = false;
                }
            } else {
                AppLogger.enqueueLog("Quote", "Other","存储本地交易服务器列表时间格式异常：orgID" + orgID + ",申请时间：" + infos[0]);

            }

            if (!flag && !force) {
                AppUtils.logAppendTwo(new StringBuilder()
                        .append("存储本地交易服务器列表申请时间小于30分钟不申请：orgID")
                        .append(orgID).append(",申请时间："), infos[0], "Quote", "Other");
                return false;
            }

            // An org status of "1" or "2" blocks the request even when force is set.
            if (AppConstants.orgStatusMap != null
                    && AppConstants.orgStatusMap.containsKey(key)) {
                String tc = AppConstants.orgStatusMap.get(key);
                if (tc.equals("1") || tc.equals("2")) {
                    return false;
                }
            }

            if (isInteger(infos[1])) {
                version = Long.parseLong(infos[1]);
            }
        }

        Intent intent = AppUtils.newIntentWithTwoInts(
                "isOptionRequest",
                0,
                "request",
                74);
        intent.putExtra("companyID", orgID);
        intent.putExtra("version", version);

        try {
            OptionManager.getInstance().handleRequest(intent, "OrgID申请交易服务器列表");
        } catch (Exception e) {
            return false;
        }

        // True only means the request was handed to OptionManager without throwing.
        return true;
    }

    public static String getJsonString(JSONObject json, String key) {
        String temp = "";

        try {
            // Returns "" when the key is missing or its value cannot be read as a string.
            temp = json.getString(key);
        } catch (JSONException e) {
        }

        return temp;
    }

    // 按币种汇率折算后合并资金数据
    public static ArrayList<Parcelable> mergeFixMoneyByRate(
            ArrayList<Parcelable> data,
            HashMap<String, String> moneyTypeMap) {
        ArrayList<FixMoneyResBean> beans = new ArrayList<FixMoneyResBean>();
        ArrayList<Parcelable> result = new ArrayList<Parcelable>();

        Set<String> keys = moneyTypeMap.keySet();

        // Working copies keep the caller's beans unmodified.
        for (FixMoneyResBean bean : (ArrayList<FixMoneyResBean>) (ArrayList) data) {
            beans.add(bean.copy());
        }

        // Each non-empty key of moneyTypeMap yields one merged bean that sums every bean converted
        // into that currency.
        for (String key : keys) {
            if (key == null || key.equals("")) {
                continue;
            }

            ExchangeRateResTBean rateBean1 = (ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(key);
            // A currency with no exchange rate entry is treated as rate 1.
            float rate1 = rateBean1 != null ? rateBean1.getRate() : 1f;

            FixMoneyResBean fixMoneyResBean = null;
            for (int i = 0; i < beans.size(); i++) {
                // Beans without a currency type are left out of every sum.
                if (beans.get(i).getCurrencyType() != null && !beans.get(i).getCurrencyType().equals("")) {
                    ExchangeRateResTBean exchangeRateResTBean = (ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(beans.get(i).getCurrencyType());
                    float rate2 = exchangeRateResTBean != null ? exchangeRateResTBean.getRate() : 1f;

                    FixMoneyResBean newBean = beans.get(i).copy();
                    // Each amount is divided by its own currency's rate and multiplied by the
                    // target's rate, so 700 at rate 7 into rate 1 becomes 100.
                    newBean.setBalance(String.valueOf(Double.valueOf(beans.get(i).getBalance()) / rate2 * rate1));
                    newBean.setDynamicEquity(String.valueOf(Double.valueOf(beans.get(i).getDynamicEquity()) / rate2 * rate1));
                    newBean.setAvailable(String.valueOf(Double.valueOf(beans.get(i).getAvailable()) / rate2 * rate1));
                    newBean.setMargin(String.valueOf(Double.valueOf(beans.get(i).getMargin()) / rate2 * rate1));
                    newBean.setFrozen(String.valueOf(Double.valueOf(beans.get(i).getFrozen()) / rate2 * rate1));
                    newBean.setPositionProfit(String.valueOf(Double.valueOf(beans.get(i).getCloseProfit()) / rate2 * rate1));

                    // The first converted bean becomes the accumulator, and later beans are added
                    // field by field.
                    if (fixMoneyResBean == null) {
                        fixMoneyResBean = newBean;
                    } else {
                        fixMoneyResBean.setBalance(String.valueOf(Double.valueOf(fixMoneyResBean.getBalance()) + Double.valueOf(newBean.getBalance())));
                        fixMoneyResBean.setDynamicEquity(String.valueOf(Double.valueOf(fixMoneyResBean.getDynamicEquity()) + Double.valueOf(newBean.getDynamicEquity())));
                        fixMoneyResBean.setAvailable(String.valueOf(Double.valueOf(fixMoneyResBean.getAvailable()) + Double.valueOf(newBean.getAvailable())));
                        fixMoneyResBean.setMargin(String.valueOf(Double.valueOf(fixMoneyResBean.getMargin()) + Double.valueOf(newBean.getMargin())));
                        fixMoneyResBean.setFrozen(String.valueOf(Double.valueOf(fixMoneyResBean.getFrozen()) + Double.valueOf(newBean.getFrozen())));
                        fixMoneyResBean.setCloseProfit(String.valueOf(Double.valueOf(fixMoneyResBean.getCloseProfit()) + Double.valueOf(newBean.getCloseProfit())));
                    }
                }
            }

            fixMoneyResBean.setCurrencyType(key);

            // 币种
            result.add(fixMoneyResBean);
        }

        return result;
    }
}
