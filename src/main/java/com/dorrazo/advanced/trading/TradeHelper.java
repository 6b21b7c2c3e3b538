/*
 * Shared trading helpers grouped around four jobs: working out and caching how many decimal places
 * a contract uses, starting ContractInfoCacheTask runs for each kind of account data, storing and
 * comparing values in SharedPreferences, and combining position records. getPositionDecimals fills
 * the static decimalCache that its later calls read. isPreferenceChanged and saveToPreferences
 * build the same key through getFileNameKey, which ties entries to the current session and server.
 * mergePosition and applyOrderDeductions change the position beans they are given in place.
 */
package com.dorrazo.advanced.trading;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.NumberUtils;
import app.market.option.MabiaoManager;
import app.trade.login.TraderManager;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractPoundageResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionContractPoundageResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionTransactionCostResTBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交易模块公共工具类，提供共享工具方法。
 */
public class TradeHelper {

    /**
     * Decimal places stored as strings and keyed by region,contract; getPositionDecimals creates
     * the map on first use, and nothing in this class empties it.
     */
    private static HashMap<String, String> decimalCache;

    /**
     * @return 小数点保留位数，没有查到返回-1
     */
    public static int getPositionDecimals(String regionCode, String contractCode, String asciiCode) {
        int countNumberOfReserve;
        try {
            if (decimalCache == null) {
                decimalCache = new HashMap<>();
            }

            // A contract found by symbol in ContractCache replaces the passed asciiCode with that
            // contract's CName, and the later lookups use that name.
            if (!TextUtils.isEmpty(contractCode) && ContractCache.getInstance().getDetailBySymbol(contractCode) != null) {
                asciiCode = ContractCache.getInstance().getDetailBySymbol(contractCode).getCName();
            }

            // A blank region looks up by asciiCode alone. The result is cached under
            // TradeUtils.getOptionName's key rather than region,contract, and this branch never
            // reads it back from the cache.
            if (regionCode == null || regionCode.trim().equals("")) {
                ContractBean contractBean = TradeDataManager.getContractBean(asciiCode);
                if (contractBean != null) {
                    countNumberOfReserve = contractBean.getDecimal();
                    decimalCache.put(TradeUtils.getOptionName(contractBean.getMarketId(), contractBean.getNameId()), countNumberOfReserve + "");
                } else {
                    return -1;
                }
            } else if (decimalCache.containsKey(regionCode + "," + contractCode)) {
                String countNumber = decimalCache.get(regionCode + "," + contractCode);
                countNumberOfReserve = Integer.parseInt(countNumber);
            } else if (TradeUtils.isSpecialMarket() || TradeUtils.isBroker416() || TradeUtils.isAccount601()) {
                ContractBean contractBean = MabiaoManager.getContractByKey(contractCode);
                // 码表中没有该合约时，按品种查询
                if (contractBean == null) {
                    // findContractKey yields "categoryNo,contractNo"; for example "3,15" calls
                    // getContractInfo(3, 15) and parses element 1 as the decimal count. A value
                    // without a comma returns -1 and caches nothing.
                    String keyValue = TradeDataManager.findContractKey(regionCode, asciiCode);
                    // "categoryNo" + "," + "contractNo"
                    String[] keys = keyValue.split(",");
                    if (keys.length > 1) {
                        int categoryNo = Integer.parseInt(keys[0]);
                        int contractNo = Integer.parseInt(keys[1]);
                        String[] contractInfo = TradeUtils.getContractInfo(categoryNo, contractNo);
                        countNumberOfReserve = Integer.parseInt(contractInfo[1]);
                        decimalCache.put(regionCode + "," + contractCode, countNumberOfReserve + "");
                    } else {
                        return -1;
                    }

                } else {
                    countNumberOfReserve = contractBean.getDecimal();
                    decimalCache.put(regionCode + "," + contractCode, countNumberOfReserve + "");
                }

            } else {
                String keyValue = TradeDataManager.findContractKey(regionCode, asciiCode);
                // "categoryNo" + "," + "contractNo"
                String[] keys = keyValue.split(",");
                // This is the same category lookup as the fallback above, used for all other
                // accounts.
                if (keys.length > 1) {
                    int categoryNo = Integer.parseInt(keys[0]);
                    int contractNo = Integer.parseInt(keys[1]);
                    String[] contractInfo = TradeUtils.getContractInfo(categoryNo, contractNo);
                    countNumberOfReserve = Integer.parseInt(contractInfo[1]);
                    decimalCache.put(regionCode + "," + contractCode, countNumberOfReserve + "");
                } else {
                    return -1;
                }
            }
        } catch (NumberFormatException e) {
            AppLogger.logException("getPositionsDecimal查小数点保留位数出错", e, false);
            return -1;
        } catch (Exception e) {
            AppLogger.logException("getPositionsDecimal查小数点保留位数出错", e, false);
            return -1;
        }

        return countNumberOfReserve;
    }

