package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import app.main.base.config.prefs.ContractTypeChecker;
import app.serverip.ServerIpSelector;
import app.init.AppInitializer;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.MobileMarketRight;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertAddReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferRecordResBean;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static helpers for formatting trade text, looking up positions, checking market rights and
 * picking colors.
 */
public class TradeUtils {
    private static long cachedTime;
    private static String cachedText;
    // Matches the trailing month, index or continuous-contract suffix of a variety name
    public static String periodPattern;

    static {
        periodPattern = "(\\.*)(([0-9]+|\\u6307\\u6570|\\u6307|\\u52a0\\u6743|\\u4e3b\\u8fde|\\u4e3b|\\u5f53\\u6708|\\u4e0b\\u6708|\\u4e0b\\u5b63|\\u9694\\u5b63|\\u5f53\\u5b63)"
                + "$)";
        cachedText = "";
    }

    /**
     * Shortens large amounts to a whole number with a unit suffix. Text that is not a number, or
     * null, is returned unchanged, because the parse failure is caught.
     */
    public static String abbreviateAmount(String price) {
        try {
            BigDecimal priceValue = new BigDecimal(price);
            try {
                if (priceValue.abs().compareTo(new BigDecimal(1000000000)) >= 0) {
                    // setScale(0, 4) rounds half up to a whole number. For example, 1,234,567,890
                    // / 100,000,000 = 12.35 becomes "12" plus the suffix. Dividing by a power of
                    // ten always terminates, so divide() cannot throw here.
                    price = priceValue.divide(new BigDecimal(100000000)).setScale(0, 4).toPlainString() + "\u4ebf";
                } else if (priceValue.abs().compareTo(new BigDecimal(10000000)) >= 0) {
                    // Example: 25,000,000 / 10,000 = 2500 plus the suffix. Values below 10,000,000
                    // in magnitude return as given, so every abbreviated result is at least 10 or
                    // 1000 of its unit.
                    price = priceValue.divide(new BigDecimal(10000)).setScale(0, 4).toPlainString() + "\u4e07";
                }
            } catch (Exception e) {
            }
        } catch (Exception e2) {
        }
        return price;
    }

    public static int countDecimals(float priceFloat, float tickInterval) {
        String amountFloat = priceFloat + "";
        if (isSpecialMarket() && 1.0f != tickInterval) {
            amountFloat = adjustPriceByTick(false, priceFloat, tickInterval);
        }
        // toPlainString avoids exponent notation. A float printed as "1.0E-4" is counted as
        // "0.0001", which gives 4. NaN or infinite prices throw NumberFormatException.
        String amtStr = new BigDecimal(amountFloat).stripTrailingZeros().toPlainString();
        int amtDecimalIndex = amtStr.indexOf(".");
        // Whole numbers, including 100, print without a point and have no decimals.
        if (amtDecimalIndex == -1) {
            return 0;
        }
        if (amtStr.lastIndexOf(".0") == amtStr.length() - 2) {
            return (amtStr.length() - amtDecimalIndex) - 2;
        }
        // Digits after the point, for example "12.345": length 6, point at 2, giving 3.
        return (amtStr.length() - amtDecimalIndex) - 1;
    }

    public static int countDecimals(float priceFloat) {
        String priceFloatStr = priceFloat + "";
        String amtStr = new BigDecimal(priceFloatStr).stripTrailingZeros().toPlainString();
        int amtDecimalIndex = amtStr.indexOf(".");
        if (amtDecimalIndex == -1) {
            return 0;
        }
        if (amtStr.lastIndexOf(".0") == amtStr.length() - 2) {
            return (amtStr.length() - amtDecimalIndex) - 2;
        }
        return (amtStr.length() - amtDecimalIndex) - 1;
    }

