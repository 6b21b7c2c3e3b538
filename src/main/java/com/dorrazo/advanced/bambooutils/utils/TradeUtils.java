package com.dorrazo.advanced.bambooutils.utils;

import android.app.ActivityManager;
import lib.common.tools.shared.CommonUtils;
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
import com.dorrazo.advanced.trading.TradeState;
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
import android.util.DisplayMetrics;
import app.serverip.ContractCache;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.TradeDataCache;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import com.dorrazo.advanced.common.utils.BiMap;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.struct.RequestMessage;
import java.io.IOException;
import android.content.pm.ApplicationInfo;
import android.os.Parcelable;
import com.dorrazo.advanced.common.constants.BankTransferConstants.OptionStrategyNames;
import com.dorrazo.advanced.common.utils.DeviceUuid;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.SeriesToTradeConBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.trading.TradeCache;
import app.chart.tline.TimeShareBuilder;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import android.content.ClipboardManager;
import android.net.Uri;
import com.dorrazo.advanced.communication.market.response.MobileMarketRight;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertAddReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.bamboo.R;
import android.graphics.Color;
import android.graphics.Paint;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferRecordResBean;
import com.dorrazo.advanced.trading.KeyPair;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickCache;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.common.constants.EnumClasses;
import java.util.Collections;
import java.util.HashMap;
import java.text.ParseException;
import com.dorrazo.advanced.communication.trade.response.ExchangeRateResTBean;
import java.util.Set;
import app.market.option.QuoteCache;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionTransactionCostResTBean;
import java.util.Calendar;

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

    public static boolean isTypeFourCode(String optType) {
        String type = ServerIpSelector.getTradeChannelId(optType);
        return "4".equals(type);
    }

    public static boolean isTypeSevenCode(String optType) {
        String type = ServerIpSelector.getTradeChannelId(optType);
        return "7".equals(type);
    }

    public static boolean isTypeTwo(String optType) {
        String type = ServerIpSelector.getTradeChannelId(optType);
        return "2".equals(type);
    }

    public static boolean isTradeOrderAccountEnabled() {
        SharedPreferences prefs = ServerIpSelector.appPrefs;
        if (prefs != null) {
            return prefs.getBoolean("pfTradeOrderAccountKey", false);
        }
        return false;
    }

    public static String lookupPrimaryCode(String productCode) {
        return AppConstants.primaryCodeTable.get(productCode);
    }

    public static String lookupSecondaryCode(String productCode) {
        return AppConstants.secondaryCodeTable.get(productCode);
    }

    public static String lookupExtraCode(String productCode) {
        return AppConstants.extraCodeTable.get(productCode);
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
        if (MabiaoManager.marketIdsByPage == null || MabiaoManager.marketIdsByPage.size() <= 0) {
            AppLogger.enqueueLog("Other", "Other", "本地的页面-市场码表为空，找不到品种的市场所在页面");
            return markets;
        }
        String[] keyArr = new String[MabiaoManager.marketIdsByPage.size()];
        MabiaoManager.marketIdsByPage.keySet().toArray(keyArr);
        for (int i = 0; i < keyArr.length; ++i) {
            ArrayList<String> productSet = MabiaoManager.marketIdsByPage.get(keyArr[i]);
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
        FixLoginResBean fixLogin = TraderManager.loginBean;
        return fixLogin != null && fixLogin.getLoginFlag().equals("Y") && AppConstants.fixLoginEnabled;
    }

    public static boolean isSpecialMarket() {
        return isSpecialMarket(TraderManager.currentTradingCode);
    }

    /** Whether an account of this trade type (its login answer's 10620) is of a special market. */
    public static boolean isSpecialMarket(String tradeType) {
        return "9".equals(tradeType) || "101".equals(tradeType) || "102".equals(tradeType) || "262".equals(tradeType);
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
                inMarket = TradeUtils.isEnhancedFutures(Integer.valueOf(MabiaoManager.getContractByKey(
                        AppConstants.codeToContractKey.get(code)).getMarketId()));
        }
        catch (Exception ignored) {
        }
        return inMarket;
    }

    public static int countDecimalPlaces(String str) {
        return str.indexOf(".") == -1 ? 0 : str.length() - str.indexOf(".") - 1;// 小数位数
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
        if (!TradeUtils.supportsMarketPrice(cntrctNo)) {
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

    /**
     * 请求参数串按 gb2312 做 Base64 编码
     */
    public static String getNormalizedText(String text) {
        return Base64Util.encodeString(text, "gb2312");
    }

    /**
     * 相邻两个字符互换位置，如 "abcde" 得 "badce"，落单的末字符不动
     */
    public static String swapCharPairs(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i + 1 < chars.length; i += 2) {
            char c = chars[i];
            chars[i] = chars[i + 1];
            chars[i + 1] = c;
        }
        return new String(chars);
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

	/**
	 * 分割带有数字的文本(字符串)
	 * 例如：“IF1505”，分割之后：“IF”，“1505”
	 */
	public static String[] splitNumericSuffix(String text) {
		// Null or empty input gives null, not an empty array.
		if (text == null || "".equals(text)) {
			return null;
		}
		int splitIndex = -1;
		for (int i = text.length() - 1; i >= 0; i--) {
			//从后侧判断，找到最后一个非数字字符
			if (!Character.isDigit(text.charAt(i))) {
				splitIndex = i;
				break;
			}
		}
		//前面为字符串，后面为数字
		if (splitIndex >= 0 && splitIndex < (text.length() - 1)) {
			//分割该字符串，取前面的字符串
			String prefix = text.substring(0, splitIndex+1);
			//取后面的字符串
			String suffix = text.substring(splitIndex+1);
			return new String[]{prefix, suffix};
		} else if (splitIndex == (text.length() - 1)) { //末尾为非数字字符
			boolean digitFound = false;
			splitIndex = -1;
			for (int i = text.length() - 1; i >= 0; i--) {
				//从后侧判断，找到数字之前的非数字字符
				char chart = text.charAt(i);
				if (Character.isDigit(chart)) {
					digitFound = true;
				} else if (digitFound){
					splitIndex = i;
					break;
				}
			}
			if (splitIndex >= 0 && splitIndex < (text.length() - 1)) {
				//分割该字符串，取前面的字符串
				String prefix = text.substring(0, splitIndex+1);
				//取后面的字符串
				String suffix = text.substring(splitIndex+1);
				return new String[]{prefix, suffix};
			}
		}
		// An all-digit string such as "1505" also ends here, as {"1505", ""}.
		return new String[]{text, ""};
	}

	/**
	 * 获取版本号文本，固定版本时返回固定值
	 */
	public static String getVersionCodeText() {
		if (!AppConstants.useFixedVersion) {
			return "" + (AppConstants.VersionInfo.VERSION_BASE * AppConstants.VersionInfo.VERSION_MULTIPLIER
					+ AppConstants.VersionInfo.VERSION_OFFSET);
		}
		return "80.1.0.1";
	}

	/**
	 * 获取版本号
	 */
	public static int getVersionCode() {
		return AppConstants.VersionInfo.VERSION_BASE * AppConstants.VersionInfo.VERSION_MULTIPLIER
				+ AppConstants.VersionInfo.VERSION_OFFSET;
	}

	/**
	 * 按默认规则列表进行匹配
	 */
	public static String matchByDefaultRules(String text) {
		return matchByRules(AppConstants.matchRules, text);
	}

	/**
	 * 按规则列表（以"|"分隔）匹配，返回文本中出现的第一条规则，无匹配时返回""
	 */
	public static String matchByRules(String rules, String text) {
		for (String rule : rules.split("\\|")) {
			if (rule.length() > 0 && text.contains(rule)) {
				return rule;
			}
		}
		return "";
	}

	/**
	 * 在文本后附加当前时间（秒）后生成令牌
	 */
	public static String buildTimestampToken(String text) {
		// The token covers text plus "|" and epoch seconds, so it changes every second.
		return encodeText(encryptAccount(text + "|" + String.valueOf(System.currentTimeMillis() / 1000L)));
	}

	/**
	 * 获取行情账号设置列表
	 */
	public static ArrayList<String> getAccountSettings() {
		ArrayList<String> reuslt = new ArrayList<String>();
		String defulatRule = "whmobile,wh,1";
		if(ServerIpSelector.appPrefs.contains("accountSettingOfMarket")){//如果已经有配置信息，则取配置信息的值
			String accountSettingVal = ServerIpSelector.appPrefs.getString("accountSettingOfMarket", "");
			String decryptAccountInfo = TradeUtils.decryptAccountInfo(accountSettingVal);
			String[] accountsStr = decryptAccountInfo.split("\\|");
			for (int i =0;i<accountsStr.length;i++) {
				// Entries are '|'-separated with comma fields. Entries whose second field is empty
				// are skipped; each entry needs a comma so index 1 exists.
				if(accountsStr[i].split(",")[1].equals("")){//去掉没有交易代码的选项
					continue;
				}
				reuslt.add(accountsStr[i]);
			}
		}else{//如果没有配置信息，就把默认规则添加进去
			// First use stores the encrypted default, so hasCustomAccountSetting later sees the
			// default and returns false.
			SharedPreferences.Editor acEditor = ServerIpSelector.appPrefs.edit();
			acEditor.putString("accountSettingOfMarket", TradeUtils.encryptAccount(defulatRule));
			acEditor.commit();
			reuslt.add(defulatRule);
		}
		return reuslt;
	}

	/**
	 * 功能：判断当前交易代码是否为 601
	 * 
	 * @return boolean
	 */
	public static boolean isAccount601() {
		return isAccount601(TraderManager.currentTradingCode);
	}

	/** Whether an account of this trade type (its login answer's 10620) is a 601 account. */
	public static boolean isAccount601(String tradeType) {
		return "601".equals(tradeType);
	}

	/**
	 * 对字符串的处理方式为：按长度保留首尾明文，其余*
	 * 
	 * @param str
	 * @return String
	 */
	public static String maskMiddle(String str) {
		char[] chars = str.toCharArray();
		int count = chars.length;
		int tmp = 2;
		switch (count) {
		case 0:
		case 1:
		case 2:
			// Two chars or fewer are masked entirely, so "ab" becomes "**". Three or four chars
			// keep one at each end, so "abcd" becomes "a**d". Five to seven keep two, so "abcde"
			// becomes "ab*de".
			tmp = 0;
			break;
		case 3:
		case 4:
			tmp = 1;
			break;
		case 5:
		case 6:
		case 7:
			break;
		default:
			// For 8 or more chars, (count-4)/2 are kept at each end. For example, 12 chars keep 4:
			// "123456789012" becomes "1234****9012".
			tmp = (count - 4) / 2;
		}
		for (int i = 0; i < count; i++) {
			if (i >= tmp && i < (count - tmp)) {
				chars[i] = '*';
			}
		}
		return new String(chars);
	}

	/**
	 * 判断该账号是不是存在副账号权限
	 * 1 2 201 5 系列拥有副账号
	 * @return
	 */
	public static boolean hasSecondaryAccount() {
		if( ("1".equals(TraderManager.currentTradingCode)||TraderManager.currentTradingCode.equals("2")||TraderManager.currentTradingCode.equals("201")||TraderManager.currentTradingCode.equals("5"))
				&& TraderManager.loginBean.getSubAccountRight() != null 
				&& !TraderManager.loginBean.getSubAccountRight().equals("")
				&& !TraderManager.loginBean.getSubAccountRight().equals("1")){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 判断是否支持持仓
	 * @return
	 */
	public static boolean isHoldingEnabled() {
		if (TraderManager.loginBean == null) {
			return false;
		}

		// This is checked before the sub-account right, so code "3" or a special market is enabled
		// whatever the right says.
		if ("3".equals(TraderManager.currentTradingCode) 
				|| TradeUtils.isSpecialMarket()) {
			return true;
		}

		if (("3".equals(TraderManager.currentTradingCode) 
				&& TradeUtils.isCodeThree(TraderManager.sessionId)) 
				|| "7".equals(TraderManager.currentTradingCode)) {
			return true;
		} 
		// A right of "0" disables and "1" enables. Any other non-empty value falls through to
		// false. Only a null or empty right falls back to the code series.
		if (TraderManager.loginBean.getSubAccountRight() != null
				&& !TraderManager.loginBean.getSubAccountRight().equals("")) {
			if (TraderManager.loginBean.getSubAccountRight().equals("0")) {
				return false;
			}
			if (TraderManager.loginBean.getSubAccountRight().equals("1")) {
				return true;
			}
		} else {//按交易代码系列判断
			if ("1".equals(TraderManager.currentTradingCode)) {
				return false;
			} else if ("201".equals(TraderManager.currentTradingCode) 
					|| "2".equals(TraderManager.currentTradingCode) 
					|| "5".equals(TraderManager.currentTradingCode)
					|| "0".equals(TraderManager.currentTradingCode)
					|| "9".equals(TraderManager.currentTradingCode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否需要更新持仓时间
	 * @return
	 */
	public static boolean isHoldingUpdateTime() {
		try {
			// -1 means no update has been recorded yet, so no refresh is requested. Parse errors
			// are logged and also give false.
			if (TradeState.holdingUpdateDate == -1 || TradeState.holdingUpdateTime == -1) {
				return false;
			}
			int nowDate = Integer.parseInt(DateUtil.formatNowGmt8("yyyyMMdd"));
			int nowTime = Integer.parseInt(DateUtil.formatNowGmt8("HHmmss"));
			if (TradeState.holdingUpdateDate < nowDate) {
				// Times are HHmmss integers, so 204000 is 20:40:00 and 84000 is 08:40:00. An
				// update made on an earlier day at or before 20:40 always needs refreshing; a
				// later one needs it only once today passes 08:40.
				if (TradeState.holdingUpdateTime <= 204000) {
					return true;
				} else if (nowTime > 84000) {
					return true;
				}
			} else {
				// Same day (or a stored date after today): before 08:40 it waits for 08:40, and
				// between 08:40 and 20:40 it waits for 20:40. An update after 20:40 today returns
				// false.
				if (TradeState.holdingUpdateTime <= 84000) {
					return nowTime > 84000;
				} else if (TradeState.holdingUpdateTime > 84000 && TradeState.holdingUpdateTime <= 204000) {
					return nowTime > 204000;
				}
			}
		}catch (Exception e) {
			AppLogger.enqueueLog("Exception", "Other", "判断是否需要更新持仓时间异常："+System.currentTimeMillis());
		}
		return false;
	}

	/**
	 * 备兑代码-获取备兑标签内容：7表示备兑-否则非备兑
	 * @param baoduiCode
	 */
	public static String getCoveredLabel(String baoduiCode) {
		return baoduiCode.equals("7")? "备兑":"非备兑";
	}

	/**
	 * <p>
	 * 方法名称: encryptAccount
	 * <p>
	 * 功能说明: 加密操作
	 */
	public static String encryptAccount(String contractInfo) {
		String encryptCountVal = "";
		// Empty input and encryption failure both return "", so callers cannot tell them apart.
		if (contractInfo.equals("")) {
			return encryptCountVal;
		}
		try {
			encryptCountVal = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", contractInfo);
		} catch (Exception e) {
			AppLogger.logException("示例云服务账户信息加密失败!", e, false);
		}
		return encryptCountVal;
	}

	/**
	 * 系列_交易代码_权益号
	 * @param contractInfo
	 * @param o
	 * @return
	 */
	public static boolean isSameAccount(String contractInfo, String o) {
		// Only the first two comma fields are compared; the third is ignored. Both strings need at
		// least two fields.
		return contractInfo.split(",")[0].equals(o.split(",")[0])
				&& contractInfo.split(",")[1].equals(o.split(",")[1]);
	}

	/**屏幕尺寸的换算
	 * @return 主屏幕参数信息如：hdpi$800*568
	 */
	public static String getScreenInfo() {
		int height = 0;
		int width = 0;
		DisplayMetrics dm = DeviceInfo2.displayMetrics;
		height = dm.heightPixels;
		width = dm.widthPixels;
		String screenInfo = "";
		// Densities of 240 and below, including low densities, all report "hdpi". The result puts
		// height first, e.g. "xhdpi$1280*720".
		if (dm.densityDpi <= 240) {
			screenInfo = "hdpi";
		} else if (dm.densityDpi <= 320) {
			screenInfo = "xhdpi";
		} else {
			screenInfo = "xxhdpi";
		}
		return screenInfo + "$" + height + "*" + width;
	}

	/**
	 * 返回期权对应的交易所代码，先按期权规则的中间栏名称查找，找不到时按合约名称查找，均无结果返回空字符串
	 * 
	 * @param productId 商品Id
	 * @param termId  合约id
	 * @return
	 */
	public static String getOptionName(int productId, int termId) {
		try {
			String option_code = "";
			if (AppConstants.optionRuleMap.containsKey(productId + "," + termId)) {
				OptionRuleBean optionRuleBean = AppConstants.optionRuleMap.get(productId+ "," + termId);
				if (optionRuleBean != null) {
					//通过 productId，termId获取OptionRule对象
					for (OptionRuleBean op : AppConstants.optionRules) {
						if(op.getKey().equals(optionRuleBean.getKey())){
							//获取中间栏名称
							String name = ContractCache.getOptionExchangeCode(productId, op.getShowTab1Name());
							if (name != null) {
								return name;
							}
						}
					}
					// If no tab name matched, lookups continue with the rule's underlying market
					// and name ids.
					productId = optionRuleBean.getMarketID();
					termId = optionRuleBean.getNameID();
				}
			}
			if (supportsMarketPrice(productId)) {
				return TradeDataCache.getTradeTypeCode(productId);
			}
			String[] details = getContractInfo(productId, termId);
			String contractName = "";
			if (details != null && details.length > 2) {
				contractName = details[2];
			}
			if (!TextUtils.isEmpty(contractName)) {
				contractName = splitByType(productId, contractName, false)[0].trim();
				option_code = ContractCache.getExchangeCode(productId, contractName);
				if (!TextUtils.isEmpty(option_code)) {
					return option_code;
				}
			}
		} catch (Exception e) {
		}
		// Every exception above is swallowed, so a failure also gives "".
		return "";
	}

	/**
	 * 获取合约的权限状态
	 *
	 * @param productId 商品Id
	 * @param termId 合约id
	 * @return
	 */
	public static int getTradeStatus(int productId, int termId) {
		// 未配置任何权限信息时返回0
		if(DelayTimeMarketConfig.delayTimes.size() > 0 || ExtentedRightsConfig.marketRights.size() > 0 || ExtentedRightsConfig.marketCodes.size() > 0) {
			// A delay setting, for the product or for "product,term", wins over rights. Results: 3
			// delayed, 1 no market right, 2 market right but extended right 0, 0 otherwise.
			if (DelayTimeMarketConfig.delayTimes.containsKey(productId + "") || DelayTimeMarketConfig.delayTimes.containsKey(productId + "," + termId)) {
				return 3;
			}
			int marketStatus = TradeUtils.hasMarketRight(Integer.valueOf(productId));
			// The value stays 1, meaning no restriction, when the product has no extended code or
			// mobileMarketRight is null.
			int euMarketRight = 1;
			if (ExtentedRightsConfig.marketCodes.containsKey(productId + "") && OptionManager.mobileMarketRight != null) {
				euMarketRight = TradeUtils.hasMarketRight2(Integer.valueOf(ExtentedRightsConfig.marketCodes.get(productId + "")));
			}
			if (marketStatus == 0) {
				return 1;
			} else if (marketStatus == 1 && euMarketRight == 0) {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * 得到系列号+版本号+子版本号
	 * 
	 * @return String
	 */
	public static String getFullVersion() {
		String fullVersion = AppConstants.VersionInfo.VERSION_MAJOR + "."
				+ AppConstants.VersionInfo.VERSION_MINOR;
		int small = Integer
				.parseInt(AppConstants.VersionInfo.VERSION_PATCH);
		// A patch of "0" is omitted, giving "major.minor". A non-numeric patch throws
		// NumberFormatException.
		if (small != 0) {
			fullVersion = fullVersion
					+ "."
					+ AppConstants.VersionInfo.VERSION_PATCH;
		}
		return fullVersion;
	}

	/**
	 * 获取某合约对应的比例
	 */
	public static float getContractRatio(String contractKey) {
		float result = 1;
		ContractBean contractBean = MabiaoManager.getContractByKey(contractKey);
		if (contractBean != null) {
			int productId = contractBean.getMarketId();//商品id
			String productCode = contractBean.getEName();//商品的字符串编号
			String contractCode = contractKey;//合约的字符串编号
			if (isSpecialMarket()) {
				ProductInfo productBean = ServerIpSelector.findQuoteBean(productId+"", productCode, contractCode);
				if (productBean != null) {
					// The ratio stays 1 unless the market is special and a quote bean is found.
					result = productBean.getPriceFormat();
				}
			}
		}
		return result;
	}

	/**
	 * 根据合约key（productId,termId）获取合约的CPFlag
	 */
	public static String getCpFlag(String key){
		String cpflag = null;
		String[] marketInfo = null;
		if (AppConstants.optionIdByCode.containsKey(key)) {
			marketInfo = AppConstants.optionIdByCode.get(key).split(",");
		}
		if (marketInfo != null && marketInfo.length > 1) {
			OptionCodeBean codeBean = AppConstants.optionCodeMap.get(marketInfo[0]+","+marketInfo[1]);
			if (codeBean != null) {
				// Only CPFlag 1 maps to "1"; everything else maps to "0". The result is null when
				// the key or code bean is missing.
				cpflag = codeBean.getOption().getCPFlag() == 1 ? "1" : "0";
			}
		}
		return cpflag;
	}

	/**
	 * <p>
	 * 方法名称: setDecryptedPassword
	 * <p>
	 * 功能说明: 解密操作
	 */
	public static void setDecryptedPassword(String sessionKey) {
		try {
			// The last char is dropped before Base64 decoding. Empty or null input throws inside
			// the try, so the key becomes "".
			String psw = sessionKey.substring(0, sessionKey.length() - 1);
			TraderManager.sessionKey = new String(Base64Util.decode(psw));
		} catch (Exception e) {
			TraderManager.sessionKey = "";
		}
	}

	/** 机构号的服务器IP列表是否已保存在本地 */
	public static boolean isOrgIpListSaved(String orgId) {
		return ServerIpSelector.orgIpListPrefs != null && ServerIpSelector.orgIpListPrefs.contains(orgId);
	}

	/**
	 * 判断期货类型是否存在于后台服务器IP列表中.
	 * 
	 * @return boolean
	 */
	public static boolean isInBackServerIpList(String futureType) {
		String faCompId = null;
		if (AppConstants.futureInterfaceMap != null && AppConstants.futureInterfaceMap.containsKey(futureType)) {
			FutureInterfaceBean futureBean = AppConstants.futureInterfaceMap.get(futureType);
			faCompId = futureBean.getOrgId(); // 用来匹配IP列表中的期货类型
		}
		if (faCompId != null && ServerIpSelector.ipListPrefs != null && ServerIpSelector.ipListPrefs.contains(faCompId)) {
			String linePrice = ServerIpSelector.ipListPrefs.getString(faCompId, "");
			// The value needs at least three '#'-separated parts, with JSON in the third holding
			// "ipLst". Each entry's futuresType is '|'-separated.
			String[] infos = linePrice.split("#");
			try {
				JSONObject json = new JSONObject(infos[2]);
				String rtnCode = json.getString("byRtnCode");
				JSONArray jsonArray = json.getJSONArray("ipLst");
				for (int i = 0; i < jsonArray.length(); i++) {
					BackServerIpBean ipBean = BackServerIpBean
							.fromJson(jsonArray.getJSONObject(i));
					String[] futureTypes = ipBean.getFuturesType().split("\\|");
					if (Arrays.asList(futureTypes).contains(futureType)) { 
						return true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 根据名称和交易类型获取市场号和合约信息
	 * @param name
	 * @param type
	 * @return
	 */
	public static String[] getMarketInfo(String name, String type) {
		String[] contractInfo = new String[3];
		if (type == null || type.equals("")) {
			// "-1" marks an unresolved market. Index 2 stays null in that case.
			contractInfo[0] = "-1";
			contractInfo[1] = name;
		} else {
			ProductInfo bean = ContractCache.getContractByTradeAndPMark(type, name);
			if (bean != null) {
				contractInfo[0] = bean.getMarketId();
				contractInfo[1] = bean.getPName();
				contractInfo[2] = bean.getPMark();
			} else {
				contractInfo[0] = "-1";
				contractInfo[1] = name;
			}
		}
		return contractInfo;
	}

	/**
	 * 确保设置的目录存在,具体要求为：如果目录不存在，创建该目录。如果目录存在，直接返回true
	 * @param path
	 * @return
	 */
	public static boolean ensureDirectory(String path) {
		boolean ret = false;
		try {
			File destFile = new File(path);
			// mkdirs also creates missing parent directories.
			if ((destFile.exists()) || destFile.mkdirs()) {
				ret = true;
			}
		} catch (Exception e) {
			ret = false;
		}
		 return ret;

	}

	/**
	 * 按市场格式化代码
	 * 
	 * @param assetType
	 * @param code
	 * @return
	 */
	public static String formatCode(int assetType, int code) {
		if (assetType == 0 || assetType == 1) {
			// For example, code 1 becomes "000001", and with asset type 23, code 700 becomes
			// "00700".
			return String.format("%06d", code);// 需要在左侧添加0填充到固定位数
		} else if (assetType == 23) {
			return String.format("%05d", code);
		} else {
			return String.valueOf(code);
		}
	}

	/**<p>方法名称: getUsStockAskSuperValue
	 * <p>功能说明: 获取美股的超价数值
	 * @return
	 */
	public static String getUsStockAskSuperValue(){
		String askSuperResult = "0.03";
		if(ServerIpSelector.appPrefs != null){
			askSuperResult = ServerIpSelector.appPrefs.getString("usStockAskSuper", "0.03");
		}
		if(askSuperResult == null || askSuperResult.isEmpty()){
			askSuperResult = "0.03";
		}
		return askSuperResult;
	}

	/**
	 * 本合约-本日 已重设优先
	 * 
	 * @param s
	 * @return 当前合约是否符合更改可优先平仓的条件
	 */
	public static boolean isPrioritySaleAllowed(String s) {
		boolean hasMark = AppConstants.optionIdByCode.containsKey(s);
		String mark = "";
		if (hasMark)
			mark = TradeUtils.splitByType(-1, s,true)[0];

		if (ServerIpSelector.appPrefs.contains("prioritySaleToday")) {
			
			String marksInfo = ServerIpSelector.appPrefs.getString("prioritySaleToday", "");
			
			// A stored empty string, or no stored key, always allows.
			if ("".equals(marksInfo)) {
				return true;
			}

			String[] infos = marksInfo.split("\\|");
			for (int i = 0; i < infos.length; i++) {
				// Entries are "mark,flag", and flag "0" blocks. Option contracts compare the mark
				// case-insensitively; others match by prefix of s.
				if (hasMark) {
					if (mark != null && mark.equalsIgnoreCase(infos[i].split(",")[0])
							&& infos[i].split(",")[1].equals("0")) {
						return false;
					}
				} else {
					if (s.startsWith(infos[i].split(",")[0])
							&& infos[i].split(",")[1].equals("0")) {
						return false;
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * 判断是否为预设的合约（按市场号和品种号）
	 */
	public static boolean isPresetContract(int marketId, int nameId) {
		return marketId == 0 && nameId == 1 || marketId == 1 && nameId == 5785 || marketId == 0 && nameId == 300
				|| marketId == 0 && nameId == 16 || marketId == 0 && nameId == 905 || marketId == 1 && nameId == 5789
				|| marketId == 1 && nameId == 5790 || isLeverageContract(marketId);
	}

	/**
	 * 判断当前交易代码是否为 201、2、5 系列
	 */
	public static boolean isSubAccountSeries() {
		return "201".equals(TraderManager.currentTradingCode) || "2".equals(TraderManager.currentTradingCode)
				|| "5".equals(TraderManager.currentTradingCode);
	}

	/**
	 * 从码表中截取品种名称，按商品分组保存
	 */
	public static void loadVarietyNames() {
		try {
			for (String key : MabiaoManager.getInstance().getContractsByMarket().keySet()) {
				// An empty map is created per product first so get() below finds one. A product
				// missing from getProductMap makes put() throw, and the outer catch then stops the
				// whole load.
				AppConstants.varietyNameMap.put(key, new LinkedHashMap<>());
			}
			for (int i = 0; i < MabiaoManager.allPages.size(); i++) {
				int productId = MabiaoManager.allPages.get(i).getPageIndex();
				if (productId >= 0 && MabiaoManager.allPages.get(i).getPageCount() != 4) {
					ArrayList<ContractBean> contracts = MabiaoManager.getPageContracts(productId);
					if (contracts != null) {
						for (ContractBean bean : contracts) {
							// The contract number splits into a variety key and a two-digit
							// suffix, e.g. 123405 gives key "1234" and suffix 5. Suffix 0 always
							// overwrites; other suffixes only fill a key that is still absent.
							String varietyKey = "" + bean.getNameId() / 100;
							int suffix = bean.getNameId() % 100;
							Map map = AppConstants.varietyNameMap.get("" + bean.getMarketId());
							if (suffix != 0 && map.containsKey(varietyKey)) {
								continue;
							}
							map.put(varietyKey, normalizeVarietyName(bean.getEName(), bean.getMarketId()));
						}
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logException("从码表中截取品种名称报错", e, false);
		}
	}

	/**
	 * 合约类型是否为 2
	 */
	public static boolean isTypeTwoContract(String contractKey) {
		ContractBean bean = MabiaoManager.getContractByKey(contractKey);
		if (bean != null && bean.getIType() == 2) {
			return true;
		}
		return false;
	}

	/**
	 * 合约类型是否为 6
	 */
	public static boolean isTypeSixContract(String contractKey) {
		ContractBean bean = MabiaoManager.getContractByKey(contractKey);
		if (bean != null && bean.getIType() == 6) {
			return true;
		}
		return false;
	}

	/**
	 * 是否以网址前缀开头，文本为空时也返回true
	 */
	public static boolean isUrl(String text) {
		String prefixes = TradeUtils.urlPrefixPattern;
		if (prefixes != null && prefixes.split("\\|").length > 0) {
			for (int i = 0; i < TradeUtils.urlPrefixPattern.split("\\|").length; i++) {
				// Null text returns true; an empty string returns false. Matching is
				// case-sensitive, and "www" has no scheme.
				if (text == null || text.startsWith(TradeUtils.urlPrefixPattern.split("\\|")[i])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 按指定小数位数截断（不进位），无法转换时返回"0"
	 */
	public static String truncateDecimal(String value, int scale) {
		if (value != null && !value.equals("")) {
			try {
				// 1 即 ROUND_DOWN
				BigDecimal decimal = new BigDecimal(value).setScale(scale, 1);
				if (scale == 0) {
					return String.valueOf(decimal.longValue());
				}
				return String.valueOf(decimal.doubleValue());
			} catch (Exception e) {
				return "0";
			}
		}
		return "0";
	}

	/**
	 * 转换为整数，带小数点时先按浮点数转换
	 */
	public static int parseIntValue(String value) {
		return value != null && !"".equals(value)
				? value.indexOf(".") != -1 ? (int) Float.parseFloat(value) : Integer.parseInt(value)
				: 0;
	}

	/**
	 * 获取股票超价数值
	 * @return
	 */
	public static String getStockAskSuper(){
		String askSuperResult = "0.03";
		if(ServerIpSelector.appPrefs != null){
			askSuperResult = ServerIpSelector.appPrefs.getString("stockAskSuper", "0.03");
		}
		if(askSuperResult == null || askSuperResult.isEmpty()){
			askSuperResult = "0.03";
		}
		return askSuperResult;
	}

	/**
	 * 是否配置了非默认的 accountSettingOfMarket
	 * 
	 * @return
	 */
	public static boolean hasCustomAccountSetting() {
		if (ServerIpSelector.appPrefs.contains("accountSettingOfMarket")) {
			String setting = TradeUtils.decryptAccountInfo(ServerIpSelector.appPrefs.getString("accountSettingOfMarket", ""));
			// This default string must match the one written by getAccountSettings.
			if ("".equals(setting) || setting.equals("whmobile,wh,1")) {
				return false;
			} else {
				return true;
			}
		}else{
			return false;
		}
	}

	/**
	 * 条件单，匹配条件价格（下单自定义价格）
	 */
	public static double parseConditionPrice(String price){
		double triggerPrice = 0.0;
		Pattern pattern1 = Pattern.compile("(\\d+\\.\\d+)");
		Pattern pattern2 = Pattern.compile("(\\d+)");
		try{
			// Takes the first decimal number, then the first integer, else 0. For example,
			// "价格>=3521.5" gives 3521.5. Signs are not captured, so "-12.5" gives 12.5. Null input
			// is logged and gives 0.0.
			Matcher matcher = pattern1.matcher(price);
			String temp = "";
			if(matcher.find()){
				if(matcher.group(1) != null){
					temp = matcher.group(1);
				}
			}else{
				matcher = pattern2.matcher(price);
				if(matcher.find()){
					if(matcher.group(1) != null){
						temp = matcher.group(1);
					}
				}else{
					temp = "0";
				}
			}
			triggerPrice = Double.valueOf(temp);
		}catch(Exception e){
			AppLogger.logException("条件单价格条件转换异常：", e, false);
		}
		return triggerPrice;
	}

    /**
     * Group 2 matches a trailing run of digits or one of the listed Chinese month or index
     * suffixes at the end of a name.
     */
    public static String contractSuffixPattern = "(\\.*)(([0-9]+|指数|指|加权|主连|主|当月|下月|下季|隔季|当季)$)";

    public static boolean isSpecialMarketMode() {
        if (!"3".equals(TraderManager.currentTradingCode) || AppConstants.specialMarketDisabled) {
            return false;
        }
        return true;
    }

    public static boolean isBroker416() {
        if ("416".equals(TraderManager.currentTradingCode)) {
            return true;
        }
        return false;
    }

    public static boolean isOptionCodeInvalid(int marketValue, int nameId) {
        String codeKey = AppUtils.concatIntStringInt(marketValue, ",", nameId);
        if (AppConstants.optionCodeMap.containsKey(codeKey)) {
            OptionCodeBean optionCodeBean = AppConstants.optionCodeMap.get(codeKey);
            if (optionCodeBean != null) {
                int optionMarketValue = AppUtils.getOptionMarketId(optionCodeBean);
                // Invalid when any of these holds: the underlying market is cancellable and not a
                // special order type, the code is a stock option, or the underlying contract is
                // available.
                if ((supportsMarketPrice(optionMarketValue) && !isShanghaiBasicService(optionMarketValue)) || ContractCache.isStockOptionContract(String.valueOf(marketValue), String.valueOf(nameId)) || !isOptionCodeInvalid(AppUtils.getOptionMarketId(optionCodeBean), optionCodeBean.getOption().getContract().getNameID())) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public static boolean isInquiryWithinDay() {
        if (ServerIpSelector.appPrefs == null) {
            return false;
        }
        long dt = ServerIpSelector.appPrefs.getLong("lastInquiryTime", 0);
        // The cutoff is today's 15:00 in GMT+8, not the current time, so a stored time of
        // yesterday 15:00 gives exactly 86400000 ms and still counts as within a day. A missing
        // value of 0 never does.
        if (DateUtil.parseTimeGmt8(DateUtil.formatNowGmt8("yyyyMMdd") + " 150000", "yyyyMMdd HHmmss") - dt <= 86400000) {
            return true;
        }
        return false;
    }

    public static float roundFloat3(float f, int p) {
        // Rounding mode 0 rounds away from zero, applied to the exact binary value of the float.
        // For example, 1.21f with p=1 gives 1.3, not 1.2.
        return new BigDecimal(f).setScale(p, 0).floatValue();
    }

    public static String getChineseContractName(String ename, String contractidName) {
        try {
            // Cuts the English name at the first letter-to-digit boundary and keeps the letters,
            // so "cu2405" keeps "cu". The digits come from the Chinese name instead.
            String engStr = ename.split("(?<=[A-z])(?=[0-9])")[0].trim();
            // Names are always looked up in market "2", whatever market the caller's contract
            // belongs to.
            LinkedHashMap<String, Object> contractlist = MabiaoManager.getContractsOfMarket("2");
            String name = null;
            if (contractidName == null) {
                // Iteration holds the lock of MabiaoManager's per-market map while walking market
                // "2" contracts.
                synchronized (MabiaoManager.getInstance().getContractsByMarket()) {
                    Iterator<String> iterator = contractlist.keySet().iterator();
                    while (iterator.hasNext()) {
                        ContractBean cb = (ContractBean) contractlist.get(iterator.next());
                        if (ename.equals(cb.getEName())) {
                            name = cb.getCName().trim();
                            break;
                        }
                    }
                }
            } else {
                // An unknown contractidName gives a null bean here, and the outer catch then
                // returns ename unchanged.
                name = ((ContractBean) contractlist.get(contractidName)).getCName().trim();
            }
            String numStr = "";
            try {
                // A null name throws here, the inner catch leaves numStr empty, and only the
                // English letters are returned.
                Matcher matcher = Pattern.compile("([0-9]+)$").matcher(name);
                if (matcher.find()) {
                    numStr = matcher.group(0);
                }
            } catch (Exception e) {
            }
            return engStr + numStr;
        } catch (Exception e2) {
            AppUtils.logConcatException("根据英文名查中文名失败,直接返回英文名:", ename, e2, false);
            return ename;
        }
    }

    public static int randomInRange(int origin, int bound) {
        // The result runs from bound toward origin. With origin 10 and bound 0 the product lies in
        // [0, 10) and truncation gives 0 to 9.
        return (((int) (Math.random() * (origin - bound))) + bound);
    }

    public static String decodeForumTime(String val) {
        String str = "error";
        try {
            // Swap the first and last chars, then each adjacent pair, before decoding
            char[] gs = val.toCharArray();
            // An empty string throws on this index, and the outer catch returns "" rather than
            // "error".
            char g = gs[0];
            gs[0] = gs[gs.length - 1];
            gs[gs.length - 1] = g;
            for (int i = 0; i < gs.length - 1; i += 2) {
                if (i > gs.length - 1) {
                    break;
                }
                char temp = gs[i];
                gs[i] = gs[i + 1];
                gs[i + 1] = temp;
            }
            val = new String(gs).replaceAll("-", "+");
            val = val.replaceAll("_", "/");
            try {
                return new String(Base64Util.decode(val));
            } catch (IOException e) {
                // "error" is returned only when Base64 decoding fails; other failures return "".
                return str;
            }
        } catch (Exception e2) {
            AppLogger.logException("登录论坛前处理时间编码错误", e2, true);
            return "";
        }
    }

    public static String padDecimalZeros(String stradds, String inValue) {
        if (inValue == null) {
            return stradds;
        }
        if (stradds.indexOf(".") == -1) {
            return stradds;
        }
        // Pads with zeros until stradds is as long as inValue. For example, "1.5" against "1.500"
        // gives "1.500". Strings without a decimal point are returned as they are.
        int dvalue = inValue.length() - stradds.length();
        StringBuffer tmpBuffer = new StringBuffer(stradds);
        if (dvalue > 0) {
            for (int i = 0; i < dvalue; i++) {
                tmpBuffer.append("0");
            }
        }
        return tmpBuffer.toString();
    }

    public static RequestMessage loadTradeAccountInfo(String key) {
        String result = ServerIpSelector.mainPrefs.getString(key, "");
        RequestMessage msg = new RequestMessage();
        // Stored layout is token|?|user|?|version|?|flag|?|type|?|sign|?|status, with an optional
        // eighth field whose items are split by "|?1|". An empty or short record throws part way,
        // and the fields set before the throw are kept.
        String[] userinfo = result.split("\\|\\?\\|");
        try {
            msg.setToken(userinfo[0]);
            msg.setUser(userinfo[1]);
            msg.setVersion(userinfo[2]);
            msg.setFlag(userinfo[3]);
            msg.setType(userinfo[4]);
            msg.setSign(userinfo[5]);
            msg.setStatus(userinfo[6]);
            // Params are read only when there are exactly eight fields; a ninth field means none
            // are set.
            if (userinfo.length == 8) {
                String[] extra = userinfo[7].split("\\|\\?1\\|");
                ArrayList<String> list = new ArrayList<>();
                for (String add : extra) {
                    list.add(add);
                }
                msg.setParams(list);
            }
        } catch (Exception e) {
        }
        return msg;
    }

    public static String getLocalizedString(String str) {
        return lookupPair(AppConstants.localizedPairs, str);
    }

    public static String getStopTypeLabel(int type) {
        AppInitializer.getContext();
        String label = "指定价格止损、止盈";
        // Only 10 and 11 keep the default label. Every other value not listed, including 0, gives
        // "".
        switch (type) {
            case 1:
                label = "限价止损+限价止盈";
                break;
            case 2:
                label = "限价止损+保本";
                break;
            case 3:
                label = "动态追踪+保本";
                break;
            case 4:
                label = "动态追踪";
                break;
            case 5:
                label = "限价止损";
                break;
            case 6:
                label = "限价止盈";
                break;
            case 7:
                label = "保本";
                break;
            case 8:
                label = "画线止损";
                break;
            case 9:
                label = "画线止盈";
                break;
            case 10:
            case 11:
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    public static boolean isAutoRotateEnabled(Context context) {
        int autorotate = 1;
        try {
            // If the setting is missing, the default of 1 stays, so rotation counts as enabled.
            autorotate = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            AppLogger.logException("获取自动旋转屏幕设置失败", e, true);
            e.printStackTrace();
        }
        if (1 != autorotate) {
            return false;
        }
        return true;
    }

    public static ArrayList<String> getRememberedAccounts(int type, int... code) {
        ArrayList<String> returnlist = new ArrayList();
        ArrayList<String> Companylists = new ArrayList();
        ArrayList<String> CompanyData = getSpinnerCompanyNames(0);
        ArrayList<String> Companyname = getSpinnerCompanyNames(1);
        if (CompanyData.size() == 0) {
            return returnlist;
        }
        ArrayList<String> oldCompanylists = new ArrayList();
        // Remembered entries are separated by "|" and hold comma-separated fields, with the
        // account in field 0 and the company code in field 1.
        String oldlist = ServerIpSelector.appPrefs.getString("tradingUserRememberNew", "");
        if (!(oldlist == null || oldlist.equals(""))) {
            for (String add : oldlist.split("\\|")) {
                String[] u = add.split(",");
                // Three-field entries get a fourth flag field appended, so later splits see four
                // fields.
                if (u.length == 3) {
                    if (u[2] == null || u[2].equals("")) {
                        add = AppUtils.concatPair(add, ",0");
                    } else {
                        add = AppUtils.concatPair(add, ",1");
                    }
                }
                oldCompanylists.add(add);
            }
        }
        for (int t = 0; t < CompanyData.size(); t++) {
            if (!"".equals(CompanyData.get(t))) {
                boolean isHave = false;
                for (int i = 0; i < oldCompanylists.size(); i++) {
                    String[] split = oldCompanylists.get(i).split(",");
                    // A company with several remembered accounts yields one row per account, in
                    // "code,name,account" form. Names are taken by the same index as codes, so
                    // both lists must line up.
                    if (CompanyData.get(t).equals(split[1])) {
                        Companylists.add(CompanyData.get(t) + "," + Companyname.get(t) + "," + split[0]);
                        isHave = true;
                    }
                }
                // A company with no remembered account still gets one row, with an empty account
                // field.
                if (!isHave) {
                    Companylists.add(CompanyData.get(t) + "," + Companyname.get(t) + ",");
                }
            }
        }
        // The filter applies only when exactly one code is passed: 0 drops special account codes,
        // 1 keeps only them, and any other value keeps all rows.
        if (code != null && code.length == 1) {
            int accountfilrtype = code[0];
            Iterator<String> it;
            if (accountfilrtype == 0) {
                it = Companylists.iterator();
                while (it.hasNext()) {
                    if (isSpecialAccountCode(it.next().split(",")[0])) {
                        it.remove();
                    }
                }
            } else if (accountfilrtype == 1) {
                it = Companylists.iterator();
                while (it.hasNext()) {
                    if (!isSpecialAccountCode(it.next().split(",")[0])) {
                        it.remove();
                    }
                }
            }
        }
        int i;
        // Type picks the output: 0 company codes, 1 names, 2 accounts, 3 "name|account", and 4
        // "code,account". Any other type returns an empty list.
        if (type == 0) {
            for (i = 0; i < Companylists.size(); i++) {
                returnlist.add(Companylists.get(i).split(",")[0]);
            }
        } else if (type == 1) {
            for (i = 0; i < Companylists.size(); i++) {
                if (!"".equals(Companylists.get(i))) {
                    returnlist.add(Companylists.get(i).split(",")[1]);
                }
            }
        } else if (type == 2) {
            for (i = 0; i < Companylists.size(); i++) {
                if (!"".equals(Companylists.get(i))) {
                    String account = "";
                    if (Companylists.get(i).split(",").length >= 3) {
                        account = Companylists.get(i).split(",")[2];
                    }
                    returnlist.add(account);
                }
            }
        } else if (type == 3) {
            for (i = 0; i < Companylists.size(); i++) {
                if (!"".equals(Companylists.get(i))) {
                    if (Companylists.get(i).split(",").length >= 3) {
                        returnlist.add(Companylists.get(i).split(",")[1] + "|" + Companylists.get(i).split(",")[2]);
                    } else {
                        returnlist.add(Companylists.get(i).split(",")[1]);
                    }
                }
            }
        } else if (type == 4) {
            for (i = 0; i < Companylists.size(); i++) {
                if (!"".equals(Companylists.get(i))) {
                    String shorname = "";
                    if (Companylists.get(i).split(",").length >= 3) {
                        shorname = Companylists.get(i).split(",")[2];
                    }
                    returnlist.add(Companylists.get(i).split(",")[0] + "," + shorname);
                }
            }
        }
        return returnlist;
    }

    public static String stripHtmlTags(String htmlstr) {
        // Flag 2 is case-insensitive matching. Text is only passed through Html.fromHtml when a
        // tag is present, so plain text keeps its entities and spacing.
        Matcher m_html = Pattern.compile("<([^>]*)>", 2).matcher(htmlstr);
        if (m_html.find()) {
            if (Build.VERSION.SDK_INT >= 24) {
                return Html.fromHtml(htmlstr, 0).toString();
            }
            return Html.fromHtml(htmlstr).toString();
        }
        return htmlstr;
    }

    public static String reverseSplitJoin(String tempstr, String par) {
        if (TextUtils.isEmpty(tempstr) || TextUtils.isEmpty(par)) {
            return "";
        }
        // par is used as a regex when splitting but is appended literally when joining. "a,b,c"
        // with "," gives "c,b,a", and trailing empty pieces are dropped by split.
        String[] st = tempstr.split(par);
        StringBuilder sb = new StringBuilder();
        for (int j = st.length - 1; j >= 0; j--) {
            String item = st[j];
            if (j == 0) {
                sb.append(item);
            } else {
                sb.append(item).append(par);
            }
        }
        return sb.toString();
    }

    public static String getDisplayContractName(String ename, int marketId, int contractId) {
        // Lookup order is the name map first, then the contract cache by "market,contract", then
        // the product mark plus the numeric suffix. "" is returned when no mark is found.
        if (AppConstants.contractNameMap.containsKey(ename)) {
            return ename;
        }
        if (com.dorrazo.advanced.communication.market.struct.ContractCache.getInstance().hasPair(marketId + "," + contractId)) {
            return com.dorrazo.advanced.communication.market.struct.ContractCache.getInstance().getContractByPair(marketId + "," + contractId).getEName();
        }
        String[] spstr = splitNumericSuffix(ename);
        if (spstr != null) {
            String pcode = spstr[0];
            String[] tempunit = new String[3];
            tempunit[0] = AppUtils.concatIntString(marketId, "");
            tempunit[1] = pcode;
            tempunit[2] = "";
            ProductInfo productInfo = ContractCache.findContract("" + marketId, pcode);
            if (productInfo != null) {
                tempunit[0] = AppUtils.concatIntString(marketId, "");
                tempunit[1] = productInfo.getPName();
                tempunit[2] = productInfo.getPMark();
            }
            String mark = tempunit[2];
            if (!"".equals(mark)) {
                return AppUtils.newStringBuilder(mark).append(spstr[1]).toString();
            }
        }
        return "";
    }

    public static String getIndexName(String code) {
        String returnName = "";
        if (code.equals("101")) {
            returnName = "上证";
        } else if (code.equals("102")) {
            returnName = "深证";
        }
        return returnName;
    }

    /**
     * Each source item must hold "key,value"; an item without a comma throws.
     */
    public static String lookupMappedValue(String[] source, String key) {
        BiMap bp = new BiMap();
        for (int i = 0; i < source.length; i++) {
            String[] temp = source[i].split(",");
            bp.putForwardOnly(temp[0], temp[1]);
        }
        return bp.getForward(key);
    }

    public static boolean isNatureMode() {
        // The preference defaults to true, so missing prefs or an unset key mean not nature mode.
        return ServerIpSelector.appPrefs != null ? !ServerIpSelector.appPrefs.getBoolean("tradeOrNature", true) : false;
    }

    public static boolean isActiveStatus(String mCurrent) {
        if ("0".equals(ServerIpSelector.getTradeChannelId(mCurrent))) {
            return true;
        }
        return "3".equals(ServerIpSelector.getTradeChannelId(mCurrent));
    }

    /** 交易渠道（页面类型与它同号，见isLeverageContract）为0或3，与上面按会话取渠道的判断同值 */
    public static boolean isActiveStatus(int channel) {
        return channel == 0 || channel == 3;
    }

    /** 与合约同一品种（类型除以100相同）的主力合约，没有时返回null */
    public static ContractBean findContractInList(String cName, int marketId, int nameId) {
        ContractBean contract = CommonUtils.findContract(marketId, nameId);
        ArrayList<ContractBean> mainContracts = MabiaoManager.getMainContracts("" + marketId);
        if (contract == null || mainContracts == null) {
            return null;
        }
        for (ContractBean main : mainContracts) {
            if (main.getIType() / 100 == contract.getIType() / 100) {
                return main;
            }
        }
        return null;
    }

    public static boolean containsContractByNameId(int marketId, int nameId) {
        // Option codes are never counted as contracts here, even when the market lists the same
        // name id.
        if (AppUtils.containsConcatKey(marketId, ",", nameId, AppConstants.optionCodeMap)) {
            return false;
        }
        ArrayList<ContractBean> contractlist = MabiaoManager.getMainContracts("" + marketId);
        if (contractlist != null) {
            Iterator it = contractlist.iterator();
            while (it.hasNext()) {
                if (((ContractBean) it.next()).getNameId() == nameId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getDeviceId(Context context) {
        // The id is cached for the process. The MAC address is tried before the IMEI, and if both
        // are empty it is looked up again on the next call.
        if (TextUtils.isEmpty(cachedText)) {
            cachedText = DeviceInfo2.getMacAddress3(context);
            if (TextUtils.isEmpty(cachedText)) {
                cachedText = DeviceInfo2.getImei(context);
            }
        }
        return cachedText;
    }

    public static String getFixLoginInfo() {
        if (TradeState.loggedIn) {
            FixLoginResBean resBean = TraderManager.loginBean;
            if (resBean != null) {
                return resBean.getLoginInfo();
            }
        }
        return "";
    }

    public static int getContractMultiplier(int marketId, int nameId) {
        LinkedHashMap contractlist = MabiaoManager.getContractsOfMarket("" + marketId);
        if (contractlist != null) {
            ContractBean db = (ContractBean) contractlist.get("" + nameId);
            if (db != null) {
                // Integer division by 100, so an iType of 1050 gives 10. Returns -1 when the
                // market or contract is unknown.
                return db.getIType() / 100;
            }
        }
        return -1;
    }

    public static int getContractDecimals(String market, String contractid) {
        LinkedHashMap contractlist = MabiaoManager.getContractsOfMarket("" + market);
        if (contractlist != null) {
            ContractBean db = (ContractBean) contractlist.get("" + contractid);
            if (db != null) {
                // The fraction of FCode is dropped, and 0 is returned when the contract is
                // unknown.
                return (int) db.getFCode();
            }
        }
        return 0;
    }

    public static String getUpperPriceBaseLabel() {
        int key;
        if (ServerIpSelector.appPrefs != null) {
            key = ServerIpSelector.appPrefs.getInt("upperPriceBaseKey", 0);
        } else {
            key = 0;
        }
        String sellbase = "对手价";
        // 0 and unknown keys show the same label as 2.
        if (key == 1) {
            return "排队价";
        }
        if (key == 2) {
            return "对手价";
        }
        if (key == 3) {
            return "最新价";
        }
        return sellbase;
    }

    public static int getHalfLoginFlag() {
        if (ServerIpSelector.loginPrefs != null) {
            return ServerIpSelector.loginPrefs.getInt("dorrazoHalfLogin", 0);
        }
        return 0;
    }

    public static String getOptionUnderlyingName(int marketid, int nameid) {
        OptionCodeBean echaining = (OptionCodeBean) AppUtils.getConcatMapValue(marketid, ",", nameid, AppConstants.optionCodeMap);
        if (echaining == null) {
            AppLogger.enqueueLog("Quote", "Other", "取OptionCodeBean为null");
            return "";
        }
        int newmarketid = AppUtils.getOptionMarketId(echaining);
        int newnameid = echaining.getOption().getContract().getNameID();
        String[] message = getContractInfo(newmarketid, newnameid);
        if (message == null || message.length != 3) {
            AppLogger.enqueueLog("Quote", "Other", "取OptionUnderlying为null");
            return "";
        }
        String ename = message[2];
        if ("2".equals(newmarketid + "")) {
            // For market 2 and brokers in order-status group A, the English name is returned
            // without looking up the Chinese one.
            if (isOrderStatusGroupA(TraderManager.currentTradingCode)) {
                return ename;
            }
        }
        return getChineseContractName(ename, newnameid + "");
    }

    public static String[] getContractInfo(int key, int nameid) {
        // Option rule entries return the option name both as the name and as the English name,
        // with the rule's decimals in between.
        boolean isOption = AppUtils.containsConcatKey(key, ",", nameid, AppConstants.optionRuleMap);
        String ename = "";
        if (isOption) {
            String optionName = formatOptionName(key, nameid);
            StringBuilder newStringBuilder = AppUtils.newStringBuilder("");
            newStringBuilder.append(((OptionRuleBean) AppUtils.getConcatMapValue(key, ",", nameid, AppConstants.optionRuleMap)).getDecimal());
            return new String[]{optionName, newStringBuilder.toString(), optionName};
        }
        Map map = MabiaoManager.getContractsOfMarket("" + key);
        String name;
        String decimalDigit;
        if (map != null) {
            Object value = map.get("" + nameid);
            // null is returned only when the market is known but the contract is not. An unknown
            // market gives {"", "0", ""}.
            if (value == null) {
                AppLogger.logException(AppUtils.concatStringIntStringInt("根据market、nameid寻找contractBean出错:", key, ",", nameid), null, true);
                return null;
            }
            ContractBean cdb = (ContractBean) value;
            name = cdb.getCName();
            decimalDigit = "" + cdb.getDecimal();
            if (supportsMarketPrice(key) && !isShanghaiBasicService(key)) {
                ename = formatCode(key, (int) cdb.getFCode());
            } else {
                ename = cdb.getEName();
            }
        } else {
            decimalDigit = "0";
            name = "";
        }
        String[] ret = new String[3];
        ret[0] = name;
        ret[1] = decimalDigit;
        ret[2] = ename;
        return ret;
    }

    /** 交易所代码：期权按期权规则查找，期货按品种代码查找 */
    public static String getExchangeNo(int marketId, int nameId) {
        return getOptionName(marketId, nameId);
    }

    /** 交易所名称：按交易所代码在查询合约应答中查找，找不到时返回代码本身 */
    public static String getExchangeName(String exchangeNo) {
        for (QueryContractResTBean bean : TradeCache.getContractInfoMap().values()) {
            if (exchangeNo != null && exchangeNo.equals(bean.getExchangeNo()) && !TextUtils.isEmpty(bean.getExchangeName())) {
                return bean.getExchangeName();
            }
        }
        return exchangeNo;
    }

    public static int getContractTypeCode(int marketid, int nameid) {
        LinkedHashMap contractlist = MabiaoManager.getContractsOfMarket("" + marketid);
        if (contractlist != null) {
            ContractBean db = (ContractBean) contractlist.get("" + nameid);
            if (db != null) {
                return getSuffixOffset(db.getIType());
            }
        }
        return 1;
    }

    /** 指数合约：合约类型对100取余为1 */
    public static boolean isIndexContract(int marketId, int nameId) {
        return getContractTypeCode(marketId, nameId) == -1;
    }

    public static String getBidSuperPrice(int marketid, int nameid) {
        SetInfoBreedJson breedJson = SetInfoManager.getInstance().getBreedJsonByContract(marketid, nameid);
        if (breedJson != null) {
            return AppUtils.appendFloatAndSuffix(new StringBuilder(), breedJson.bidSuperPrice, "");
        }
        return "1";
    }

    public static String getCurrencyCode(String mCurrent) {
        // Unknown currencies fall back to the same code as CNH. A null argument throws.
        if (mCurrent.equals("HKD")) {
            return "6";
        }
        if (mCurrent.equals("USD")) {
            return "2";
        }
        if (mCurrent.equals("CNH")) {
            return "1";
        }
        if (mCurrent.equals("EUR")) {
            return "4";
        }
        if (mCurrent.equals("MYR")) {
            return "5";
        }
        if (mCurrent.equals("JPY")) {
            return "7";
        }
        if (mCurrent.equals("GBP")) {
            return "8";
        }
        return "1";
    }

    public static boolean hasSelectedContract(int marketId, int nameId) {
        String contractKey = AppUtils.concatIntStringInt(marketId, ",", nameId);
        // Selected main contracts are keyed by "market,nameId".
        if (CancelOrderClick.pendingOrders.size() <= 0 || !CancelOrderClick.pendingOrders.containsKey(contractKey)) {
            return false;
        }
        return true;
    }

    public static String getBuglyChannel() {
        try {
            // Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled in.
            return AppInitializer.getContext().getPackageManager().getApplicationInfo(AppInitializer.getContext().getPackageName(), 128).metaData.getString("BUGLY_APP_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logException("获取Bugly渠道号错误", e, false);
            return null;
        }
    }

    public static String getLockStatusText(String lockstate) {
        if (lockstate.equals("1")) {
            return "锁定";
        }
        if (lockstate.equals("2")) {
            return "解锁";
        }
        return "";
    }

    public static String getExternalStoragePath() {
        // "mounted" is Environment.MEDIA_MOUNTED. When storage is not mounted, "" is returned
        // rather than the "/sdcard" fallback.
        if (Environment.getExternalStorageState().equals("mounted")) {
            File file = null;
            try {
                long time = new Date().getTime();
                // After a failure, the directory is only asked for again once a minute has passed
                if (loaded && time - cachedTime >= 60000L || !loaded) {
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    loaded = false;
                    file = externalStorageDirectory;
                }
            } catch (Exception e) {
                loaded = true;
                cachedTime = new Date().getTime();
            }
            // Inside the one-minute wait after a failure, no directory is fetched and "/sdcard" is
            // returned.
            if (file == null) {
                return "/sdcard";
            }
            return file.toString();
        }
        return "";
    }

    private static String tempDeviceInfo = "";

    private static boolean isTest;

    private static long tempDeviceInfoTime;

    /**
     * @description 判断给定时间是否不在当日 8:55 至 9:00（东八区）之间
     * @param lastTime
     */
    public static boolean isNonTradingTime(final int lastTime) {
        long ntime;
        boolean isStart;
        try {
            final Date date = new Date();
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            // Formatting the current time as a date and parsing it back yields the epoch
            // millisecond of today's midnight in GMT+8. A new formatter per call keeps it unshared
            // between threads.
            final Date startD = sdf.parse(sdf.format(Long.valueOf(date.getTime())));
            // 当日 8:55 与 9:00
            final long start = startD.getTime() + 32100000L;
            final long end = startD.getTime() + 32400000L;
            ntime = lastTime * 1000L;
            // Returns false inside [8:55, 9:00) GMT+8 and true everywhere else; exactly 9:00 is
            // outside. A parse failure also returns false.
            if (ntime >= start && ntime < end) {
                isStart = false;
            } else {
                isStart = true;
            }
        } catch (final Exception e) {
            e.printStackTrace();
            isStart = false;
        }
        return isStart;
    }

    /**
     * @param regex
     * @param str
     * @description 正则匹配
     */
    public static boolean regexFind(final String regex, final String str) {
        Pattern p = null;
        p = Pattern.compile(regex);
        final Matcher m = p.matcher(str);
        // find succeeds on a match anywhere in str, not only on the whole string. The pattern is
        // compiled on every call.
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * @description tcp连接是否开启ipv6标志
     * @param dataaddr
     */
    public static int getByNetType(final String dataaddr) {
        final SharedPreferences appPrefs = ServerIpSelector.ipListPrefs;
        if (appPrefs != null) {
            String str = appPrefs.getString(dataaddr, "");
            // The stored value is split on "#", and its third part is JSON holding "byNetType". A
            // missing key, a missing part or bad JSON all fall through to 1.
            String[] s = str.split("#");
            try {
                JSONObject jsonObject = new JSONObject(s[2]);
                return jsonObject.getInt("byNetType");
            } catch (Exception e) {
                AppLogger.logException("获取是否开启ipv6标记变量解析本地保存的交易地址json出错", e, false);
            }
        }
        return 1;
    }

    /**
     * @description 格式化大数：不小于一亿时保留两位小数加“亿”，不小于一千万时取整加“万”
     * @param account_money
     */
    public static String formatLargeAmount(String account_money) {
        try {
            BigDecimal bd = new BigDecimal(account_money);
            // Values of at least 100,000,000 in absolute size get two decimals and "亿", e.g.
            // "123456789" becomes "1.23亿". Those of at least 10,000,000 get whole units of ten
            // thousand and "万", e.g. "12345678" becomes "1235万". Anything smaller or unparsable is
            // returned unchanged. Dividing by a power of ten is always exact, so divide cannot
            // throw here.
            if (bd.abs().compareTo(new BigDecimal(100000000)) >= 0) {
                bd = bd.divide(new BigDecimal(100000000));
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                account_money = bd.toPlainString() + "亿";
            } else if (bd.abs().compareTo(new BigDecimal(10000000)) >= 0) {
                bd = bd.divide(new BigDecimal(10000));
                bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
                account_money = bd.toPlainString() + "万";
            } else {
                return account_money;
            }
        } catch (Exception ignored) {
        }
        return account_money;
    }

    /**
     * @description 保留固定位数小数（截断）
     * @param value  需要处理的数据
     * @param digit 需要保留的小数位
     */
    public static float roundFloat2(float value ,int digit) {
        // The exact binary value of the float is truncated, so a value stored just below a decimal
        // truncates one step lower. For example 2.3f at one digit gives 2.2.
        BigDecimal b = new BigDecimal(value);
        float b1 = b.setScale(digit, BigDecimal.ROUND_DOWN).floatValue();
        return b1;
    }

    public static Integer[] findMarketAndNameId(int marketId, int nameId) {

        int _marketId = -1, _nameId = -1;
        if (marketId != -1 && nameId > 0) {

            if (TradeUtils.getContractTypeCode(marketId, nameId) < 0) {
                final String searchKey = AppUtils.concatIntStringInt(marketId, ",", nameId);
                ArrayList<SeriesToTradeConBean> seriesList = SeriesToTradeConManager.seriesBeans.get(searchKey);
                if (seriesList != null) {
                    SeriesToTradeConBean seriesProductBean = null;
                    boolean isBefore = false;
                    try {
                        String tempTime = DateUtil.formatTimeGmt8(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
                        int today = Integer.parseInt(tempTime.split("_")[0]);
                        int time = Integer.parseInt(tempTime.split("_")[1]);
                        // Scans from the newest entry back to the first one dated before today, or
                        // dated today once the time is past 16:00:00 GMT+8. Dates are compared as
                        // yyyyMMdd integers and times as HHmmss integers.
                        for (int i = seriesList.size() - 1; i >= 0; i--) {
                            seriesProductBean = seriesList.get(i);
                            int futDate = Integer.parseInt(seriesProductBean.getDate());
                            if (futDate < today || (futDate == today && time > 160000)) {
                                isBefore = true;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        isBefore = false;
                    }


                    // With no entry found, or on a parse failure, the entry taken comes from
                    // AppUtils.getFromEnd instead.
                    if (!isBefore) {
                        seriesProductBean = (SeriesToTradeConBean) AppUtils.getFromEnd(seriesList, 1);
                    }

                    // An entry with negative ids is filled in place from marketId before use. If
                    // it is still negative, the result stays {-1, -1}, the same as when no series
                    // exists.
                    if (seriesProductBean.getMarketID() < 0 || seriesProductBean.getNameID() < 0) {
                        seriesProductBean.mSetMarketAndNameId(marketId);
                    }

                    if (seriesProductBean.getMarketID() >= 0 && seriesProductBean.getNameID() >= 0) {
                        _marketId = seriesProductBean.getMarketID();
                        _nameId = seriesProductBean.getNameID();
                    }
                }
            }
        }
        return new Integer[]{_marketId, _nameId};
    }

    /**
     * @description 格式化double值得位数
     * @param dataStr 对应字符串
     * @param length   保留位数
     */
    public static String formatDecimal(String dataStr, int length) {
        if (dataStr == null || dataStr.equals("")) {
            return "0";
        }
        try {
            BigDecimal bigDecimal = new BigDecimal(dataStr);
            bigDecimal = bigDecimal.setScale(length, BigDecimal.ROUND_HALF_UP);
            if (length == 0) {
                return bigDecimal.longValue() + "";
            } else {
                // Double.toString drops trailing zeros and switches to exponent form from 10^7 up.
                // For example "1.50" at two places gives "1.5", and "12345678.9" at one place
                // gives "1.23456789E7".
                return bigDecimal.doubleValue() + "";
            }

        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * @description 根据在人手交易的不同情况，获得不同显示的合约名称
     * @param marketId 品种Id
     * @param nameId 合约Id
     */
    public static String getOptionDisplayCode(int marketId, int nameId) {
        if (AppConstants.optionMode) {
            if (AppConstants.optionCodeMap != null) {
                if (AppUtils.containsConcatKey(marketId, ",", nameId, AppConstants.optionCodeMap)) {
                    return String.valueOf(((OptionCodeBean) AppUtils.getConcatMapValue(marketId, ",", nameId, AppConstants.optionCodeMap)).getCode());
                }
            }
        } else {
            if (AppUtils.containsConcatKey(marketId, ",", nameId, AppConstants.optionCodeMap)) {
                return formatOptionName(marketId, nameId);
            }
        }

        String displayCode = "";

        // marketId -1 or nameId 0 gives an empty code without a contract lookup.
        if (marketId == -1 || nameId == 0) {
            return displayCode;
        }

        String[] codeRet = getContractInfo(marketId, nameId);
        if (codeRet == null) {
            return "";
        }
        if (supportsMarketPrice(marketId)) {
            displayCode = codeRet[2];
        } else {
            if (TraderManager.isReconnecting) {
                if (!(isSpecialMarket() || isBroker416() || isLeverageSpot(marketId) || isAccount601())) {
                    displayCode = getDisplayContractName(codeRet[0], marketId, nameId);
                } else {
                    displayCode = codeRet[2];
                }
            } else {
                if (isDomesticFutures(marketId)) {
                    displayCode = getDisplayContractName(codeRet[0], marketId, nameId);
                } else {
                    displayCode = codeRet[2];
                }
            }

            String optionName = TradeUtils.getOptionName(marketId, nameId);
            // Both conditions must hold before the third character is removed from the code chosen
            // above.
            if (optionName.equals("1") && isOrderStatusGroupA(TraderManager.currentTradingCode)) {
                displayCode = removeThirdChar(displayCode);
            }
        }
        return displayCode;
    }

    /**
     * @description 获取已保存的的邮箱
     */
    public static String getSavedEmail() {
        SharedPreferences appPrefs = ServerIpSelector.appPrefs;
        String emailEdit = "";
        if (appPrefs != null) {
            String emailstr = appPrefs.getString("emailEditStringEncryption", "");
            // An empty stored value means no address was saved, and "" is returned, as on a
            // decryption failure.
            if (!emailstr.equals("")) { //说明有保存过邮箱信息，并且不为空，若空则为默认显示信息
                try {
                    emailEdit = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", emailstr);
                } catch (Exception e) {
                    AppLogger.logException("解析加密邮箱异常：", e, false);
                }
            }
        }
        return emailEdit;
    }

    /**
     * @description 解密
     * @param encryptingCode
     * @return 原字符串
     */
    public static String decryptAccountInfo(String encryptingCode) {
        // A null argument throws here; an empty one gives "", as does a failed decryption.
        if (0 == encryptingCode.length()) {
            return "";
        }
        String decryptCode = "";
        try {
            decryptCode = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", encryptingCode);
        } catch (Exception e) {
            AppLogger.logException("示例云服务账户信息解密失败!", e, false);
        }
        return decryptCode;
    }

    /**
     * @description 根据marketId和nameId获取期权显示名称
     */
    public static String formatOptionName(int marketId, int nameId) {
        // Expands the option's name template from its rule. It returns "" when there is no option
        // bean, when the option points at itself as underlying, when the underlying contract is
        // missing, when there is no rule, when @C is needed but no code is known, or on any
        // exception.
        try {
            String keyStr = marketId + "," + nameId;
            OptionCodeBean optionCodeBean = AppConstants.optionCodeMap.get(keyStr);

            int marketID = 0;
            int nameID = 0;
            byte adjustType = 0;
            String futureCode = "";
            String futureDigits = "";
            int bitInfo = 0;
            String contractStrikePrice = "";
            int exeDate = 0;

            if (optionCodeBean == null) {
                return "";
            }
            marketID = optionCodeBean.getOption().getContract().getMarketID();
            nameID = optionCodeBean.getOption().getContract().getNameID();
            bitInfo = optionCodeBean.getOption().getCPFlag();
            exeDate = optionCodeBean.getExeDate();
            adjustType = optionCodeBean.getAdjustType();

            // 若期权找不到标的，格式化的合约名称为空
            if (marketID == marketId && nameID == nameId) {
                return "";
            }

            Map map = MabiaoManager.getContractsOfMarket(marketID + "");
            // When the market has no contract map, futureCode stays empty, so any @C template
            // returns "" and the digit tokens are not replaced.
            if (map != null) {
                ContractBean bean = (ContractBean) map.get(nameID + "");
                if (null == bean) {
                    return "";
                }
                if (supportsMarketPrice(marketID) && !isShanghaiBasicService(marketID)) {
                    int fCode = (int) bean.getFCode();
                    // A numeric code is zero-padded to six places, e.g. 50 becomes "000050". Its
                    // six digits then fit neither digit rule below, so @Y, @y and @M are left as
                    // written.
                    futureCode = String.format("%06d", fCode);
                } else {
                    futureCode = bean.getEName();
                }
            }

            // futureDigits is the first run of digits in the underlying code. With four digits
            // such as "2406", @Y gives "24", @y "4" and @M "06". With three digits such as "406",
            // @Y and @y both give "4" and @M gives "06". With any other length, or no digits,
            // these three tokens stay in the text unreplaced.
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(futureCode);
            if (m.find()) {
                futureDigits = m.group();
            } else {
                futureDigits = "";
            }

            double strikePrice = optionCodeBean.getOption().getStrikePrice();

            OptionRuleBean optionRuleBean = AppConstants.optionRuleMap.get(keyStr);
            if (optionRuleBean == null) {
                return "";
            }

            String formatName = optionRuleBean.getFormatName();
            int varDecimal = optionRuleBean.getVarDecimal();
            contractStrikePrice = formatDecimals(String.valueOf(strikePrice), varDecimal, true);

            // This runs before every other token so that tokens inside the chosen alternative are
            // still expanded by the later steps. The text from the start of the template through
            // the first ")" is replaced, so anything written before "@(" is dropped. Call flag 0
            // takes the part before "|" and flag 1 the part after. For example "@(C|P)@C" with
            // flag 1 becomes "P@C". Any other flag leaves the template unchanged.
            if (formatName.contains("@(")) {
                String str = formatName.substring(formatName.indexOf("(") + 1, formatName.indexOf(")"));

                if (bitInfo == 0) {
                    formatName = formatName.replace(formatName.substring(0, (formatName.indexOf(")") + 1)), str.split("\\|")[0]);
                } else if (bitInfo == 1) {
                    formatName = formatName.replace(formatName.substring(0, (formatName.indexOf(")") + 1)), str.split("\\|")[1]);
                }
            }

            if (formatName.contains("@C")) {
                if (futureCode.isEmpty()) {
                    return "";
                }
                formatName = formatName.replace("@C", futureCode);
            }

            if (formatName.contains("@Y")) {
                String str = "";
                if (!futureDigits.isEmpty() && futureDigits.length() == 4) {
                    str = futureDigits.substring(0, 2);
                } else if (!futureDigits.isEmpty() && futureDigits.length() == 3) {
                    str = futureDigits.substring(0, 1);
                }

                if (!str.isEmpty()) {
                    formatName = formatName.replace("@Y", str);
                }
            }

            if (formatName.contains("@y")) {
                String str = "";
                if (!futureDigits.isEmpty() && futureDigits.length() == 4) {
                    str = futureDigits.substring(1, 2);
                } else if (!futureDigits.isEmpty() && futureDigits.length() == 3) {
                    str = futureDigits.substring(0, 1);
                }

                if (!str.isEmpty()) {
                    formatName = formatName.replace("@y", str);
                }
            }

            if (formatName.contains("@M")) {
                String str = "";
                if (!futureDigits.isEmpty() && futureDigits.length() == 4) {
                    str = futureDigits.substring(2);
                } else if (!futureDigits.isEmpty() && futureDigits.length() == 3) {
                    str = futureDigits.substring(1);
                }

                if (!str.isEmpty()) {
                    formatName = formatName.replace("@M", str);
                }
            }

            if (formatName.contains("@P")) {
                formatName = formatName.replace("@P", contractStrikePrice);
            }

            if (formatName.contains("@F")) {
                if (bitInfo == 0) {
                    formatName = formatName.replace("@F", "C");
                } else if (bitInfo == 1) {
                    formatName = formatName.replace("@F", "P");
                }
            }

            if (formatName.contains("@EY")) {
                // exeDate is in seconds, hence the multiplication to milliseconds. @EY takes the
                // last two digits of the GMT+8 year, and @EM the two-digit month.
                String str = DateUtil.formatTimeGmt8(exeDate * 1000L, "yyyy");
                str = str.substring(2);
                formatName = formatName.replace("@EY", str);
            }

            if (formatName.contains("@EM")) {
                String str = DateUtil.formatTimeGmt8(exeDate * 1000L, "MM");
                formatName = formatName.replace("@EM", str);
            }

            if (formatName.contains("@T")) {
                String str = "";
                // Any adjust type other than these two removes the @T token entirely.
                if (adjustType == 65) {
                    str = "A";
                } else if (adjustType == 66) {
                    str = "B";
                }
                formatName = formatName.replace("@T", str);
            }

            return formatName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getStockBidSuper() {
        String defaultValue = "0.03";
        SharedPreferences appPrefs = ServerIpSelector.appPrefs;
        if (appPrefs != null) {
            defaultValue = appPrefs.getString("stockBidSuper", "0.03");
        }

        // Falls back to "0.03" both when the preferences are not loaded and when the stored value
        // is empty.
        if (defaultValue == null || defaultValue.isEmpty()) {
            defaultValue = "0.03";
        }
        return defaultValue;
    }

    public static boolean isSameCurrency(int marketId, int nameId){

        String contractCategory = getContractCategory(marketId, nameId);
        String currencyNow = ServerIpSelector.getTradeChannelId(TraderManager.sessionId);

        // contractCategory is never null, since every branch of getContractCategory returns a
        // literal or a non-empty string.
        if(contractCategory.equals(currencyNow)){
            return true;
        }else{
            return false;
        }
    }

    public static String getUsStockBidSuper() {
        String defaultValue = "0.03";
        SharedPreferences appPrefs = ServerIpSelector.appPrefs;
        if (appPrefs != null) {
            defaultValue = appPrefs.getString("usStockBidSuper", "0.03");
        }

        if (defaultValue == null || defaultValue.isEmpty()) {
            defaultValue = "0.03";
        }
        return defaultValue;
    }

    /**
     * @description 获取期权账户密码
     */
    public static String getOptionAccountPassword() {
        String pwd = "PASSWORD_PLACEHOLDER";
        SharedPreferences appPrefs = ServerIpSelector.appPrefs;
        if (appPrefs != null) {
            if (AppConstants.useDefaultAccount) {
                pwd = AppConstants.defaultAccountPwd;
            } else {
                if (ServerIpSelector.appPrefs.contains("accountSettingOfMarket")) {
                    String codeEncryptData = decryptAccountInfo(ServerIpSelector.appPrefs.getString("accountSettingOfMarket", ""));
                    String[] accountInfo = codeEncryptData.split("\\|");
                    // Entries are separated by "|" and fields by ",". The last entry whose third
                    // field is "1" wins. An entry with fewer than three fields throws and is only
                    // logged.
                    for (String accountStr : accountInfo) {
                        // account[0]为行情账号,account[1]为密码
                        String[] account = accountStr.split(",");
                        if (account == null || account.equals("")) {
                            continue;
                        }
                        try {
                            if (account[2].equals("1")) {
                                pwd = account[1];
                            }
                        } catch (Exception ex) {
                            AppUtils.logConcatException("getOptionUserPwd行情账号字符串拆分异常：", accountStr, ex, false);
                        }
                    }
                } else {
                    // The first call without a stored setting writes the default entry encrypted
                    // and commits it synchronously, so later calls read it back through the
                    // decrypt path.
                    SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
                    editor.putString("accountSettingOfMarket", encryptAccount("demouser,PASSWORD_PLACEHOLDER,1"));
                    editor.commit();
                }
            }
        }
        return pwd;
    }

    /**
     * @description 获取保存的PF选中的货币
     * @return FixMoneyResBean
     */
    public static FixMoneyResBean getSelectedFixMoney() {

        ArrayList<Parcelable> retList = mergeFixMoneyByRate(TradeCache.getMoneyList(),
                TradeCache.getAccountInfo());
        String savedFixMoneyCode = ServerIpSelector.appPrefs.getString("savePFCurrencyCode", "0");
        // Returns null when no merged entry has the saved currency code, which defaults to "0", so
        // callers must handle null. ServerIpSelector.appPrefs must already be set.
        for (int i = 0; i < retList.size(); i++) {
            if(((FixMoneyResBean)retList.get(i)).getCurrencyCode().equals(savedFixMoneyCode)){
                return (FixMoneyResBean)retList.get(i);
            }
        }

        return null;
    }

    /**
     * @description 获取品种的合约类别
     * @param marketId 品种Id
     * @param nameId 合约Id
     * @return 品种类别代码
     */
    public static String getContractCategory(int marketId, int nameId) {
        if (TradeUtils.supportsMarketPrice(marketId)) {
            if (isShanghaiBasicService(marketId)) {
                return "8";
            } else {
                return "1";
            }
        } else {
            // A non-empty cached trade code takes precedence over every rule below.
            String contractCategory = ContractCache.getTradeCodeByMarketId(marketId);
            if (contractCategory != null && !contractCategory.equals("")) {
                return contractCategory;
            }
        }

        if (ContractCache.isStockOptionContract(AppUtils.concatIntString(marketId, ""), "" + nameId)) {
            return "3";
        }

        // For an option with a rule, the market of its rule decides the category instead of the
        // option's own market.
        if (AppUtils.containsConcatKey(marketId, ",", nameId, AppConstants.optionRuleMap)) {
            marketId = ((OptionRuleBean) AppUtils.getConcatMapValue(marketId, ",", nameId, AppConstants.optionRuleMap)).getMarketID();
        }

        // The checks run in this order, so 30 and 47 give "0" and 16 gives "10" before the 7–61
        // range can claim them. For example, market 10 gives "2" and market 62 gives "20".
        if ((2 <= marketId && 6 >= marketId) || 47 == marketId || 30 == marketId) {
            return "0";
        } else if (27 == marketId) {
            return "6";
        } else if (16 == marketId) {
            return "10";
        } else if (7 <= marketId && 61 >= marketId && 47 != marketId && 27 != marketId) {
            return "2";
        } else {
            return "20";
        }
    }

    /**
     * @param actionType 买卖
     * @param oCode 开平强反
     * @description 获取报单操作文字（买卖方向加开平类型）
     */
    public static String getOrderActionText(String actionType, final String oCode) {
        String operateType;
        // Only "3" means sell; any other value, including null, means buy. An unknown oCode gives
        // an empty type, while a null oCode throws in the switch.
        if ("3".equals(actionType)) {
            operateType = "卖";
        } else {
            operateType = "买";
        }
        String tradeType = "";
        switch (oCode) {
            case "0":
                tradeType = "开";
                break;
            case "1":
                tradeType = "平";
                break;
            case "2":
                tradeType = "平今";
                break;
            case "3":
                tradeType = "强平";
                break;
            case "4":
                tradeType = "反手";
                break;
        }
        return AppUtils.concatPair(operateType, tradeType);
    }

    /**
     * @description 根据数值末两位返回偏移量
     */
    public static int getSuffixOffset(int date) {
        // Only the last two digits count. For example 20240109 % 100 = 9 gives 1, and values
        // ending 04 to 99, except 09, give -4.
        switch (date % 100) {
            case 0:
            case 9:
                return 1;
            case 1:
                return -1;
            case 2:
                return -3;
            case 3:
                return -2;
        }
        return -4;
    }

    /**
     * @description 获取请求根地址
     */
    public static String getBaseUrl() {
        return AppConstants.baseUrl;
    }

    /**
     * 基线版本号（Tinker 基线包 id）
     */
    public static String getBaseVersion() {
        return AppConstants.tinkerId;
    }

    /**
     * 补丁版本号（已加载补丁的 Tinker id）
     */
    public static String getPatchVersion() {
        return AppConstants.newTinkerId;
    }

    /**
     * @param context
     * @description 判断是否是debug包
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            // Any failure, such as a null context, reports a non-debuggable build.
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }

        return debuggable;
    }

    /**
     * @description 获取期权账户名
     */
    public static String getOptionAccountName() {
        String name = "demouser";
        SharedPreferences appPrefs = ServerIpSelector.appPrefs;
        if (appPrefs != null) {
            if (AppConstants.useDefaultAccount) {
                name = AppConstants.defaultAccountName;
            } else {
                if (ServerIpSelector.appPrefs.contains("accountSettingOfMarket")) {
                    String codeEncryptData = decryptAccountInfo(ServerIpSelector.appPrefs.getString("accountSettingOfMarket", ""));
                    String[] accountInfo = codeEncryptData.split("\\|");
                    // Same parsing as the password lookup: the last entry flagged "1" gives the
                    // name.
                    for (String accountStr : accountInfo) {
                        // account[0]为行情账号,account[1]为密码
                        String[] account = accountStr.split(",");
                        if (account == null || account.equals("")) {
                            continue;
                        }
                        try {
                            if (account[2].equals("1")) {
                                name = account[0];
                            }
                        } catch (Exception ex) {
                            AppUtils.logConcatException("getOptionUserName行情账号字符串拆分异常：", accountStr, ex, false);
                        }
                    }
                } else {
                    SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
                    editor.putString("accountSettingOfMarket", encryptAccount("demouser,PASSWORD_PLACEHOLDER,1"));
                    editor.commit();
                }
            }
        }
        return name;
    }

    /**
     * @param context
     * @description 获取设备信息
     */
    public static String getDeviceInfo(Context context) {
        // The identifier is fetched once and then reused for the life of the process.
        if ("".equals(tempDeviceInfo)) {
            tempDeviceInfo = DeviceUuid.getUuid(context);
        }
        return tempDeviceInfo;
    }

    /**
     * @description 是否已经同意了有效期条款
     */
    public static boolean isTermOfValidityAccepted() {
        SharedPreferences appPrefs = ServerIpSelector.appPrefs;
        if (appPrefs != null) {
            return appPrefs.getBoolean("termOfValidityKey", false);
        }
        return false;
    }

    /**
     * @description double保留小数
     * @param obj
     * @param scale
     */
    public static double roundDouble(double obj, int scale) {
        // Rounds the exact binary value, so 1.005, stored slightly below that, rounds to 1.0 at
        // two places.
        BigDecimal bd = new BigDecimal(obj);
        bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * @description 查看是否允许交易
     * @param lockTime 锁定时间
     * @param marketId 品种ID
     * @param nameId 合约ID
     * @return isAllow
     */
    public static boolean isTradeAllowed(int lockTime, int marketId, int nameId) {
        // Trading is blocked only in nature mode with lockTime 5, 13, 17 or 18, and only when none
        // of the three exemptions on the market and contract applies.
        return !(isNatureMode() && (lockTime == 5 || lockTime == 17 || lockTime == 13 || lockTime == 18)
                && !isForeignSpot(marketId) && !isOptionCodeInvalid(marketId, nameId) && !isSgxMetal(marketId));
    }

    /**
     * @description 获取格式化的大额数值
     * @param accountMoney
     */
    public static String formatLargeNumber(String accountMoney) {
        try {
            BigDecimal bd = new BigDecimal(accountMoney);
            if (bd.abs().compareTo(new BigDecimal(100000000)) >= 0) {
                bd = bd.divide(new BigDecimal(100000000));
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                accountMoney = bd.toPlainString() + "亿";
            } else if (bd.abs().compareTo(new BigDecimal(100000)) >= 0) {
                bd = bd.divide(new BigDecimal(10000));
                bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
                accountMoney = bd.toPlainString() + "万";
            }
        } catch (Exception ignored) {
        }
        return accountMoney;
    }

    /**
     * @description  价格低于首个状态值且相差不足阈值时，取首个状态值
     * @param marketId 商品id
     * @param nameId 合约id
     * @param price  当前价格
     * @return 调整后的价格
     */
    public static int snapToMarketPrice(int marketId, int nameId, int price) {
        final MarketBean marketBean = TimeShareBuilder.loadMarketBean(marketId, nameId, 0);

        if (marketBean == null) {
            return price;
        }
        // Requires at least one status, since the first and last entries are read without a check.
        final MarketStatusBean[] arr = marketBean.getStatuses();
        final int dimension = marketBean.getStatusCount();

        int bidSup = arr[0].getCode();
        int supLimit = arr[dimension - 1].getCode();
        if (bidSup == supLimit) {
            return price;
        }

        int super_num = 0;
        if (bidSup > supLimit) {
            int num = bidSup - supLimit;
            if (num < 300)
                super_num = num;
            else super_num = 300;
        } else {
            super_num = 300;
        }

        // Only a price strictly inside (bidSup - window, bidSup) is raised to bidSup. The window
        // is the gap between the first and last status codes, capped at 300, or 300 when the last
        // is higher. For example, first 1000 and last 900 give a window of 100: 950 becomes 1000,
        // while 900 and 1000 stay as they are.
        if (price < bidSup && price > bidSup - super_num) {
            price = bidSup;
        }
        return price;
    }

    /**
     * @param type
     * @description 根据类型获取类型对应的名字
     */
    public static String getTypeName(int type) {
        String name = "";
        switch (type) {
            // Types 101 to 107 map in order to strategyNames[0] through [6]; every other type
            // gives "".
            case 101:
                name = OptionStrategyNames.strategyNames[0];
                break;
            case 102:
                name = OptionStrategyNames.strategyNames[1];
                break;
            case 103:
                name = OptionStrategyNames.strategyNames[2];
                break;
            case 104:
                name = OptionStrategyNames.strategyNames[3];
                break;
            case 105:
                name = OptionStrategyNames.strategyNames[4];
                break;
            case 106:
                name = OptionStrategyNames.strategyNames[5];
                break;
            case 107:
                name = OptionStrategyNames.strategyNames[6];
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

		// 合约代码后缀（数字、指数、加权、主连、当月、下月、当季等）匹配正则
		public static String contractSuffixRegex = "(\\.*)(([0-9]+|\\u6307\\u6570|\\u6307|\\u52a0\\u6743|\\u4e3b\\u8fde|\\u4e3b|\\u5f53\\u6708|\\u4e0b\\u6708|\\u4e0b\\u5b63|\\u9694\\u5b63|\\u5f53\\u5b63)$)";

   public static float percentOf(float value, float total) {
        // The division uses |total|, so the sign follows value. Example: percentOf(-5, -20) gives
        // -25. A total of 0 gives 0.
        if (total != 0) {
            return (float) ((value / Math.abs(total)) * 100);
        }
        return 0;
    }

    public static int hasMarketRight2(int marketId) {
        boolean equals;
        // The rights bitmap holds 416 bits (13 ints) starting at market id 96, so ids from 512
        // upward have no bit and are reported as having no right.
        int idx = marketId - 96;
        if (idx >= 416) {
            return 0;
        }

        MobileMarketRight mobileMarketRight = OptionManager.mobileMarketRight;
        if (mobileMarketRight == null) {
            return 0;
        }

        int[] flags = mobileMarketRight.getFlags();
            /*
			 *	flags[idx/32] 获取int属性标记，idx%32 获取权限的val值 ，除于32是因为int的长度为32
			 *  int v = 1<<val ; 左移val位 32位int属性，默认左移31位。 31-val ，即int的长度 - id所在的val值
			 *  flags[idx/32] & v != 0 取得改城标记 即有市场权限
			 */
        int mask = 1 << (31 - (idx % 32));
        int value = flags[idx / 32] & mask;
        if (value != 0) {
            return 1;
        }
        equals = Integer.toBinaryString(value).equals(mask + "");
        if (equals) {
            return 1;
        }
        return 0;
    }

		public static boolean checkPermission(int marketId, int nameId) {
			return ContractCache.isBreedExistByMarketAndNameId(marketId, nameId);
		}

		/**
		 * 根据用户设置返回正确的价格
		 */
		public static float resolveChartPrice(float buyorsell,
				float isbuyorsell, float newprice, int marketId, int nameId) {

			int isSettlePrice = 0;
			boolean isStocks = false;
			// The category codes pick the preference key: 1 or 8 read the shares key and mark the
			// contract as a stock, 0, 6, 2 and 10 read their own keys, and everything else reads
			// "other". Every key defaults to mode 0.
			if (marketId != -1) {
				if (getContractCategory(marketId, nameId).equals(
						String.valueOf(1))
						|| getContractCategory(marketId, nameId).equals(
								String.valueOf(8))) {
					isSettlePrice = ServerIpSelector.appPrefs.getInt(
							"shares_isSettleOrCloseOrOpenKey_chart",
							0);
					isStocks = true;
				} else if (getContractCategory(marketId, nameId).equals(
						String.valueOf(0))) {
					isSettlePrice = ServerIpSelector.appPrefs
							.getInt("neipan_isSettleOrCloseOrOpenKey_chart",
									0);
				} else if (getContractCategory(marketId, nameId).equals(
						String.valueOf(6))) {
					isSettlePrice = ServerIpSelector.appPrefs
							.getInt("spot_isSettleOrCloseOrOpenKey_chart",
									0);
				} else if (getContractCategory(marketId, nameId).equals(
						String.valueOf(2))) {
					isSettlePrice = ServerIpSelector.appPrefs
							.getInt("waipan_isSettleOrCloseOrOpenKey_chart",
									0);
				} else if (getContractCategory(marketId, nameId).equals(
						String.valueOf(10))) {
					isSettlePrice = ServerIpSelector.appPrefs
							.getInt("pf_isSettleOrCloseOrOpenKey_chart",
									0);
				} else {
					isSettlePrice = ServerIpSelector.appPrefs.getInt(
							"other_isSettleOrCloseOrOpenKey_chart",
							0);
				}
			} else {
				// With no market id the stored preference is skipped and mode 1 is used.
				isSettlePrice = 1;
			}
			float tempPrice = 0;
			// In mode 1, buyorsell is used whenever it is nonzero and the contract is not a stock.
			// In mode 0 it is used only when isbuyorsell is 0. Mode 2 always uses newprice.
			if (isSettlePrice == 1) {
				if (buyorsell != 0 && !isStocks) {
					tempPrice = buyorsell;
				} else if (buyorsell == 0) {
					tempPrice = isbuyorsell;
				} else {
					tempPrice = isbuyorsell;
				}
			} else if (isSettlePrice == 0) {
				if (isbuyorsell == 0 && buyorsell != 0 && !isStocks) {
					tempPrice = buyorsell;
				} else {
					tempPrice = isbuyorsell;
				}
			} else if (isSettlePrice == 2) {
				tempPrice = newprice;
			} else {
				tempPrice = isbuyorsell;
			}
			return tempPrice;
		}

		/**
		 * actionType 0 is add, 1 is modify and 2 is delete. Any exception, including a request
		 * whose type does not match actionType, is logged and makes the method return null.
		 */
		public static String buildConditionOpLog(int actionType, Parcelable request) {
			try {
				StringBuffer tips = new StringBuffer();
				ConditionInsertAddResTBean tempTask = null;
				ConditionInsertModResTBean tempModTask = null;
				ConditionListResTBean tempTask2 = null;
				ConditionInsertDelResTBean tempinsertDelTask = null;
				String operType = "";
				String operType1 = "";
				String operType2 = "";
				String operType3 = "";
				String operType4 = "";
				String operType5 = "";
				String userCode = TraderManager.currentTradingCode;
				boolean isSupportUnderscore = false;
				// Special markets and the 416 broker always format contract names with
				// underscores. Other accounts decide by the order-status group of the current
				// trading code.
				if (TradeUtils.isSpecialMarket() || TradeUtils.isBroker416()) {
					isSupportUnderscore = true;
				} else {
					isSupportUnderscore = TradeUtils
							.isOrderStatusGroupA(userCode);
				}
				switch (actionType) {
					case 0:
						tempTask = (ConditionInsertAddResTBean) request;
						operType = tempTask.getCondiSeral();
						operType1 = getConditionOrderType(tempTask.getCondiType(),
								tempTask.getCondiAttri(), operType);
						if (tempTask.getResult().equals("Y")) {
							tips.append("添加").append(operType1).append("成功（");
							operType2 = TradeUtils.localizeContractName(
									tempTask.getContract(),
									isSupportUnderscore,
									tempTask.getExhangeNo());
							operType3 = TradeUtils.getLocalizedString(tempTask
									.getBidAsk());
							operType4 = TradeUtils.getCoveredLabel(tempTask
									.getEoFlag());
							operType5 = tempTask.getOrderVol() + "手";
						} else {
							if (TradeDataManager.positionKeyMap != null) {
								ConditionInsertAddReqTBean temp = (ConditionInsertAddReqTBean) TradeDataManager.positionKeyMap
										.get(tempTask.getReqIdentify());
								String tempstr = "";
								switch (temp.getStrategyTypeInt()) {
									case 4:
									case 5:
										tempstr = "止损单";
										break;
									case 6:
										tempstr = "止盈单";
										break;
									case 7:
										tempstr = "保本单";
										break;
									case 8:
										tempstr = "画线止损单";
										break;
									case 9:
										tempstr = "画线止盈单";
										break;
									default:
										tempstr = "损盈单";
										break;
								}
								tips.append("添加").append(tempstr);
								tips.append("失败（");
								operType2 = TradeUtils.localizeContractName(
										temp.getCondiLimit(),
										isSupportUnderscore,
										temp.getCondiAttri());
								operType3 = TradeUtils.getLocalizedString(temp
										.getContractId());
								operType4 = TradeUtils.getCoveredLabel(temp
										.getPcLossLimitPrice());
								operType5 = temp.getProfitOrdtype() + "手";
							}
						}
						break;
					case 1:
						tempModTask = (ConditionInsertModResTBean) request;
						if (tempModTask.getResult().equals("Y")) {
							operType = tempModTask.getCondiSeral();
							operType1 = getConditionOrderType(
									tempModTask.getCondiType(),
									tempModTask.getCondiAttri(), operType);
							tips.append("修改").append(operType1).append("成功（");
							operType2 = TradeUtils.localizeContractName(
									tempModTask.getContractId(),
									isSupportUnderscore,
									tempModTask.getExhangeNo());
							operType3 = TradeUtils.getLocalizedString(tempModTask
									.getBidAsk());
							operType4 = TradeUtils.getCoveredLabel(tempModTask
									.getEoFlag());
							operType5 = tempModTask.getOrderVol() + "手";
						} else {
							if (tempModTask.getContractId() != null
									&& !tempModTask.getContractId().equals("")) {
								operType = tempModTask.getCondiSeral();
								operType1 = getConditionOrderType(
										tempModTask.getCondiType(),
										tempModTask.getCondiAttri(), operType);
								tips.append("修改").append(operType1).append("失败（");
								operType2 = TradeUtils.localizeContractName(
										tempModTask.getContractId(),
										isSupportUnderscore,
										tempModTask.getExhangeNo());
								operType3 = TradeUtils.getLocalizedString(tempModTask
										.getBidAsk());
								operType4 = TradeUtils.getCoveredLabel(tempModTask
										.getEoFlag());
								operType5 = tempModTask.getOrderVol() + "手";
							} else {
								// When the failed response carries no contract, the task is looked
								// up by serial in the stop list (type "2") or in the triggered
								// list. If several entries match, the last one wins.
								if (tempModTask.getCondiType().equals("2")) {
									if (TradeDataManager.positionCopyList != null) {
										for (Parcelable iTemTask : TradeDataManager.positionCopyList) {
											ConditionListResTBean itemTask = (ConditionListResTBean) iTemTask;
											if (tempModTask.getCondiSeral()
													.equals(itemTask
															.getCondiSeral())) {
												tempTask2 = itemTask;
											}
										}
									}
								} else {
									if (TradeDataManager.triggeredConditionList != null) {
										for (Parcelable triggerTask : TradeDataManager.triggeredConditionList) {
											ConditionListResTBean itemTask = (ConditionListResTBean) triggerTask;
											if (tempModTask.getCondiSeral()
													.equals(itemTask
															.getCondiSeral())) {
												tempTask2 = itemTask;
											}
										}
									}
								}

								// If no local task matches, a short message is returned and the
								// common tail is not appended.
								if (tempTask2 == null) {
									tips.append("修改失败");
									if (!tempModTask.getCondiSeral().equals("")) {
										tips.append("（ 编号：").append(
												tempModTask.getCondiSeral())
												.append("）");
									}
									return tips.toString();
								}
								operType = tempTask2.getCondiSeral();
								operType1 = getConditionOrderType(
										tempTask2.getCondiType(),
										tempTask2.getCondiAttri(), operType);
								tips.append("修改").append(operType1).append("失败（");
								operType2 = TradeUtils.localizeContractName(
										tempTask2.getContract(),
										isSupportUnderscore,
										tempTask2.getExhangeNo());
								operType3 = TradeUtils.getLocalizedString(tempTask2
										.getBidAsk());
								operType4 = TradeUtils.getCoveredLabel(tempTask2
										.getPassWord());
								operType5 = tempTask2.getFormattedOrderVol()
										+ "手";
							}
						}
						break;
					case 2:
						tempinsertDelTask = (ConditionInsertDelResTBean) request;
						operType = tempinsertDelTask.getCondiSeral();
						if (TradeDataManager.allConditionList != null) {
							// Unlike the modify lookup, the delete lookup stops at the first entry
							// whose serial matches.
							for (Parcelable delTask : TradeDataManager.allConditionList) {
								ConditionListResTBean itemTask = (ConditionListResTBean) delTask;
								if (tempinsertDelTask.getCondiSeral().equals(
										itemTask.getCondiSeral())) {
									itemTask.getCondiType();
									itemTask.getCondiAttri();
									String tempstr = "";
									switch (itemTask.getStrategyType()) {
										case 4:
											tempstr = "止损单";
											break;
										case 5:
											tempstr = "止损单";
											break;
										case 6:
											tempstr = "止盈单";
											break;
										case 7:
											tempstr = "保本单";
											break;
										case 8:
											tempstr = "画线止损单";
											break;
										case 9:
											tempstr = "画线止盈单";
											break;
										default:
											tempstr = "损盈单";
											break;
									}
									if (tempinsertDelTask.getResult().equals(
											"Y")) {
										tips.append("删除").append(tempstr)
												.append("成功（");
									} else {
										tips.append("删除").append(tempstr)
												.append("失败（");
									}

									operType2 = TradeUtils
											.localizeContractName(
													itemTask.getContract(),
													isSupportUnderscore,
													itemTask.getExhangeNo());
									operType3 = TradeUtils
											.getLocalizedString(itemTask
													.getBidAsk());
									operType4 = TradeUtils
											.getCoveredLabel(itemTask
													.getPassWord());
									// Exchanges "101" and "102" count volume in shares (股); all
									// other exchanges count it in lots (手).
									if ("101".equals(itemTask.getExhangeNo())|| "102".equals(itemTask.getExhangeNo()))
										operType5 = itemTask
												.getFormattedOrderVol() + "股";
									else
										operType5 = itemTask
												.getFormattedOrderVol() + "手";
									break;
								}
							}
						}
						break;
				}

				tips.append(operType2).append("，").append(operType3 + operType4 + operType5);
				if (!operType.equals("")) {
					tips.append("，编号：").append(operType);
				}
				tips.append("）");
				return tips.toString();
			} catch (Exception e) {
				AppLogger.logException("条件单操作插入交易日志出错！", e, false);
			}
			return null;
		}

		/**
		 * 转换Float值
		 */
		public static float parseFloat(String strEntrustPrice) {
			float orderPrice = 0.0f;
			if (strEntrustPrice != null && !"".equals(strEntrustPrice))
				orderPrice = Float.valueOf(strEntrustPrice);
			return orderPrice;
		}

		/**
		 * 根据未号查找对应的值。
		 *
		 * @param msg
		 * @param tag
		 * @return
		 */
		public static String extractField(String msg, String tag) {
			String result = "";
			try {
				// Fields are SOH-separated "tag=value" pairs. The tag must be preceded by an SOH
				// and the value followed by one, so a field without a trailing SOH yields "".
				int tag_fist_index = msg.indexOf((char) 0x01 + tag
						+ "=");
				int tag_last_index = msg.indexOf((char) 0x01,
						tag_fist_index + 1);
				if (tag_fist_index != -1 && tag_last_index != -1)
					result = msg.substring(tag_fist_index + 2
							+ tag.length(), tag_last_index);
			} catch (Exception e) {
				// This path is taken only when the index-based extraction throws. If the tag
				// occurs more than once, the last occurrence wins.
				Pattern pattern = Pattern.compile(".+?" + (char) 0x01 + tag
						+ "=(.*?)" + (char) 0x01);
				Matcher matcher = pattern.matcher(msg);
				while (matcher.find()) {
					result = matcher.group(1);
				}
			}
			return result;
		}

		/**
		 * 移除小数点后面多余的0
		 */
		public static float stripTrailingZeros3(float v) {
			// Going through Float.toString avoids the long binary expansion that new
			// BigDecimal(float) would produce. Example: 2.10f becomes "2.1".
			String temp = Float.toString(v);
			BigDecimal b = new BigDecimal(temp);
			return Float.valueOf(b.stripTrailingZeros().toPlainString());
		}

		/**
		 * 拨打电话
		 */
		public static void dialNumber(Context activity, String phoneNumberStr) {
			try {
				// If no activity can handle the dial intent, the number is copied to the clipboard
				// instead and a 2-second message is shown.
				Uri uri = Uri.parse("tel:" + phoneNumberStr);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				activity.startActivity(it);
			} catch (Exception e) {
				((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(phoneNumberStr);
				showMinMessage(0, activity,
						activity.getString(R.string.copied_to_clipboard),
						2000, 0);
				AppLogger.logException("点击对话框" + phoneNumberStr + "报错", e, true);
			}
		}

		// formatDecimals("2956.0",1,false) 2956.0
		// formatDecimals("2956.023241235",1,false) 2956.0
		// formatDecimals("2956.023241235",4,false) 2956.0232
		// formatDecimals("2956.023241235",10,false) 2956.0232412350
		// formatDecimals("2956.023241235",11,false) 2956.02324123500
		// formatDecimals("2956.023241235",0,false) 2956
		// formatDecimals("2956",1,true) 2956.0
		// formatDecimals("2956",11,true) 2956.00000000000
		// formatDecimals("2956",0,true) 2956
		public static String formatDecimals(String paramStr, int decimalBits,
				boolean isZero) {
			if (paramStr.indexOf(".") != -1) {
				StringBuffer outStr = new StringBuffer(paramStr);
				int bits = (paramStr.length() - paramStr
						.indexOf(".")) - 1;
				bits = decimalBits - bits;
				if (bits > 0) {
					for (int i = 0; i < bits; i++) {
						outStr.append("0");
					}
				} else if (bits < 0) {
					// Extra decimals are cut, not rounded: "2956.029" at 2 places gives "2956.02".
					// When every decimal would be removed, the point is dropped as well.
					if ((Math.abs(bits) == paramStr.length()
							- paramStr.indexOf(".") - 1)
							|| (Math.abs(bits) > paramStr.length()
									- paramStr.indexOf(".") - 1)) {
						return paramStr.substring(0, paramStr.indexOf("."));
					}
					for (int i = 0; i < Math.abs(bits); i++) {
						outStr.deleteCharAt(outStr.length() - 1);
					}
				}
				return outStr.toString();
			} else {
				if (isZero && decimalBits > 0) {
					StringBuffer outStr2 = new StringBuffer(paramStr);
					outStr2.append(".");
					for (int i = 0; i < decimalBits; i++) {
						outStr2.append("0");
					}
					return outStr2.toString();
				}
			}
			return paramStr;

		}

		/**
		 * 根据2列的key/value 映射表，获取对应的value值。
		 *
		 * @param listStr
		 * @param key
		 * @return
		 */
		public static String lookupPair(String[] listStr, String key) {
			BiMap biMap = new BiMap();
			for (int i = 0; i < listStr.length; i++) {
				// Every entry must hold a comma; an entry without one throws
				// ArrayIndexOutOfBoundsException.
				String[] temp = listStr[i].split(",");
				biMap.put(temp[0], temp[1]);
			}
			return biMap.resolve(key);
		}

		/**
		 * 合约截取
		 *
		 * @param productId
		 * @param con
		 * @param isOption
		 * @return
		 */
		public static String[] splitByType(int productId, String con,
				boolean isOption) {
			String[] data = null;
			if (isOption) {
				data = TradeUtils.splitLettersAndDigits(con);
				if (data != null) {
					// Option contracts get "_o" appended to the first part. Product 27 is never
					// split, and other products that are not special are split at their last two
					// characters.
					data[0] = AppUtils.appendTwoStrings(new StringBuilder(), data[0], "_o");
				}
			} else if (TradeUtils.isDomesticFutures(productId)
					|| TradeUtils.isAuction(productId)) {
				data = TradeUtils.splitLettersAndDigits(con);
			} else if (27 == productId) {
				data = new String[1];
				data[0] = con;
			} else {
				data = TradeUtils.splitLastTwoChars(con);
			}
			return data;
		}

		// 按指定小数位数舍入，恰好为5时舍去
		public static float roundToFloat(double value, int decimalBits) {
			// new BigDecimal(double) takes the exact binary value, so only binary-exact halves
			// round down. Example: 0.125 at 2 places gives 0.12.
			BigDecimal b = new BigDecimal(value);
			float d = b.setScale(decimalBits, BigDecimal.ROUND_HALF_DOWN).floatValue();
			return d;
		}

		/***
		 * 保存行情账号设置
		 *
		 * @param account 账号
		 * @param pwd     密码
		 */
		public static void saveMarketSetting(String account, String pwd, boolean isDefault) {
			// Nothing is written unless "accountSettingOfMarket" already exists in the
			// preferences.
			if (account == null || account.equals("")) return;
			String flag = "0";
			if (isDefault) flag = "1";
			SharedPreferences appPrefs = ServerIpSelector.appPrefs;
			if (appPrefs != null && appPrefs.contains("accountSettingOfMarket")) {
				String input = ServerIpSelector.appPrefs.getString("accountSettingOfMarket", "");
				ArrayList<String> accountList = new ArrayList<String>();
				//解密用户名和密码
				input = TradeUtils.decryptAccountInfo(input);
				// The decrypted value is a list of "account,password,flag" entries separated by
				// "|". A flag of "1" marks the default account.
				String[] item = input.split("\\|");
				boolean isAdd = false;
				String temp = account + "," + pwd + "," + flag;
				for (String str : item) {
					String[] itemValue = str.split(",");
					if (itemValue == null || str.equals("")) {
						continue;
					}
					try {
						if (itemValue[0].equals(account)) {
							isAdd = true;//存入的账号已存在
							str = account + "," + pwd + "," + flag;
						} else {
							//如果之前有默认账号，现在在登陆一个新账号作为默认
							if (isDefault && itemValue[2].equals("1")) {
								str = itemValue[0] + "," + itemValue[1] + "," + "0";
							}
							temp = account + "," + pwd + "," + flag;
						}
					} catch (Exception e) {
						AppUtils.logExceptionWithText("putOptionUserInfo行情账号字符串拆分异常：", str, e, false);
					}
					accountList.add(str);
				}
				// A new account is appended after the existing ones, and their order is preserved.
				if (!isAdd) {
					accountList.add(temp);
				}
				String accountPwd = accountList.get(0);
				for (int i = 1; i < accountList.size(); i++) {
					accountPwd = AppUtils.newStringBuilderPair(accountPwd, "|").append(accountList.get(i)).toString();
				}
				SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
				editor.putString("accountSettingOfMarket", TradeUtils.encryptAccount(accountPwd));
				editor.apply();
			}
		}

		/**
		 * 是否开启PF交易扩展
		 *
		 * @return
		 */
		public static boolean isPfTradeExtensionEnabled() {
			SharedPreferences appPrefs = ServerIpSelector.appPrefs;
			if (appPrefs != null) {
				return appPrefs.getBoolean("pfTradeExtensionKey", false);
			} else {
				return false;
			}
		}

		/**
		 * 转换相关价格float 小数位数
		 * @param strEntrustPrice
		 * @param bit
		 * @return
		 */
		public static float parseScaledFloat(String strEntrustPrice ,int bit) {
			float orderPrice = 0.0f;
			if (strEntrustPrice != null && !"".equals(strEntrustPrice))
				orderPrice = (new BigDecimal(strEntrustPrice)).setScale(bit, BigDecimal.ROUND_DOWN).floatValue();
			return orderPrice;
		}

		/**
		 * double 格式化 toPlainString 方法中会把小数位数补成  .0000
		 * @param data
		 * @param bit
		 * @return
		 */
		public static String formatDouble(double data ,int bit){
			// 检查是否是NaN
			if (Double.isNaN(data) || Double.isInfinite(data)) {
				AppLogger.enqueueLog("Quote","Mabiao", "Format Error:data is Infinite or NaN");
				return "0";
			}
			// Rounds half up and pads to the scale: 2.5 at 0 places gives "3", and 1.2 at 3 places
			// gives "1.200".
			return (new BigDecimal(data)).setScale(bit ,BigDecimal.ROUND_HALF_UP).toPlainString();
		}

		//把不同类型的价格转成相应的名字
		public static String getPriceLabel(int price) {
			Context options = AppInitializer.getContext();
			String label = "";
			// Unknown price codes give an empty label.
			switch (price) {
			case 0:
				label = options.getString(R.string.lineUpPrice);
				break;
			case 1:
				label = options.getString(R.string.adversaryPrice);
				break;
			case 6:
				label = options.getString(R.string.newPrice);
				break;
			case 5:
				label = options.getString(R.string.specifiedPrice);
				break;
			case 3:
				label = options.getString(R.string.superPrice);
				break;
			case 12:
				label = options.getString(R.string.touchPrice);
				break;
			case 7:
				label = options.getString(R.string.drawLinePrice);
				break;
			case 2:
				label = options.getString(R.string.entireContinuousChasePrice);
				break;
			case 4:
				label = options.getString(R.string.marketPrice);
				break;
			default:
				break;
			}
			return label;
		}

		public static boolean isMarketClosed(int marketId, int nameId,
											 long servertime) {
			MarketBean marketBean = TimeShareBuilder.loadMarketBean(
					marketId, nameId, 0);
			// A market without schedule data is treated as closed. Any bean that is returned must
			// have at least one status, because statuses[0] is read.
			if (marketBean == null)
				return true;
			MarketStatusBean[] statuses = marketBean.getStatuses();
			// servertime is in milliseconds, while status codes are compared in seconds.
			int time = (int) (servertime / 1000L);
			int statusCount = marketBean.getStatusCount();
			int open = statuses[0].getCode();
			int close = statuses[statusCount - 1].getCode();
			if (open == close) {
				// Date parts are always taken in GMT+08:00, whatever the device time zone is.
				int[] info = DateUtil.getDateParts(servertime,TimeZone.getTimeZone("GMT+08:00"));
				if ((7 != (info[0] + 1) && 1 != (info[0] + 1))
						|| ((7 == (info[0] + 1)) && time < open)) {
					return true;
				} else {
					return false;
				}
			}

			for (int i = 0; i < statusCount; i++) {
				int item_time = statuses[i].getCode();
				int item_type = statuses[i].getState();
				boolean cross_day = false;
				// When close <= open the session runs past midnight. Codes and the current time
				// that fall before open are moved forward by 86400 so that every comparison stays
				// on one continuous axis.
				if (close > open) {

				} else {
					if (i % 2 != 0 && item_time < statuses[i - 1].getCode()) {
						cross_day = true;
					}
					if (item_time < open) {
						item_time += 86400;
					}
					if (time < open) {
						time += 86400;
					}
				}
				// Even-indexed entries with state 1 or 3 open a session, so a time before one of
				// them counts as not closed.
				if (i % 2 == 0 && (item_type == 1 || item_type == 3)) {
					if (time < item_time) {
						return false;
					}
				} else if (item_type == 4 || item_type == 2) {
					if (time < item_time) {
						int[] info = DateUtil
								.getDateParts(servertime,TimeZone.getTimeZone("GMT+08:00"));
						// Only the values 1 and 7 of info[0]+1 get the extra check. Any other
						// value returns closed whenever the time falls before a state-2/4 entry.
						if ((7 != (info[0] + 1) && 1 != (info[0] + 1))
								|| ((7 == (info[0] + 1)) && (true == cross_day && servertime < (statuses[i]
										.getCode() * 1000L)))) {
							return true;
						}
					}
				}
			}
			return false;
		}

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
        if (com.dorrazo.advanced.communication.market.struct.ContractCache.getInstance().hasMarketId(sMarketType1)) {
            ContractBean contractBean = com.dorrazo.advanced.communication.market.struct.ContractCache.getInstance().getDetailBySymbol(sContractNo);
            if (contractBean != null) {
                sContractNo = getOptionDisplayCode(contractBean.getMarketId(), contractBean.getNameId());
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
                        posFlags[1] = fixPositionResBean.getBidAsk();
                        // Each match is compared only with the one before it, and the first change
                        // of type ends the scan. posFlags[1] then holds the type of the match
                        // where the scan stopped, and stays null when nothing matches.
                        if (i > 0 && !temList.get(i).getBidAsk().equals(temList.get(i - 1).getBidAsk())) {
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
                    posFlags[1] = fixPositionResBean2.getBidAsk();
                    if (i > 0 && !temList2.get(i).getBidAsk().equals(temList2.get(i - 1).getBidAsk())) {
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
                String[] parts = tasStripped.split(periodPattern);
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
        MobileMarketRight sMobileMarketRight = OptionManager.mobileMarketRight;
        if (sMobileMarketRight == null) {
            return 0;
        }
        // One bit per market id, most significant bit of each byte first
        int oneByteValue = sMobileMarketRight.getLevels()[marketId / 8] & (1 << (7 - (marketId % 8)));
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
        ContractBean contractBean = com.dorrazo.advanced.communication.market.struct.ContractCache.getInstance().getDetailBySymbol(contractNo);
        if (contractBean != null) {
            contractNo = getOptionDisplayCode(contractBean.getMarketId(), contractBean.getNameId());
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
        for (int i = 0; i < temList.size(); i++) {
            if (temList.get(i).getBidAsk().equals(posType) && temList.get(i).getHedgeFlag().equals(hedgeFlag)) {
                return temList.get(i);
            }
        }
        return null;
    }

    public static ArrayList<FixPositionResBean> filterPositions(ArrayList<?> posList, String exchangeNo, String contractNo) {
        if (posList == null || posList.size() == 0) {
            return null;
        }
        ArrayList<FixPositionResBean> temList = new ArrayList<>();
        ContractBean cb2 = com.dorrazo.advanced.communication.market.struct.ContractCache.getInstance().getDetailBySymbol(contractNo);
        if (cb2 != null) {
            contractNo = getOptionDisplayCode(cb2.getMarketId(), cb2.getNameId());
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
        return status.equals("0") ? !context.getString(R.string.finish).equals(statusName) : status.equals("1") ? statusName.equals(context.getString(R.string.in_the_processing)) : status.equals("201") && !"0".equals(fixTransferRecordResBean.getStatusCode());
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
                    conditionText = getConditionOrderType(conditionInsertAddResTBean.getConditionType(), conditionInsertAddResTBean.getConditionContent(), conditionNo);
                    if (conditionInsertAddResTBean.getResultFlag().equals("Y")) {
                        conditionSb.append("\u6dfb\u52a0\u6761\u4ef6\u5355\u6210\u529f\uff08");
                        contractName = localizeContractName(conditionInsertAddResTBean.getContractName(), specialMarket, conditionInsertAddResTBean.getMarketType());
                        direction = getLocalizedString(conditionInsertAddResTBean.getDirection());
                        offset = getCoveredLabel(conditionInsertAddResTBean.getOffsetFlag());
                        quantity = conditionInsertAddResTBean.getQuantity() + "\u624b";
                    } else {
                        conditionSb.append("\u6dfb\u52a0\u6761\u4ef6\u5355\u5931\u8d25\uff08");
                        // A failed add response carries no contract details, so they come from the
                        // original request, stored under its request key.
                        if (TradeDataManager.positionKeyMap != null) {
                            ConditionInsertAddReqTBean tbean = (ConditionInsertAddReqTBean) TradeDataManager.positionKeyMap.get(conditionInsertAddResTBean.getRequestKey());
                            contractName = localizeContractName(tbean.getContractName(), specialMarket, tbean.getMarketType());
                            direction = getLocalizedString(tbean.getDirection());
                            offset = getCoveredLabel(tbean.getOffsetFlag());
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
                        conditionText = getConditionOrderType(conditionInsertModResTBean.getConditionType(), conditionInsertModResTBean.getConditionContent(), conditionNo);
                        conditionSb.append("\u4fee\u6539\u6761\u4ef6\u5355\u6210\u529f\uff08");
                        contractName = localizeContractName(conditionInsertModResTBean.getContractName(), specialMarket, conditionInsertModResTBean.getMarketType());
                        direction = getLocalizedString(conditionInsertModResTBean.getDirection());
                        offset = getCoveredLabel(conditionInsertModResTBean.getOffsetFlag());
                        quantity = conditionInsertModResTBean.getQuantity() + "\u624b";
                    } else if (conditionInsertModResTBean.getContractName() != null && !conditionInsertModResTBean.getContractName().equals("")) {
                        conditionNo = conditionInsertModResTBean.getConditionNo();
                        conditionText = getConditionOrderType(conditionInsertModResTBean.getConditionType(), conditionInsertModResTBean.getConditionContent(), conditionNo);
                        conditionSb.append("\u4fee\u6539\u6761\u4ef6\u5355\u5931\u8d25\uff08");
                        contractName = localizeContractName(conditionInsertModResTBean.getContractName(), specialMarket, conditionInsertModResTBean.getMarketType());
                        direction = getLocalizedString(conditionInsertModResTBean.getDirection());
                        offset = getCoveredLabel(conditionInsertModResTBean.getOffsetFlag());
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
                        conditionText = getConditionOrderType(conditionListResTBean.getConditionType(), conditionListResTBean.getConditionContent(), conditionNo);
                        conditionSb.append("\u4fee\u6539\u6761\u4ef6\u5355\u5931\u8d25\uff08");
                        contractName = localizeContractName(conditionListResTBean.getContractName(), specialMarket, conditionListResTBean.getMarketType());
                        direction = getLocalizedString(conditionListResTBean.getDirection());
                        offset = getCoveredLabel(conditionListResTBean.getOffsetFlag());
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
                            conditionText = getConditionOrderType(conditionType, conditionListResTBean4.getConditionContent(), conditionNo);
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
                            offset = getCoveredLabel(conditionListResTBean4.getOffsetFlag());
                            try {
                                // Stock option contracts always use the per-lot unit, whatever
                                // their market type. Otherwise market types "101" and "102" get
                                // the share unit. If the contract lookup fails, only the
                                // market-type rule applies.
                                String key = TradeDataManager.getContractName(conditionListResTBean4.getContractName(), conditionListResTBean4.getMarketType());
                                String values = TradeDataManager.findContractKey(conditionListResTBean4.getMarketType(), key);
                                String[] valueArray = values.split(",");
                                if (ContractCache.isStockOptionContract(valueArray[0], valueArray[1])) {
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
        return (orderType == 17 || orderType == 18 || orderType == 5 || orderType == 13) && !isForeignSpot(tradeMarketType) && !isOptionCodeInvalid(tradeMarketType, marketType) && !isSgxMetal(tradeMarketType);
    }

    public static void refreshSelectedCompanies() {
        try {
            SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
            KeyPair keyPair = new KeyPair();
            keyPair.parse(ServerIpSelector.appPrefs.getString("spinComponySelectedNew", ""));
            String keyString = keyPair.getFirst();
            if (ServerIpSelector.appPrefs.contains("spinComponyNames") && AppConstants.futureInterfaceMap != null) {
                String keys = ServerIpSelector.appPrefs.getString("spinComponyNames", "");
                if (!keys.equals("")) {
                    // Stored as alternating company key and company name
                    String[] companyArray = keys.split(",");
                    StringBuffer stringBuffer = new StringBuffer();
                    int i = 0;
                    while (true) {
                        if (i >= companyArray.length) {
                            break;
                        }
                        String key = companyArray[i];
                        if (AppConstants.futureInterfaceMap.containsKey(key)) {
                            String name = AppConstants.futureInterfaceMap.get(key).getFutureCName();
                            if (stringBuffer.length() == 0) {
                                stringBuffer.append(key + "," + name);
                            } else {
                                stringBuffer.append("," + key + "," + name);
                            }
                        }
                        // The list alternates key and name, so only even indexes are read as keys.
                        // Names are rebuilt from futureInterfaceMap, and keys missing from the map
                        // are dropped.
                        i = i + 2;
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
                            for (int j = 0; j < companyNames.length; j += 2) {
                                if (keyString.equals(companyNames[j])) {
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

    /**
	 * 根据错误码获取错误信息
	 * @param context
	 * @param localErrorInfo 本地错误信息，为空串时按错误码查找
	 * @param errorInfoNo 错误码
	 * @return
	 */
	public static String getErrorMessage(Context context, String localErrorInfo, int errorInfoNo){
		// A null local message gives "". An empty one is looked up by error number in the resource
		// array, with a fixed text when the number has no entry. Any other local text wins.
		if(localErrorInfo == null){
			return "";
		}else if(localErrorInfo.equals("")){
			String errorInfo = lookupMappedValue(context.getResources().getStringArray(R.array.error_nomber_info), errorInfoNo+"");
			if(errorInfo == null){
				return "\u672a\u77e5\u7684\u9519\u8bef\u4fe1\u606f\uff01";
			}
			return errorInfo;
		}
		return localErrorInfo;
	}

    /**
	 * 本地化合约名称
	 * @param code 本地合约名称
	 * @param modifyC 当前合约名称是否能被修改
	 * @param contractId 合约ID
	 * @return
	 */
	public static String localizeContractName(String code,boolean modifyC,String contractId){
		String localeName = "";
		if (code==null||"".equals(code))return "";
		// Fixed names are returned unchanged and never localized.
		if(AppConstants.fixedContractNames.containsKey(code)){
			return code;
         }
		if(!modifyC && !AppConstants.useTradeContractName){
			String[] tempName = null;
			if(code.length()>0){
				if(!code.equals("")){
					Pattern p = Pattern.compile("[0-9]");
					Matcher m = p.matcher(code);
					int index=0;
					if (m.find()) {
						index = m.start();
					}
					// The name is split at the first digit, e.g. "ab2405" gives "ab" and "2405".
					// The letter part is resolved to a market name and the digits are appended to
					// it.
					String base = code.substring(0,index);
					String num = code.substring(index);
					if(base==null||base.equals("")){
						base = code;
					}
					tempName = new String[2];
					tempName[0] = base;
					tempName[1] = num;
				}
			}
			if(tempName!=null){

				String[] realValue = getMarketInfo(tempName[0], contractId);

				if(!"".equals(realValue[1])){
					localeName = realValue[1]+tempName[1];
				}
			}
		}
		else {
			localeName =TradeDataManager.getContractName(code,contractId);
		}
		// Whenever localization gives nothing, the source name is returned.
		if(localeName == null || "".equals(localeName)){
			localeName = code;//如果本地化错误，则默认使用源合约名
		}

		return localeName;
	}

    public static boolean containsString(ArrayList<String> list, String value) {
        for (String item : list) {
            if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 格式化显示的数量(整数部分)，超过1万按万、超过1亿按亿显示
     * @param value
     * @param dateDesc
     * @return
     */
    public static String formatAmount(float value , int dateDesc){
        String ret;
        // Below 10000 the value is truncated, so 9999.9 shows as "9999". Larger values are divided
        // by 10000 or by 100000000 and given a unit suffix.
        if(Math.abs(value) < 10000){
            ret = "" + (long)value;
        }else if(Math.abs(value) < 100000000){//大于1万
                ret = AppUtils.appendFormattedDoubleEx(value / 10000.0F,dateDesc,new StringBuilder(),"\u4e07");
        }else{//大于1亿
                ret = AppUtils.appendFormattedDoubleEx(value / 100000000.0F,dateDesc,new StringBuilder(),"\u4ebf");
        }
        return ret;
    }

    /**获得手机是否开启屏幕自动旋转的参数*/
	public static int getAutoRotateSetting(Context context){
		// Returns -1 when the system has no rotation setting, otherwise the stored setting value.
		int accelerometerRotation = -1;
		try {
			accelerometerRotation = android.provider.Settings.System.getInt(context.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION);
		} catch (Settings.SettingNotFoundException e) {
			AppLogger.logException("\u83b7\u53d6\u5c4f\u5e55\u81ea\u52a8\u65cb\u8f6c\u53c2\u6570\u51fa\u9519", e, false);
		}
		return accelerometerRotation;
	}

    /**按价格换算系数计算两个价格的差值*/
    public static float subtractPriceByTick(int marketId,int breedId,float sub1,float sub2){
		float result = 0;
		float divisor = 1f;
		try {
			String[] enameArry = getContractInfo(marketId,breedId);
			divisor = ServerIpSelector.findQuoteBean(marketId + "", enameArry[0], getOptionDisplayCode(marketId,breedId)).getPriceFormat();
		} catch (Exception e) {

		}
		// With a divisor other than 1, the digits after the point are not a plain decimal
		// fraction. If the quote lookup fails, the divisor stays 1 and the values are subtracted
		// directly.
		boolean hasOptionNum = (divisor != 1f);
		if(hasOptionNum){
			String[] proceStr1 = Float.toString(sub1).split("\\.");
			String[] proceStr2 = Float.toString(sub2).split("\\.");

			float suffix1 = Float.parseFloat("0." + proceStr1[1]);
			float suffix2 = Float.parseFloat("0." + proceStr2[1]);

			float price1 = Float.parseFloat(proceStr1[0]);
			float price2 = Float.parseFloat(proceStr2[0]);
			//尾数差值大于0.02时，小数部分按1.25换算后再相减
			if(Math.abs(suffix1 - suffix2)> 0.02){
					float newPrice1 = (float) (suffix1 * 1.25) + price1;
					float newPrice2 = (float) (suffix2 * 1.25) + price2;
				float temp = newPrice1 - newPrice2;
				boolean isPositive= temp > 0.0001;
				// The 0.001 nudge keeps a difference such as 1.5 from printing as 1.4999..., since
				// the string split below would then pick up the wrong digits.
				temp = (isPositive ? temp + 0.001f : temp - 0.001f);
				// Splitting "-1.5" gives "-1" and "5", so the fraction loses its sign. This factor
				// restores the sign before it is added back.
				float afactor =temp/Math.abs(temp);

				String[] proceStr3 = Float.toString(temp).split("\\.");
				float suffix3 = Float.parseFloat("0." + proceStr3[1]);
				suffix3*=afactor;

				float price3 = Float.parseFloat(proceStr3[0]);

				// For example, 10.4 - 9.0: the fractions 0.4 and 0.0 become 10.5 and 9.0, the
				// difference is 1.501, and 1 + 0.501/1.25 is about 1.40.
				result = price3 + (float) (suffix3/1.25);
			}else{
				result = price1 - price2;
			}
		}else{
			result = sub1 - sub2;
		}
		return result;
	}

    /** 涨跌的基准价：股票市场为昨收，其余为昨结 */
    public static float getReferencePrice(float preSettle, float preClose, float open, int marketId, int nameId) {
        return supportsMarketPrice(marketId) ? preClose : preSettle;
    }

    /** 期权表头的涨跌基准价：昨结算，没有时取今结算 */
    public static float selectSettlePrice(float settle, float prevSettle, float change, int marketId, int nameId) {
        return prevSettle != 0 ? prevSettle : settle;
    }

    public static boolean hasValidQuote(QuoteBean quote) {
        // A quote counts as present when its last price differs from zero by more than 1e-7 or its
        // volume is positive.
        return quote != null && (Math.abs(quote.getLastPrice()) > 1.0E-7f || quote.getVolume() > 0.0f);
    }

    public static String adjustPriceByTick(boolean mappingType, float price, float tick) {
        String[] priceStr = Float.toString(price).split("\\.");
        if(mappingType){
			if (0f==tick||1f==tick) {
				return price+"";
			}
			// The digits after the point are read as a whole number and scaled by the tick. For
			// example, 3.2 with tick 0.125 gives 3 + 2*0.125 = 3.25. For a negative price the
			// scaled part is subtracted from the already negative integer part.
			float decimalPart = Float.parseFloat(priceStr[1])*tick;
			if(price < 0){
				return Float.toString(Float.parseFloat(priceStr[0])-decimalPart);
			}
			return Float.toString(Float.parseFloat(priceStr[0])+decimalPart);
		}else{
			if (0f==tick||1f==tick) {
				return price+"";
			}
			// This is the reverse mapping. For 3.25 with tick 0.125, 25/0.125 = 200, which is
			// written back after the point as "0.200", giving 3.2.
			float decimalPart = Float.parseFloat(priceStr[1])/tick;
			float newPrice;
            if(decimalPart >= 1){
            	if(price < 0){
					newPrice = Float.parseFloat(priceStr[0]) - Float.parseFloat("0."+(int)decimalPart);
				}else{
					newPrice = Float.parseFloat(priceStr[0]) + Float.parseFloat("0."+(int)decimalPart);
				}
			}else{
				if(price < 0){
					newPrice = Float.parseFloat(priceStr[0])-decimalPart;
				}else{
					newPrice = Float.parseFloat(priceStr[0])+decimalPart;
				}
			}
			String value = Float.toString(newPrice);
			return value;
		}
    }

    /**获得最接近商品指定最小单位倍数的数字*/
    public static float roundToMultiple(float value , float closeRate, int autoTakeProfitLoss){
	    if(isIntegerQuotient(Float.toString(value), "" + closeRate)) {
            return value;
        }else{
            String valueStr = Float.toString(value);
            String closeRateStr = Float.toString(closeRate);
            // The cast truncates toward zero. For example, with 10.3 and step 0.5 the count is 20,
            // so mode 1 gives 10.0 and mode 2 gives 10.5. Any other mode returns the value
            // unchanged.
            String mulriplesStr = Integer.toString( (int) (value/closeRate));
            // The values are built from their strings so that the multiplication does not carry
            // binary float error into the result.
            BigDecimal val = new BigDecimal(valueStr);
            BigDecimal closeR = new BigDecimal(closeRateStr);
            BigDecimal mulriples = new BigDecimal(mulriplesStr);
            switch(autoTakeProfitLoss){
                case 1:
                    val = mulriples.multiply(closeR);
                    break;
                case 2:
                    val = mulriples.multiply(closeR).add(closeR);
                    break;
            }
            return Float.valueOf(val.stripTrailingZeros().toPlainString());
        }
    }

    /**多价计算保证金金额。
	 * 保证金金额=(持有手数*结算价*点数*保证金比例)
	 * @param marketLocalID 市场代码
	 * @param contractID 商品代码
	 * @param price
     * @param settlePrice
	 * @return
	 */
	public static float calcMarginAmount(int marketLocalID, int contractID,
			float price, float settlePrice) {
		float result = 0.0f;
		try {
			long timeStamp = System.currentTimeMillis();
			int time = (int) (timeStamp / 1000L);
			int date;
			int pType = 0;
			// The date used for every ratio key comes from the session end while the market is
			// open, and from the session start otherwise.
			if(MarketConfigManager.isTPlusOne(marketLocalID, contractID, time)){
				time = KLineCalculator.sessionBounds(time, marketLocalID, contractID)[1];
			}else{
				time = KLineCalculator.sessionBounds(time, marketLocalID, contractID)[0];
			}
			date = Integer.parseInt(DateUtil.formatCompactDateAlt(time));
			LinkedHashMap contracts = MabiaoManager.getContractsOfMarket(marketLocalID+"");
			if(contracts == null){
				return 0;
			}
			Object object = contracts.get(""+contractID);
			if(!(object instanceof ContractBean)){
				return 0;
			}
			// The type code is the contract type with its last two digits dropped, e.g. 1203
			// becomes 12.
			int itype = ((ContractBean)object).getIType()/100;
			float marginRatio = 0;
			float mm = 0;
			// Margin settings are looked up in a fixed order: the cached entry for this contract
			// on this date, then the cached entry for its type, and only then the special and
			// default ratio tables. A computed result is written back to this cache, so later
			// calls skip the tables.
			String bailRatio = BidBondRatioConfig.extraRatios.get(marketLocalID + "," + contractID + "," + date);
			if(TextUtils.isEmpty(bailRatio)){
				bailRatio = BidBondRatioConfig.extraRatios.get(marketLocalID + "," + itype + "," + date);
			}
			if(TextUtils.isEmpty(bailRatio)){
				int realLocalId = marketLocalID;
				int realBreedId = contractID;
				boolean isSpecial = false;
				//特殊比例是否按具体品种的键匹配到
				boolean matchedContract = false;
				int temp = getSuffixOffset(itype);
				if(temp<0){
					Integer []ids = findMarketAndNameId(marketLocalID,contractID);
					if(ids[0]>=0 && ids[1]>0){
						realLocalId = ids[0];
						realBreedId = ids[1];
					}
				}

				// Each special key is an inclusive "start-end" date range. The first range that
				// holds the date and has an entry for this contract or type wins. Ranges without
				// such an entry are skipped.
				for (String key : BidBondRatioConfig.specialRatios.keySet()) {
					if(key==null || "".equals(key))
						continue;
					String [] keys = key.split("-");
					if (keys == null || keys.length != 2)
						continue;
					int start = Integer.parseInt(keys[0]);
					int end = Integer.parseInt(keys[1]);
					if (date >= start && date <= end) {
						String  temp1 = realLocalId+","+realBreedId+"|0";
						String	temp2 = realLocalId+","+realBreedId+"|1";
						String	temp3 = realLocalId+","+itype+"|0";
						String	temp4 = realLocalId+","+itype+"|1";
						Map<String,String> map = BidBondRatioConfig.specialRatios.get(key);
						// A key ending "|0" holds a percentage that is divided by 100 and applied
						// to the notional value. A key ending "|1" holds an amount per unit that
						// is used as given.
						if (map.containsKey(temp1)) {
							marginRatio = Float.parseFloat(map.get(temp1));
							marginRatio /= 100;
							pType = 0;
							isSpecial = true;
							matchedContract = true;
						} else if (map.containsKey(temp2)) {
							marginRatio = Float.parseFloat(map.get(temp2));
							pType = 1;
							isSpecial = true;
							matchedContract = true;
						}else if (map.containsKey(temp3)) {
							marginRatio = Float.parseFloat(map.get(temp3));
							marginRatio /= 100;
							isSpecial = true;
							pType = 0;
						} else if (map.containsKey(temp4)) {
							marginRatio = Float.parseFloat(map.get(temp4));
							pType = 1;
							isSpecial = true;
						} else {
							continue;
						}
						break;
					}else{
						continue;
					}
				}
				if (!isSpecial) {
					String key1 = realLocalId+","+itype+"|0";
					String key2 = realLocalId+","+itype+"|1";
					if (BidBondRatioConfig.ratios.containsKey(key1)) {
						marginRatio = Float.parseFloat(BidBondRatioConfig.ratios.get(key1));
						marginRatio /= 100;
						pType = 0;
					} else if (BidBondRatioConfig.ratios.containsKey(key2)) {
						marginRatio = Float.parseFloat(BidBondRatioConfig.ratios.get(key2));
						pType = 1;
					}
				}
				if(pType == 0){//按服务器返回的合约逐笔浮动金额定义
					String realName = ((ContractBean)object).getCName();
					String realContractId = ((ContractBean)object).getEName();
					if(contractID != realBreedId){
						String [] info =  getContractInfo(realLocalId,realBreedId);
						if(info != null){
							realName = info[0];
							realContractId = info[2];
						}
					}
					mm = ServerIpSelector.findQuoteBean(realLocalId+"", realName, realContractId).getPerHand();
				}else{
					mm = 0;
				}
				// The cached value is "pType,ratio,multiplier". It is stored under the contract
				// key only if the match was on the contract itself, otherwise under the type key.
				// When nothing matched, a ratio of 0 is stored, so the result stays 0 for that
				// date.
				if(matchedContract){
					BidBondRatioConfig.extraRatios.put(marketLocalID + "," + contractID + "," + date, pType + "," + marginRatio + "," + mm);
				}else{
					BidBondRatioConfig.extraRatios.put(marketLocalID + "," + itype + "," + date, pType + "," + marginRatio + "," + mm);
				}
				// From here on the resolved market id is used, so the doubling check below applies
				// to it rather than to the caller's id.
				marketLocalID = realLocalId;
			} else {
				String[] temp = bailRatio.split(",");
				// A cached value with fewer than three fields leaves the ratio and multiplier at
				// 0, which makes the result 0.
				if (temp.length > 2) {
					pType = Integer.parseInt(temp[0]);
					marginRatio = Float.parseFloat(temp[1]);
					mm = Float.parseFloat(temp[2]);
				}
			}
			if(isEnhancedFutures(marketLocalID)){//特殊结构单，金额*2
				if (pType == 0) {//合约逐笔浮动
					result = 2 * price * settlePrice * mm * marginRatio;
				} else {
					result = 2 * price * marginRatio;
				}
			}else{
				// For example, price 2, settle 3000, multiplier 10 and a 5% ratio give
				// 2*3000*10*0.05 = 3000. Any exception along the way returns 0.
				if (pType == 0) {//合约逐笔浮动
					result = price * settlePrice * mm * marginRatio;
				} else {
					result = price * marginRatio;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

    public static int getDecimalPlaces(byte marketID,int breedID){
        TLineTickCache cache = AppConstants.tickCaches.get(marketID+"");
        // Without a cached tick entry, the value is the time code of the first status of the market
        // bean, or 0 if there is no bean.
        if(cache == null){
            MarketBean bean = MarketConfigManager.getMarketBean(marketID, breedID, 0);
            if(bean != null)
                return bean.getStatuses()[0].getCode();
            return 0;
        }else{
            return cache.getLastTime();
        }
    }

    public static boolean isDivisibleBy(String price, String fullSlot, float closeRate) {
        boolean priceDivByFullSlot = true;
        try {
            if(isSpecialMarket() && 1f!=closeRate){
                price = adjustPriceByTick(true, Float.parseFloat(price), closeRate);
            }
            BigDecimal p = new BigDecimal(price);
            BigDecimal f = new BigDecimal(fullSlot);
            // BigDecimal.divide throws when the quotient does not terminate or the divisor is
            // zero. That exception is caught here and leaves the result true.
            float rate = p.divide(f).floatValue();
            if(f.floatValue()!=0 && rate!= (long)rate)
                priceDivByFullSlot = false;
        } catch (Exception e) {
        }
        return priceDivByFullSlot;
    }

    public static boolean isAlignedToStep(String p,float f) {
        boolean divide = true;
        try{
            if(p.contains(".")){
                // Only the fractional digits are checked. The value is mapped forward and back
                // with the step, and it counts as aligned when the round trip returns the same
                // number. Any parse error counts as aligned.
                String[] origin = p.split("\\.");
                if(origin!=null && origin.length>0){
                    p = 0+"."+origin[1];
                }
            }
            /**最小变动价位*/
            if(1f != f){
                String temp = adjustPriceByTick(true, Float.parseFloat(p),f);
                String temp1 = adjustPriceByTick(false, Float.parseFloat(temp),f);

                if(!(Float.parseFloat(p) == Float.parseFloat(temp1))){
                    divide = false;
                }
            }
        }catch(Exception e){}
        return divide;
    }

    public static String getStackTraceString(Exception e){
        StringBuffer errMsg = new StringBuffer();
        StackTraceElement[] eles = null;
        try {
            eles = e.getStackTrace();
            if(eles == null){
                errMsg.append("StackTraceElement[] == null");
            }else{
                for(int k = 0;k <eles.length;k++){
                    StackTraceElement ele = eles[k];
                    if(ele == null){
                        errMsg.append("StackEle == null "+'\n');
                    }else{
                        errMsg.append(ele.toString());
                        errMsg.append('\n');
                    }
                }
            }
        } catch (Exception e1) {
            errMsg.append("\u7ec4\u7ec7\u5f02\u5e38\u7684\u5806\u6808\u4fe1\u606f\u51fa\u9519:"+e1.getMessage());
        }
        return errMsg.toString();
    }

    public static String getStackTraceText(Throwable e) {
        StringBuilder errMsg = new StringBuilder();
        StackTraceElement[] eles = null;
        try {
            eles = e.getStackTrace();
            if (eles == null) {
                errMsg.append("StackTraceElement[] == null");
            } else {
                for (int k = 0; k < eles.length; k++) {
                    StackTraceElement ele = eles[k];
                    if (ele == null) {
                        errMsg.append("StackEle == null " + '\n');
                    } else {
                        errMsg.append(ele.toString());
                        errMsg.append('\n');
                    }
                }
            }
        } catch (Exception e1) {
            errMsg.append("\u7ec4\u7ec7\u5f02\u5e38\u7684\u5806\u6808\u4fe1\u606f\u51fa\u9519:" + e1.getMessage());
        }
        return errMsg.toString();
    }

    /**
     * 获取屏幕宽高 赋值给AppConstants的screenHeight和screenWidth
     * @param activity
     */
    public static void initScreenSize(Activity activity){
        // A view that has not been laid out yet reports 0, which leaves this check open so that a
        // later call measures again.
        if (0 == AppConstants.screenHeight || 0 == AppConstants.screenWidth) {
            View view = activity.getWindow().getDecorView().getRootView();
            AppConstants.screenHeight = view.getBottom();
            AppConstants.screenWidth = view.getRight();
            AppLogger.enqueueLog("Other","Other",
                    new StringBuilder("RootView:").append(view.getLeft()).append("  ").append(view.getTop())
                            .append("  ").append(view.getRight()).append("  ").append(view.getBottom()).toString());
        }
    }

    /**
     * 显示分钟级消息提示
     *
     * @param context
     *            上下文
     * @param msg
     *            消息内容
     * @param time
     *            持续时间
     * @param rid
     *            背景
     */
    public static void showMinMessage(int mode,Context context, String msg, int time, int rid){
        Bundle data = new Bundle();
        data.putString("minMsg", msg);
        data.putInt("minMsgBackGround", rid);
        // Durations under 500 are not put in the bundle, so the receiver's default applies.
        if(time>=500)
            data.putInt("minMsgTime", time);

        if(msg.length()<=10){
            data.putInt("minMsgStyle", 2);
            data.putBoolean("minMsgTimeLong", false);
        }else{
            data.putInt("minMsgStyle", 1);
            data.putBoolean("minMsgTimeLong", true);
        }

        // Mode -1 always uses the short style and is long only from 3000 upward, whatever the
        // message length.
        if(mode == -1){
            data.putInt("minMsgStyle", 2);
            if(time>=3000){
                data.putBoolean("minMsgTimeLong", true);
            }else{
                data.putBoolean("minMsgTimeLong", false);
            }
        }
        sendMinToast(data);
    }

    public static void saveSubscribedContracts(boolean isMainThread) {
        ArrayList<String> list = TradeUtils.getRememberedAccounts(0);
        StringBuffer haveOrgId = new StringBuffer();
        StringBuffer notHaveOrgId = new StringBuffer();
        if(list.size()>0){
            for(String key :list){
                if(AppConstants.futureInterfaceMap.containsKey(key)){
                    FutureInterfaceBean bean = AppConstants.futureInterfaceMap.get(key);
                    // Only entries with ext "1" are handled. A numeric org id triggers a server
                    // list request, and a missing one is only logged.
                    if(bean!=null && bean.getExt()!=null && bean.getExt().equals("1")){//期货公司
                        String orgId = bean.getOrgId();
                        if(orgId ==null || orgId.equals("")){
                            notHaveOrgId.append(key + ",");
                        }else{
                            if(TradeUtils.isInteger(orgId)){
                                //申请该公司对应的交易服务器地址
                                requestOrgServerList(Long.parseLong(orgId),isMainThread);
                                haveOrgId.append(orgId + ",");
                            }
                        }
                    }
                }
            }
        }
        AppLogger.enqueueLog("Quote","Other","\u7533\u8bf7\u4fdd\u5b58\u7684\u671f\u8d27\u516c\u53f8\u5217\u8868\u5bf9\u5e94\u7684\u4ea4\u6613\u670d\u52a1\u5668\u5730\u5740,\u65e0orgID\u7684\u6709"+notHaveOrgId.toString()+",\u4ee5\u7533\u8bf7\u7684\u6709\uff1a"+haveOrgId.toString());
    }

    /**
     * 显示分钟级消息提示
     *
     * @param context
     *            上下文
     * @param msg
     *            消息内容
     * @param time
     *            持续时间
     * @param rid
     *            背景
     * @param reqIdentify
     *            通讯请求标识
     */
    public static void showMinMessageWithIdentify(int mode,Context context, String msg, int time, int rid, int reqIdentify){
        Bundle data = new Bundle();
        data.putString("minMsg", msg);
        data.putInt("minMsgBackGround", rid);
        if(time>=500)
            data.putInt("minMsgTime", time);

            data.putInt("minMsgStyle", 1);
            data.putBoolean("minMsgTimeLong", true);

        data.putInt("minMsgReqIdentify", reqIdentify);

        sendMinToast(data);
    }

    /**
     * 显示分钟级消息提示
     *
     * @param context
     *            上下文
     * @param msg
     *            消息内容
     * @param time
     *            持续时间
     * @param rid
     *            背景
     * @param clickText
     *            可点击的文本
     * @param clickType
     *            可点击的内容类型
     * @param clickListener
     *            点击监听类型
     * @param reqIdentify
     *            通讯请求标识
     */
    public static void showClickableMinMessage(int mode,Context context, String msg, int time, int rid, String clickText,int clickType,int clickListener,int reqIdentify){
        Bundle data = new Bundle();
        data.putString("minMsg", msg);
        data.putInt("minMsgBackGround", rid);
        data.putBoolean("minMsgClick", true);
        data.putString("minMsgClickText", clickText);
        data.putInt("minMsgClickType", clickType);
        data.putInt("minMsgClickListener", clickListener);
        if(time>=500)
            data.putInt("minMsgTime", time);

            data.putInt("minMsgStyle", 1);
            data.putBoolean("minMsgTimeLong", true);

        data.putInt("minMsgReqIdentify", reqIdentify);

        sendMinToast(data);
    }

    /**
	 * 解析自主合约名称
     * @param exchange
     * @param instID
     * @return
     */
	public static String resolveContractName(String exchange, String instID) {
        try {
            String proCode = TradeDataManager.findContractKey(exchange, instID);
            // If the key lookup throws, the fallback below takes the name from the contract map
            // without the stock option check. When no name is found, instID is returned unchanged.
            if (ContractCache.isStockOptionContract(proCode.split(",")[0], proCode.split(",")[1])&& TradeCache.getContractInfoMap().containsKey(exchange + "," + instID)) {
                QueryContractResTBean bean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(exchange + "," + instID);
                if (bean != null) {
                    instID = bean.getContractName();
                }
            }
        } catch (Exception e) {
        	if (TradeCache.getContractInfoMap().containsKey(exchange + "," + instID)) {
                QueryContractResTBean bean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(exchange + "," + instID);
                if (bean != null) {
                    instID = bean.getContractName();
                }
			}
        }
	    return instID;
    }

	private static String		cachedString				= "";

	private static long			current_condClsPrice_time;

	public static void sendMinToast(Bundle bundle)
	{
		Intent intent = new Intent();
		intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.SHOW_MY_MIN_TOAST);
		// Extras from the bundle are added after responseKey, so a "responseKey" entry in the
		// bundle would replace it.
		intent.putExtras(bundle);
		// Dispatch failures are swallowed, so the toast is silently dropped.
		try
		{
			OptionManager.getInstance().dispatchResponse(intent);
		}
		catch (Exception e)
		{
		}
	}

	public static int proportion(float a, float b, float c)
	{
		// If b + c is not positive the method returns 0, which avoids dividing by zero or by a
		// negative sum.
		float value = b + c;
		if (value > 0)
		{
			return (int) TradeUtils.roundFloat2(a / value, 0);
		}
		else
		{
			return 0;
		}
	}

	public static ContractBean getMbContractBeanFromCTP(String tradeId, String contractNumber)
	{
		ContractBean hStruct = null;
		if (contractNumber == null || contractNumber.equals("") )
		{
			return null;
		}
		// An empty tradeId skips the per-trade lookups below and only checks ctpContractMap or the
		// code itself.
		if (tradeId != null && !tradeId.equals(""))
		{
			if (AppConstants.ctpContractMap.containsKey(contractNumber))
			{
				// A ctpContractMap value has the form "marketId,contractId". The same string is
				// also the key into contractInfoMap for the decimal count.
				String str = AppConstants.ctpContractMap.get(contractNumber);
				hStruct = new ContractBean();
				hStruct.setMarketId(Integer.valueOf(str.split(",")[0]).intValue());
				hStruct.setNameId(Integer.valueOf(str.split(",")[1]).intValue());
				hStruct.setDecimal(MabiaoManager.getContractByKey(str).getDecimal());
				hStruct.setEName(contractNumber);
				hStruct.setCName(contractNumber);
			}
			else if (tradeId.equals("51") || tradeId.equals("31") || tradeId.equals("11") || tradeId.equals("101")
					|| tradeId.equals("102"))
			{
				// For trade ids 101 and 102 the lookup key is "code,tradeId". The other listed ids
				// look up by the code alone.
				if (tradeId.equals("101") || tradeId.equals("102"))
				{
					hStruct = MabiaoManager.getContractByKey(contractNumber + "," + tradeId);
				}
				else
				{
					hStruct = MabiaoManager.getContractByKey(contractNumber);
				}
			}
			else
			{
				// Element 0 is used as the product mark. An optional element 1 is appended to the
				// product name to form the contract name.
				String[] contracts = splitLettersAndDigits(contractNumber);
				ProductInfo obj = ContractCache.getContractByTradeAndPMark(tradeId, contracts[0].trim());
				if (obj != null)
				{
					String pName = contracts.length == 2 ? obj.getPName() + contracts[1].trim() : obj.getPName();
					String objPmarket = obj.getMarketId();
					String oTradeType = TradeState.tradeType;
					// For pMarket "2" under a group-A trade type, the lookup uses the raw code
					// instead of the built name.
					if (objPmarket.equals("2") && isOrderStatusGroupA(oTradeType))
					{
						return MabiaoManager.getContractByKey(contractNumber);
					}
					else
					{
						return MabiaoManager.getContractByCName(pName, objPmarket);
					}
				}
			}
		}
		else
		{
			if(contractNumber.equals(""))
			{
				return null;
			}
			if (AppConstants.ctpContractMap.containsKey(contractNumber))
			{
				String str = contractNumber;
				ContractBean cStruct = TradeDataCache.getContractBean(str, tradeId);
				if (cStruct != null)
				{
					hStruct = cStruct;
				}
				else
				{
					hStruct = MabiaoManager.getContractByKey(contractNumber);
				}
			}
			else
			{
				hStruct = MabiaoManager.getContractByKey(contractNumber);
			}
		}
		return hStruct;
	}

	public static boolean IsExsitContractName(int marketId, int contractId)
	{
		// Returns false when the contract is in the market map with a marketId ending in 01, or
		// when it is excluded. Otherwise it returns true.
		boolean flag = true;
		LinkedHashMap<String, ContractBean> tempMap = MabiaoManager.getContractMap("" + marketId);
		boolean hasContract = false;
		if (tempMap != null)
		{
			ContractBean contractBean = tempMap.get("" + contractId);
			if (contractBean != null && contractBean.getMarketId() % 100 == 1)
			{
				hasContract = true;
				flag = false;
			}
		}
		if (!hasContract)
		{
			String separator = formatWithDecimals(marketId, contractId);
			if (separator != null)
			{
				flag = ContractCache.isNotShownInTrades(separator) ? false : true;
			}
			else
			{
				flag = ContractCache.isBreedExistByMarketAndNameId(marketId, contractId) ? false : true;
			}
		}
		return flag;
	}

	// 新的昨结取值方法
	public static float getNewCondClsPrice(float lastPrice, float setPrice, float ClsPrice, int option, int contractId)
	{
		float closePrice = 0;
		int isNewSet = 0;
		boolean isShares = false;
		// Option -1 forces mode 1 (close price). Otherwise the mode comes from the per-category
		// preference, and each category has its own default.
		if (option != -1)
		{
			if (getContractCategory(option, contractId).equals(String.valueOf(1)) 
					|| getContractCategory(option,contractId).equals(String.valueOf(8))) 
			{
				isNewSet = ServerIpSelector.appPrefs.getInt("shares_isSettleOrCloseOrOpenKey", 0);
				// For categories 1 and 8, a stored mode 1 is read as mode 0, so these categories
				// only use settlement (0) or mode 2.
				if(isNewSet == 1)  isNewSet = 0;
				isShares = true;
			} 
			else if(getContractCategory(option, contractId).equals(String.valueOf(0)))
			{
				isNewSet = ServerIpSelector.appPrefs.getInt("neipan_isSettleOrCloseOrOpenKey", 1);
			}
			else if(getContractCategory(option, contractId).equals(String.valueOf(6)))
			{
				isNewSet = ServerIpSelector.appPrefs.getInt("spot_isSettleOrCloseOrOpenKey", 0);
			}
			else if(getContractCategory(option, contractId).equals(String.valueOf(2)))
			{
				isNewSet = ServerIpSelector.appPrefs.getInt("waipan_isSettleOrCloseOrOpenKey", 1);
			}
			else if(getContractCategory(option, contractId).equals(String.valueOf(10)))
			{
				isNewSet = ServerIpSelector.appPrefs.getInt("pf_isSettleOrCloseOrOpenKey", 0);
			}
			else
			{
				 isNewSet = ServerIpSelector.appPrefs.getInt("other_isSettleOrCloseOrOpenKey", 1);
			}
		}
		else
		{
			isNewSet = 1;
		}
		// 收盘价
		if (isNewSet == 1)
		{
			if (lastPrice != 0 && !isShares)
			{
				closePrice = lastPrice;
			}
			else
			{
				closePrice = setPrice;
			}
		}
		// 结算价
		else if (isNewSet == 0)
		{
			if (setPrice == 0 && lastPrice != 0 && !isShares)
			{
				closePrice = lastPrice;
			}
			else
			{
				closePrice = setPrice;
			}
		}
		// 开盘价
		else if (isNewSet == 2)
		{
			closePrice = ClsPrice;
		}
		else
		{
			closePrice = setPrice;
		}
		return closePrice;
	}

	public static String getOder_Cond_type(String order_type, String tradeClass, String pMarket, String tradeType,
			String pName)
	{
		ProductInfo objQuote = ServerIpSelector.findQuoteBean(pMarket, tradeType, pName);
		String orderType = objQuote != null ? objQuote.getCategory() : "";
		String newOrder_Cond_type = "";
		// Combinations that are not listed return "". For product order type 4 the trade class is
		// ignored.
		if ("4".equals(orderType))
		{
			if ("1".equals(order_type))
			{
				newOrder_Cond_type = "4011";
			}
			else if ("3".equals(order_type))
			{
				newOrder_Cond_type = "4012";
			}
		}
		else if ("5".equals(orderType))
		{
			if ("0".equals(tradeClass))
			{
				if ("1".equals(order_type))
				{
					newOrder_Cond_type = "4021";
				}
				else if ("3".equals(order_type))
				{
					newOrder_Cond_type = "4022";
				}
			}
		}
		else if ("6".equals(orderType))
		{
			if ("0".equals(tradeClass))
			{
				if ("1".equals(order_type))
				{
					newOrder_Cond_type = "4041";
				}
				else if ("3".equals(order_type))
				{
					newOrder_Cond_type = "4042";
				}
			}
			else
			{
				if ("1".equals(order_type))
				{
					newOrder_Cond_type = "4044";
				}
				else if ("3".equals(order_type))
				{
					newOrder_Cond_type = "4043";
				}
			}
		}
		return newOrder_Cond_type;
	}

	public static HashMap<String, String> getAllStringMap(SharedPreferences pref, boolean isMarket, int fileFlag)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		if (pref == null)
		{
			return map;
		}
		try
		{
			Map<String, ?> allPrefs = pref.getAll();
			if (allPrefs != null)
			{
				int j = allPrefs.size();
				if (j > 0)
				{
					Iterator<String> it = allPrefs.keySet().iterator();
					String key;
					Object value;
					boolean isSequential = true;
					String valueStr;
					List<String> key_list = new ArrayList<String>();
					StringBuffer oldResult = new StringBuffer("打印配置文件原数据，文件类型：" + fileFlag + "\n");
					while (it.hasNext())
					{
						key = it.next();
						value = allPrefs.get(key);
						try
						{
							valueStr = (String) value;
							key_list.add(key);
						}
						catch (Exception e)
						{
							// A non-String value keeps its key out of key_list, so that entry is
							// not written back when the file is rewritten below.
							isSequential = false;
						}
						if (value != null)
						{
							oldResult.append(key + "   " + value.toString() + "\n");
						}
					}
					// For market files the keys must be exactly "0".."n-1". For example, keys
					// "0","2","5" are missing "1", so they are sorted and renumbered. The sort is
					// by string, so "10" comes before "2".
					if (isMarket)
					{
						boolean isResult = true;
						for (int i = 0; i < key_list.size(); i++)
						{
							if (!key_list.contains(""+i))
							{
								isResult = false;
								break;
							}
						}
						if (!isResult)
						{
							Collections.sort(key_list);
							isSequential = false;
						}
					}
					
					// When a rewrite is needed, the file is cleared first and then refilled from
					// key_list. Flags 1 and 2 renumber keys to 0..n-1, and flag 3 keeps the
					// original keys.
					if (!isSequential)
					{
						StringBuffer newResult = new StringBuffer();
						SharedPreferences.Editor edit = pref.edit();
						edit.clear();
						if(1 == fileFlag || 2 == fileFlag)
						{
							for (int i = 0;i<key_list.size();i++)
							{
								edit.putString(""+i, (String) allPrefs.get(key_list.get(i)));
								map.put(""+i, (String) allPrefs.get(key_list.get(i)));
								newResult.append(i + "  " +map.get(""+i)+ "\n");
							}
						}
						
						if(3 == fileFlag)
						{
							for (int i = 0;i<key_list.size();i++)
							{
								edit.putString(key_list.get(i), (String) allPrefs.get(key_list.get(i)));
								map.put(key_list.get(i), (String) allPrefs.get(key_list.get(i)));
								newResult.append(key_list.get(i) + "  " +(String) allPrefs.get(key_list.get(i))+ "\n");
							}
						}
						edit.commit();
					}
					else
					{
						map = (HashMap<String, String>) allPrefs;
					}
				}
			}
		}
		catch (Exception e)
		{
			AppLogger.logError("getAllStringMap报错！文件类型：" + fileFlag, e, false);
		}
		
		// Flag 1 replaces TradeConditionSync.settingsMap. The old map is cleared first, so anyone
		// still holding a reference to it will see it empty.
		if(1 == fileFlag)
		{
			if(TradeConditionSync.settingsMap != null)
			{
				TradeConditionSync.settingsMap.clear();
			}
			TradeConditionSync.settingsMap = map;
		}
		return map;
	}

	public static void setTextSize(View view, int size)
	{
		if (view instanceof TextView)
		{
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		}
		else if (view instanceof Button)
		{
			((Button) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		}
	}

	/**
	 * 按小数位数四舍五入格式化，如 ("3.145", 2) 得 "3.15"
	 */
	public static String formatNumber(String value, int decimals)
	{
		return new BigDecimal(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String formatNumber(float value, int decimals)
	{
		return formatNumber(Float.toString(value), decimals);
	}

	public static String formatNumber(double value, int decimals)
	{
		return formatNumber(Double.toString(value), decimals);
	}

	/**
	 * 金额文本转数值，空串为 0
	 */
	public static float parseAmount(String amount)
	{
		return TextUtils.isEmpty(amount) ? 0 : Float.parseFloat(amount);
	}

	/**
	 * 金额文本转数值并按小数位数四舍五入，空串为 0
	 */
	public static float parseRounded(String amount, int decimals)
	{
		return TextUtils.isEmpty(amount) ? 0 : new BigDecimal(amount).setScale(decimals, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 手数取整数部分，如 "10.00" 得 "10"
	 */
	public static String formatQuantity(String quantity)
	{
		return new BigDecimal(quantity).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
	}

	/**
	 * 科学计数转十进制
	 */
	public static String SeNumToDiNum(String price)
	{
		// For example, "1E+3" becomes "1000". Any non-numeric text other than "" makes BigDecimal
		// throw.
		if (price.equals("") )
		{
			return "0";
		}
		BigDecimal bd = new BigDecimal(price);
		price = bd.toPlainString();
		return price;
	}

	public static void sendAdStatistic(int byAdvertiseSource, int adid, int byOperateType, int nMobileTime)
	{
		// 在应用层处理广告条统计数据
		int localStatisType = AppConstants.adStatisticsMode;
		// Mode 0 queues the event locally and mode 1 sends it now. Any other mode drops it.
		if (localStatisType == 0)
		{
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put("byAdvertiseSource", byAdvertiseSource);
			map.put("adID", adid);
			map.put("byOperateType", byOperateType);
			map.put("tMobileTime", nMobileTime);
			AppConstants.adStatisticsList.add(map);
		}
		else if (localStatisType == 1)
		{
			Intent intent = AppUtils.createIntent("request", 44);

			// The byte casts keep only the low 8 bits, so source and operate type must fit in a
			// byte.
			intent.putExtra("byAdvertiseSource", (byte) byAdvertiseSource);
			intent.putExtra("adID", adid + "");
			intent.putExtra("byOperateType", (byte) byOperateType);
			intent.putExtra("tMobileTime", nMobileTime);
			try
			{
				OptionManager.getInstance().handleRequest(intent, "dealADStatis");
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * 补齐小数位数
	 * 
	 * @param priceValue 价格
	 * @param ptick 小数位数
	 * @param integer 无小数点时是否需要添加.
	 */
	public static String formatDecimalPlaces(String priceValue, int ptick, boolean integer)
	{
		String value = priceValue;
		if (priceValue.indexOf(".") != -1)
		{
			StringBuffer newValue = new StringBuffer(value);
			// Zeros are only ever added, never removed. For example, "1.5" with ptick 3 gives
			// "1.500", while "1.2345" with ptick 2 stays as it is.
			int bufCount = ptick - (value.length() - value.indexOf(".") - 1);
			if (bufCount > 0)
			{
				for (int i = 0; i < bufCount; i++)
				{
					newValue.append("0");
				}
			}
			value = newValue.toString();
		}
		else
		{
			// For example, "12" with ptick 2 gives "12.00". With ptick 0 it gives "12.", and when
			// integer is false the value is returned unchanged.
			if (integer)
			{
				StringBuffer newValue = new StringBuffer(value);
				newValue.append(".");
				for (int i = 0; i < ptick; i++)
				{
					newValue.append("0");
				}
				value = newValue.toString();
			}
		}
		return value;
	}

	/**
	 * 从登录帐号信息中删除帐号信息
	 * 
	 * */
	public static void removeAccountSetting(String key, boolean isMobile)
	{
		if (ServerIpSelector.appPrefs == null || !ServerIpSelector.appPrefs.contains("accountSettingOfMarket"))
		{
			return;
		}
		String accountInfo = ServerIpSelector.appPrefs.getString("accountSettingOfMarket", "");
		ArrayList<String> list = new ArrayList<String>();
		// Accounts are separated by "|" and fields by ",". Field 0 is the account key.
		String[] yw = TradeUtils.decryptAccountInfo(accountInfo).split("\\|");
		for (String actStr : yw)
		{
			String[] yw1 = actStr.split(",");
			if (yw1 != null && !yw1.equals(""))
			{
				try
				{
					// 用户手机号登录时，保存用户登录类型
					if (isMobile && yw1[0].equals("whmobile"))
					{
						actStr = yw1[0] + "," + yw1[1] + ",1";
					}
					if (yw1[0].equals(key))
					{
						actStr = "";
					}
				}
				catch (Exception e)
				{
					AppUtils.logError("delOptionUserInfo行情账号字符串拆分异常：", actStr, e, false);
				}
			}
			list.add(actStr);
		}
		// Blank entries are dropped when the list is joined back together: a blank first one gives way to the next.
		accountInfo = list.get(0);
		for (int i = 1; i < list.size(); i++)
		{
			if (!list.get(i).equals(""))
			{
				accountInfo = accountInfo.equals("") ? list.get(i) : AppUtils.newBuilder(accountInfo, "|").append(list.get(i)).toString();
			}
		}
		SharedPreferences.Editor edit = ServerIpSelector.appPrefs.edit();
		accountInfo = TradeUtils.encryptAccount(accountInfo);
		edit.putString("accountSettingOfMarket", accountInfo);
		edit.apply();
	}

	/***
	 * Builds an intent that starts the launcher activity of the given package.
	 * 
	 * @param context
	 * @param packageName
	 *            package name of the application.
	 */
	public static Intent getLaunchIntent(Context context, String packageName)
	{
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// The first resolved activity in the package wins. If the package has no launcher
		// activity, the method returns null.
		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 1);
		String className = null;
		for (int i = 0; i < apps.size(); i++)
		{
			ResolveInfo ri = apps.get(i);
			if (ri.activityInfo.packageName.equals(packageName))
			{
				className = ri.activityInfo.name;
				break;
			}
		}
		if (TextUtils.isEmpty(className))
		{
			return null;
		}
		intent.setComponent(new ComponentName(packageName, className));
		return intent;
	}

	/**
	 * 根据货币类型 获取 货币名称
	 */
	public static String getCurrencyName(Context c, int param)
	{
		String s = c.getResources().getString(R.string.currency_rmb);
		switch (param)
		{
			case 1:
				s = c.getResources().getString(R.string.currency_rmb);// 人民币
				break;
			case 2:
				s = c.getResources().getString(R.string.currency_usd);// 美元
				break;
			case 4:
				s = c.getResources().getString(R.string.currency_eur);// 欧元
				break;
			case 6:
				s = c.getResources().getString(R.string.currency_hkd);// 港币
				break;
			case 8:
				s = c.getResources().getString(R.string.currency_gbp);// 英镑
				break;
			case 7:
				s = c.getResources().getString(R.string.currency_jpy);// 日元
				break;
			case 5:
				s = c.getResources().getString(R.string.currency_myr);// 马币
				break;
		}
		return s;
	}

	/**
	 * 根据文字的长度自适应字体大小
	 * 
	 * @param title
	 * @param gExchangeDisplay
	 * @param mWidth
	 *            需要自适应的宽度
	 */
	public static void adaptive(String title, TextView gExchangeDisplay, float mWidth)
	{
		// This is the view's own Paint, so the size set here stays on the view even before
		// setTextSize is called.
		Paint paint = gExchangeDisplay.getPaint();
		int width = (int) mWidth;
		if (width > 0)
		{
			int availableTextWidth = width - gExchangeDisplay.getPaddingLeft() - gExchangeDisplay.getPaddingRight();
			// getTextSize is in pixels, which is why the result is applied with COMPLEX_UNIT_PX.
			// The size shrinks 1px at a time and stops at 10.
			float textSize = gExchangeDisplay.getTextSize();
			int minSize = 10;
			paint.setTextSize(textSize);
			while (textSize > minSize && paint.measureText(title) > availableTextWidth)
			{
				textSize--;
				if (textSize <= minSize)
				{
					textSize = minSize;
					break;
				}
				paint.setTextSize(textSize);
			}
			gExchangeDisplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	/**
	 * 全局提示框，根据文字的长度自适应字体大小
	 * 
	 * @param str
	 * @param mWidth
	 *            需要自适应的宽度
	 * @param tv
	 */
	public static SpannableString adaptiveSpannable(CharSequence str, int mWidth, TextView tv)
	{
		SpannableString spannableString = null;
		try
		{
			final ViewTreeObserver vto = tv.getViewTreeObserver();
			spannableString = new SpannableString(str);
			int[] width = { mWidth };
			vto.addOnGlobalLayoutListener(new WidthCaptureListener(tv, width));
			// The check uses mWidth as passed. The listener only fills width[0] after this call
			// has returned.
			if (null != str && str.length() > 0 && width[0] > 0)
			{
				int maxWidth = width[0];
				int currentTextSize = 14;// 制定最小的字体
				int availableTextWidth = maxWidth - tv.getPaddingLeft() - tv.getPaddingRight();
				float mTextWidth = Layout.getDesiredWidth(spannableString, tv.getPaint());
				boolean over = mTextWidth > availableTextWidth && tv.getTextSize() > currentTextSize;
				if (over)
				{
					// For example, 200px available and 250px of text gives a scale of 0.8. Text at
					// or below 14px is never scaled.
					float mWScale = ((float) availableTextWidth) / ((float) mTextWidth);
					// 设置字体缩放倍数
					spannableString.setSpan(new RelativeSizeSpan(mWScale), 0, spannableString.length(),
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
		}
		catch (Exception e)
		{
			AppLogger.log("Exception", "Other", "参数对话框合约字体自适应异常：" + e);
			// On failure the text is returned without any scaling.
			spannableString = SpannableString.valueOf(str);
		}
		return spannableString;
	}

	/**
	 * 设置Paint文本的适配字体
	 */
	public static Paint adaptivePaintTextSize(float mWidth, float textSize, Paint paint)
	{
		int width = (int) mWidth;
		if (width > 0)
		{
			int minSize = 10;
			paint.setTextSize(textSize);
			// This fits the line height (descent - ascent) to width, not the text length.
			while (textSize > minSize && (paint.getFontMetrics().descent - paint.getFontMetrics().ascent) > width)
			{
				textSize--;
				if (textSize <= minSize)
				{
					textSize = minSize;
					break;
				}
				paint.setTextSize(textSize);
			}
			paint.setTextSize(textSize);
		}
		return paint;
	}

	/**
	 * 文本内容的中心位置
	 */
	public static float GetPaintBottom(Paint paint, int center)
	{
		Paint.FontMetrics fm = paint.getFontMetrics();
		// For example, with center 40, descent 5 and bottom - top of 24, the result is 20 - 5 + 12
		// = 27.
		float baseline = ((float) center / 2) - fm.descent;
		float basellineY = (fm.bottom - fm.top) / 2 + baseline;
		return basellineY;
	}

	/***
	 * 根据文字的长度自适应字体大小
	 * 
	 * @param title
	 * @param mWidth
	 *            需要自适应的宽度
	 */
	public static void adaptive(String title, float mWidth, float textSize, Paint taleH)
	{
		// 10px is kept as margin. A width of 10 or less leaves the paint unchanged.
		int width = (int) mWidth - 10;
		if (width > 0)
		{
			int availableTextWidth = width;
			int minSize = 10;
			taleH.setTextSize(textSize);
			while (textSize > minSize && taleH.measureText(title) > availableTextWidth)
			{
				textSize--;
				if (textSize <= minSize)
				{
					textSize = minSize;
					break;
				}
				taleH.setTextSize(textSize);
			}
			taleH.setTextSize(textSize);
		}
	}

	public static void setAdaptiveText(TextView textview, String tempT)
	{
		try
		{
			final ViewTreeObserver vto = textview.getViewTreeObserver();
			// The text is set later by the listener after layout. If registering fails, the text
			// is set directly without fitting.
			ViewTreeObserver.OnGlobalLayoutListener textFitListener = new TextFitListener(textview, tempT);
			vto.addOnGlobalLayoutListener(textFitListener);
		}
		catch (Exception e)
		{
			AppLogger.log("Exception", "Other", "止损对话框合约字体自适应异常：" + e);
			textview.setText(tempT);
		}
	}

	public static void setAdaptiveTextSpannable(TextView textview, SpannableString adaptiveText)
	{
		try
		{
			final ViewTreeObserver vto = textview.getViewTreeObserver();
			ViewTreeObserver.OnGlobalLayoutListener textFitListener = new SpannableFitListener(textview, adaptiveText);
			vto.addOnGlobalLayoutListener(textFitListener);
		}
		catch (Exception e)
		{
			AppLogger.log("Exception", "Other", "止损对话框合约字体自适应异常：" + e);
			textview.setText(adaptiveText);
		}
	}

	public static boolean isContractExist(int marketCode, int contractNo, String ctpContractCode)
	{
		if(MabiaoManager.getContractByKey(ctpContractCode) != null&&IsExsitContractName(marketCode,contractNo))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static ContractBean getContractByContractNo(String contractCode, int subMarketCode, int contractNo)
	{
		// Contracts are matched on the part before the numeric suffix, and the first match in list
		// order is returned.
		String contractName = splitNumericSuffix(contractCode)[0];
		// An excluded market/contract pair returns null before any lookup is done.
		if (AppUtils.containsJoinedKey(subMarketCode,",",contractNo,AppConstants.excludedContracts) )
		{
			return null;
		}
		ArrayList<ContractBean> contractBeans = MabiaoManager.getContractList("" + subMarketCode);
		if(contractBeans == null)
		{
			return null;
		}
		String tempContractName = "";
		for (ContractBean contract : contractBeans)
		{
			tempContractName = splitNumericSuffix(contract.getEName())[0];
			if (tempContractName.equals(contractName))
			{
				return contract;
			}
		}
		return null;
	}

	public static float[] getPricePosition(float price1, float price2, float lastPrice)
	{
		float[] resulePrice = new float[2];
		int showStyle = 2;
		if (ServerIpSelector.appPrefs != null)
		{
			showStyle = ServerIpSelector.appPrefs.getInt("upperPriceBaseKey", 2);
		}
		// Style 1 keeps the order and style 3 uses lastPrice for both. Style 2 and unknown styles
		// swap the two prices.
		switch (showStyle)
		{
			case 1:
				resulePrice[0] = price1;
				resulePrice[1] = price2;
				break;
			case 2:
				resulePrice[0] = price2;
				resulePrice[1] = price1;
				break;
			case 3:
				resulePrice[0] = lastPrice;
				resulePrice[1] = lastPrice;
				break;
			default:
				resulePrice[0] = price2;
				resulePrice[1] = price1;
				break;
		}
		return resulePrice;
	}

	/**
	 * @param orderType 0:添加条件单回报 1:修改条件单回报 2:删除条件单回报 3:条件单列表项
	 * @return 删除成功或出错时返回null
	 */
	public static String buildOperationLog(int orderType, Parcelable bean){
		// Every failure below ends in the outer catch and a null return. That includes a bean of
		// the wrong class for orderType, a null success flag and unparsable number text. A null
		// return therefore means either a successful delete or an error.
		try {
			StringBuffer logBuffer = new StringBuffer();
			// An orderType outside 0 to 3 matches no case and returns an empty string, not null.
			switch(orderType){
			case 0:
				ConditionInsertAddResTBean res = (ConditionInsertAddResTBean)bean;
				if(res.getSuccessFlag().equals("Y")){
					logBuffer.append(buildAddResultLog(res));
				}else{
					logBuffer.append("失败原因：");
					logBuffer.append(res.getFailReason());
					logBuffer.append("\n");
					// On a failed add, the original request is looked up by request key and
					// appended when the map holds it. The map itself may be null.
					if (TradeDataManager.positionKeyMap != null && TradeDataManager.positionKeyMap.containsKey(res.getRequestKey())) {
						ConditionInsertAddReqTBean req = (ConditionInsertAddReqTBean) TradeDataManager.positionKeyMap
								.get(res.getRequestKey());
						logBuffer.append(buildAddRequestLog(req));
					}
				}

				break;
			case 1:
				ConditionInsertModResTBean res1 = (ConditionInsertModResTBean)bean;
				if(res1.getSuccessFlag().equals("Y")){
					logBuffer.append(buildModifyResultLog(res1));
				}else{
					logBuffer.append("失败原因：");
					logBuffer.append(res1.getFailReason());
					logBuffer.append("\n");
				}

				break;
			case 2:
				ConditionInsertDelResTBean res2 = (ConditionInsertDelResTBean)bean;
				if(res2.getSuccessFlag().equals("Y")){
					// A successful delete produces no log text at all.
					return null;
				}else{
					logBuffer.append("失败原因：");
					logBuffer.append(res2.getFailReason());
				}
				break;
			case 3:
				ConditionListResTBean res3 = (ConditionListResTBean)bean;
				if(res3.getCondiType().equals("2")){//损盈单
					logBuffer.append(buildTriggerDetail(res3.getStrategyType(), res3.getCompPrice(), res3.getLossOrdtypePrice(), res3.getCondiOrdtype(), res3.getBidAsk(), res3.getCondiBidOver(), res3.getCondiAskOver()));
				} else {
					// 终端类型不是2、200、201、202时为1
					int otherTerminal = 2 != res3.getTerminalType() && 200 != res3.getTerminalType()
							&& 201 != res3.getTerminalType() && 202 != res3.getTerminalType() ? 1 : 0;
					String pricePoint;
					String profitPoint;
					int orderType_trade;
					// Three-way choice of which loss and profit prices to show. Terminal types 2,
					// 200, 201 and 202 with a strategy other than 1 or 11 use the order's own
					// prices. Otherwise the Pc limit prices are used when both are non-empty and
					// at least one parses above zero, and the strategy is forced to 11 so the
					// detail prints them as specified prices rather than spreads. In all other
					// cases the order's own prices are used. A non-numeric Pc price throws, and
					// the whole log becomes null.
					if(res3.getStrategyType() != 1 && res3.getStrategyType() != 11 && otherTerminal == 0){
						orderType_trade = res3.getStrategyType();
						pricePoint = res3.getLossOrdtypePrice();
						profitPoint = res3.getProfitOrdtypePrice();
					}else if(res3.getPcLossLimitPrice() != null && res3.getPcProfitLimitPrice() != null
							&& !"".equals(res3.getPcLossLimitPrice()) && !"".equals(res3.getPcProfitLimitPrice())
							&& (Float.parseFloat(res3.getPcLossLimitPrice()) > 0 || Float.parseFloat(res3.getPcProfitLimitPrice()) > 0)){
						pricePoint = res3.getPcLossLimitPrice();
						profitPoint = res3.getPcProfitLimitPrice();
						orderType_trade = 11;
					}else{
						orderType_trade = res3.getStrategyType();
						pricePoint = res3.getLossOrdtypePrice();
						profitPoint = res3.getProfitOrdtypePrice();
					}
					logBuffer.append(buildConditionDetail(res3.getCondiTime(), res3.getCompPrice(), res3.getCondiLimit(), res3.getTodayOpiqty(), res3.getPcCompPrice(), res3.getCondiOrdtype(), res3.getCondiAvadate(), 
							orderType_trade, res3.getIsAutoFullStop()
							, pricePoint, res3.getLossOrdtype(), profitPoint, res3.getProfitOrdtype(), res3.getBidAsk(), res3.getCondiBidOver(), res3.getCondiAskOver()));
				}
				String markRegTime = null;
				// The date is read as yyyyMMdd, and the same formatter is switched to yyyy-MM-dd
				// for output. Characters after the eight digits are ignored, and lenient parsing
				// rolls out-of-range fields over instead of failing. When parsing fails, the raw
				// text is shown unchanged.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				try {
					Date date = sdf.parse(res3.getCondiSetDate());
					sdf.applyPattern("yyyy-MM-dd");
					markRegTime = sdf.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(markRegTime != null){
					logBuffer.append("添加时间：");
					logBuffer.append(markRegTime);
					logBuffer.append("   ");
					logBuffer.append(res3.getCondiSettime());
				}else {
					logBuffer.append("添加时间：");
					logBuffer.append(res3.getCondiSetDate());
					logBuffer.append("   ");
					logBuffer.append(res3.getCondiSettime());
				}
				String  triggerTime= null;
				sdf = new SimpleDateFormat("yyyyMMdd");
				try {
					Date date = sdf.parse(res3.getCondiCuoDate());
					sdf.applyPattern("yyyy-MM-dd");
					triggerTime = sdf.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(triggerTime != null){
					// The trigger line needs its own leading newline because the add-time line
					// before it ends without one.
					logBuffer.append("\n触发时间：");
					logBuffer.append(triggerTime);
					logBuffer.append("   ");
					logBuffer.append(res3.getCondiCuoTime());
				}else {
					logBuffer.append("\n触发时间：");
					logBuffer.append(res3.getCondiCuoDate());
					logBuffer.append("   ");
					logBuffer.append(res3.getCondiCuoTime());
				}
				// List-item text ends after the trigger time, with no trailing newline.
				break;
			}
			return logBuffer.toString();
		} catch (Exception e) {
			AppLogger.logException("条件单操作插入交易日志出错！", e, false);
		}
    	return null;
	}

	/**
	 * Maps the order codes to a display label. For condiType "2", the strategy type comes from the
	 * first entry in positionCopyList with the same serial. With no match it stays 0 and the
	 * default branch applies. Every list entry must be a ConditionListResTBean.
	 */
	public static String getConditionOrderType(String condiType, String conditransStatus, String condiSeral){
		String orderType = "条件单";
		if("2".equals(condiType)){
			int strategyType = 0;
			for(Parcelable bean : TradeDataManager.positionCopyList){
				ConditionListResTBean middle = (ConditionListResTBean)bean;
				if(condiSeral.equals(middle.getCondiSeral())){
					strategyType = middle.getStrategyType();
					break;
				}
			}
			switch(strategyType){
			case 4:
			// Strategy types 4 and 5 share one label.
			case 5:
				orderType = "止损单";
				break;
			case 6:
				orderType = "止盈单";
				break;
			case 7:
				orderType = "保本单";
				break;
			case 8:
				orderType = "画线止损单";
				break;
			case 9:
				orderType = "画线止盈单";
				break;
			default:
				orderType = "损盈单";
				break;
			}
		}else if("1".equals(condiType)){
			// Status codes 0 and 6 share one label. Any other status keeps the initial generic
			// label.
			if("0".equals(conditransStatus) || "6".equals(conditransStatus)){
				orderType = "价格条件单";
			}else if("1".equals(conditransStatus)){
				orderType = "时间条件单";
			}else if("2".equals(conditransStatus)){
				orderType = "时间价格条件单";
			}else if("3".equals(conditransStatus)){
				orderType = "开盘触发条件单";
			}
		}else{
			// Any condiType other than "1" or "2", null included, gets this label.
			orderType = "画线条件单";
		}
		return orderType;
	}

	/**
	 * Builds the multi-line detail for a condition order, and each section ends in "\n". condiTime
	 * and compPrice must not be null. When compPrice is non-empty, condiLimit must be integer
	 * text. todayOpiqty is read as the direction of a second price comparison, and -1 means there
	 * is none.
	 */
	public static String buildConditionDetail(String condiTime, String compPrice,
			String condiLimit, String todayOpiqty, String pcCompPrice, int condiOrdtype,
			int condiAvadate, int strategyType, int isAutoFullStop,
        	String lossOrdtypePrice, int lossOrdtype, String profitOrdtypePrice, int profitOrdtype, String bidAsk, String condiBidOver, String condiAskOver){
		StringBuffer detailBuffer = new StringBuffer();
		if (!condiTime.equals("")) {
			detailBuffer.append("时间条件：");
			detailBuffer.append(condiTime);
			detailBuffer.append("\n");
		}
		if (!compPrice.equals("")) {
			detailBuffer.append("价格条件：");
			detailBuffer.append(getCompareOperator(Integer.valueOf(condiLimit)));
			if (todayOpiqty == null || todayOpiqty.equals("")
					|| pcCompPrice == null || pcCompPrice.equals("")) {
				detailBuffer.append(compPrice);
				detailBuffer.append("\n");
			} else {
					// The second price condition is shown only when the direction is not -1 and
					// the second price is above zero. The check !(pcPrice > 0) also treats NaN as
					// absent.
					int pcCompare = Integer.valueOf(todayOpiqty);
					float pcPrice = Float.valueOf(pcCompPrice);
					if (pcCompare == -1 || !(pcPrice > 0)) {
						detailBuffer.append(compPrice);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append(compPrice);
						detailBuffer.append(" ， ");
						detailBuffer.append(getCompareOperator(pcCompare));
						detailBuffer.append(pcCompPrice);
						detailBuffer.append("\n");
					}
			}
		}
		detailBuffer.append("下单方式：");
		detailBuffer.append(getPriceLabel(condiOrdtype));
		// Order type 3 adds over-price points: the bid value when bidAsk is "1", the ask value
		// when it is "3", and otherwise only the label. bidAsk must be non-null here.
		if (condiOrdtype == 3) {
			detailBuffer.append("，超价点位：");
			if (bidAsk.equals("1")) {
				detailBuffer.append(condiBidOver);
				detailBuffer.append("\n");
			} else  if (bidAsk.equals("3")) {
				detailBuffer.append(condiAskOver);
				detailBuffer.append("\n");
			} else {
				detailBuffer.append("\n");
			}
		} else {
			detailBuffer.append("\n");
		}
		detailBuffer.append("有效期：");
		// Any non-zero condiAvadate counts as permanent.
		detailBuffer.append(condiAvadate == 0 ? "当前交易日" : "永久有效");
		detailBuffer.append("\n");
		if (strategyType != 0) {
			detailBuffer.append("止损方式：");
			detailBuffer.append(getStopTypeLabel(strategyType));
			detailBuffer.append("\n");
		}
		// The loss/profit section appears when isAutoFullStop is non-zero, or when both price
		// texts are non-empty and at least one is above zero. With isAutoFullStop set the prices
		// are never parsed, so they may be null or empty.
		if (isAutoFullStop != 0
				|| (profitOrdtypePrice != null && !profitOrdtypePrice.equals("")
				&& lossOrdtypePrice != null && !lossOrdtypePrice.equals("")
				&& (Float.parseFloat(lossOrdtypePrice) > 0 || Float
				.parseFloat(profitOrdtypePrice) > 0))) {
			String lossPrefix = "止损价差：";
			String profitPrefix = "止盈价差：";
			// Strategies 10 and 11 carry absolute prices rather than spreads, so the prefixes
			// change.
			if(strategyType == 10 || strategyType == 11){
				lossPrefix = "指定止损价：";
				profitPrefix = "指定止盈价：";
			}
			// Strategy 5 shows only the loss line and 6 only the profit line. Strategy 4 shows the
			// loss price as a pullback spread. Any other strategy shows both lines, loss first.
			if(strategyType == 5){
				AppUtils.appendFourToBuffer(detailBuffer, lossPrefix, lossOrdtypePrice, " 。 ", "下单方式：");
				detailBuffer.append(getPriceLabel(lossOrdtype));
				if (lossOrdtype == 3) {
					detailBuffer.append("，超价点位：");
					if (bidAsk.equals("1")) {
						detailBuffer.append(condiBidOver);
						detailBuffer.append("\n");
					} else  if (bidAsk.equals("3")) {
						detailBuffer.append(condiAskOver);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append("\n");
					}
				} else {
					detailBuffer.append("\n");
				}
			} else if(strategyType == 6){
				AppUtils.appendFourToBuffer(detailBuffer, profitPrefix, profitOrdtypePrice, " 。 ", "下单方式：");
				detailBuffer.append(getPriceLabel(profitOrdtype));
				if (profitOrdtype == 3) {
					detailBuffer.append("，超价点位：");
					if (bidAsk.equals("1")) {
						detailBuffer.append(condiBidOver);
						detailBuffer.append("\n");
					} else  if (bidAsk.equals("3")) {
						detailBuffer.append(condiAskOver);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append("\n");
					}
				} else {
					detailBuffer.append("\n");
				}
			} else if(strategyType == 4){
				AppUtils.appendFourToBuffer(detailBuffer, "回撤价差：", lossOrdtypePrice, " 。 ", "下单方式：");
				detailBuffer.append(getPriceLabel(profitOrdtype));
				if (profitOrdtype == 3) {
					detailBuffer.append("，超价点位：");
					if (bidAsk.equals("1")) {
						detailBuffer.append(condiBidOver);
						detailBuffer.append("\n");
					} else  if (bidAsk.equals("3")) {
						detailBuffer.append(condiAskOver);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append("\n");
					}
				} else {
					detailBuffer.append("\n");
				}
			} else {
				AppUtils.appendFourToBuffer(detailBuffer, lossPrefix, lossOrdtypePrice, " 。 ", "下单方式：");
				detailBuffer.append(getPriceLabel(lossOrdtype));
				if (lossOrdtype == 3) {
					detailBuffer.append("，超价点位：");
					if (bidAsk.equals("1")) {
						detailBuffer.append(condiBidOver);
						detailBuffer.append("\n");
					} else  if (bidAsk.equals("3")) {
						detailBuffer.append(condiAskOver);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append("\n");
					}
				} else {
					detailBuffer.append("\n");
				}
				AppUtils.appendFourToBuffer(detailBuffer, profitPrefix, profitOrdtypePrice, " 。 ", "下单方式：");
				detailBuffer.append(getPriceLabel(profitOrdtype));
				if (profitOrdtype == 3) {
					detailBuffer.append("，超价点位：");
					if (bidAsk.equals("1")) {
						detailBuffer.append(condiBidOver);
						detailBuffer.append("\n");
					} else  if (bidAsk.equals("3")) {
						detailBuffer.append(condiAskOver);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append("\n");
					}
				} else {
					detailBuffer.append("\n");
				}
			}
		}
		return detailBuffer.toString();
	}

	/**
	 * Text for a successful add, in the same layout as a list item but without the trigger time.
	 * The add-time line has no trailing newline.
	 */
	public static String buildAddResultLog(ConditionInsertAddResTBean bean) {
		StringBuffer logBuffer = new StringBuffer();
		if(bean.getCondiType().equals("2")){//损盈单
			logBuffer.append(buildTriggerDetail(bean.getStrategyType(), bean.getCompPrice(), bean.getLossOrdtypePrice(), bean.getCondiOrdtype(), bean.getBidAsk(), bean.getCondiBidOver(), bean.getCondiAskOver()));
		} else {
			// 终端类型不是2、200、201、202时为1
			int otherTerminal = 2 != bean.getTerminalType() && 200 != bean.getTerminalType()
					&& 201 != bean.getTerminalType() && 202 != bean.getTerminalType() ? 1 : 0;
			String pricePoint;
			String profitPoint;
			int orderType;
			if(bean.getStrategyType() != 1 && bean.getStrategyType() != 11 && otherTerminal == 0){
				orderType = bean.getStrategyType();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}else if(bean.getPcLossLimitPrice() != null && bean.getPcProfitLimitPrice() != null
					&& !"".equals(bean.getPcLossLimitPrice()) && !"".equals(bean.getPcProfitLimitPrice())
					&& (Float.parseFloat(bean.getPcLossLimitPrice()) > 0 || Float.parseFloat(bean.getPcProfitLimitPrice()) > 0)){
				pricePoint = bean.getPcLossLimitPrice();
				profitPoint = bean.getPcProfitLimitPrice();
				orderType = 11;
			}else{
				orderType = bean.getStrategyType();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}
			logBuffer.append(buildConditionDetail(bean.getCondiTime(),
					bean.getCompPrice(), bean.getCondiLimit(), bean.getPcCompAnother(), bean.getPcCompPrice(),
					bean.getCondiOrdtype(), bean.getCondiAvadate(), orderType,
					bean.getIsAutoFullStop(), pricePoint, bean.getLossOrdtype(),
					profitPoint, bean.getProfitOrdtype(), bean.getBidAsk(), bean.getCondiBidOver(), bean.getCondiAskOver()));
		}
		String markRegTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date = sdf.parse(bean.getCondiSetDate());
			sdf.applyPattern("yyyy-MM-dd");
			markRegTime = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(markRegTime != null){
			logBuffer.append("添加时间：");
			logBuffer.append(markRegTime);
			logBuffer.append("   ");
			logBuffer.append(bean.getCondiSetTime());
		}else {
			logBuffer.append("添加时间：");
			logBuffer.append(bean.getCondiSetDate());
			logBuffer.append("   ");
			logBuffer.append(bean.getCondiSetTime());
		}
		return logBuffer.toString();
	}

	/**
	 * Text for the request behind a failed add. Unlike the result builders there is no terminal
	 * check, and strategy 7 also goes to the Pc limit-price test. No add time is shown.
	 */
	public static String buildAddRequestLog(ConditionInsertAddReqTBean bean){
		StringBuffer logBuffer = new StringBuffer();
		if(bean.getCondiType().equals("2")){
			logBuffer.append(buildTriggerDetail(bean.getStrategyTypeInt(), bean.getCompPrice(), bean.getLossOrdtypePrice(), bean.getCondiOrdtypeInt(), bean.getBidAsk(), bean.getOrderPrice(), bean.getCondiAskOver()));
		} else {
			String pricePoint;
			String profitPoint;
			int orderType;
			if(bean.getStrategyTypeInt() != 1 && bean.getStrategyTypeInt() != 11 && bean.getStrategyTypeInt() != 7){
				orderType = bean.getStrategyTypeInt();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}else if(bean.getPcLossLimitPrice() != null && bean.getPcProfitLimitPrice() != null
					&& !"".equals(bean.getPcLossLimitPrice()) && !"".equals(bean.getPcProfitLimitPrice())
					&& (Float.parseFloat(bean.getPcLossLimitPrice()) > 0 || Float.parseFloat(bean.getPcProfitLimitPrice()) > 0)){
				pricePoint = bean.getPcLossLimitPrice();
				profitPoint = bean.getPcProfitLimitPrice();
				orderType = 11;
			}else{
				orderType = bean.getStrategyTypeInt();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}
			logBuffer.append(buildConditionDetail(bean.getCondiTime(), bean.getCompPrice(), bean.getCondiLimit(), bean.getPcCompAnother(), bean.getPCCompPrice(), bean.getCondiOrdtypeInt(), bean.getCondiAvadateInt(), orderType, bean.getAutoFullStop(),
					pricePoint, bean.getLossOrdtypeInt(), profitPoint, bean.getProfitOrdtypeInt(), bean.getBidAsk(), bean.getOrderPrice(), bean.getCondiAskOver()));
		}
		return logBuffer.toString();
	}

	/**
	 * Text for a successful modify. A status line comes first, where pauseSignal 0 means running
	 * and anything else means paused. Here the add-time line ends with a newline.
	 */
	public static String buildModifyResultLog(ConditionInsertModResTBean bean){
		StringBuffer logBuffer = new StringBuffer();
		logBuffer.append("状态：");
		logBuffer.append(bean.getPauseSignal() == 0 ? "运行" : "暂停");
		logBuffer.append("\n");
		if(bean.getCondiType().equals("2")){
			logBuffer.append(buildTriggerDetail(bean.getStrategyType(), bean.getCompPrice(), bean.getLossOrdtypePrice(), bean.getCondiOrdtype(), bean.getBidAsk(), bean.getCondiBidOver(), bean.getCondiAskOver()));
		} else {
			// 终端类型不是2、200、201、202时为1
			int otherTerminal = 2 != bean.getTerminalType() && 200 != bean.getTerminalType()
					&& 201 != bean.getTerminalType() && 202 != bean.getTerminalType() ? 1 : 0;
			String pricePoint;
			String profitPoint;
			int orderType;
			if(bean.getStrategyType() != 1 && bean.getStrategyType() != 11 && otherTerminal == 0){
				orderType = bean.getStrategyType();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}else if(bean.getPcLossLimitPrice() != null && bean.getPcProfitLimitPrice() != null
					&& !"".equals(bean.getPcLossLimitPrice()) && !"".equals(bean.getPcProfitLimitPrice())
					&& (Float.parseFloat(bean.getPcLossLimitPrice()) > 0 || Float.parseFloat(bean.getPcProfitLimitPrice()) > 0)){
				pricePoint = bean.getPcLossLimitPrice();
				profitPoint = bean.getPcProfitLimitPrice();
				orderType = 11;
			}else{
				orderType = bean.getStrategyType();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}
			logBuffer.append(buildConditionDetail(bean.getCondiTime(), bean.getCompPrice(),
					bean.getCondiLimit(), bean.getPcCompAnother(), bean.getPcCompPrice(), bean.getCondiOrdtype(),
					bean.getCondiAvadate(), orderType, bean.getIsAutoFullStop(), pricePoint,
					bean.getLossOrdtype(), profitPoint, bean.getProfitOrdtype(),bean.getBidAsk(), bean.getCondiBidOver(), bean.getCondiAskOver()));
		}
		String markRegTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date = sdf.parse(bean.getCondiSetDate());
			sdf.applyPattern("yyyy-MM-dd");
			markRegTime = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(markRegTime != null){
			logBuffer.append("添加时间：");
			logBuffer.append(markRegTime);
			logBuffer.append("   ");
			logBuffer.append(bean.getCondiSetTime());
			logBuffer.append("\n");
		}else {
			logBuffer.append("添加时间：");
			logBuffer.append(bean.getCondiSetDate());
			logBuffer.append("   ");
			logBuffer.append(bean.getCondiSetTime());
			logBuffer.append("\n");
		}
		return logBuffer.toString();
	}

	/**
	 * Detail for a stop or profit order (condiType "2"). A strategyType of 0 omits the method
	 * line. Strategy 4 shows the trailing spread from lossOrdtypePrice in place of the trigger
	 * price. A null stopPrice prints as "null".
	 */
	public static String buildTriggerDetail(int strategyType, String stopPrice,
			String lossOrdtypePrice, int lossOrdtype, String bidAsk, String condiBidOver, String condiAskOver) {
		StringBuffer detailBuffer = new StringBuffer();
		if(strategyType != 0){
			detailBuffer.append(getStopTypeName(strategyType));
			detailBuffer.append("方式：");
			detailBuffer.append(getStopTypeLabel(strategyType));
			detailBuffer.append("\n");
		}
		if(strategyType != 4){
			detailBuffer.append(getStopTypeName(strategyType));
			detailBuffer.append("触发价：");
			detailBuffer.append(stopPrice);
			detailBuffer.append("\n");
		}else{
			detailBuffer.append("追踪差价：");
			detailBuffer.append(lossOrdtypePrice);
			detailBuffer.append("\n");
		}
		detailBuffer.append("下单方式：");
		detailBuffer.append(getPriceLabel(lossOrdtype));
		if (lossOrdtype == 3) {
			detailBuffer.append("，超价点位：");
			if (bidAsk.equals("1")) {
				detailBuffer.append(condiBidOver);
				detailBuffer.append("\n");
			} else  if (bidAsk.equals("3")) {
				detailBuffer.append(condiAskOver);
				detailBuffer.append("\n");
			} else {
				detailBuffer.append("\n");
			}
		} else {
			detailBuffer.append("\n");
		}
		return detailBuffer.toString();
	}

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
            boolean open = MarketConfigManager.isTPlusOne(marketID, nameID, currentTime);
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
            int nameID_suffix = ((ContractBean) objContract).getNameId() / 100;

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
                    String able = ((ContractBean) objContract).getEName();
                    String id = String.valueOf(((ContractBean) objContract).getNameId());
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
                            .findQuoteBean("" + marketID_q, able, id)
                            .getPerHand();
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
                // For example, settle 100, open interest 10, BRatio 0.1, preSettle 98, yesterday's
                // open interest 10 and CTRatio 0.1 give 100 − 2 = 98. With 7 per hand the result
                // is 686.
                tickPrice = list.getSettlePrice() * list.getOpenInterest() * BRatio
                        - (list.getSettlePrice() - list.getPreSettlePrice())
                        * (list.getOpenInterest() - list.getDayPositionIncrease()) * CTRatio;

                result = tickPrice * defRatio;
            } else {
                tickPrice = list.getSettlePrice() * BRatio
                        - (list.getSettlePrice() - list.getPreSettlePrice())
                        * CTRatio;

                result = tickPrice;
            }

            // The doubling is checked against the possibly remapped market.
            if (isEnhancedFutures(marketID_q)) {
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
        // into that currency, provided at least one bean has a currency type.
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

            if (fixMoneyResBean == null) {
                continue;
            }
            fixMoneyResBean.setCurrencyType(key);

            // 币种
            result.add(fixMoneyResBean);
        }

        return result;
    }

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
                    ExchangeRateResTBean exchangeBean = (ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get("6");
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
                    ExchangeRateResTBean exchangeBean = (ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get("2");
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
        if (TradeDataManager.exchangeRateMap.containsKey(targetCurrencyCode)) {
            float fx = ((ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(targetCurrencyCode)).getRate();
            if (fx != 0) {
                fromCurrencyValue = fromCurrencyValue / fx;
                // The source rate is looked up through getCurrencyCode(fromCurrencyCode), not the
                // raw code. If that rate is missing or 0, the result is only divided by the target
                // rate.
                if (TradeDataManager.exchangeRateMap
                        .containsKey(TradeUtils.getCurrencyCode(fromCurrencyCode))) {
                    fx = ((ExchangeRateResTBean) TradeDataManager.exchangeRateMap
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

            ArrayList<Parcelable> pandingOrders = TradeCache.getUnfilledExercises();
            for (int i = 0; i < pandingOrders.size(); i++) {
                EntitlementOrderResTBean bean = (EntitlementOrderResTBean) pandingOrders.get(i);
                if (bean != null && null != bean.getOrderNo() && !bean.getOrderNo().equals("")) {
                    return true;
                }
            }
        } else {
            ArrayList<Parcelable> pandingOrders = TradeCache.getUnfilledOrders();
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
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        boolean isSame = false;
        if (style == 0) {
            isSame = (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR))
                    && (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH))
                    && (calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE));
        } else if (style == 1) {
            // WEEK_OF_YEAR is only compared across adjacent years when the earlier date falls in
            // December (MONTH is zero-based, so 11). Late December days can be numbered week 1 of
            // the next year. For example, Dec 31 and Jan 2 can both be week 1 and count as the
            // same week.
            int interval = calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR);
            if (interval == 0) {
                if (calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)) {
                    isSame = true;
                }
            } else if (interval == 1 && calendar2.get(Calendar.MONTH) == 11) {
                if (calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)) {
                    isSame = true;
                }
            } else if (interval == -1 && (calendar1.get(Calendar.MONTH) == 11)) {
                if (calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2
                        .get(Calendar.WEEK_OF_YEAR)) {
                    isSame = true;
                }
            }
        } else if (style == 2) {
            // Both month and year must match, so the same month in different years is false.
            isSame = (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH));
            if ((calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) && isSame) {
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
        TradeConditionSync.countFuncTimes(190);
        if (!isSuccess) {
            switch (isTrade) {
            case 0:
                // 交易数据获取失败
                TradeConditionSync.countFuncTimes(192);
                break;
            case 1:
                // 流水获取失败
                TradeConditionSync.countFuncTimes(191);
                break;
            }
        } else {
            switch (isTrade) {
            case 0:
                // 交易数据获取成功
                TradeConditionSync.countFuncTimes(194);
                break;
            case 1:
                // 流水获取成功
                TradeConditionSync.countFuncTimes(193);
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
            String first = resolveContractName(leixin, array[0]);
            String second = resolveContractName(leixin, array[1]);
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
            if (TradeCache.getContractInfoMap().containsKey(
                    timestamp + "," + postion)) {
                QueryContractResTBean postionBean = (QueryContractResTBean)TradeCache.getContractInfoMap()
                        .get(timestamp + "," + postion);
                if (postionBean != null) {
                    positionSettlePrice = Float
                            .parseFloat(postionBean.getSettlePrice());
                }
            }
            if (TradeCache.getContractInfoMap().containsKey(
                    timestamp + "," + orderCode)) {
                QueryContractResTBean orderBean = (QueryContractResTBean)TradeCache.getContractInfoMap()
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
        QueryContractResTBean queryBean = (QueryContractResTBean) TradeCache.getContractInfoMap()
                .get(tradeCommodity);
        float perHandValue = 0;
        // Lookup order: the contract's own per-hand value, then the option rule for
        // marketID,nameID, then a value computed from settlePrice and the local contract
        // multiplier. Returns 0 when none applies.
        if (queryBean != null && queryBean.getEveryNum() != null
                && !"".equals(queryBean.getEveryNum())) {
            perHandValue = Float.parseFloat(queryBean
                    .getEveryNum());
        } else if (AppUtils.containsJoinedKey(marketID, ",", nameID, AppConstants.optionRuleMap)) {
            perHandValue = ((OptionRuleBean) AppUtils
                    .getByJoinedKey(marketID, ",", nameID,
                    AppConstants.optionRuleMap)).getPerHand();

        } else {
            LinkedHashMap<String, ContractBean> contractMap = MabiaoManager
                    .getContractMap(marketID + "");
            if (contractMap != null) {
                ContractBean contractBean_local = contractMap.get(nameID + "");
                if (contractBean_local != null) {
                    if (null != settlePrice) {
                        try {
                            // Any exception from this calculation is swallowed, leaving the result
                            // at 0.
                            perHandValue = ServerIpSelector
                                    .findQuoteBean(marketID + "",
                                            settlePrice,
                                            contractBean_local.getEName()).getPerHand();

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
        return (isSubAccountSeries() || hasSecondaryAccount() || isSpecialAccountCode(TraderManager.accountType))
                && isRtnCodeOkInPrefs(TraderManager.accountType) && isFlow;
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
        if (isSubAccountSeries()) {
            String contractCode = formatCode(marketID, nameID);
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
        if (TradeCache.getMoneyList().size()>0) {
            fixmoney = (FixMoneyResBean) TradeCache.getMoneyList().get(0);
        }
        float useablebalance = parseAmount(limitPrice);
        if (fixmoney != null && optionCodeBean_local != null && perHandValue != 0) {
            if (isSubAccountSeries()) {
                QuoteBean quote_local = QuoteCache.getQuoteByKey(optionCodeBean_local.getOption().getContract().getMarketID()
                        + ","
                        + optionCodeBean_local.getOption().getContract().getNameID());
                if (quote_local != null) {
                    float saleDeposite = TradeUtils.calcMarginRequirement(marketID,nameID,
                            perHandValue_local, quote_local);
                    maxSellNum = proportion(Float.parseFloat(fixmoney.getAvailableFunds()),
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
                    maxSellNum = proportion(Float.parseFloat(fixmoney.getAvailableFunds()),
                            useablebalance, saleDeposite);
                }
            }
            // The buy cost per lot is the perHandValue argument times the looked-up per-hand
            // value, and it is worked out for every account type.
            maxBuyNum = proportion(Float.parseFloat(fixmoney.getAvailableFunds()),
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
     * 是否TAS(结算价交易)分页：列头显示买量，预警、自选等功能不支持
     */
    public static boolean isConditionalOrder(int code) {
        return code == 7;
    }

    /**
     * 资金流向：当前沉淀资金减昨日沉淀资金（昨持仓按昨结算价）
     */
    public static float computeFundsFlow(int marketId, int nameId, QuoteBean bean) {
        float preOpenInterest = bean.getOpenInterest() - bean.getDayPositionIncrease();
        return calcMarginAmount(marketId, nameId, bean.getOpenInterest(), bean.getLastPrice())
                - calcMarginAmount(marketId, nameId, preOpenInterest, bean.getPreSettlePrice());
    }

    /**
     * 比值显示：去掉"-0.00"这类负零的负号
     */
    public static String formatRatio(String value) {
        return value.startsWith("-") && Float.parseFloat(value) == 0f ? value.substring(1) : value;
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

    /** 将 value 限制在 [min, max] 内 */
    public static int clampPrice(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /** 授权码解析失败时上报该授权码 */
    public static void reportAuthCode(String authCode) {
        AppLogger.enqueueLog("Exception", "Other", "授权码解析失败：" + authCode);
    }

    /** 记录交易登录选择的实盘(1)/仿真(0)，isOption 为期权交易 */
    public static void saveTradeType(boolean isOption, int type) {
        if (ServerIpSelector.tradePrefs != null) {
            ServerIpSelector.tradePrefs.edit().putInt(isOption ? "optionTradeType" : "tradeType", type).commit();
        }
    }

    /** 当前前置是否为用户选定的期货服务器 */
    public static boolean isServerAlwaysValid(String serverName) {
        return serverName != null && serverName.equals(AppUtils.getString(AppConstants.SELECTED_FUTURE_SERVER, "").split(",")[0]);
    }
}