    /**
     * Each sync method starts a new ContractInfoCacheTask with its own fixed mode number and an
     * empty argument array; the overloads that take a response bean pass it to the task.
     */
    public static void syncBasicInfo(Context context) {
        new ContractInfoCacheTask(context, 0).start(new String[0]);
    }

    public static void syncPositionInfo(Context context) {
        new ContractInfoCacheTask(context, 4).start(new String[0]);
    }

    public static void syncOrderInfo(Context context) {
        new ContractInfoCacheTask(context, 8).start(new String[0]);
    }

    public static void syncFundInfo(Context context) {
        new ContractInfoCacheTask(context, 6).start(new String[0]);
    }

    /**
     * Does nothing when ServerIpSelector.appPrefs is null. Keys are getFileNameKey() + "," + id,
     * so the same id under another session or server is a separate entry.
     */
    public static void saveToPreferences(String value, String id) {
        String key = AppUtils.concatThreeStr(getFileNameKey(), ",", id);
        SharedPreferences preferences = ServerIpSelector.appPrefs;
        if (preferences != null) {
            AppUtils.savePreference(preferences, key, value);
        }
    }

    public static void syncContractInfo(Context context, QueryContractResTBean bean) {
        new ContractInfoCacheTask(context, 1, bean).start(new String[0]);
    }

    public static void syncQuoteInfo(Context context) {
        new ContractInfoCacheTask(context, 2).start(new String[0]);
    }

    public static void syncDepositInfo(Context context, QueryContractDepositResTBean bean) {
        new ContractInfoCacheTask(context, 3, bean).start(new String[0]);
    }

    public static void syncOptionCostInfo(Context context, QueryOptionTransactionCostResTBean bean) {
        new ContractInfoCacheTask(context, 5, bean).start(new String[0]);
    }

    public static void syncPoundageInfo(Context context, QueryContractPoundageResTBean bean) {
        new ContractInfoCacheTask(context, 7, bean).start(new String[0]);
    }

    public static void syncOptionPoundageInfo(Context context, QueryOptionContractPoundageResTBean bean) {
        new ContractInfoCacheTask(context, 9, bean).start(new String[0]);
    }

    /**
     * True when the key has never been saved or the saved string differs from value; checking with
     * this and then calling saveToPreferences on the same id stores only changes.
     */
    public static boolean isPreferenceChanged(String value, String id) {
        String key = AppUtils.concatThreeStr(getFileNameKey(), ",", id);

        if (!ServerIpSelector.appPrefs.contains(key)) {
            return true;
        }
        return !value.equals(ServerIpSelector.appPrefs.getString(key, ""));
    }

    /**
     * Encrypts "sessionId,serverAddress" to hex with AesEcryption.encryptHex; if that throws, the
     * plain text is used instead, so the keys written in the two cases differ.
     */
    public static String getFileNameKey() {
        String fileName;
        try {
            fileName = AesEcryption.encryptHex("YOUR_FILE_NAME_KEY", TraderManager.sessionId + "," + TraderManager.serverAddress);
        } catch (Exception e) {
            AppLogger.logException("文件名部分加密报错:" + "", e, false);
            fileName = TraderManager.sessionId + "," + TraderManager.serverAddress;
        }
        return fileName;
    }

    /**
     * 未查到对应的 ContractBean 时，使用传入的默认小数点位数
     */
    public static int getDecimalsOrDefault(String exchangeNo, String contractId, int defaultCountNumberOfReserve) {
        // Lookup order is the ContractBean's decimal, then 2 for exchanges 101 and 102, then the
        // caller's default with a log entry. Example: exchange 5 with no bean and a default of 4
        // returns 4 and logs.
        int countNumberOfReserve = defaultCountNumberOfReserve;
        ContractBean tempBean = TradeUtils.getMbContractBeanFromCTP(exchangeNo, contractId);
        if (tempBean != null) {
            countNumberOfReserve = tempBean.getDecimal();
        } else {
            // 101、102 交易所默认保留两位小数
            if (exchangeNo.equals("101") || exchangeNo.equals("102")) {
                countNumberOfReserve = 2;
                // 其他交易所，未找到对应的ContractBean时，采用默认的小数点位数，并记日志
            } else {
                AppUtils.appendAndLog(AppUtils.concatFiveStr("获取小数点位数异常，没有查到对应的ContractBean；当前信息：exchangeNo = ",
                        exchangeNo, "，contractId = ", contractId, "，使用默认的小数点位数："),
                        countNumberOfReserve, "Exception", "Other");
            }
        }
        return countNumberOfReserve;
    }

    public static boolean isSpecialExchange(String exchangeNo) {
        // Compares the trimmed value, so " 6 " matches; null and empty return false.
        return !TextUtils.isEmpty(exchangeNo)
                && (exchangeNo.trim().equals("2") || exchangeNo.trim().equals("6") || exchangeNo.trim().equals("7"));
    }