    /**
     * Element 0 is "1" when the matching positions differ in type, "0" when they all share one type
     * and "2" when there is none; element 1 is the type of the last matching position.
     */
    public static String[] getPositionFlags(ArrayList<Parcelable> posList, String sExchangeNo, String sContractNo, String sMarketType1) {
        boolean allNet = false;
        boolean allBuy = false;
        String[] posFlags = new String[2];
        // In a known market, the symbol is turned into the code the position records carry, so the
        // comparison below can match.
        if (ContractCache.getInstance().hasMarketId(sMarketType1)) {
            ContractBean contractBean = ContractCache.getInstance().getDetailBySymbol(sContractNo);
            if (contractBean != null) {
                sContractNo = getOptionDisplayCode(contractBean.getMarketId(), contractBean.getContractId());
            }
        }
        // i is the index of the latest match in the temporary list, so -1 means no match yet.
        int i = -1;
        // The cached list ignores posList and keeps every hedge flag. The other branch skips hedge
        // flags "7" and "3", so the two paths can disagree for the same contract.
        if (AppConstants.useCachedPositions) {
            ArrayList<Parcelable> positionList = TradeDataCache.positionList;
            if (positionList != null && positionList.size() > 0) {
                ArrayList<FixPositionResBean> temList = new ArrayList<>();
                for (Parcelable item : positionList) {
                    FixPositionResBean fixPositionResBean = (FixPositionResBean) item;
                    if (fixPositionResBean.getExchangeNo().equals(sExchangeNo) && fixPositionResBean.getContractNo().equals(sContractNo)) {
                        i++;
                        temList.add(fixPositionResBean);
                        posFlags[1] = fixPositionResBean.getPositionType();
                        // Each match is compared only with the one before it, and the first change
                        // of type ends the scan. posFlags[1] then holds the type of the match
                        // where the scan stopped, and stays null when nothing matches.
                        if (i > 0 && !temList.get(i).getPositionType().equals(temList.get(i - 1).getPositionType())) {
                            allNet = true;
                            break;
                        }
                        allBuy = true;
                    }
                }
            }
        } else if (posList != null && posList.size() > 0) {
            ArrayList<FixPositionResBean> temList2 = new ArrayList<>();
            for (Parcelable item : posList) {
                FixPositionResBean fixPositionResBean2 = (FixPositionResBean) item;
                if (!"7".equals(fixPositionResBean2.getHedgeFlag()) && !"3".equals(fixPositionResBean2.getHedgeFlag())
                        && fixPositionResBean2.getExchangeNo().equals(sExchangeNo)
                        && fixPositionResBean2.getContractNo().equals(sContractNo)) {
                    i++;
                    temList2.add(fixPositionResBean2);
                    posFlags[1] = fixPositionResBean2.getPositionType();
                    if (i > 0 && !temList2.get(i).getPositionType().equals(temList2.get(i - 1).getPositionType())) {
                        allNet = true;
                        break;
                    }
                    allBuy = true;
                }
            }
        }
        if (allNet) {
            posFlags[0] = "1";
        } else if (allBuy) {
            posFlags[0] = "0";
        } else {
            posFlags[0] = "2";
        }
        return posFlags;
    }

    public static String normalizeVarietyName(String csName, int marketType) {
        if (marketType == 11) {
            String prefix;
            try {
                // A name of leading CJK characters followed only by letters and digits loses its
                // trailing digits, so "rb2405" becomes "rb". An all-digit name leaves nothing
                // before the suffix, so the index fails and the outer catch returns the name
                // unchanged.
                if (csName.matches("^([\u4e00-\u9fa5]*)(([A-Za-z0-9]+))$")) {
                    return csName.split("(\\.*)(([0-9]+)$)")[0];
                }
                String[] strList = csName.split("(\\.*)(([A-Za-z0-9\\-]+|\u73b0)$)");
                if (strList.length <= 0) {
                    return csName;
                }
                prefix = strList[0];
            } catch (Exception e2) {
                return csName;
            }
            try {
                // When the trimmed prefix ends in a space, the text before the first space of the
                // full name is returned instead. That drops everything after the gap, not just the
                // suffix.
                if (prefix.endsWith(" ")) {
                    return csName.split(" ")[0];
                }
            } catch (Exception e) {
            }
            return prefix;
        } else {
            String tasStripped;
            try {
                tasStripped = csName.endsWith("TAS") ? csName.split("TAS")[0] : csName;
            } catch (Exception e) {
                return csName;
            }
            String csName2;
            try {
                String[] parts = csName.split(periodPattern);
                // When the remainder ends in "-" and a digit comes just before the first hyphen,
                // everything from that hyphen on is cut. If the first hyphen is at index 0,
                // charAt(-1) throws and the TAS-stripped name is returned.
                if (parts[0].endsWith("-") && parts[0].length() > 1 && Character.isDigit(parts[0].charAt(parts[0].indexOf("-") - 1))) {
                    parts[0] = parts[0].substring(0, parts[0].indexOf("-"));
                }
                csName2 = parts[0];
            } catch (Exception e) {
                return tasStripped;
            }
            try {
                // A few variety names are replaced by other resource strings. Without a context
                // the lookup throws, and the name from the split is kept.
                Context context = AppInitializer.getContext();
                if (csName2.equals(context.getString(R.string.palm_oil))) {
                    return context.getString(R.string.palm);
                }
                if (csName2.equals(context.getString(R.string.rubber_hu))) {
                    return context.getString(R.string.rubber);
                }
                return csName2.equals(context.getString(R.string.rubber_ri)) ? context.getString(R.string.rubber_japan) : csName2;
            } catch (Exception e3) {
                return csName2;
            }
        }
    }

