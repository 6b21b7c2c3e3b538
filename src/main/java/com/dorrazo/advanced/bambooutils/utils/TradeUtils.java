package com.dorrazo.advanced.bambooutils.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import app.serverip.ServerIpSelector;
import app.init.AppInitializer;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractPoundageResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionContractPoundageResTBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeDataManager;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeUtils {
    public static String periodPattern = "(\\.*)(([0-9]+|\\u6307\\u6570|\\u6307|\\u52a0\\u6743|\\u4e3b\\u8fde|\\u4e3b|\\u5f53\\u6708|\\u4e0b\\u6708|\\u4e0b\\u5b63|\\u9694\\u5b63|\\u5f53\\u5b63)$)";
    private static String cachedCode = "";
    private static String cachedText = "";
    private static boolean loaded;
    private static long cachedTime;
    public static String urlPrefixPattern = "http://|ftp://|https://|www|about:";

    public static String removeThirdChar(String mytext) {
        if (mytext == null || "".equals(mytext)) {
            return "";
        }
        return mytext.replaceFirst(mytext.substring(2, 3), "");
    }

    public static boolean isCodeZero(String optType) {
        String type = ServerIpSelector.getTradeChannelId(optType);
        return "0".equals(type);
    }

    public static boolean isCodeOne(String optType) {
        String type = ServerIpSelector.getTradeChannelId(optType);
        return "1".equals(type);
    }

    public static boolean isCodeThree(String optType) {
        String type = ServerIpSelector.getTradeChannelId(optType);
        return "3".equals(type);
    }

    public static boolean isCodeThreeAgain(String optType) {
        String type = ServerIpSelector.getTradeChannelId(optType);
        return "3".equals(type);
    }

    public static boolean isCodeTen(String optType) {
        String type = ServerIpSelector.getTradeChannelId(optType);
        return "10".equals(type);
    }

    public static boolean isCodeEight(String optType) {
        String type = ServerIpSelector.getTradeChannelId(optType);
        return "8".equals(type);
    }

    public static boolean isTradeOrderAccountEnabled() {
        SharedPreferences prefs = ServerIpSelector.appPrefs;
        if (prefs != null) {
            return prefs.getBoolean("pfTradeOrderAccountKey", false);
        }
        return false;
    }

    public static String lookupPrimaryCode(String productCode) {
        return TradeUtils.findContractBean(AppConstants.primaryCodeTable, productCode);
    }

    public static String lookupSecondaryCode(String productCode) {
        return TradeUtils.findContractBean(AppConstants.secondaryCodeTable, productCode);
    }

    public static String lookupExtraCode(String productCode) {
        return TradeUtils.findContractBean(AppConstants.extraCodeTable, productCode);
    }

    public static String contractIdToEnglishName(String contractId) {
        String res = "";
        try {
            if (TextUtils.isEmpty(contractId)) {
                return res;
            }
            String[] arr = contractId.split("(?<=[A-z])(?=[0-9])");
            String letters = arr[0].trim();
            String digits = arr[1].trim();
            res = digits.length() >= 4 ? letters + digits.substring(1) : contractId;
            return res;
        }
        catch (Exception e) {
            AppUtils.logConcatException("\u90d1\u5dde\u5408\u7ea6\u975e\u6052\u751f\u3001\u9876\u70b9\u3001\u4e0a\u671f \u63a5\u53e3\u6839\u636e\u5408\u7ea6\u4ee3\u7801\u8f6c\u6362\u4e3a\u82f1\u6587\u540d\u51fa\u9519contractId:", contractId, e, false);
            return res;
        }
    }

    public static boolean containsAmpersand(String text) {
        if (text != null && Pattern.compile(".*[&].*").matcher(text).matches()) {
            return true;
        }
        return false;
    }

    public static boolean isOrderStatusGroupA(String status) {
        if (status == null) {
            return false;
        }
        return status.equals("2") | status.equals("201") | status.equals("3") | status.equals("5") |
                status.equals("6") | status.equals("417");
    }

    public static boolean isStatusTwoOrFive(String status) {
        if (status == null) {
            return false;
        }
        return status.equals("2") | status.equals("5");
    }

    public static boolean isStatusZeroOrOne(String status) {
        if (status == null) {
            return false;
        }
        return status.equals("0") | status.equals("1") | status.equals("201");
    }

    public static boolean isInteger(String text) {
        if (!Pattern.compile("^(\\-|\\+)?\\d+(\\d+)?$").matcher(text).matches()) {
            return false;
        }
        return true;
    }

    public static boolean isNumeric(String text) {
        if (!Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$").matcher(text).matches()) {
            return false;
        }
        return true;
    }

    public static float getPoundageRate(String lastSelectContract) {
        float feeRate = 0f;
        if (PositionLedger.optionPoundages.containsKey(lastSelectContract)) {
            QueryOptionContractPoundageResTBean feeInfo = PositionLedger.optionPoundages.get(lastSelectContract);
            if (feeInfo != null && TradeUtils.isNumeric(feeInfo.getOpenPoundageMoney())) {
                feeRate = Float.parseFloat(feeInfo.getOpenPoundageMoney());
            }
        }
        else if (PositionLedger.contractPoundages.containsKey(lastSelectContract)) {
            QueryContractPoundageResTBean feeInfo = PositionLedger.contractPoundages.get(lastSelectContract);
            if (feeInfo != null && TradeUtils.isNumeric(feeInfo.getOpenPoundageMoney())) {
                feeRate = Float.parseFloat(feeInfo.getOpenPoundageMoney());
            }
        }

        return feeRate;
    }

    public static ArrayList<String> getMarketsForProduct(String product) {
        ArrayList<String> markets = new ArrayList<>();
        if (MabiaoManager.pageMarketIds == null || MabiaoManager.pageMarketIds.size() <= 0) {
            AppLogger.enqueueLog("Other", "Other", "本地的页面-市场码表为空，找不到品种的市场所在页面");
            return markets;
        }
        String[] keyArr = new String[MabiaoManager.pageMarketIds.size()];
        MabiaoManager.pageMarketIds.keySet().toArray(keyArr);
        for (int i = 0; i < keyArr.length; ++i) {
            ArrayList<String> productSet = MabiaoManager.pageMarketIds.get(keyArr[i]);
            if (productSet != null) {
                for (String pid : productSet) {
                    if (product.equals(pid)) {
                        markets.add(keyArr[i]);
                        break;
                    }
                }
            }
        }

        return markets;
    }

    // Swaps each pair of neighbouring characters, then the first and the last one
    public static String encodeForumLoginTime(String time) {
        try {
            char[] chars = time.toCharArray();
            for (int i = 0; i < chars.length - 1 && i <= chars.length - 1; i += 2) {
                char current = chars[i];
                int next = i + 1;
                chars[i] = chars[next];
                chars[next] = current;
            }
            char first = chars[0];
            chars[0] = chars[chars.length - 1];
            chars[chars.length - 1] = first;
            return new String(chars);
        }
        catch (Exception e) {
            AppLogger.logException("\u767b\u5f55\u8bba\u575b\u524d\u5904\u7406\u65f6\u95f4\u7f16\u7801\u9519\u8bef", e, true);
            return "";
        }
    }

    public static boolean isFixLoginEnabled() {
        FixLoginResBean fixLogin = TraderManager.fixLoginResponse;
        return fixLogin != null && fixLogin.getLoginFlag().equals("1") && AppConstants.fixLoginEnabled;
    }

    public static boolean isSpecialMarket() {
        return "9".equals(TraderManager.currentTradingCode) || "101".equals(TraderManager.currentTradingCode) || "102".equals(TraderManager.currentTradingCode) || "262".equals(TraderManager.currentTradingCode);
    }

    public static boolean hasTriggeredCondition() {
        for (ConditionListResTBean orderCondition : (ArrayList<ConditionListResTBean>) (ArrayList) TradeDataManager.triggeredConditionList) {
            if ("0".equals(orderCondition.getCondiTouch()) && orderCondition.getPauseSignal() == 0) {
                String myExchangeNo = orderCondition.getExhangeNo();
                int status = MarketStatusCache.getStatus(orderCondition.getContract(), null, myExchangeNo);
                if (-1 == status || 5 == status) {
                    return true;
                }
            }
        }
        for (ConditionListResTBean orderCondition : (ArrayList<ConditionListResTBean>) (ArrayList) TradeDataManager.positionCopyList) {
            if ("0".equals(orderCondition.getCondiTouch()) && orderCondition.getPauseSignal() == 0) {
                String myExchangeNo = orderCondition.getExhangeNo();
                int status = MarketStatusCache.getStatus(orderCondition.getContract(), null, myExchangeNo);
                if (-1 == status || 5 == status) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String formatVersionForType(String ver, String type) {
        String concat = AppUtils.concatThreeStr(type, ".", ver);
        AppUtils.logAppendTwo(AppUtils.concatFiveStrings("定制版对版本号特殊处理ver=", ver, ", type=", type, ", 结果="), concat, "Other", "Other");
        return concat;
    }

    public static void updateLoginDate() {
        AppConstants.loginDate = DateUtil.formatTimeGmt8(System.currentTimeMillis(), "yyyyMMdd");
    }

    public static void resetLastRequest() {
        BankTransferConstants.updateTime = 0L;
        BankTransferConstants.lastMessage = "";
        BankTransferConstants.lastError = "";
    }

    public static void syncServerTime(int serverTime) {
        try {
            AppConstants.serverTime = serverTime;
            AppConstants.serverTimeOffset = AppConstants.serverTime - (int) (System.currentTimeMillis() / 1000L);
            AppLogger.enqueueLog("Other", "Other",
                    "\u53d6\u5f97\u670d\u52a1\u5668\u65f6\u95f4:" + AppConstants.serverTime
                    + "  \u53d6\u5f97\u7684\u5dee\u503c\uff1a" + AppConstants.serverTimeOffset);
        }
        catch (Exception e) {
            AppConstants.serverTimeOffset = 0;
            AppLogger.logException("\u5bf9\u6bd4\u624b\u673a\u65e5\u671f\u4e0e\u670d\u52a1\u5668\u65e5\u671f\u62a5\u9519", e, true);
        }
    }

    // Falls back to the built-in codes when no list has been loaded
    public static boolean isSpecialAccountCode(String tag) {
        if (AppConstants.specialAccountCodes != null && AppConstants.specialAccountCodes.size() > 0) {
            return AppConstants.specialAccountCodes.contains(tag);
        }
        return "999".equals(tag) || "998".equals(tag) || "995".equals(tag) ||
                "997".equals(tag);
    }

    public static boolean isCodeInMarket(String code) {
        boolean inMarket = false;
        try {
            if (AppConstants.codeToContractKey.containsKey(code))
                inMarket = TradeUtils.isStopOrder(Integer.valueOf(AppConstants.contractInfoMap.get(
                        AppConstants.codeToContractKey.get(code)).getMarketID()));
        }
        catch (Exception ignored) {
        }
        return inMarket;
    }

    public static int countDecimalPlaces(String str) {
        return str.length() - str.indexOf(".") - 1;// 小数位数
    }

    public static void killAppProcess(final Context context) {
        android.app.ActivityManager actMgr = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取运行的进程
        List<android.app.ActivityManager.RunningAppProcessInfo> list = actMgr.getRunningAppProcesses();
        for (int i = 0, len = list.size(); i < len; i++) {
            if (list.get(i).processName.equals(AppConstants.targetProcessName)) {
                // 关闭进程
                android.os.Process.killProcess(list.get(i).pid);
            }
        }
    }

    public static float roundFloat(float sent, int precision) {
        BigDecimal decimal = new BigDecimal(sent);
        return decimal.setScale(precision, BigDecimal.ROUND_HALF_DOWN).floatValue();
    }

    public static String formatFloatTrim(float val, int codeType) {
        BigDecimal decimal = new BigDecimal(val);
        decimal = decimal.setScale(codeType, BigDecimal.ROUND_HALF_DOWN);
        if (decimal.intValue() == decimal.floatValue()) {
            return new StringBuilder().append(decimal.intValue()).toString();
        }
        return new StringBuilder().append(decimal.floatValue()).toString();
    }

    public static String formatFloatPlain(float val, int codeType) {
        if (codeType == 0) {
            return AppUtils.appendIntAndSuffix(new StringBuilder(), (int) val, "");
        }
        return "" + val;
    }

    public static String stripTrailingZeros2(String value) {
        String ret = "0";
        try {
            if (value == null || value.isEmpty()) {
                value = "0";
            }

            BigDecimal decimal = new BigDecimal(value).stripTrailingZeros();
            if (decimal.floatValue() != 0) {
                ret = decimal.toPlainString();
            }
        }
        catch (NumberFormatException ignored) {
        }
        return ret;
    }

    public static boolean isDuplicateRequest(String message, String error) {
        if (BankTransferConstants.lastMessage.equals(message) && BankTransferConstants.lastError.equals(error)) {
            if (System.currentTimeMillis() - BankTransferConstants.updateTime <= 5000) {
                return false;
            }
            TradeUtils.resetLastRequest();
        }
        return true;
    }

    public static String formatWithDecimals(int cntrctNo, int lastPrice) {
        if (!TradeUtils.isCancellable(cntrctNo)) {
            return null;
        }

        int codeDecNum = TradeUtils.getContractDecimals(cntrctNo + "", lastPrice + "");
        String newPrice = null;
        if (codeDecNum > 0) {
            newPrice = TradeUtils.formatCode(cntrctNo, codeDecNum);
        }
        return newPrice;
    }

    public static String addPositivePrefix(String value) {
        try {
            if (TradeUtils.isNumeric(value) && Double.parseDouble(value) > 0) {
                value = "+" + value;
            }
        }
        catch (Exception ignored) {
        }
        return value;
    }

    public static String[] splitLastTwoChars(String text) {
        if (text != null && !"".equals(text)) {
            int splitIndex = text.length() - 2;
            if (splitIndex > 0) {
                return new String[] {text.substring(0, splitIndex), text.substring(splitIndex)};
            }
        }
        return null;
    }

    public static String[] splitLettersAndDigits(String data) {
        if (data != null && !"".equals(data)) {
            // 根据数字和英文进行分割
            // 这里用到正则表达式中的零宽断言：
            //  零宽度正预测先行断言: (?=exp) 断言自身出现的位置的后面能匹配表达式exp
            //  零宽度负预测先行断言：(?!exp) 断言此位置的后面不能匹配表达式exp
            //  零宽断言是不去消耗任何字符串的能匹配表达式或不能匹配表达式的条件
            //  (?<=exp)	零宽正回顾后发断言	    断言自身出现的位置的前面能匹配表达式exp
            //  (?<!exp)	零宽负回顾后发断言     断言自身出现的位置的前面不能匹配表达式exp
            return data.split("(?<=[A-z])(?=[0-9])");
        }
        return null;
    }

    public static boolean isIntegerQuotient(String dividend, String divisor) {
        boolean res = true;
        try {
            BigDecimal op1 = new BigDecimal(dividend);
            BigDecimal op2 = new BigDecimal(divisor);
            float quotient = op1.divide(op2).floatValue();
            return !(op2.floatValue() == 0) && (quotient != ((long) quotient)) ? false : res;
        }
        catch (Exception e) {
        }
        return res;
    }

    public static boolean isRtnCodeOkInPrefs(String key) {
        SharedPreferences ipListPrefs = ServerIpSelector.ipListPrefs;
        if (ipListPrefs != null && ipListPrefs.contains(key)) {
            String tmp = ServerIpSelector.ipListPrefs.getString(key, "");
            String[] tmpArr = tmp.split("#");

            try {
                JSONObject ipListObj = new JSONObject(tmpArr[2]);
                String rtnCode = ipListObj.getString("byRtnCode");
                JSONArray ipListArr = ipListObj.getJSONArray("ipLst");
                if (rtnCode.equals("0") && ipListArr.length() > 0) {
                    return true;
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static ArrayList getSpinnerCompanyNames(int type) {
        Context context = null;
        try {
            context = AppInitializer.getContext();
        }
        catch (Exception ignored) {
        }
        if (context == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        String[] names = ServerIpSelector.appPrefs.getString("spinComponyNames",
                "").split(",");
        if (names != null && names.length != 0 && type == 0) {
            for (int i = 0; i < names.length; ++i) {
                list.add(names[i]);
                ++i;
            }
        }
        else if (type == 1) {
            for (int i = 1; i < names.length; ++i) {
                list.add(names[i]);
                ++i;
            }
        }

        return list;
    }

    public static boolean isMarketClosedMinuteAgo(int marketId, int code) {
        return TradeUtils.isMarketClosed(marketId, code, new Date().getTime() - 60000);
    }

    public static String getAppIdentifier() {
        return AppConstants.appIdentifier;
    }

    public static String encodeText(String text) {
        if (text == null) {
            return null;
        }
        return Base64Util.encodeString(text, null);
    }

    public static String insertDateSeparator(String dateStr, String separator) {
        try {
            int dateLength = dateStr.trim().length();
            if (dateLength == 8) {
                return dateStr.substring(0, 4) + separator + dateStr.substring(4, 6) +
                        separator + dateStr.substring(6);
            }
            else if (dateLength == 6) {
                return dateStr.substring(0, 4) + separator + dateStr.substring(4);
            }
            else if (dateLength == 4) {
                return dateStr.substring(0, 2) + separator + dateStr.substring(2);
            }
        }
        catch (Exception ignored) {
        }
        return dateStr;
    }

    // Replaces the value of every 10002 field in a SOH-separated message
    public static String hideSensitiveFixField(String message) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(message) && message.contains("10002=")) {
            for (String part : message.split("\u0001")) {
                if (part.startsWith("10002=")) {
                    part = "10002=\u4e0d\u663e\u793a";
                }
                builder.append(part + "\u0001");
            }
        }
        return builder.toString();
    }

    public static String getPackageName2() {
        return AppInitializer.getContext().getPackageName();
    }

    public static void setStockBidSuper(String value) {
        if (ServerIpSelector.appPrefs != null) {
            if (value == null || value.isEmpty()) {
                value = "0.03";
            }
            AppUtils.savePreference(ServerIpSelector.appPrefs, "stockBidSuper", value);
        }
    }

    public static void setUsStockBidSuper(String value) {
        if (ServerIpSelector.appPrefs != null) {
            if (value == null || value.isEmpty()) {
                value = "0.03";
            }
            AppUtils.savePreference(ServerIpSelector.appPrefs, "usStockBidSuper", value);
        }
    }

    public static void setStockAskSuper(String value) {
        if (ServerIpSelector.appPrefs != null) {
            if (value == null || value.isEmpty()) {
                value = "0.03";
            }
            AppUtils.savePreference(ServerIpSelector.appPrefs, "stockAskSuper", value);
        }
    }

    public static void setUsStockAskSuper(String value) {
        if (ServerIpSelector.appPrefs != null) {
            if (value == null || value.isEmpty()) {
                value = "0.03";
            }
            AppUtils.savePreference(ServerIpSelector.appPrefs, "usStockAskSuper", value);
        }
    }

    public static void clearStockSuper() {
        if (ServerIpSelector.appPrefs != null) {
            ServerIpSelector.appPrefs.edit().remove("stockBidSuper").apply();
            ServerIpSelector.appPrefs.edit().remove("stockAskSuper").apply();
        }
    }

    public static void clearUsStockSuper() {
        if (ServerIpSelector.appPrefs != null) {
            ServerIpSelector.appPrefs.edit().remove("usStockBidSuper").apply();
            ServerIpSelector.appPrefs.edit().remove("usStockAskSuper").apply();
        }
    }

    public static void uploadAdStatistics() {
        Iterator iter1 = AppConstants.pendingAdStatistics.iterator();
        while (iter1.hasNext()) {
            Map map = (Map) iter1.next();
            int byAdvertiseSource = ((int) map.get("byAdvertiseSource"));
            int adID = ((int) map.get("adID"));
            int byOperateType = ((int) map.get("byOperateType"));
            int tMobileTime = ((int) map.get("tMobileTime"));
            Intent intent = AppUtils.newIntentWithInt("request", 44);
            intent.putExtra(
                    "byAdvertiseSource", (byte) byAdvertiseSource);
            intent.putExtra("adID", "" + adID);
            intent.putExtra("byOperateType", (byte) byOperateType);
            intent.putExtra("tMobileTime", tMobileTime);
            try {
                OptionManager.getInstance().handleRequest(intent, "uploadOldADStatises");
            }
            catch (Exception ignored) {
            }
        }
        if (AppConstants.pendingAdStatistics.size() > 0) {
            AppConstants.pendingAdStatistics.clear();
        }
    }

    public static boolean isStatusZeroOrFour(String status) {
        return "0".equals(status) || "4".equals(status);
    }

    public static boolean isTradeEnabled() {
        String sessionId = TraderManager.sessionId;
        if (!TraderManager.isAutoRefresh && TradeUtils.isActiveStatus(sessionId) && TradeUtils.isInquiryWithinDay()) {
            return true;
        }
        return false;
    }

}
