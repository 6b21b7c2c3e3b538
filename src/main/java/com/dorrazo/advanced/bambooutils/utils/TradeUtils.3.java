package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;

import app.init.AppInitializer;
import app.market.option.MabiaoManager;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.main.base.server.config.ContractRegistry;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.Base64Codec;
import com.dorrazo.advanced.common.utils.BiMap;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.struct.RequestMessage;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TradeUtils {
    /**
     * Group 2 matches a trailing run of digits or one of the listed Chinese month or index
     * suffixes at the end of a name.
     */
    public static String contractSuffixPattern = "(\\.*)(([0-9]+|指数|指|加权|主连|主|当月|下月|下季|隔季|当季)$)";
    private static long cachedTime;
    private static String cachedText = "";
    private static boolean loaded;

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
                if ((isCancellable(optionMarketValue) && !isSpecialOrderType(optionMarketValue)) || ContractRegistry.isStockOptionContract(String.valueOf(marketValue), String.valueOf(nameId)) || !isContractUnavailable(AppUtils.getOptionMarketId(optionCodeBean), optionCodeBean.getOption().getContract().getNameID())) {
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
            val.replaceAll("-", "+");
            val.replaceAll("_", "/");
            try {
                return new String(Base64Codec.decode(new String(gs)));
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
                    String[] split = ((String) oldCompanylists.get(i)).split(",");
                    // A company with several remembered accounts yields one row per account, in
                    // "code,name,account" form. Names are taken by the same index as codes, so
                    // both lists must line up.
                    if (((String) CompanyData.get(t)).equals(split[1])) {
                        Companylists.add(((String) CompanyData.get(t)) + "," + ((String) Companyname.get(t)) + "," + split[0]);
                        isHave = true;
                    }
                }
                // A company with no remembered account still gets one row, with an empty account
                // field.
                if (!isHave) {
                    Companylists.add(((String) CompanyData.get(t)) + "," + ((String) Companyname.get(t)) + ",");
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
                    if (isSpecialAccountCode(((String) it.next()).split(",")[0])) {
                        it.remove();
                    }
                }
            } else if (accountfilrtype == 1) {
                it = Companylists.iterator();
                while (it.hasNext()) {
                    if (!isSpecialAccountCode(((String) it.next()).split(",")[0])) {
                        it.remove();
                    }
                }
            }
        }
        int i2;
        // Type picks the output: 0 company codes, 1 names, 2 accounts, 3 "name|account", and 4
        // "code,account". Any other type returns an empty list.
        if (type == 0) {
            for (i2 = 0; i2 < Companylists.size(); i2++) {
                returnlist.add(((String) Companylists.get(i2)).split(",")[0]);
            }
        } else if (type == 1) {
            for (i2 = 0; i2 < Companylists.size(); i2++) {
                if (!"".equals(Companylists.get(i2))) {
                    returnlist.add(((String) Companylists.get(i2)).split(",")[1]);
                }
            }
        } else if (type == 2) {
            for (i2 = 0; i2 < Companylists.size(); i2++) {
                if (!"".equals(Companylists.get(i2))) {
                    String str = "";
                    if (((String) Companylists.get(i2)).split(",").length >= 3) {
                        str = ((String) Companylists.get(i2)).split(",")[2];
                    }
                    returnlist.add(str);
                }
            }
        } else if (type == 3) {
            for (i2 = 0; i2 < Companylists.size(); i2++) {
                if (!"".equals(Companylists.get(i2))) {
                    if (((String) Companylists.get(i2)).split(",").length >= 3) {
                        returnlist.add(((String) Companylists.get(i2)).split(",")[1] + "|" + ((String) Companylists.get(i2)).split(",")[2]);
                    } else {
                        returnlist.add(((String) Companylists.get(i2)).split(",")[1]);
                    }
                }
            }
        } else if (type == 4) {
            for (i2 = 0; i2 < Companylists.size(); i2++) {
                if (!"".equals(Companylists.get(i2))) {
                    String shorname = "";
                    if (((String) Companylists.get(i2)).split(",").length >= 3) {
                        shorname = ((String) Companylists.get(i2)).split(",")[2];
                    }
                    returnlist.add(((String) Companylists.get(i2)).split(",")[0] + "," + shorname);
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
        if (ContractCache.getInstance().hasPair(marketId + "," + contractId)) {
            return ContractCache.getInstance().getContractByPair(marketId + "," + contractId).getEName();
        }
        String[] spstr = splitNumericSuffix(ename);
        if (spstr != null) {
            String pcode = spstr[0];
            String[] tempunit = new String[3];
            tempunit[0] = AppUtils.concatIntString(marketId, "");
            tempunit[1] = pcode;
            tempunit[2] = "";
            ProductInfo productInfo = ContractRegistry.findContract("" + marketId, pcode);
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
        if (TraderManager.isFixLoggedIn) {
            FixLoginResBean resBean = TraderManager.fixLoginResBean;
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
            if (isCancellable(key) && !isSpecialOrderType(key)) {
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
        // Pending orders are keyed by "market,nameId".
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
}