    /**
     * Mutates and returns the same Paint.
     */
    public static Paint fitTextSize(String text, float px, float fontSize, Paint mPaint) {
        float textSize;
        int maxWidth = ((int) px) - 10;
        // With 10 px or less to fill, the paint is returned without its size being touched.
        if (maxWidth <= 0) {
            return mPaint;
        }
        mPaint.setTextSize(fontSize);
        float textSize2 = fontSize;
        // The size drops one point at a time until the text fits within px - 10 or reaches the
        // floor of 10. For example, 14 becomes 12 if the text fits at 12. A starting size below 10
        // is left as it is.
        while (textSize2 > 10.0f && mPaint.measureText(text) > ((float) maxWidth)) {
            float textSize3 = textSize2 - 1.0f;
            if (textSize3 <= 10.0f) {
                textSize = 10.0f;
            } else {
                textSize = textSize3;
            }
            mPaint.setTextSize(textSize);
            textSize2 = textSize;
        }
        mPaint.setTextSize(textSize2);
        return mPaint;
    }

    public static int hasMarketRight(int marketId) {
        // The rights table has one bit per market, so ids 0 to 2047 fit in 256 bytes. For example,
        // id 11 reads byte 1 with mask 16.
        if (marketId < 0 || marketId >= 2048) {
            return 0;
        }
        MobileMarketRight sMobileMarketRight = OptionManager.session.mobileMarketRight;
        if (sMobileMarketRight == null) {
            return 0;
        }
        // One bit per market id, most significant bit of each byte first
        int oneByteValue = sMobileMarketRight.getRightBytes()[marketId / 8] & (1 << (7 - (marketId % 8)));
        // The second test can never hold, because the decimal string of the mask is never "0". So
        // the result depends only on whether the bit is set.
        if (oneByteValue == 0 && !Integer.toBinaryString(oneByteValue).equals("" + (1 << (7 - (marketId % 8))))) {
            return 0;
        }
        return 1;
    }

    public static FixPositionResBean findPosition(ArrayList<?> posList, String exchangeNo, String contractNo, String posType, String hedgeFlag) {
        if (posList == null || posList.size() == 0) {
            return null;
        }
        // Unlike getPositionFlags, the symbol is always translated whenever the cache knows it,
        // whatever the market type.
        ContractBean cb2 = ContractCache.getInstance().getDetailBySymbol(contractNo);
        if (cb2 != null) {
            contractNo = getOptionDisplayCode(cb2.getMarketId(), cb2.getContractId());
        }
        ArrayList<FixPositionResBean> temList = new ArrayList<>();
        for (int i = 0; i < posList.size(); i++) {
            if (((FixPositionResBean) posList.get(i)).getExchangeNo().equals(exchangeNo) && ((FixPositionResBean) posList.get(i)).getContractNo().equals(contractNo)) {
                temList.add((FixPositionResBean) posList.get(i));
            }
        }
        if (temList.size() == 0) {
            return null;
        }
        // An empty hedge flag is matched as "1". Only the first position with the same type and
        // hedge flag is returned, and null when there is none.
        if ("".equals(hedgeFlag)) {
            hedgeFlag = "1";
        }
        for (int i3 = 0; i3 < temList.size(); i3++) {
            if (((FixPositionResBean) temList.get(i3)).getPositionType().equals(posType) && ((FixPositionResBean) temList.get(i3)).getHedgeFlag().equals(hedgeFlag)) {
                return (FixPositionResBean) temList.get(i3);
            }
        }
        return null;
    }

