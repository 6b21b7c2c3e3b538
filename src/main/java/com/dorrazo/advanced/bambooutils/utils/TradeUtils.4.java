package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Parcelable;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.OptionStrategyNames;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceUuid;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.SeriesToTradeConBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.trading.TradeCache;
import core.hub.base.app.config.AppCache;
import app.serverip.ServerIpSelector;
import app.serverip.ContractCache;
import app.trade.login.TraderManager;
import app.chart.tline.TimeShareBuilder;
import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import app.draw.util.common.AppUtils;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

// Helpers for option codes, account and mail settings, money and number formatting, and market price steps.
public class TradeUtils {

    /**
     * Group 2 is a trailing run of digits or one of the listed suffixes at the very end of the
     * text, after any leading dots.
     */
    public static String periodPattern = "(\\.*)(([0-9]+|指数|指|加权|主连|主|当月|下月|下季|隔季|当季)$)";
    private static String cachedText = "";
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
            ntime = lastTime;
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
        if (isCancellable(marketId)) {
            displayCode = codeRet[2];
        } else {
            if (TraderManager.isReconnecting) {
                if (!(isSpecialMarket() || isBroker416() || isAutoOrder(marketId) || isAccount601())) {
                    displayCode = getDisplayContractName(codeRet[0], marketId, nameId);
                } else {
                    displayCode = codeRet[2];
                }
            } else {
                if (isLimitOrder(marketId)) {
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

            Map map = ContractCache.getContractsOfMarket(marketID + "");
            // When the market has no contract map, futureCode stays empty, so any @C template
            // returns "" and the digit tokens are not replaced.
            if (map != null) {
                ContractBean bean = (ContractBean) map.get(nameID + "");
                if (null == bean) {
                    return "";
                }
                if (isCancellable(marketID) && !isSpecialOrderType(marketID)) {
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
                TradeCache.getStringMap());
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
        if (TradeUtils.isCancellable(marketId)) {
            if (isSpecialOrderType(marketId)) {
                return "8";
            } else {
                return "1";
            }
        } else {
            // A non-empty cached trade code takes precedence over every rule below.
            String contractCategory = AppCache.getTradeCodeByMarketId(marketId);
            if (contractCategory != null && !contractCategory.equals("")) {
                return contractCategory;
            }
        }

        if (AppCache.isStockOptionContract(AppUtils.concatIntString(marketId, ""), "" + nameId)) {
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
                && !isSpecialCode47(marketId) && !isOptionCodeInvalid(marketId, nameId) && !isOpenOrCloseCode(marketId));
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
}