    /**
     * 合并两笔持仓，开仓价按数量加权计算均价
     */
    public static void mergePosition(FixPositionResBean oldPositionBean,
                                     FixPositionResBean newPositionBean) {

        // Both quantities are read before either bean is modified, so the average below uses the
        // original quantities. Example: new 5 at 100 and old 3 at 110 give openQty and qty of 8
        // (the sum, truncated to int) and a price of (500 + 330) / 8 = 103.75.
        String quantity1 = newPositionBean.getOpenQty();
        String newOpenQty = oldPositionBean.getOpenQty();
        // Subtracting the negated old quantity from the new one gives their sum; the int cast
        // drops any fraction before the total is written to both openQty and qty.
        String totalQty = String.valueOf((int) NumberUtils.subtractNumbers(quantity1, String.valueOf(NumberUtils.subtractNumbers("0", newOpenQty))));
        newPositionBean.setOpenQty(totalQty);//openQty
        newPositionBean.setQty(totalQty);//qty
        // Margin is combined the same way, as new minus the negated old, which adds the two.
        newPositionBean.setMargin(NumberUtils.subtractNumbers(newPositionBean.getMargin(), -oldPositionBean.getMargin()));

        String openPrice1 = newPositionBean.getOpenPrice();
        String openPrice2 = oldPositionBean.getOpenPrice();

        // An empty quantity or price string counts as 0 in the average.
        double vol1 = 0;
        if (!TextUtils.isEmpty(quantity1)) {
            vol1 = Double.valueOf(quantity1);
        }

        double vol2 = 0;
        if (!TextUtils.isEmpty(newOpenQty)) {
            vol2 = Double.valueOf(newOpenQty);
        }

        double quantity = vol1 + vol2 ;
        // With a total of 0 the open price of newPositionBean is left unchanged, which avoids
        // dividing by zero.
        if (quantity != 0) {
            double price1 = 0;
            if (!TextUtils.isEmpty(openPrice1)) {
                price1 = Double.valueOf(openPrice1);
            }
            double price2 = 0;
            if (!TextUtils.isEmpty(openPrice2)) {
                price2 = Double.valueOf(openPrice2);
            }
            double avgOpenPrice = ((vol1 * price1) + (vol2 * price2)) / quantity;
            newPositionBean.setOpenPrice(String.valueOf(avgOpenPrice));
        }
    }

    /**
     * Lowers the qty of each passed position by unfilled orders on the same contract, exchange and
     * hedge type but the opposite direction. Positions with no match keep their qty. Returns true
     * if any deduction was made, and false at once when there are no unfilled orders.
     */
    public static boolean applyOrderDeductions(ArrayList<Parcelable> positionList) {
        boolean deductionApplied = false;
        ArrayList<Parcelable> orderList = TradeCache.getUnfilledOrders();
        if (orderList.size() > 0) {
            for (Object positionObj : positionList) {
                FixPositionResBean newPositionBean = (FixPositionResBean) positionObj;
                // 对匹配的挂单，从持仓数量中扣除挂单数量
                boolean hasFound = false;
                float orderQty = 0;
                float positionOpenQty = 0;
                for (int c = 0; c < orderList.size(); c++) {
                    FixOrderResBean orderBean = (FixOrderResBean) orderList.get(c);
                    boolean posAndOrderMatch = newPositionBean.getContractNo()
                            .equals(orderBean.getContractNo())
                            && newPositionBean.getExchangeNo().equals(
                            orderBean.getExchangeNo())
                            && newPositionBean.getHedgeType().equals(
                            orderBean.getHedgeType());
                    boolean directionDiffers = posAndOrderMatch
                            && !newPositionBean.getDirection().equals(orderBean.getDirection());
                    if (posAndOrderMatch && directionDiffers) {
                        orderQty = Float.parseFloat(orderBean.getOrderQty());
                        // The first match starts from openQty and later ones from the already
                        // reduced qty, so deductions add up. Example: openQty 10 with matching
                        // orders of 3 and 4 gives qty "7.0" and then "3.0".
                        if (hasFound) {
                            positionOpenQty = Float.parseFloat(newPositionBean.getQty());
                        } else {
                            positionOpenQty = Float.parseFloat(newPositionBean.getOpenQty());
                            hasFound = true;
                        }

                        float positionQty = positionOpenQty - orderQty;
                        // A result below zero is stored as "0", so any later match subtracts from
                        // 0 and stays at "0".
                        if (positionQty < 0) {
                            newPositionBean.setQty("0");
                        } else {
                            newPositionBean.setQty("" + positionQty);
                        }
                        deductionApplied = true;
                    }
                }
            }
        }
        return deductionApplied;
    }

}