    public static ArrayList<FixPositionResBean> filterPositions(ArrayList<?> posList, String exchangeNo, String contractNo) {
        if (posList == null || posList.size() == 0) {
            return null;
        }
        ArrayList<FixPositionResBean> temList = new ArrayList<>();
        ContractBean cb2 = ContractCache.getInstance().getDetailBySymbol(contractNo);
        if (cb2 != null) {
            contractNo = getOptionDisplayCode(cb2.getMarketId(), cb2.getContractId());
        }
        for (int i = 0; i < posList.size(); i++) {
            // Hedge flag "3" is excluded. The result is null, never an empty list, when nothing
            // matches.
            if (((FixPositionResBean) posList.get(i)).getExchangeNo().equals(exchangeNo) && ((FixPositionResBean) posList.get(i)).getContractNo().equals(contractNo) && !"3".equals(((FixPositionResBean) posList.get(i)).getHedgeFlag())) {
                temList.add((FixPositionResBean) posList.get(i));
            }
        }
        if (temList.size() == 0) {
            return null;
        }
        return temList;
    }

    public static boolean isTransferStatusMatch(Context context, String status, String statusName, FixTransferRecordResBean fixTransferRecordResBean) {
        // Status "0" matches anything not named finished, "1" only the in-processing name, and
        // "201" any nonzero status code. Any other status is false, and a null status throws.
        return status.equals("0") ? !context.getString(R.string.finish).equals(statusName) : status.equals("1") ? statusName.equals(context.getString(R.string.in_the_processing)) : status.equals("201") && fixTransferRecordResBean.getStatusCode() != 0;
    }

    public static String describeConditionOrder(int type, Parcelable data) {
        try {
            StringBuffer conditionSb = new StringBuffer();
            String depositNo = TraderManager.currentTradingCode;
            // Any one of these three checks changes how contract names are localized for every
            // branch below.
            boolean specialMarket = isSpecialMarket() || isBroker416() || isOrderStatusGroupA(depositNo);
            String quantity;
            String conditionNo;
            String conditionText;
            String contractName;
            String direction;
            String offset;
            switch (type) {
                case 0: {
                    ConditionInsertAddResTBean conditionInsertAddResTBean = (ConditionInsertAddResTBean) data;
                    conditionNo = conditionInsertAddResTBean.getConditionNo();
                    conditionText = describeCondition(conditionInsertAddResTBean.getConditionType(), conditionInsertAddResTBean.getConditionContent(), conditionNo);
                    if (conditionInsertAddResTBean.getResultFlag().equals("Y")) {
                        conditionSb.append("\u6dfb\u52a0\u6761\u4ef6\u5355\u6210\u529f\uff08");
                        contractName = localizeContractName(conditionInsertAddResTBean.getContractName(), specialMarket, conditionInsertAddResTBean.getMarketType());
                        direction = getLocalizedString(conditionInsertAddResTBean.getDirection());
                        offset = lookupCf(conditionInsertAddResTBean.getOffsetFlag());
                        quantity = conditionInsertAddResTBean.getQuantity() + "\u624b";
                    } else {
                        conditionSb.append("\u6dfb\u52a0\u6761\u4ef6\u5355\u5931\u8d25\uff08");
                        // A failed add response carries no contract details, so they come from the
                        // original request, stored under its request key.
                        if (TradeDataManager.positionKeyMap != null) {
                            ConditionInsertAddReqTBean tbean = (ConditionInsertAddReqTBean) TradeDataManager.positionKeyMap.get(conditionInsertAddResTBean.getRequestKey());
                            contractName = localizeContractName(tbean.getContractName(), specialMarket, tbean.getMarketType());
                            direction = getLocalizedString(tbean.getDirection());
                            offset = lookupCf(tbean.getOffsetFlag());
                            quantity = tbean.getQuantity() + "\u624b";
                        } else {
                            quantity = "";
                            contractName = "";
                            direction = "";
                            offset = "";
                        }
                    }
                    break;
                }
                case 1: {
                    ConditionInsertModResTBean conditionInsertModResTBean = (ConditionInsertModResTBean) data;
                    if (conditionInsertModResTBean.getResultFlag().equals("Y")) {
                        conditionNo = conditionInsertModResTBean.getConditionNo();
                        conditionText = describeCondition(conditionInsertModResTBean.getConditionType(), conditionInsertModResTBean.getConditionContent(), conditionNo);
                        conditionSb.append("\u4fee\u6539\u6761\u4ef6\u5355\u6210\u529f\uff08");
                        contractName = localizeContractName(conditionInsertModResTBean.getContractName(), specialMarket, conditionInsertModResTBean.getMarketType());
                        direction = getLocalizedString(conditionInsertModResTBean.getDirection());
                        offset = lookupCf(conditionInsertModResTBean.getOffsetFlag());
                        quantity = conditionInsertModResTBean.getQuantity() + "\u624b";
                    } else if (conditionInsertModResTBean.getContractName() != null && !conditionInsertModResTBean.getContractName().equals("")) {
                        conditionNo = conditionInsertModResTBean.getConditionNo();
                        conditionText = describeCondition(conditionInsertModResTBean.getConditionType(), conditionInsertModResTBean.getConditionContent(), conditionNo);
                        conditionSb.append("\u4fee\u6539\u6761\u4ef6\u5355\u5931\u8d25\uff08");
                        contractName = localizeContractName(conditionInsertModResTBean.getContractName(), specialMarket, conditionInsertModResTBean.getMarketType());
                        direction = getLocalizedString(conditionInsertModResTBean.getDirection());
                        offset = lookupCf(conditionInsertModResTBean.getOffsetFlag());
                        quantity = conditionInsertModResTBean.getQuantity() + "\u624b";
                    } else {
                        // The response carries no contract, so take the details from the cached condition list
                        ConditionListResTBean conditionListResTBean = null;
                        // Type "2" conditions are looked up in positionCopyList and all others in
                        // triggeredConditionList. With no break, the last entry with the same
                        // number wins.
                        if (conditionInsertModResTBean.getConditionType().equals("2")) {
                            if (TradeDataManager.positionCopyList != null) {
                                Iterator<Parcelable> it = TradeDataManager.positionCopyList.iterator();
                                while (it.hasNext()) {
                                    ConditionListResTBean conditionListResTBean2 = (ConditionListResTBean) it.next();
                                    if (conditionInsertModResTBean.getConditionNo().equals(conditionListResTBean2.getConditionNo())) {
                                        conditionListResTBean = conditionListResTBean2;
                                    }
                                }
                            }
                        } else if (TradeDataManager.triggeredConditionList != null) {
                            Iterator<Parcelable> it2 = TradeDataManager.triggeredConditionList.iterator();
                            while (it2.hasNext()) {
                                ConditionListResTBean conditionListResTBean3 = (ConditionListResTBean) it2.next();
                                if (conditionInsertModResTBean.getConditionNo().equals(conditionListResTBean3.getConditionNo())) {
                                    conditionListResTBean = conditionListResTBean3;
                                }
                            }
                        }
                        // With no cached entry there is nothing to describe. The method returns a
                        // short failure text, plus the number when there is one, and skips the
                        // common tail.
                        if (conditionListResTBean == null) {
                            conditionSb.append("\u4fee\u6539\u5931\u8d25");
                            if (!conditionInsertModResTBean.getConditionNo().equals("")) {
                                conditionSb.append("\uff08 \u7f16\u53f7\uff1a");
                                conditionSb.append(conditionInsertModResTBean.getConditionNo());
                                conditionSb.append("\uff09");
                            }
                            return conditionSb.toString();
                        }
                        conditionNo = conditionListResTBean.getConditionNo();
                        conditionText = describeCondition(conditionListResTBean.getConditionType(), conditionListResTBean.getConditionContent(), conditionNo);
                        conditionSb.append("\u4fee\u6539\u6761\u4ef6\u5355\u5931\u8d25\uff08");
                        contractName = localizeContractName(conditionListResTBean.getContractName(), specialMarket, conditionListResTBean.getMarketType());
                        direction = getLocalizedString(conditionListResTBean.getDirection());
                        offset = lookupCf(conditionListResTBean.getOffsetFlag());
                        quantity = conditionListResTBean.getQuantity() + "\u624b";
                    }
                    break;
                }
                case 2: {
                    ConditionInsertDelResTBean conditionInsertDelResTBean = (ConditionInsertDelResTBean) data;
                    conditionNo = conditionInsertDelResTBean.getConditionNo();
                    quantity = "";
                    conditionText = "";
                    contractName = "";
                    direction = "";
                    offset = "";
                    if (TradeDataManager.allConditionList != null) {
                        for (Parcelable item : TradeDataManager.allConditionList) {
                            ConditionListResTBean conditionListResTBean4 = (ConditionListResTBean) item;
                            if (!conditionInsertDelResTBean.getConditionNo().equals(conditionListResTBean4.getConditionNo())) {
                                continue;
                            }
                            String conditionType = conditionListResTBean4.getConditionType();
                            conditionText = describeCondition(conditionType, conditionListResTBean4.getConditionContent(), conditionNo);
                            if (conditionInsertDelResTBean.getResultFlag().equals("Y")) {
                                // Type "2" gets its own header wording on both success and
                                // failure.
                                if (conditionType.equals("2")) {
                                    conditionSb.append("\u5220\u9664\u635f\u76c8\u5355\u6210\u529f\uff08");
                                } else {
                                    conditionSb.append("\u5220\u9664\u6761\u4ef6\u5355\u6210\u529f\uff08");
                                }
                            } else if (conditionType.equals("2")) {
                                conditionSb.append("\u5220\u9664\u635f\u76c8\u5355\u5931\u8d25\uff08");
                            } else {
                                conditionSb.append("\u5220\u9664\u6761\u4ef6\u5355\u5931\u8d25\uff08");
                            }
                            contractName = localizeContractName(conditionListResTBean4.getContractName(), specialMarket, conditionListResTBean4.getMarketType());
                            direction = getLocalizedString(conditionListResTBean4.getDirection());
                            offset = lookupCf(conditionListResTBean4.getOffsetFlag());
                            try {
                                // Stock option contracts always use the per-lot unit, whatever
                                // their market type. Otherwise market types "101" and "102" get
                                // the share unit. If the contract lookup fails, only the
                                // market-type rule applies.
                                String key = TradeDataManager.convertContractName(conditionListResTBean4.getContractName(), conditionListResTBean4.getMarketType());
                                String values = TradeDataManager.findContractKey(conditionListResTBean4.getMarketType(), key);
                                String[] valueArray = values.split(",");
                                if (ContractTypeChecker.isStockOptionContract(valueArray[0], valueArray[1])) {
                                    quantity = conditionListResTBean4.getQuantity() + "\u624b";
                                } else if ("101".equals(conditionListResTBean4.getMarketType()) || "102".equals(conditionListResTBean4.getMarketType())) {
                                    quantity = conditionListResTBean4.getQuantity() + "\u80a1";
                                } else {
                                    quantity = conditionListResTBean4.getQuantity() + "\u624b";
                                }
                            } catch (Exception e) {
                                AppLogger.logException("Util\u5220\u9664\u6761\u4ef6\u5355\u63d2\u5165\u4ea4\u6613\u65e5\u5fd7\u51fa\u9519\uff01", e, false);
                                if ("101".equals(conditionListResTBean4.getMarketType()) || "102".equals(conditionListResTBean4.getMarketType())) {
                                    quantity = conditionListResTBean4.getQuantity() + "\u80a1";
                                } else {
                                    quantity = conditionListResTBean4.getQuantity() + "\u624b";
                                }
                            }
                            // Only the first entry in allConditionList with this number is used.
                            break;
                        }
                    }
                    break;
                }
                default:
                    quantity = "";
                    conditionNo = "";
                    conditionText = "";
                    contractName = "";
                    direction = "";
                    offset = "";
                    break;
            }
            // Common tail: contract, condition text, then direction, offset and quantity, an
            // optional number, and the closing bracket. Any exception above ends in the catch,
            // which logs and returns null.
            conditionSb.append(contractName);
            conditionSb.append("\uff0c");
            conditionSb.append(conditionText);
            conditionSb.append("\uff0c");
            conditionSb.append(direction + offset + quantity);
            if (!conditionNo.equals("")) {
                conditionSb.append("\uff0c\u7f16\u53f7\uff1a");
                conditionSb.append(conditionNo);
            }
            conditionSb.append("\uff09");
            return conditionSb.toString();
        } catch (Exception e2) {
            AppLogger.logException("\u6761\u4ef6\u5355\u64cd\u4f5c\u63d2\u5165\u4ea4\u6613\u65e5\u5fd7\u51fa\u9519\uff01", e2, false);
            return null;
        }
    }

    public static boolean isOrderTypeSupported(int orderType, int tradeMarketType, int marketType) {
        // Only order types 17, 18, 5 and 13 are accepted, and only outside the three excluded
        // market cases.
        return (orderType == 17 || orderType == 18 || orderType == 5 || orderType == 13) && !isSpecialCode47(tradeMarketType) && !isOptionCodeInvalid(tradeMarketType, marketType) && !isOpenOrCloseCode(tradeMarketType);
    }

    public static void refreshSelectedCompanies() {
        try {
            SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
            KeyPair keyPair = new KeyPair();
            keyPair.parse(ServerIpSelector.appPrefs.getString("spinComponySelectedNew", ""));
            String keyString = keyPair.getFirst();
            if (ServerIpSelector.appPrefs.contains("spinComponyNames") && AppConstants.futuresCompanyMap != null) {
                String keys = ServerIpSelector.appPrefs.getString("spinComponyNames", "");
                if (!keys.equals("")) {
                    // Stored as alternating company key and company name
                    String[] companyArray = keys.split(",");
                    StringBuffer stringBuffer = new StringBuffer();
                    int i = 0;
                    while (true) {
                        int i2 = i;
                        if (i2 >= companyArray.length) {
                            break;
                        }
                        String key = companyArray[i2];
                        if (AppConstants.futuresCompanyMap.containsKey(key)) {
                            String name = AppConstants.futuresCompanyMap.get(key).getName();
                            if (stringBuffer.length() == 0) {
                                stringBuffer.append(key + "," + name);
                            } else {
                                stringBuffer.append("," + key + "," + name);
                            }
                        }
                        // The list alternates key and name, so only even indexes are read as keys.
                        // Names are rebuilt from futuresCompanyMap, and keys missing from the map
                        // are dropped.
                        i = i2 + 2;
                    }
                    // This is written even when no company survives, which leaves an empty list.
                    editor.putString("spinComponyNames", stringBuffer.toString());
                    editor.commit();
                    // The selected company is kept only if its key is still in the pruned list. If
                    // the list became empty, the selection is removed.
                    if (!keyPair.isEmpty() && !keyString.isEmpty()) {
                        if (!stringBuffer.toString().equals("")) {
                            String[] companyNames = stringBuffer.toString().split(",");
                            boolean find = false;
                            for (int i3 = 0; i3 < companyNames.length; i3 += 2) {
                                if (keyString.equals(companyNames[i3])) {
                                    find = true;
                                }
                            }
                            if (!find) {
                                keyPair.clear();
                                editor.remove("spinComponySelectedNew");
                            } else {
                                editor.putString("spinComponySelectedNew", keyPair.toKey());
                            }
                            editor.commit();
                            return;
                        }
                        editor.remove("spinComponySelectedNew");
                        editor.commit();
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException("\u66f4\u65b0\u5df2\u7ecf\u9009\u62e9\u7684\u671f\u8d27\u516c\u53f8\u5217\u8868\u51fa\u9519!", e, true);
        }
    }

    public static int getColorForValue(int colorValue) {
        if (colorValue < 0) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                // -1 is the opaque white color int.
                return -1;
            }
            if (AppInitializer.getContext() != null) {
                return AppUtils.getContextColor(R.color.contract_bg_color);
            }
            return Color.parseColor("#FF151515");
        }
        // A non-negative value is treated as 24-bit RGB, left-padded to six hex digits and made
        // opaque. For example, 255 becomes "#FF0000ff". A value above 0xFFFFFF yields seven or
        // more digits, and parseColor throws for that length.
        String hex = Integer.toHexString(colorValue);
        while (true) {
            String hex2 = hex;
            if (hex2.length() >= 6) {
                return Color.parseColor("#FF" + hex2);
            }
            hex = new StringBuffer().append("0").append(hex2).toString();
        }
    }
}
