/*
 * Chooses the server addresses the app connects to, and also loads indicator settings, trade
 * channels and received config files. loadServerIps files address lists from ips.xml (the local
 * copy, else the packaged one) and from JSON saved in preferences into AppConstants.serverIpMap.
 * getNextIp, next, selectBackServer and selectServerIp then pick from those lists and write the
 * pick into AppConstants, BankTransferConstants or TradeServerConstants. They mark tried or failed
 * entries on the shared BackServerIpBean objects, so later calls move on to other entries. The
 * static SharedPreferences fields must be set before use, and next selects nothing until
 * loadServerIps has run.
 */
package app.serverip;

import android.content.Context;
import android.content.SharedPreferences;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.struct.AccountGroup;
import com.dorrazo.advanced.communication.trade.struct.CategoryBean;
import com.dorrazo.advanced.communication.trade.struct.ProductGroup;
import com.dorrazo.advanced.communication.trade.struct.TradeAccountType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.init.AppInitializer;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.bamboo.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import android.content.Intent;
import android.os.Bundle;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import app.connect.handler.QuoteConnectionMonitor;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.request.NewsSubscriptionBean;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.response.ServiceAddressResBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.communication.trade.struct.ChannelInfo;
import java.io.FileOutputStream;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import android.text.TextUtils;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import java.util.Arrays;
import java.util.concurrent.ConcurrentMap;
import android.os.Parcelable;
import com.dorrazo.advanced.communication.market.response.MobileNewsDeleteResBean;
import com.dorrazo.advanced.communication.market.struct.ConditionInfo;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class ServerIpSelector {
    /**
     * Source of the saved per-key server lists for loadServerIps, which returns at once while this
     * is null. Each value is split on '#', and its third part must be a JSON object holding an
     * "ipLst" array. The preference key itself becomes the serverIpMap key for that list.
     */
    public static SharedPreferences ipListPrefs;
    public static SharedPreferences configPrefs;
    public static SharedPreferences debugPrefs;
    public static SharedPreferences mainPrefs;
    /**
     * Main settings store, read throughout the class. It holds the indicator strings such as
     * "indexMA", the order confirmation switches, the recommended quote address under "optionIP",
     * "optionPort" and "ipNetType", and "domainName". Some readers return a default while it is
     * null, but loadIndicators then does nothing at all and restoreSavedIp returns early.
     */
    public static SharedPreferences appPrefs;
    public static SharedPreferences walletPrefs;
    public static SharedPreferences riskPrefs;
    public static SharedPreferences tradePrefs;
    public static SharedPreferences connectPrefs;
    @Deprecated
    public static SharedPreferences historyPrefs;
    @Deprecated
    public static SharedPreferences legacyPrefs;
    public static SharedPreferences cachePrefs;
    public static SharedPreferences quotePrefs;
    public static SharedPreferences extraPrefs;
    /**
     * Holds special company codes under the key account + "," + broker. saveSpecialCode writes
     * them and getSpecialCode reads them.
     */
    public static SharedPreferences backupPrefs;
    public static SharedPreferences accountPrefs;
    public static SharedPreferences fallbackPrefs;
    public static SharedPreferences addressPrefs;
    /**
     * Holds "agreement_Risk_Json", a JSON object string. Its array of the same name lists
     * agreement records that carry success, upload and version number fields.
     */
    public static SharedPreferences loginPrefs;
    public static SharedPreferences gatewayPrefs;
    public static SharedPreferences addressBackupPrefs;
    public static SharedPreferences zonePrefs;
    public static SharedPreferences marketPrefs;
    public static SharedPreferences modePrefs;
    public static SharedPreferences userPrefs;
    public static SharedPreferences sessionPrefs;
    public static SharedPreferences settingsPrefs;
    public static SharedPreferences layoutPrefs;
    public static SharedPreferences noticePrefs;
    public static SharedPreferences statePrefs;
    public static SharedPreferences syncPrefs;
    public static Map<String, Map<String, String>> groupedSettings = new HashMap<>();
    public static Map<String, Map<String, String>> groupedExtraSettings = new HashMap<>();
    public static Map<String, Integer> namedCounts = new HashMap<>();
    /**
     * Read by isStatusCodeAccepted, which accepts only 0 and 10. Any other value makes that method
     * return false.
     */
    public static int statusCode = 0;
    public static String currentCode = "";
    public static String currentName = "";
    public static int primaryLevel = 1;
    public static int secondaryLevel = 1;
    public static ConcurrentHashMap<String, Integer> concurrentCounts = new ConcurrentHashMap<>();
    /**
     * Set by the context form of getNextIp after two calls in a row with netType 3. While it is
     * true, a netType 3 call skips the same-network pass. That method clears it again after its
     * next selection pass.
     */
    public static boolean initialized = false;
    private static boolean loaded = false;
    private static int loadAttempts = 0;
    public static int selectedIndex = 0;
    public static int pendingCount = 0;
    public static int retryCount = 0;
    public static boolean optionEnabled = false;
    public static boolean featureEnabled = false;
    public static boolean syncEnabled = false;
    public static boolean refreshNeeded = false;

    /** The trading file code saved for this account and broker; the same lookup as getSpecialCode. */
    public static String getTradingFileCode(String account, String broker) {
        return getSpecialCode(account, broker);
    }

    /**
     * Looks up the company code saved for this account and broker. The key is account + "," +
     * broker, so account "A1" with broker "B2" reads key "A1,B2". A missing key returns broker
     * through the getString default, and a saved empty string is also replaced by broker, so the
     * result is empty only when broker is. Each lookup is logged with the broker and the code
     * found.
     */
    public static String getSpecialCode(String account, String broker) {
        String specialCode = backupPrefs.getString(account + "," + broker, broker);
        if (specialCode == null || specialCode.equals("")) {
            specialCode = broker;
        }
        AppLogger.enqueueLog("Trade", "TradeLogin", AppUtils.concatFourStr("本地公司代码=", broker, "   取到的特殊代码:", specialCode));
        return specialCode;
    }

    /**
     * Stores specialCode under the same "account,broker" key that getSpecialCode reads. commit()
     * blocks until the value is written, so a later read sees the new value.
     */
    public static void saveSpecialCode(String account, String broker, String specialCode) {
        SharedPreferences.Editor edit = backupPrefs.edit();
        edit.putString(account + "," + broker, specialCode);
        edit.commit();
    }

    /**
     * Returns the version attribute of the "newsclasses" element in the local
     * newsclassifications.xml, or in the packaged copy when no local file exists. readXmlVersion
     * explains the "0", null and reset cases.
     */
    public static String getNewsClassificationsXml(Context context) {
        return readXmlVersion(context, "newsclassifications.xml", false);
    }

    /**
     * The same version lookup for whtradeserver.xml, where the version is read from the first
     * "Address" start tag in the document.
     */
    public static String getTradeServerXml(Context context) {
        return readXmlVersion(context, "whtradeserver.xml", false);
    }

    /**
     * Flattens the trade channel tree built by initTradeChannels into one list. It walks channel,
     * category, group and product group in turn and appends each product group's items, keeping
     * document order. initTradeChannels fills those items with FutureInterfaceBean objects. A tree
     * without items gives an empty list.
     */
    public static ArrayList getTradeItems() {
        ArrayList arrayList = new ArrayList<>();
        Iterator<TradeAccountType> it = AppConstants.tradeChannels.iterator();
        while (it.hasNext()) {
            for (CategoryBean category : it.next().getCategories()) {
                Iterator<AccountGroup> it2 = category.getGroups().iterator();
                while (it2.hasNext()) {
                    for (ProductGroup productGroup : it2.next().getEntries()) {
                        arrayList.addAll(productGroup.getItems());
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Collects the agreements that succeeded but have not been uploaded yet. A missing preference
     * gives an empty array. The stored array is kept until removeRiskAgreement deletes entries
     * from it, so an agreement is returned on every call until it is removed.
     */
    public static JSONArray getRiskAgreementsToUpload() {
        JSONArray jSONArray = new JSONArray();
        try {
            String string = loginPrefs.getString("agreement_Risk_Json", null);
            if (string != null) {
                JSONArray jSONArray2 = new JSONObject(string).getJSONArray("agreement_Risk_Json");
                for (int i = 0; i < jSONArray2.length(); i++) {
                    // An element is kept only when "agreement_Risk_Success" is true and
                    // "agreement_Risk_Upload" is false. An element lacking either key makes
                    // getBoolean throw, and the loop stops there.
                    if (((JSONObject) jSONArray2.get(i)).getBoolean("agreement_Risk_Success") && !((JSONObject) jSONArray2.get(i)).getBoolean("agreement_Risk_Upload")) {
                        jSONArray.put(jSONArray2.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSONException the array built so far is returned, so elements after the bad one
            // are never checked.
            AppLogger.logException("获取需要上传服务器的免责声明列表出错", e, false);
        }
        return jSONArray;
    }

    // True only while the status code is 0 or 10.
    public static Boolean isStatusCodeAccepted() {
        int code = statusCode;
        if (code != 0) {
            if (code != 10) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Copies chart indicator parameters from appPrefs into AppConstants. Each indicator is a
     * comma-separated string under its own "index..." key and is parsed in its own try block, so a
     * bad value for one indicator is logged and the others still load. A key that is absent, or a
     * value whose field count differs from what its block expects, leaves the current AppConstants
     * values as they were. The SAR conversion runs first because the SAR block below parses the
     * same key with Integer.parseInt.
     */
    public static void loadIndicators() {
        if (appPrefs != null) {
            // SAR指标改造：旧版参数为小数，首次加载时换算为整数后写回
            try {
                // The flag defaults to true, so a store that never ran the conversion converts
                // once, and every path that completes writes false. When parsing throws, the flag
                // is not written and the conversion is tried again on the next call.
                boolean needValue = appPrefs.getBoolean(AppConstants.sarUpgradeKey, true);
                if(needValue){
                    // Example: a stored "4,0.25,0.5" gives intAcfVal 25, which is capped to 20,
                    // and intmax 50, so "indexSAR" becomes AppConstants.sarPeriod + ",20,50". The
                    // first stored field is not used. The period written back is whatever
                    // sarPeriod holds at this point.
                    if (appPrefs.contains("indexSAR")) {
                        String oldvals = appPrefs.getString("indexSAR", "4,2,20");
                        float acfVal = Float.parseFloat(oldvals.split(",")[1]);
                        float max = Float.parseFloat(oldvals.split(",")[2]);
                        int intAcfVal = (int) (acfVal * 100f);
                        int intmax = (int) (max * 100f);
                        // The caps apply after scaling by 100: the maximum is held to 100 and the
                        // step to 20. Values below the caps are truncated toward zero by the int
                        // cast, not rounded.
                        if(intmax > 100f){
                            intmax = 100;
                        }
                        if(intAcfVal > 20f){
                            intAcfVal = 20;
                        }
                        // The converted step and maximum reach AppConstants here, before the SAR
                        // block below parses the rewritten string again and assigns the same
                        // numbers.
                        AppConstants.sarStep = intAcfVal;
                        AppConstants.sarMax = intmax;
                        SharedPreferences.Editor editor = appPrefs.edit();
                        editor.putBoolean(AppConstants.sarUpgradeKey,false);
                        String valuestr = AppConstants.sarPeriod + ","
                                + intAcfVal + "," + intmax;
                        editor.putString("indexSAR", valuestr);
                        editor.commit();
                    }else{
                        SharedPreferences.Editor editor = appPrefs.edit();
                        editor.putBoolean(AppConstants.sarUpgradeKey,false);
                        editor.commit();
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SAR指标和PC同步后，兼容旧版";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexMA")) {
                    // Every block checks contains() first, so the default passed to getString is
                    // never returned; it only shows the expected shape. split(",") drops trailing
                    // empty fields, so "5,10,20,40,60,0,0," counts as seven fields and is skipped
                    // without a log entry.
                    String valuestr = appPrefs.getString("indexMA", "5,10,20,40,60,0,0,0");
                    if (valuestr.split(",").length == 8) {
                        // Fields are assigned one at a time, so a parse failure partway through
                        // leaves a mix of new and old values. For example, "5,10,x,40,60,0,0,0"
                        // sets maParam1 to 5 and maParam2 to 10, then throws, and maParam3 to
                        // maParam8 keep their previous values. The same holds for every
                        // multi-field block below.
                        AppConstants.maParam1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.maParam2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.maParam3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.maParam4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.maParam5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.maParam6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.maParam7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.maParam8 = Integer.parseInt(valuestr.split(",")[7]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MA";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                // EXPMA uses the same eight-field layout as MA. A bad field leaves the same
                // partial assignment as described above.
                if (appPrefs.contains("indexEXPMA")) {
                    String valuestr = appPrefs.getString("indexEXPMA", "5,10,20,40,60,0,0,0");
                    if (valuestr.split(",").length == 8) {
                        AppConstants.expmaParam1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.expmaParam2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.expmaParam3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.expmaParam4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.expmaParam5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.expmaParam6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.expmaParam7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.expmaParam8 = Integer.parseInt(valuestr.split(",")[7]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 EXPMA";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                // This runs after the conversion, so a string it rewrote is read back here as
                // three integers. A value that still holds decimals fails parseInt and is logged,
                // and the SAR fields keep what they had before this block.
                if (appPrefs.contains("indexSAR")) {
                    String valuestr = appPrefs.getString("indexSAR", "4,2,20");
                    if (valuestr.split(",").length == 3) {
                        AppConstants.sarPeriod = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.sarStep = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.sarMax = Integer.parseInt(valuestr.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SAR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                // BOLL and the other three-field indicators below skip a value with a different
                // count, such as "26,26", without any log entry. Only parse failures are logged.
                if (appPrefs.contains("indexBOLL")) {
                    String valuestr = appPrefs.getString("indexBOLL", "26,26,2");
                    if (valuestr.split(",").length == 3) {
                        AppConstants.bollParam1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.bollParam2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.bollParam3 = Integer.parseInt(valuestr.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 BOLL";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexMACD")) {
                    String macd_inin_val = appPrefs.getString("indexMACD", "12,26,9");
                    if (macd_inin_val.split(",").length == 3) {
                        AppConstants.macdParam1 = Integer.parseInt(macd_inin_val.split(",")[0]);
                        AppConstants.macdParam2 = Integer.parseInt(macd_inin_val.split(",")[1]);
                        AppConstants.macdParam3 = Integer.parseInt(macd_inin_val.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MACD";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexKDJ")) {
                    String kdj_inin_val = appPrefs.getString("indexKDJ", "9,3,3");
                    if (kdj_inin_val.split(",").length == 3) {
                        AppConstants.kdjParam1 = Integer.parseInt(kdj_inin_val.split(",")[0]);
                        AppConstants.kdjParam2 = Integer.parseInt(kdj_inin_val.split(",")[1]);
                        AppConstants.kdjParam3 = Integer.parseInt(kdj_inin_val.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 KDJ";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexRSI")) {
                    String rsi_inin_val = appPrefs.getString("indexRSI", "7,14");
                    if (rsi_inin_val.split(",").length == 2) {
                        AppConstants.rsiParam1 = Integer.parseInt(rsi_inin_val.split(",")[0]);
                        AppConstants.rsiParam2 = Integer.parseInt(rsi_inin_val.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 RSI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexWR")) {
                    // Single-field indicators accept exactly one field. An empty stored string
                    // still splits into one empty field, so parseInt("") throws and the error is
                    // logged. A value such as "14,2" splits into two fields and is ignored
                    // silently.
                    String wr_inin_val = appPrefs.getString("indexWR", "14");
                    if (wr_inin_val.split(",").length == 1) {
                        AppConstants.wrParam = Integer.parseInt(wr_inin_val.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 WR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexBIAS")) {
                    String bias_inin_val = appPrefs.getString("indexBIAS", "6,12,24");
                    if (bias_inin_val.split(",").length == 3) {
                        AppConstants.biasParam1 = Integer.parseInt(bias_inin_val.split(",")[0]);
                        AppConstants.biasParam2 = Integer.parseInt(bias_inin_val.split(",")[1]);
                        AppConstants.biasParam3 = Integer.parseInt(bias_inin_val.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 BIAS";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexATR")) {
                    String atr_inin_val = appPrefs.getString("indexATR", "26");
                    if (atr_inin_val.split(",").length == 1) {
                        AppConstants.atrParam = Integer.parseInt(atr_inin_val.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 ATR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexDMI")) {
                    String value = appPrefs.getString("indexDMI", "14,6");
                    if (value.split(",").length == 2) {
                        AppConstants.dmiParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.dmiParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 DMI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexCCI")) {
                    String value = appPrefs.getString("indexCCI", "14");
                    if (value.split(",").length == 1) {
                        AppConstants.cciParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 CCI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexPSY")) {
                    String value = appPrefs.getString("indexPSY", "12,6");
                    if (value.split(",").length == 2) {
                        AppConstants.psyParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.psyParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 PSY";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexROC")) {
                    String value = appPrefs.getString("indexROC", "24,20");
                    if (value.split(",").length == 2) {
                        AppConstants.rocParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.rocParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 ROC";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexMTM")) {
                    String value = appPrefs.getString("indexMTM", "6,6");
                    if (value.split(",").length == 2) {
                        AppConstants.mtmParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.mtmParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MTM";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexKD")) {
                    String value = appPrefs.getString("indexKD", "9,3,3");
                    if (value.split(",").length == 3) {
                        AppConstants.kdParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.kdParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.kdParam3 = Integer.parseInt(value.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 KD";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexSLOWKD")) {
                    // SLOWKD needs exactly four fields. A three-field value such as the KD layout
                    // "9,3,3" changes nothing.
                    String value = appPrefs.getString("indexSLOWKD", "9,3,3,3");
                    if (value.split(",").length == 4) {
                        AppConstants.slowKdParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.slowKdParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.slowKdParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.slowKdParam4 = Integer.parseInt(value.split(",")[3]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SLOWKD";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexCR")) {
                    String value = appPrefs.getString("indexCR", "26,5,10,20,40");
                    // CR accepts either four or five fields. With four fields, the fifth parameter
                    // is parsed from the literal string below, so "26,5,10,20" sets crParam5 to 40
                    // whatever was stored before.
                    if (value.split(",").length == 4) {
                        AppConstants.crParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.crParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.crParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.crParam4 = Integer.parseInt(value.split(",")[3]);
                        AppConstants.crParam5 = Integer.parseInt("26,5,10,20,40".split(",")[4]);
                    }else if (value.split(",").length == 5) {
                        AppConstants.crParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.crParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.crParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.crParam4 = Integer.parseInt(value.split(",")[3]);
                        AppConstants.crParam5 = Integer.parseInt(value.split(",")[4]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 CR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexMV")) {
                    String value = appPrefs.getString("indexMV", "10,20");
                    if (value.split(",").length == 2) {
                        AppConstants.mvParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.mvParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MV";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexHCL")) {
                    String value = appPrefs.getString("indexHCL", "10");
                    if (value.split(",").length == 1) {
                        AppConstants.hclParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 HCL";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexDDI")) {
                    String value = appPrefs.getString("indexDDI", "13,30,10,5");
                    if (value.split(",").length == 4) {
                        AppConstants.ddiParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.ddiParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.ddiParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.ddiParam4 = Integer.parseInt(value.split(",")[3]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 DDI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexARBR")) {
                    String value = appPrefs.getString("indexARBR", "26");
                    if (value.split(",").length == 1) {
                        AppConstants.arbrParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 ARBR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexSHORT")) {
                    String value = appPrefs.getString("indexSHORT", "5");
                    if (value.split(",").length == 1) {
                        AppConstants.shortParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SHORT";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexLON")) {
                    String value = appPrefs.getString("indexLON", "10");
                    if (value.split(",").length == 1) {
                        AppConstants.lonParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 LON";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexSRDM")) {
                    String value = appPrefs.getString("indexSRDM", "30");
                    if (value.split(",").length == 1) {
                        AppConstants.srdmParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SRDM";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexMI")) {
                    String value = appPrefs.getString("indexMI", "12");
                    if (value.split(",").length == 1) {
                        AppConstants.miParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexBBI")) {
                    String value = appPrefs.getString("indexBBI", "3,6,12,24");
                    if (value.split(",").length == 4) {
                        AppConstants.bbiParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.bbiParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.bbiParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.bbiParam4 = Integer.parseInt(value.split(",")[3]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 BBI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexDMA")) {
                    String value = appPrefs.getString("indexDMA", "10,50,10");
                    if (value.split(",").length == 3) {
                        AppConstants.dmaParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.dmaParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.dmaParam3 = Integer.parseInt(value.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 DMA";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexDKX")) {
                    String dkx_inin_val = appPrefs.getString("indexDKX", "10");
                    if (dkx_inin_val.split(",").length == 1) {
                        AppConstants.dkxParam = Integer.parseInt(dkx_inin_val.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 DKX";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexMIKE")) {
                    String mike_inin_val = appPrefs.getString("indexMIKE", "12");
                    if (mike_inin_val.split(",").length == 1) {
                        AppConstants.mikeParam = Integer.parseInt(mike_inin_val.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MIKE";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexEMA2")) {
                    String valuestr = appPrefs.getString("indexEMA2", "5,10,20,40,60,0,0,0");
                    if (valuestr.split(",").length == 8) {
                        AppConstants.ema2Param1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.ema2Param2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.ema2Param3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.ema2Param4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.ema2Param5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.ema2Param6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.ema2Param7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.ema2Param8 = Integer.parseInt(valuestr.split(",")[7]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 EMA2";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexSMA")) {
                    String valuestr = appPrefs.getString("indexSMA", "5,10,20,40,60,0,0,0");
                    // SMA accepts eight or sixteen fields. Any other count, twelve for example,
                    // changes nothing.
                    if (valuestr.split(",").length == 8) {
                        AppConstants.smaParam1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.smaParam2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.smaParam3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.smaParam4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.smaParam5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.smaParam6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.smaParam7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.smaParam8 = Integer.parseInt(valuestr.split(",")[7]);
                    }else if(valuestr.split(",").length == 16){
                    	AppConstants.smaParam1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.smaParam2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.smaParam3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.smaParam4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.smaParam5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.smaParam6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.smaParam7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.smaParam8 = Integer.parseInt(valuestr.split(",")[7]);
                        // In the 16-field form the first eight periods are always assigned. Fields
                        // 9 to 16 are assigned only when nonzero, so a 0 keeps the existing
                        // smaParamN rather than clearing it. The eight-field form never touches
                        // smaParam9 to smaParam16.
                        if(Integer.parseInt(valuestr.split(",")[8]) != 0){
                        	AppConstants.smaParam9 = Integer.parseInt(valuestr.split(",")[8]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[9]) != 0){
                        	AppConstants.smaParam10 = Integer.parseInt(valuestr.split(",")[9]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[10]) != 0){
                        	AppConstants.smaParam11 = Integer.parseInt(valuestr.split(",")[10]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[11]) != 0){
                        	AppConstants.smaParam12 = Integer.parseInt(valuestr.split(",")[11]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[12]) != 0){
                        	AppConstants.smaParam13 = Integer.parseInt(valuestr.split(",")[12]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[13]) != 0){
                        	AppConstants.smaParam14 = Integer.parseInt(valuestr.split(",")[13]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[14]) != 0){
                        	AppConstants.smaParam15 = Integer.parseInt(valuestr.split(",")[14]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[15]) != 0){
                        	AppConstants.smaParam16 = Integer.parseInt(valuestr.split(",")[15]);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SMA";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexVR")) {
                    String value = appPrefs.getString("indexVR", "26");
                    if (value.split(",").length == 1) {
                        AppConstants.vrParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 VR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexADTM")) {
                    String value = appPrefs.getString("indexADTM", "23,8");
                    if (value.split(",").length == 2) {
                        AppConstants.adtmParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.adtmParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 ADTM";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexPUBU")) {
                    String value = appPrefs.getString("indexPUBU", "4,6,9,13,18,24");
                    // PUBU needs exactly six fields. Like the other blocks, a parse error on a
                    // later field keeps the earlier assignments.
                    if (value.split(",").length == 6) {
                        AppConstants.pubuParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.pubuParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.pubuParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.pubuParam4 = Integer.parseInt(value.split(",")[3]);
                        AppConstants.pubuParam5 = Integer.parseInt(value.split(",")[4]);
                        AppConstants.pubuParam6 = Integer.parseInt(value.split(",")[5]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 PUBU";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexBBIBOLL")) {
                    String bbi_inin_val = appPrefs.getString("indexBBIBOLL", "10,3");
                    if (bbi_inin_val.split(",").length == 2) {
                        AppConstants.bbiBollParam1 = Integer.parseInt(bbi_inin_val.split(",")[0]);
                        AppConstants.bbiBollParam2 = Integer.parseInt(bbi_inin_val.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 BBIBOLL";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexDONCHIAN")) {
                    String rsi_inin_val = appPrefs.getString("indexDONCHIAN", "20,20");
                    if (rsi_inin_val.split(",").length == 2) {
                        AppConstants.donchianParam1 = Integer.parseInt(rsi_inin_val.split(",")[0]);
                        AppConstants.donchianParam2 = Integer.parseInt(rsi_inin_val.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 DONCHIAN";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexENV")) {
                    String rsi_inin_val = appPrefs.getString("indexENV", "14,6");
                    if (rsi_inin_val.split(",").length == 2) {
                        AppConstants.envParam1 = Integer.parseInt(rsi_inin_val.split(",")[0]);
                        AppConstants.envParam2 = Integer.parseInt(rsi_inin_val.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 ENV";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                // TRMA and TSMA catch Exception rather than NumberFormatException. A
                // ClassCastException from getString, raised when the key holds a non-string value,
                // is therefore logged here, while in the blocks above it would leave
                // loadIndicators.
                if (appPrefs.contains("indexTRMA")) {
                    String valuestr = appPrefs.getString("indexTRMA", "5,10,20,40,60,0,0,0");
                    if (valuestr.split(",").length == 8) {
                        AppConstants.trmaParam1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.trmaParam2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.trmaParam3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.trmaParam4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.trmaParam5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.trmaParam6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.trmaParam7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.trmaParam8 = Integer.parseInt(valuestr.split(",")[7]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 TRMA";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexTSMA")) {
                    String valuestr = appPrefs.getString("indexTSMA", "5,10,20,40,60,0,0,0");
                    if (valuestr.split(",").length == 8) {
                        AppConstants.tsmaParam1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.tsmaParam2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.tsmaParam3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.tsmaParam4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.tsmaParam5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.tsmaParam6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.tsmaParam7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.tsmaParam8 = Integer.parseInt(valuestr.split(",")[7]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 TSMA";
                AppLogger.logException(excetMsg, e, false);
            }
        }
    }

    public static String versionTag = "";

    public static int ipv6Enabled = 1;

    public static SharedPreferences cachePrefs2;

    public static SharedPreferences configPrefs2;

    public static SharedPreferences cachedPrefsD;

    public static SharedPreferences cachedPrefsJ;

    public static SharedPreferences cachedPrefs;

    public static SharedPreferences updatePrefs;

    public static SharedPreferences breedConcernPrefs;

    public static SharedPreferences spotCommodityPrefs;

    /**
     * 定制配置中的"sync"值：是否同步location配置
     */
    public static int refreshCount = 0;

    /**
     * Picks a back-server address from AppConstants.backServerIpList, stores it in backServerIp
     * and backServerPort, and returns true when it did. Entries with nothing left to try are
     * dropped first. The rest are split into those whose net type equals the saved "ipNetType" and
     * all others, and the pick comes from AppUtils.safeFromList at index 0 of the matching group,
     * else of the other group. Used flags stay on the list entries between calls, so repeated
     * calls move through the list.
     */
    public static boolean selectRandomBackServerIp(){
        boolean ret = false;
        if(AppConstants.backServerEnabled)
        {
            // A null appPrefs, or a missing key, makes net type 2 the preferred one.
            int ipTypeEnabled = (appPrefs != null ? appPrefs.getInt("ipNetType", 2) : 2);

            ArrayList<BackServerIpBean> randomlist = AppConstants.backServerIpList;
            if(randomlist != null && randomlist.size() > 0 ){

                ArrayList<BackServerIpBean> sametypelist = new ArrayList<BackServerIpBean>();
                ArrayList<BackServerIpBean> difftypelist = new ArrayList<BackServerIpBean>();
                for(BackServerIpBean addressbean : AppConstants.backServerIpList){
                    // skip addresses that have no untried address left for the current mode
                    if(addressbean.isIpUsed() && (addressbean.getIpv6() == null || addressbean.getIpv6().equals("") || addressbean.isIpv6Used() || !AppConstants.ipv6Supported || !(AppConstants.useIpv6.equals("2") || AppConstants.useIpv6.equals("3"))))
                    {
                        continue;
                    }

                    // Every entry that survives the filter lands in exactly one of the two groups,
                    // according to its net type.
                    if(addressbean.getNetType() == ipTypeEnabled){
                        sametypelist.add(addressbean);
                    }else {
                        difftypelist.add(addressbean);
                    }
                }
                // Example: with "ipNetType" 2, an entry of type 2 whose v4 address is used and
                // whose IPv6 address is empty is skipped, while an unused entry of type 1 goes to
                // difftypelist. sametypelist is then empty, and the last branch picks from
                // difftypelist.
                if (sametypelist.size() > 0 ) {
                    BackServerIpBean ranBean = AppUtils.safeFromList(sametypelist, 0);
                    if (ranBean != null)
                    {
                        for (int i = 0; i < AppConstants.backServerIpList.size(); i = i + 1)
                        {
                            BackServerIpBean bean = AppConstants.backServerIpList.get(i);
                            // The chosen entry is found again in the master list by ip, port and
                            // net type. The flags are set on that list entry, so the filter of the
                            // next call sees them.
                            if ((bean != null) && (bean.getIp().equals(ranBean.getIp())) && (bean.getPort() == ranBean.getPort()) && (bean.getNetType() == ranBean.getNetType()))
                            {
                                // Mode "2" with IPv6 on the device uses the entry's IPv6 address
                                // while it is set and unused, then falls back to v4. Mode "3" uses
                                // v4 first, then IPv6. Any other mode, or no IPv6 on the device,
                                // always uses v4 and marks it used.
                                if ((AppConstants.ipv6Supported) && (AppConstants.useIpv6.equals("2")))
                                {
                                    if ((ranBean.getIpv6() != null) && (!ranBean.getIpv6().equals("")) && (!bean.isIpv6Used()))
                                    {
                                        bean.setIpv6Used(true);
                                        AppConstants.backServerIp = ranBean.getIpv6();
                                        AppConstants.backServerPort = ranBean.getPort();
                                    }
                                    else
                                    {
                                        bean.setIpUsed(true);
                                        AppConstants.backServerIp = ranBean.getIp();
                                        AppConstants.backServerPort = ranBean.getPort();
                                    }
                                } else if ((AppConstants.ipv6Supported) && (AppConstants.useIpv6.equals("3"))) {
                                    if (!bean.isIpUsed())
                                    {
                                        bean.setIpUsed(true);
                                        AppConstants.backServerIp = ranBean.getIp();
                                        AppConstants.backServerPort = ranBean.getPort();
                                    }
                                    else if ((ranBean.getIpv6() != null) && (!ranBean.getIpv6().equals("")) && (!bean.isIpv6Used()))
                                    {
                                        bean.setIpv6Used(true);
                                        AppConstants.backServerIp = ranBean.getIpv6();
                                        AppConstants.backServerPort = ranBean.getPort();
                                    }
                                    else
                                    {
                                        // Both addresses of this entry are used. The loop stops
                                        // without setting ret, so false is returned and
                                        // backServerIp keeps its earlier value.
                                        break;
                                    }
                                } else {
                                    bean.setIpUsed(true);
                                    AppConstants.backServerIp = ranBean.getIp();
                                    AppConstants.backServerPort = ranBean.getPort();
                                }
                                ret = true;
                                break;
                            }
                        }
                    }
                } else if (difftypelist.size() <= 0 ) {
                    for (int i = 0; i < AppConstants.backServerIpList.size(); i = i + 1) {
                        BackServerIpBean bean = AppConstants.backServerIpList.get(i);
                        if(bean != null)
                        {
                            bean.setIpUsed(false);
                            bean.setIpv6Used(false);
                        }
                    }
                } else {
                    // This branch is reached only when no entry of the preferred net type is
                    // usable. It applies the same address-family rules as the same-type branch
                    // above.
                    BackServerIpBean ranBean1 = AppUtils.safeFromList(difftypelist, 0);
                    if( ranBean1 != null){
                        for (int i = 0; i < AppConstants.backServerIpList.size(); i = i + 1) {
                            BackServerIpBean bean = AppConstants.backServerIpList.get(i);
                            if ((bean != null) && (bean.getIp().equals(ranBean1.getIp())) && (bean.getPort() == ranBean1.getPort()) && (bean.getNetType() == ranBean1.getNetType())) {
                                if((AppConstants.ipv6Supported) && (AppConstants.useIpv6.equals("2"))){
                                    if( (ranBean1.getIpv6()!= null) && (!ranBean1.getIpv6().equals("")) && (!bean.isIpv6Used())){
                                        bean.setIpv6Used(true);
                                        AppConstants.backServerIp = ranBean1.getIpv6();
                                        AppConstants.backServerPort = ranBean1.getPort();
                                    }
                                    else{
                                        bean.setIpUsed(true);
                                        AppConstants.backServerIp = ranBean1.getIp();
                                        AppConstants.backServerPort = ranBean1.getPort();
                                    }
                                }
                                else if((AppConstants.ipv6Supported) && (AppConstants.useIpv6.equals("3"))){
                                    if(!bean.isIpUsed()){
                                        bean.setIpUsed(true);
                                        AppConstants.backServerIp = ranBean1.getIp();
                                        AppConstants.backServerPort = ranBean1.getPort();
                                    }
                                    else if(( ranBean1.getIpv6()!= null) && (!ranBean1.getIpv6().equals("")) && (!bean.isIpv6Used())){
                                        bean.setIpv6Used(true);
                                        AppConstants.backServerIp = ranBean1.getIpv6();
                                        AppConstants.backServerPort = ranBean1.getPort();
                                    }
                                    else{
                                        break;
                                    }
                                }
                                else{
                                    bean.setIpUsed(true);
                                    AppConstants.backServerIp = ranBean1.getIp();
                                    AppConstants.backServerPort = ranBean1.getPort();
                                }
                                ret = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // This log runs on every path, including when backServerEnabled is false or nothing was
        // picked. The value logged may therefore come from an earlier call.
        AppUtils.appendAndLogDebug(AppUtils.newStringBuilder("配置中心随机IP:").append(AppConstants.backServerIp).append(":"), AppConstants.backServerPort, "Config", "Other");
        return ret;
    }

    /**
     * Seeds optionServerIp and optionServerPort from the serviceType 3 list that loadServerIps
     * stores under key "3". Entries whose net type equals AppConstants.netType are preferred, and
     * the whole list is used when none match. Nothing changes when back servers are disabled or
     * the list is missing or empty.
     */
    public static void selectFirstConnectIp(){ // 期权地址
        if(AppConstants.backServerEnabled){
            ArrayList<BackServerIpBean> list = AppConstants.serverIpMap.get("3");
            if(list != null && list.size() > 0){
                ArrayList<BackServerIpBean> typeList = new ArrayList<BackServerIpBean>();
                ArrayList<BackServerIpBean> ipList = new ArrayList<BackServerIpBean>();
                for(BackServerIpBean bean : list){
                    // ipList collects the same-type entries that have a non-empty v4 address. It
                    // is the pool for the non-IPv6 pick in the same-type case.
                    if (bean.getNetType() == AppConstants.netType)
                    {
                        typeList.add(bean);
                        if ((bean.getIp() != null) && (!"".equals(bean.getIp())))
                        {
                            ipList.add(bean);
                        }
                    }
                }
                //先找类型相同的
                if (typeList.size() > 0)
                {
                    BackServerIpBean ranBean = AppUtils.safeFromList(typeList, 0);
                    // IPv6 mode "2" with device support takes the IPv6 address of the picked entry
                    // when it has one, else its v4 address. In every other case only entries with
                    // a non-empty v4 address are considered.
                    if ((AppConstants.ipv6Supported) && (AppConstants.useIpv6.equals("2")))
                    {
                        if ((ranBean.getIpv6() != null) && (!ranBean.getIpv6().equals("")))
                        {
                            AppConstants.optionServerIp = ranBean.getIpv6();
                            AppConstants.optionServerPort = ranBean.getPort();
                        }
                        else
                        {
                            AppConstants.optionServerIp = ranBean.getIp();
                            AppConstants.optionServerPort = ranBean.getPort();
                        }
                    } else {
                        // When every same-type entry has an empty v4 address, ipList is empty and
                        // nothing is assigned. This branch does not fall back to entries of other
                        // net types.
                        if (ipList.size() > 0) {
                            BackServerIpBean ranBean1 = AppUtils.safeFromList(ipList, 0);
                            if ((ranBean1.getIp() != null) && (!"".equals(ranBean1.getIp())))
                            {
                                AppConstants.optionServerIp = ranBean1.getIp();
                                AppConstants.optionServerPort = ranBean1.getPort();
                            }
                            else
                            {
                                AppLogger.enqueueLog("App", "Other",
                                        "\u671F\u6743\u9996\u6B21\u968F\u673A\u8FDE\u63A5\uFF0C\u83B7\u53D6\u540C\u7F51\u7EDCv4\u5931\u8D25");
                            }
                        }
                    }

                } else {
                    // No entry has the current net type, so the pick comes from the whole list
                    // under the same address-family rules.
                    BackServerIpBean ranBean = AppUtils.safeFromList(list, 0);
                    if ((AppConstants.ipv6Supported) && (AppConstants.useIpv6.equals("2")))
                    {
                        if ((ranBean.getIpv6() != null) && (!ranBean.getIpv6().equals("")))
                        {
                            AppConstants.optionServerIp = ranBean.getIpv6();
                            AppConstants.optionServerPort = ranBean.getPort();
                        }
                        else
                        {
                            AppConstants.optionServerIp = ranBean.getIp();
                            AppConstants.optionServerPort = ranBean.getPort();
                        }
                    } else {
                        // ipList was filled only with same-type entries, of which there are none
                        // here, so it is rebuilt from the whole list before the pick.
                        ipList.clear();
                        for (BackServerIpBean bean : list) {
                            if ((bean.getIp() != null) && (!"".equals(bean.getIp())))
                            {
                                ipList.add(bean);
                            }
                        }
                        BackServerIpBean ranBean1 = AppUtils.safeFromList(ipList, 0);
                        // A null pick means no entry in the list has a v4 address. That failure is
                        // logged and the option server address is left as it was.
                        if ((ranBean1 != null) && (!"".equals(ranBean1.getIp())))
                        {
                            AppConstants.optionServerIp = ranBean1.getIp();
                            AppConstants.optionServerPort = ranBean1.getPort();
                        }
                        else
                        {
                            AppLogger.enqueueLog("App", "Other",
                                    "\u671F\u6743\u9996\u6B21\u968F\u673A\u8FDE\u63A5\uFF0C\u83B7\u53D6\u4E0D\u540C\u7F51\u7EDCv4\u5931\u8D25");
                        }
                    }

                }
            }
        }
    }

    /**
     * Whether to confirm before placing an order. A missing key counts as true, while a null
     * appPrefs returns false.
     */
    public static boolean isTakeOrderSureEnabled()
    {
        boolean ret = false;
        if (appPrefs == null) {
            return ret;
        }
        return appPrefs.getBoolean("takeOrderSureKey", true);
    }

    /**
     * Same rule for the cancel-order confirmation: true by default, and false while appPrefs is
     * null.
     */
    public static boolean isCancelOrderSureEnabled() {
        boolean ret = false;
        if (appPrefs == null) {
            return ret;
        }
        return appPrefs.getBoolean("cancelOrderSureKey", true);
    }

    /**
     * Same rule for the "fanshouSureKey" confirmation: true by default, and false while appPrefs
     * is null.
     */
    public static boolean isFanshouSureEnabled() {
        boolean ret = false;
        if (appPrefs == null) {
            return ret;
        }
        return appPrefs.getBoolean("fanshouSureKey", true);
    }

    /**
     * Returns the values of AppConstants.groupMap as a new raw list, in the order the map's key
     * set iterates. The list is new on each call, but it holds the map's own value objects.
     */
    public static ArrayList getSdList()
    {
        ArrayList tempsdlist = new ArrayList();
        Iterator it = AppConstants.groupMap.keySet().iterator();
        while (it.hasNext()){
            String key = (String)it.next();
            tempsdlist.add(AppConstants.groupMap.get(key));
        }
        return tempsdlist;
    }

    /**
     * Opens fileName from the app's private files directory. It throws FileNotFoundException when
     * no local copy exists. The file is read into memory and closed here; the parser reads that copy.
     */
    public static XmlPullParser openLocalXml(String fileName) throws FileNotFoundException, XmlPullParserException {
        // The path is the app's files directory plus File.separator plus fileName. The packaged
        // copy is never consulted in this method.
        File file = new File(AppUtils.appendTwoStrings(new StringBuilder().append(AppInitializer.getContext().getFilesDir().getAbsolutePath()), File.separator, fileName));
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int count;
            // read returns -1 at end of file, which ends the loop. The whole file is buffered
            // first, so the file stream can be closed in the finally block before parsing starts.
            while ((count = fis.read(buf)) > 0) {
                bos.write(buf, 0, count);
            }
        } catch (IOException e) {
            // A read error is rethrown as XmlPullParserException, so callers only ever see that
            // type and FileNotFoundException. openXmlWithFallback falls back to the packaged
            // resource only for FileNotFoundException, so a read error gives it a null parser.
            throw new XmlPullParserException(e.getMessage());
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
        // InputStreamReader without a charset decodes with the platform default charset. The
        // parser is handed characters, so an encoding named in the XML declaration is not used to
        // decode the bytes.
        InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(bos.toByteArray()));
        XmlPullParserFactory pullfactor = XmlPullParserFactory.newInstance();
        // With namespace awareness on, getName returns tag names without any prefix, which is the
        // form the callers compare against.
        pullfactor.setNamespaceAware(true);
        XmlPullParser pullpaser = pullfactor.newPullParser();
        pullpaser.setInput(isr);
        return pullpaser;
    }

    /**
     * Returns a parser over the local copy of fileName, or over the packaged XML resource resId
     * when the local file does not exist. Any other failure, or a null context, returns null.
     * Callers handle that in different ways: in readXmlVersion, getEventType throws inside the try
     * and starts its reset path; isXmlContentValid returns false; initTradeChannels reaches its
     * generic catch.
     */
    public static XmlPullParser openXmlWithFallback(Context context, String fileName, int resId) {
        XmlPullParser parser = null;
        try {
            parser = openLocalXml(fileName);
        } catch (Exception e) {
            // Only a missing local file falls back to the resource. A null context gives null even
            // in that case.
            if (e instanceof FileNotFoundException && context != null) {
                parser = context.getResources().getXml(resId);
            }
        }
        return parser;
    }

    /**
     * Reads the version attribute of the first start tag whose name is the file's root tag:
     * "Address" for whtradeserver.xml, "contracts" for contractinfo4.xml, "newsclasses" for
     * newsclassifications.xml and "ips" for ips.xml. It tries "version" first and then "Version",
     * so a tag carrying neither returns null. Reaching the end of the document without the tag
     * returns "0".
     */
    private static String readXmlVersion(Context context, String fileName, boolean readFromResource) {
        String targetTag = null;
        int resId = 0;
        String attrName = "version";
        if ("whtradeserver.xml".equals(fileName)) {
            resId = R.xml.whtradeserver;
            targetTag = "Address";
        } else if ("contractinfo4.xml".equals(fileName)) {
            resId = R.xml.contractinfo;
            targetTag = "contracts";
        } else if ("newsclassifications.xml".equals(fileName)) {
            resId = R.xml.newsclassifications;
            targetTag = "newsclasses";
        } else if ("ips.xml".equals(fileName)) {
            resId = R.xml.ips;
            targetTag = "ips";
        }
        // readFromResource true reads only the packaged copy. The retry in the catch below passes
        // true.
        XmlPullParser parser = readFromResource ? context.getResources().getXml(resId) : openXmlWithFallback(context, fileName, resId);
        String version = "0";
        try {
            // The loop advances with next() until it meets the target start tag or the end of the
            // document. Text and other tags before the target are skipped.
            int eventType = parser.getEventType();
            do {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                } else if (eventType == XmlPullParser.START_TAG && targetTag.equals(parser.getName())) {
                    // Example: <ips version="7"> in ips.xml returns "7", and <ips Version="7">
                    // returns the same through the second lookup.
                    version = parser.getAttributeValue(null, attrName);
                    if (version == null) {
                        version = parser.getAttributeValue(null, "Version");
                    }
                    break;
                } else {
                    try {
                        eventType = parser.next();
                    } catch (IOException e) {
                        // An IOException while advancing returns "0" at once, without the
                        // delete-and-retry done for other errors.
                        return "0";
                    }
                }
            } while (true);
        } catch (Exception e) {
            // On the resource pass any error returns "0", which limits the recursion to one level.
            if (readFromResource) {
                return "0";
            }
            AppLogger.enqueueLog(
                    "Exception",
                    "Other",
                    AppUtils.concatThreeStrings("\u8BFB\u53D6\u6587\u4EF6\u7248\u672C\u62A5\u9519\uFF1A", fileName, ",") + e.getMessage());
            // For the local file, a parse error, or a null parser from openXmlWithFallback,
            // deletes the local copy and reads the version from the packaged resource instead.
            context.deleteFile(fileName);
            return readXmlVersion(context, fileName, true);
        }
        // Every read that ends normally is logged with the file name. That includes "0" for a
        // document without the tag and null for a tag without the attribute.
        AppLogger.enqueueLog("Other", "Other", fileName + "  version:" + version);
        return version;
    }

    public static String getContractInfoVersion(Context context){
        return readXmlVersion(context, "contractinfo4.xml", false);
    }

    public static String getIpsVersion(Context context){
        return readXmlVersion(context, "ips.xml", false);
    }

	public static SharedPreferences displayPrefs;

	public static SharedPreferences optionPrefs;

	public static SharedPreferences futuresPrefs;

	public static SharedPreferences stockPrefs;

	public static SharedPreferences settingPrefs;

	public static SharedPreferences systemPrefs;

	public static String ipMode = "";

	/**
	 * Set by restoreSavedIp when no valid quote address is saved. loadServerIps reads it, seeds
	 * AppConstants.optionIp and optionPort from the serviceType 1 list, and clears it.
	 * restoreSavedIp must therefore run before loadServerIps for the seed to happen.
	 */
	public static boolean firstLaunchQuotePending = false;

	// Loads the server IP lists from the bundled XML file and from the saved preferences.
	public static void loadServerIps(Context cxt) {
		// Without ipListPrefs, nothing loads and serverIpMap is left as it was.
		if (ipListPrefs == null) {
			return;
		}

		// Existing map entries are kept. A key that is not rewritten below, such as one whose
		// saved JSON fails to parse, keeps its earlier list.
		if(AppConstants.serverIpMap == null){
			AppConstants.serverIpMap = new ConcurrentHashMap<>();
		}

		// The buckets map to keys at the end as follows: thIpList to "1", webIpList to "2",
		// cgIPBeans to "18", dimIPBeans to "3" and maiBanIPBeans to "4".
		ArrayList<BackServerIpBean> thIpList = new ArrayList<BackServerIpBean>();
		ArrayList<BackServerIpBean> webIpList = new ArrayList<BackServerIpBean>();
		ArrayList<BackServerIpBean> cgIPBeans = new ArrayList<BackServerIpBean>();
		ArrayList<BackServerIpBean> dimIPBeans = new ArrayList<BackServerIpBean>();
		ArrayList<BackServerIpBean> maiBanIPBeans=new ArrayList<BackServerIpBean>();
		XmlPullParser parser = null;
		try {
			// ips.xml is read from the app's files directory when present, else from the packaged
			// copy. If openXmlWithFallback returns null, getEventType throws a
			// NullPointerException that leaves this method, because only XmlPullParserException
			// and IOException are caught.
			parser = openXmlWithFallback(cxt, "ips.xml", R.xml.ips);

			int eventType = parser.getEventType();
			BackServerIpBean ipBean = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						// The three tag names are handled the same way. serviceType, netType and
						// port are parsed with Integer.parseInt, so a missing or non-numeric value
						// throws NumberFormatException, which is not caught here and ends the
						// whole load.
						if ("ip".equals(name) || "limitedIP".equals(name)||"ip_v6".equals(name)) {
							// a new ip tag closes the previous entry
							if (ipBean!= null) {
								// Entries are filed by serviceType. Types 1, 3 and 4 go to one
								// list each. Type 2 with tradeType 1 goes to webIpList and a
								// copy() with tradeType 2 goes to cgIPBeans, while tradeType 2
								// goes only to cgIPBeans. Any other serviceType is dropped.
								// Example: serviceType 2 without a byTradeType attribute defaults
								// to tradeType 1, so it appears under both "2" and "18".
								if (ipBean.getServiceType() == 1) {
									thIpList.add(ipBean);
								}
								if (ipBean.getServiceType() == 3) {
									dimIPBeans.add(ipBean);
								}
								if (ipBean.getServiceType() == 2) {
									if (ipBean.getTradeType() == 1) {
										webIpList.add(ipBean);
										BackServerIpBean ipBeanNew = ipBean.copy();
										ipBeanNew.setTradeType(2);
										cgIPBeans.add(ipBeanNew);
									}
									if (ipBean.getTradeType() == 2) {
										cgIPBeans.add(ipBean);
									}
								}
								if (ipBean.getServiceType() == 4) {
									maiBanIPBeans.add(ipBean);
								}
							}
							ipBean = new BackServerIpBean();
							ipBean.setServiceType(Integer.parseInt(parser.getAttributeValue(null, "serviceType")));
							ipBean.setNetType(Integer.parseInt(parser.getAttributeValue(null, "netType")));
							// An empty or missing name attribute leaves the v4 address as "" and
							// sets the empty and disabled markers. name_v6 gets the same treatment
							// for IPv6 below.
							if(parser.getAttributeValue(null,"name")!= null && !parser.getAttributeValue(null,"name").equals("")) {
								ipBean.setServerIp(parser.getAttributeValue(null, "name"));
							} else {
								ipBean.setServerIp("");
								ipBean.setIpv4Empty(true);
                                ipBean.setIpv4Disabled(true);

							}
							ipBean.setPort(Integer.parseInt(parser.getAttributeValue(null, "port")));
							// When the attributes are absent, tradeServerType defaults to 2 and
							// tradeType to 1.
							if (parser.getAttributeValue(null, "tradeServerType") != null) {
								ipBean.setTradeServerType(Integer.parseInt(parser.getAttributeValue(null, "tradeServerType")));
							} else {
								ipBean.setTradeServerType(2);
							}
							if (parser.getAttributeValue(null, "byTradeType") != null) {
								ipBean.setTradeType(Integer.parseInt(parser.getAttributeValue(null, "byTradeType")));
							} else {
								ipBean.setTradeType(1);
							}
							ipBean.setDescription(parser.getAttributeValue(null, "description"));
							// An entry can carry both families: the v4 address from name and the
							// IPv6 address from name_v6. Either one may be empty.
							if(parser.getAttributeValue(null,"name_v6")!= null && !parser.getAttributeValue(null,"name_v6").equals("")) {
                                ipBean.setIpv6(parser.getAttributeValue(null, "name_v6"));
                            } else {
							    ipBean.setIpv6("");
							    ipBean.setIpv6Empty(true);
							    ipBean.setIpv6Disabled(true);
                            }
							// Encryption types are set only when the attribute is present;
							// otherwise the bean keeps its own value.
							if(parser.getAttributeValue(null,"encryptionTypeV4")!=null) {
								ipBean.setEncryptionTypeV4(Integer.parseInt(parser.getAttributeValue(null, "encryptionTypeV4")));
							}
							if(parser.getAttributeValue(null,"encryptionTypeV6")!=null) {
								ipBean.setEncryptionTypeV6(Integer.parseInt(parser.getAttributeValue(null, "encryptionTypeV6")));
							}
						}

						// A szFuturesType tag applies to the ip entry opened most recently.
						if ("szFuturesType".equals(name)) {
							if(parser.getAttributeValue(null,"future")!=null) {
								ipBean.setFuturesType(parser.getAttributeValue(null, "future"));
							}
						}

						// The root tag's useIPv6 attribute sets the global AppConstants.useIpv6.
						// The selection methods read it as the address-family mode ("2", "3" or
						// anything else), and it becomes "1" when the attribute is absent.
						if ("ips".equals(name)) {
							if (parser.getAttributeValue(null, "useIPv6") != null) {
								AppConstants.useIpv6 = (parser.getAttributeValue(null, "useIPv6"));
							} else {
								AppConstants.useIpv6 = "1";
							}
						}

						break;

				}
				eventType = parser.next();
			}
			// The last entry has no following ip tag to file it, so it is filed here once the
			// document ends. This runs only when parsing finished. After a parse error the open
			// entry is dropped, but the lists filled so far are still stored below.
			if (ipBean != null) {
				if (ipBean.getServiceType() == 1) {
					thIpList.add(ipBean);
				}
				if (ipBean.getServiceType() == 3) {
					dimIPBeans.add(ipBean);
				}
				if (ipBean.getServiceType() == 2) {
					if (ipBean.getTradeType() == 1) {
						webIpList.add(ipBean);
						BackServerIpBean ipBeanNew = ipBean.copy();
						ipBeanNew.setTradeType(2);
						cgIPBeans.add(ipBeanNew);
					}
					if (ipBean.getTradeType() == 2) {
						cgIPBeans.add(ipBean);
					}
				}
				if (ipBean.getServiceType() == 4) {
					maiBanIPBeans.add(ipBean);
				}
			}
		} catch (XmlPullParserException e) {
			AppLogger.logException("Read Ip List ERROR:XmlPullParserException", e, true);
		} catch (IOException e) {
			AppLogger.logException("Read Ip List ERROR:IOException", e, true);
		}
		// Saved lists: each preference key becomes a serverIpMap key holding the parsed "ipLst"
		// entries.
		if ( ipListPrefs != null && ipListPrefs.getAll().keySet().size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for(String key : ipListPrefs.getAll().keySet()) {
				// saved value is '#'-separated; the third field holds the JSON ip list
				String[] resp = ipListPrefs.getString(key,"").split("#");
				ArrayList<BackServerIpBean> qiIpBeans = new ArrayList<BackServerIpBean>();
				try {
					// The saved value must hold at least three '#'-separated parts, and resp[2] is
					// parsed as the JSON object.
					JSONObject jsonObject = new JSONObject(resp[2]);
					JSONArray ipArr = jsonObject.getJSONArray("ipLst");

					for (int i = 0; i < ipArr.length(); i++) {
						BackServerIpBean ipBean = new BackServerIpBean();
						JSONObject json = ipArr.getJSONObject(i);
						// Numeric fields are stored as JSON strings and parsed with
						// Integer.parseInt. byNetType and the encryption types are read as ints.
						if (json.has("serverType"))
							ipBean.setServiceType(Integer.parseInt(json.getString("serverType")));
						if (json.has("netType"))
							ipBean.setNetType(Integer.parseInt(json.getString("netType")));
						if (json.has("serviceIp"))  {
							ipBean.setServerIp(json.getString("serviceIp"));
							// An empty serviceIp is treated like a missing one: the address
							// becomes "" and the empty and disabled markers are set.
							if ("".equals(ipBean.getServerIp())) {
								ipBean.setIpv4Empty(true);
                                ipBean.setIpv4Disabled(true);
							}
						} else {
							ipBean.setServerIp("");
							ipBean.setIpv4Empty(true);
                            ipBean.setIpv4Disabled(true);
						}
						if (json.has("port"))
							ipBean.setPort(Integer.parseInt(json.getString("port")));
						if (json.has("byTradeServiceType")) ipBean.setTradeServerType(Integer.parseInt(json.getString("byTradeServiceType")));
						if (json.has("byTradeType")) ipBean.setTradeType(Integer.parseInt(json.getString("byTradeType")));
						if (json.has("szFuturesType")) ipBean.setFuturesType(json.getString("szFuturesType"));
						if (json.has("byNetType")) ipBean.setByNetType(json.getInt("byNetType"));
						if (json.has("serverIPv6")) {
							ipBean.setIpv6(json.getString("serverIPv6"));
							if (ipBean.getIpv6().equals("")) {
								ipBean.setIpv6Empty(true);
                                ipBean.setIpv6Disabled(true);
							}
						} else {
							ipBean.setIpv6("");
							ipBean.setIpv6Empty(true);
                            ipBean.setIpv6Disabled(true);
						}
						// fUseIPv6Rate is narrowed from double to float. When absent, the bean
						// keeps its own rate.
						if (json.has("fUseIPv6Rate")) ipBean.setUseIpv6Rate((float) json.getDouble("fUseIPv6Rate"));
						// "backUp" is read with getString and is therefore required. An entry
						// without it throws JSONException, and the whole key is skipped, leaving
						// any older list under that key in place.
						ipBean.setDescription(json.getString("backUp"));
						if(json.has("encryptionTypeV4")) ipBean.setEncryptionTypeV4(json.getInt("encryptionTypeV4"));
						if(json.has("encryptionTypeV6")) ipBean.setEncryptionTypeV6(json.getInt("encryptionTypeV6"));
						qiIpBeans.add(ipBean);
					}
					AppConstants.serverIpMap.put(key, qiIpBeans);
					buffer.append("orgID:").append(key).append(",ipSize:").append(qiIpBeans.size()).append("\n");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			AppLogger.enqueueLog("Trade","TradeLogin", AppUtils.newBuilder("++++初始化保存的期货公司ip列表++++\n").append(buffer.toString()).toString());
		}
		// The fixed keys are written after the saved lists, so a saved key of "1", "2", "3", "4"
		// or "18" is replaced here.
		AppConstants.serverIpMap.put("1",thIpList);
		AppConstants.serverIpMap.put("2",webIpList);
		AppConstants.serverIpMap.put("18",cgIPBeans);
		AppConstants.serverIpMap.put("3",dimIPBeans);
		AppConstants.serverIpMap.put("4",maiBanIPBeans);
		// This is set even when the XML could not be parsed. next checks this flag before it
		// selects anything.
		AppConstants.ipListReady = true;

		AppConstants.thIpList = thIpList;
		AppConstants.dimIpList = dimIPBeans;
		AppConstants.maiBanIpList = maiBanIPBeans;

		// On first launch, seeds the quote address from the serviceType 1 entries that have net
		// type 2, a non-empty address and a port from 1 to 65534. The pick is
		// AppUtils.getSafeFromList at index 0 of those entries. Example: a valid entry of net type
		// 1 and a valid entry of net type 2 give the net type 2 one. The flag is cleared even when
		// no entry qualifies.
		if (firstLaunchQuotePending) {
			ArrayList<BackServerIpBean> qqs = new ArrayList<BackServerIpBean>();
			for (BackServerIpBean ipBeans : thIpList) {
				if (ipBeans.getNetType() == 2 && ipBeans.getServerIp()!= null && !"".equals(ipBeans.getServerIp()) && ipBeans.getPort() > 0 && ipBeans.getPort() < 65535) {
					qqs.add(ipBeans);
				}
			}
			if (qqs.size() > 0) {
				BackServerIpBean backServerIpBean = (BackServerIpBean) AppUtils.getSafeFromList(qqs, 0);
				if (backServerIpBean != null && backServerIpBean.getServerIp()!=null && !"".equals(backServerIpBean.getServerIp()) && backServerIpBean.getPort() > 0 && backServerIpBean.getPort() < 65535) {
					AppConstants.optionIp = backServerIpBean.getServerIp();
					AppConstants.optionPort = backServerIpBean.getPort();
					AppUtils.logInfoConcat(AppUtils.newBuilder("首次启动时电信随机一台行情连接：").append(AppConstants.optionIp).append("/").toString(), AppConstants.optionPort, "Quote","Other");
				} else {

					AppLogger.enqueueLog("Quote","Other", AppUtils.newBuilder("首次启动时电信随机一台异常：").append(backServerIpBean.toString()).toString());
				}
			}
			firstLaunchQuotePending = false;
		}


		// Only header lines are logged here; the contents of the lists are not printed.
		try {
			AppLogger.enqueueLog("Quote","Other", "+++++++++++++行情服务器IP列表++++++++++++++");

			AppLogger.enqueueLog("Quote","Other", "+++++++++++++期权行情服务器IP列表++++++++++++++");

			AppLogger.enqueueLog("Trade","TradeLogin", "+++++++++++++交易服务器IP列表++++++++++++++");

			AppLogger.enqueueLog("Trade","TradeLogin", "+++++++++++++股票服务器IP列表++++++++++++++");

		} catch (Exception e) {
			AppLogger.logException("打印服务器IP列表出错！", e, true);
			e.printStackTrace();
		}
	}

    public static String currentAddress = "";

    /** 配置IP 标记位*/
    public static boolean configIpAllowed = false;

    /** 不稳定IP及其保存时间（秒） */
    public static ConcurrentHashMap<String, Integer> unstableIpTimes = new ConcurrentHashMap<>();

    /**
     * 初始化交易类型集合
     *
     * @param useRaw true 代表从资源xml加载， false 表示从/data/data/packageName/files路径下加载配置xml
     */
    public static void initTradeChannels(Context context, boolean useRaw) {
        // All four collections are replaced before parsing. A failed parse leaves them holding
        // whatever was parsed before the error.
        AppConstants.futureInterfaceMap = new HashMap<String, FutureInterfaceBean>();
        AppConstants.linkMap = new HashMap<String, ChannelInfo>();
        AppConstants.simulationKeys = new ArrayList<>();
        AppConstants.tradeChannels = new ArrayList<>();
        XmlPullParser xr = null;
        // useRaw reads the packaged resource. Otherwise the local whtradeserver.xml is used, and
        // the packaged copy only when no local file exists.
        if (useRaw)
            xr = context.getResources().getXml(com.dorrazo.bamboo.R.xml.whtradeserver);
        else
            xr = openXmlWithFallback(context, "whtradeserver.xml", com.dorrazo.bamboo.R.xml.whtradeserver);
        try {
            int eventType = xr.getEventType();
            // Two parallel sets of builders are kept: the unsuffixed ones for elements inside
            // LinkTypes and the "2" ones for StockLinkTypes. The isLinkTypesELEM flags route each
            // tag to one set. The nesting is LinkType, OrgType, Letter, FutureName, Future. A
            // start tag creates a builder, and its end tag adds it to the parent.
            ChannelInfo channelInfo = null;
            FutureInterfaceBean futureInterfaceBean = null;
            FutureInterfaceBean futureInterfaceBean2 = null;
            boolean isLinkELEM = false;
            ProductGroup futureCGProductGroupBean = null;
            ProductGroup futureCGProductGroupBean2 = null;
            AccountGroup letterCGLetterGroupBean = null;
            AccountGroup letterCGLetterGroupBean2 = null;
            CategoryBean orgTypeCGOrgTypeGroupBean = null;
            CategoryBean orgTypeCGOrgTypeGroupBean2 = null;
            TradeAccountType tradeAccountType = null;
            TradeAccountType tradeAccountType2 = null;
            boolean isLinkTypesELEM = false;
            boolean isLinkTypesELEM2 = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = xr.getName();
                        // Link elements build ChannelInfo objects keyed by their Key attribute,
                        // and Name and Address are read only while inside a Link. This Address
                        // check comes first in the chain, so an Address inside a Link never
                        // reaches the stock branch below.
                        if ("Link".equals(tag)) {
                            channelInfo = new ChannelInfo();
                            channelInfo.setCid(xr.getAttributeValue(null, "Key"));
                            isLinkELEM = true;
                        } else if ("Name".equals(tag) && isLinkELEM) {
                            channelInfo.setName(xr.nextText());
                        } else if ("Address".equals(tag) && isLinkELEM) {
                            channelInfo.setLink(xr.nextText());
                        } else if ("LinkTypes".equals(tag)) {
                            isLinkTypesELEM = true;
                        } else if ("LinkType".equals(tag)) {
                            // The stock flag is tested first, so if StockLinkTypes sits inside
                            // LinkTypes, the stock builders receive the tags.
                            if (isLinkTypesELEM2) {
                                tradeAccountType2 = new TradeAccountType();
                                tradeAccountType2.setCode(xr.getAttributeValue(null, "LinkType"));
                            } else if (isLinkTypesELEM) {
                                tradeAccountType = new TradeAccountType();
                                tradeAccountType.setCode(xr.getAttributeValue(null, "LinkType"));
                            }
                        } else if ("LinkTypeName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                tradeAccountType2.setName(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                tradeAccountType.setName(xr.nextText());
                            }
                        } else if ("OrgType".equals(tag)) {
                            // OrgType, Letter and FutureName take their names from attributes,
                            // while the Future fields below read element text with nextText().
                            if (isLinkTypesELEM2) {
                                orgTypeCGOrgTypeGroupBean2 = new CategoryBean();
                                orgTypeCGOrgTypeGroupBean2.setName(xr.getAttributeValue(null, "OrgTypeName"));
                            } else if (isLinkTypesELEM) {
                                orgTypeCGOrgTypeGroupBean = new CategoryBean();
                                orgTypeCGOrgTypeGroupBean.setName(xr.getAttributeValue(null, "OrgTypeName"));
                            }
                        } else if ("Letter".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                letterCGLetterGroupBean2 = new AccountGroup();
                                letterCGLetterGroupBean2.setName(xr.getAttributeValue(null, "LetterName"));
                            } else if (isLinkTypesELEM) {
                                letterCGLetterGroupBean = new AccountGroup();
                                letterCGLetterGroupBean.setName(xr.getAttributeValue(null, "LetterName"));
                            }
                        } else if ("FutureName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureCGProductGroupBean2 = new ProductGroup();
                                futureCGProductGroupBean2.setName(xr.getAttributeValue(null, "FutureName"));
                            } else if (isLinkTypesELEM) {
                                futureCGProductGroupBean = new ProductGroup();
                                futureCGProductGroupBean.setName(xr.getAttributeValue(null, "FutureName"));
                            }
                        } else if ("Future".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2 = new FutureInterfaceBean();
                                futureInterfaceBean2.setFutureId(xr.getAttributeValue(null, "Future"));
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean = new FutureInterfaceBean();
                                futureInterfaceBean.setFutureId(xr.getAttributeValue(null, "Future"));
                            }
                        } else if ("FutureCName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setFutureCName(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setFutureCName(xr.nextText());
                            }
                        } else if ("FutureENName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setFutureEName(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setFutureEName(xr.nextText());
                            }
                        } else if ("AndroidAuthCode".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setAuthenticationCode(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setAuthenticationCode(xr.nextText());
                            }
                        } else if ("OrgID".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setOrgId(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setOrgId(xr.nextText());
                            }
                        } else if ("useCompanyIP".equals(tag)){
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setUseCompanyIp(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setUseCompanyIp(xr.nextText());
                            }
                        }
                        else if ("Broker".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setBroker(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setBroker(xr.nextText());
                            }
                        } else if ("Address".equals(tag)) {
                            // Outside a Link, Address is kept only for stock entries. Inside
                            // LinkTypes it is ignored.
                            if (isLinkTypesELEM2)
                                futureInterfaceBean2.setAddress(xr.nextText());
                        } else if ("Simulation".equals(tag)) {
                            // Simulation keys are collected wherever the tag appears, regardless
                            // of the section flags.
                            AppConstants.simulationKeys.add(xr.getAttributeValue(null, "Key"));
                        } else if ("StockLinkTypes".equals(tag)) {
                            isLinkTypesELEM2 = true;
                        } else if ("AndroidPackgeName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setAndroidPackageName(xr.nextText());
                            }
                        } else if ("InterfaceType".equals(tag)) {
                            if (isLinkTypesELEM) {
                                futureInterfaceBean.setInterfaceType(xr.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = xr.getName();
                        if ("Link".equals(tag)) {
                            // When two Link elements share a key, the later one replaces the
                            // earlier in linkMap.
                            AppConstants.linkMap.put(channelInfo.cid, channelInfo);
                            channelInfo = null;
                            isLinkELEM = false;
                        } else if ("Future".equals(tag)) {
                            // Stock futures are added to their product group. Only id "997" also
                            // enters futureInterfaceMap; other stock ids go to stockFutureIds.
                            // Regular futures always enter futureInterfaceMap keyed by id, so a
                            // repeated id keeps the later bean. accType comes from the enclosing
                            // LinkType code, which getTradeChannelId later returns.
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setAccType(tradeAccountType2.getCode());
                                futureCGProductGroupBean2.getItems().add(futureInterfaceBean2);
                                if ("997".equals(futureInterfaceBean2.getFutureId())) {
                                    AppConstants.futureInterfaceMap.put(futureInterfaceBean2.getFutureId(), futureInterfaceBean2);
                                } else {
                                    AppConstants.stockFutureIds.add(futureInterfaceBean2.getFutureId());
                                }
                                futureInterfaceBean2 = null;
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setAccType(tradeAccountType.getCode());
                                futureCGProductGroupBean.getItems().add(futureInterfaceBean);
                                AppConstants.futureInterfaceMap.put(futureInterfaceBean.getFutureId(), futureInterfaceBean);
                                futureInterfaceBean = null;
                            }
                        } else if ("FutureName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                letterCGLetterGroupBean2.getEntries().add(futureCGProductGroupBean2);
                                futureCGProductGroupBean2 = null;
                            } else if (isLinkTypesELEM) {
                                letterCGLetterGroupBean.getEntries().add(futureCGProductGroupBean);
                                futureCGProductGroupBean = null;
                            }
                        } else if ("Letter".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                orgTypeCGOrgTypeGroupBean2.getGroups().add(letterCGLetterGroupBean2);
                                letterCGLetterGroupBean2 = null;
                            } else if (isLinkTypesELEM) {
                                orgTypeCGOrgTypeGroupBean.getGroups().add(letterCGLetterGroupBean);
                                letterCGLetterGroupBean = null;
                            }
                        } else if ("OrgType".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                tradeAccountType2.getCategories().add(orgTypeCGOrgTypeGroupBean2);
                                orgTypeCGOrgTypeGroupBean2 = null;
                            } else if (isLinkTypesELEM) {
                                tradeAccountType.getCategories().add(orgTypeCGOrgTypeGroupBean);
                                orgTypeCGOrgTypeGroupBean = null;
                            }
                        } else if ("LinkType".equals(tag)) {
                            if (isLinkTypesELEM) {
                                AppConstants.tradeChannels.add(tradeAccountType);
                                tradeAccountType = null;
                            }

                        } else if ("LinkTypes".equals(tag))
                            isLinkTypesELEM = false;
                        else if ("StockLinkTypes".equals(tag))
                            isLinkTypesELEM2 = false;
                        break;
                }
                eventType = xr.next();// 进入下一个元素并触发相应事件
            }
            // 用证券链路类型替换链路类型为"1"的交易类型
            int index = -1;
            // Only the first channel with code "1" is replaced, and only when a stock LinkType was
            // parsed. Example: channel codes "2", "1", "1" with one stock section replace index 1
            // and leave index 2 as it was.
            for (int i = 0; i < AppConstants.tradeChannels.size(); i++) {
                TradeAccountType la = AppConstants.tradeChannels.get(i);
                if ("1".equals(la.getCode())) {
                    index = i;
                    break;
                }
            }

            // With no stock section, tradeAccountType2 is null and tradeChannels stays as parsed.
            if (index > -1) {
                if (tradeAccountType2 != null) {
                    AppConstants.tradeChannels.set(index, tradeAccountType2);
                }
            }

            // This runs only after a complete parse, using the final tradeChannels list.
            TradeUtils.refreshSelectedCompanies();

        } catch (XmlPullParserException e) {
            // Parser and I/O errors are only logged and keep the partly filled collections. Only
            // the generic catch below reparses from the resource.
            AppLogger.logException("初始化交易类型集合 Constants.tradeChannels时报错,类型XmlPullParserException", e, false);
        } catch (IOException e) {
            AppLogger.logException("初始化交易类型集合 Constants.tradeChannels时报错，类型IOException", e, false);
        } catch (Exception e) {
            AppLogger.logException("初始化交易类型集合 Constants.tradeChannels时报错，类型Exception", e, false);
            // The generic catch also covers a NullPointerException from a child tag with no open
            // parent, or from a null parser. useRaw is true on the retry, so a failure while
            // reading the packaged resource is not retried again.
            if (!useRaw) {
                // 处理由于文件错误导致的异常（如解析xml异常）
                // 删除files下的存疑文件，直接从资源中读取
                deleteConfigFile(context, "whtradeserver.xml");
                initTradeChannels(context, true);
            }

        }
    }

    /**
     * 删除files下的配置文件
     *
     * @param context
     * @param name
     */
    public static void deleteConfigFile(Context context, String name) {
        // Context.deleteFile returns false when the file is absent, and that result is ignored.
        context.deleteFile(name);
    }

    /**
     * 改变配置IP标记
     *
     * @param useConfigIp
     */
    public static void updateConfigIpFlag(boolean useConfigIp) {
        // Changes configIpEnabled only when configIpAllowed is true and the channel from
        // TradeUtils is found inside the literal "ConfigIP,SpecialSupply,". The test is substring
        // containment, so "ConfigIP" and "SpecialSupply" pass, and so does any other piece of the
        // literal.
        if ("ConfigIP,SpecialSupply,".contains(TradeUtils.getBuglyChannel()))
            if (configIpAllowed)
                configIpEnabled = useConfigIp;
    }

    /**
     * Set by updateConfigIpFlag: true after a received config file was saved and swapped in, and
     * false after a save error.
     */
    public static boolean configIpEnabled = false;

    /**
     * 清空指定类型缓存
     *
     * @param type 缓存类型 1、2、3
     */
    private static void clearCacheByType(int type) {
        // Types 1 and 3 clear the market and third address failure maps. Type 2 clears only the
        // current session's map in tradeAddressFailTimes. Other values do nothing. getNextIp calls
        // this when it finds no address, so expireAddressFlags stops marking those addresses as
        // failed.
        switch (type) {
            case 1:
                AppConstants.marketAddressFailTimes.clear();
                break;
            case 2:// 当前会话对应的缓存
                if (AppConstants.tradeAddressFailTimes.containsKey(TraderManager.sessionId))
                    AppConstants.tradeAddressFailTimes.get(TraderManager.sessionId).clear();
                break;
            case 3:
                AppConstants.thirdAddressFailTimes.clear();
                break;
        }

    }

    /**
     * 获取map键值
     *
     * @param key
     * @return
     */
    public static String getCacheKey(String key) {
        // Delegates to the ContractCache of this package, not to the imported market-struct class
        // that has the same simple name.
        return app.serverip.ContractCache.getTradeCode(key);
    }

    /**
     * 用files下的源文件内容替换目标文件，成功后删除源文件
     *
     * @param context
     * @param realFileName 源文件名
     * @param newFileName  目标文件名
     */
    private static void replaceConfigFile(Context context, String realFileName, String newFileName) {
        // The target is deleted before copying. If opening or copying throws, the method returns
        // at once: the source file stays, and no file with the target name remains.
        context.deleteFile(newFileName);
        try {
            try (FileInputStream fis = context.openFileInput(realFileName);
                 FileOutputStream fos = context.openFileOutput(newFileName, Context.MODE_PRIVATE)) {
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fos.write(buffer);
            }
        } catch (final Exception e) {
            return;
        }
        // The source is deleted only after a successful copy.
        context.deleteFile(realFileName);

        // Post-swap actions by file name: contractinfo4.xml reloads contracts and breeds,
        // newsclassifications.xml tells OptionManager the news file is ready, and
        // billTemplate.json sends the bill template notice with newFile true. whtradeserver.xml
        // and any other name get nothing here; saveXmlConfig reparses whtradeserver.xml and
        // ips.xml itself.
        if (!newFileName.equals("whtradeserver.xml")) {
            if (newFileName.equals("contractinfo4.xml")) {
                // 交易合约文件覆盖更新成功
                app.serverip.ContractCache.loadContractInfo(context, false);
                app.serverip.ContractCache.loadBreedInfo(context, false);
            } else if (newFileName.equals("newsclassifications.xml")) {
                // 新闻分类文件更新成功
                Intent intent = new Intent();
                intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.GET_NEWS_FILE_OVER);
                try {
                    OptionManager.getInstance().dispatchResponse(intent);
                } catch (Exception e) {

                }
            } else if ("billTemplate.json".equals(newFileName)) {
                // 结算单模板覆盖更新成功
                notifyBillTemplateFile(true);
            }
        }
    }

    /** 结算单模板（文件类型 27）收完：通知 OptionManager，newFile 为是否有新模板 */
    public static void notifyBillTemplateFile(boolean newFile) {
        // The intent carries the response key plus a bundle holding newFile and fileType 27.
        // Dispatch errors are printed and not rethrown.
        Intent intent = new Intent();
        intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.BILLTEMPLATE_FILE);
        Bundle b = new Bundle();
        b.putBoolean("newFile", newFile);
        b.putInt("fileType", 27);
        intent.putExtras(b);
        try {
            OptionManager.getInstance().dispatchResponse(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去掉文件名的扩展名后与后缀拼接成新文件名
     *
     * @param realFileName 原文件名
     * @param newFileName  拼接的后缀
     * @return 拼接后的文件名
     */
    public static String buildFileName(String realFileName, String newFileName) {
        // Cuts the name at its first '.' and appends newFileName. Example: "billTemplate.json"
        // with "Temp.json" gives "billTemplateTemp.json", and "a.b.xml" with "Temp.xml" gives
        // "aTemp.xml". A name with no '.' makes indexOf return -1, and substring throws
        // StringIndexOutOfBoundsException.
        return AppUtils.concatPair(realFileName.substring(0, realFileName.indexOf(".")), newFileName);
    }

    /**
     * 删除文件对应的Temp.json文件
     *
     * @param context
     * @param fileName
     */
    public static void deleteTempJson(Context context, String fileName) {
        // Removes the temp name that saveJsonConfig writes to, for example "billTemplateTemp.json"
        // for "billTemplate.json".
        context.deleteFile(buildFileName(fileName, "Temp.json"));
    }

    /**
     * Maps a key, which removeNewsIdCount treats as a cid, to a map keyed by news id. The news id
     * methods remove entries that become empty.
     */
    public static Map<String, Map<String, String>> nestedCache = new HashMap<String, Map<String, String>>();

    /**
     * @param channelKey 缓存的key值
     * @param clearAll   是否清空所有缓存
     */
    public static void clearCacheEntry(String channelKey, boolean clearAll) {
        // clearAll empties every entry and ignores channelKey. Otherwise only channelKey is
        // removed, and an absent key changes nothing.
        if (clearAll) {
            nestedCache.clear();
        } else {
            if (nestedCache.containsKey(channelKey))
                nestedCache.remove(channelKey);
        }
    }

    public static Map<String, Integer> counters = new HashMap<>();

    /**
     * 新闻订阅开关
     */
    public static void requestNewsSubscription(boolean disabled) {
        // true sends subscription type 6 and false sends type 7, both with an empty list.
        // sendNewsSubscription adds the newsType extra only for type 8, so neither call sets it.
        if (disabled) {
            sendNewsSubscription((byte) 0x06, new ArrayList<NewsSubscriptionBean>());
        } else {
            sendNewsSubscription((byte) 0x07, new ArrayList<NewsSubscriptionBean>());
        }

    }

    /**
     * Returns, as a string, the accType that initTradeChannels stored on the future's bean, which
     * is the code of its enclosing LinkType. Returns "0" when futureInterfaceMap is null, when the
     * code is not in it, or when any exception occurs. Stock futures other than "997" are never in
     * the map, so they give "0".
     */
    public static String getTradeChannelId(String futureCode) {
        String channelId = "0";
        try {
            if (null != AppConstants.futureInterfaceMap)
                if (AppConstants.futureInterfaceMap.containsKey(futureCode)) {
                    FutureInterfaceBean futureInfo = AppConstants.futureInterfaceMap.get(futureCode);
                    return "" + futureInfo.getAccType();
                }
        } catch (Exception e) {
        }
        return channelId;
    }

    public static SharedPreferences quotePrefs2;

    /**
     * 使用收到的推荐ip地址
     *
     * @param p
     */
    public static void applyRecommendedAddress(ServiceAddressResBean p) {
        // Applies a recommended quote address. Address types -1 and 0 count as invalid. For other
        // types the saved "domainName" is refreshed. When the server flags a change, the address
        // is validated and saved to "optionIP", "optionPort" and "ipNetType", and
        // QuoteConnectionMonitor.ipSwitchAllowed becomes true only if it differs from the saved
        // one. Without the change flag a valid address is still saved, but switching stays off.
        // Any exception also leaves switching off.
        String host;
        int port;
        try {
            AppLogger.enqueueLog("App", "Other", "RecommendIP:" + p.toString());
            host = p.getHostIp();
            port = p.getHostPort();
            String curOptionIp = appPrefs.getString("optionIP", AppConstants.defaultOptionIp);
            int curOptionPort = appPrefs.getInt("optionPort", AppConstants.defaultOptionPort);
            //无效不处理
            if (p.getAddressType() == -1 || p.getAddressType() == 0) { } else {//有效，处理
                String str = TradeConditionSync.tradeUser;
                // The domain name is the recommended domain plus the last '/'-separated part of
                // tradeUser. Example: tradeUser "x/y/z" with domain "d" gives "dz". A saved value
                // is rewritten only when it differs; with no saved value, it is written unless it
                // equals tradeAccount.
                String[] users = str.split("/");

                String name = p.getDomainName() + users[users.length - 1];
                if (appPrefs != null){
                    SharedPreferences.Editor editor = appPrefs.edit();
                    if (appPrefs.contains("domainName")) {
                        String saveDomainName = appPrefs.getString("domainName","");
                        if (!name.equals(saveDomainName)) {
                            editor.putString("domainName", name);
                            editor.commit();
                        }
                    } else {
                        if (!name.equals(TradeConditionSync.tradeAccount)) {
                            editor.putString("domainName", name);
                            editor.commit();
                        }
                    }
                }
            }
            if (p.getAddressChange() && p.getAddressType() != -1 && p.getAddressType() != 0) {//处理ip
                // An empty host, or a port outside 1 to 65535, is rejected before anything is
                // saved, and switching is turned off.
                if (host.equals("") ||  port <= 0 || port > 65535) {//非法数据
                    QuoteConnectionMonitor.ipSwitchAllowed = false;
                    return;
                }
                if (appPrefs != null) {
                    // Matching the saved host and port means no switch, but the address, port and
                    // type are written again anyway.
                    if (host.equals(curOptionIp) && port == curOptionPort) {
                        QuoteConnectionMonitor.ipSwitchAllowed = false;
                    } else {
                        QuoteConnectionMonitor.ipSwitchAllowed = true;
                    }
                    // 储存地址
                    SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putString("optionIP", host);//行情地址
                    editor.putInt("optionPort", port);//行情端口
                    editor.putInt("ipNetType", p.getAddressType());//行情地址类型
                    if (!(p.getAddressType() == -1 || p.getAddressType() == 0)) {//行情地址类型
                        AppConstants.optionIpNetType = p.getAddressType();
                    }
                    editor.commit();
                }
            } else if (!p.getAddressChange()) {//不处理
                // 储存地址
                if (!host.equals("") &&  port > 0 && port <= 65535) {
                    // Without a change flag the address is still saved when valid, even for
                    // address type -1 or 0. In that case "ipNetType" receives the invalid type
                    // while optionIpNetType keeps its value. restoreSavedIp later copies the saved
                    // "ipNetType" into the net type fields.
                    SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putString("optionIP", host);//行情地址
                    editor.putInt("optionPort", port);//行情端口
                    editor.putInt("ipNetType", p.getAddressType());//行情地址类型
                    if (!(p.getAddressType() == -1 || p.getAddressType() == 0)) {//行情地址类型
                        AppConstants.optionIpNetType = p.getAddressType();
                    }
                    editor.commit();
                }
                // Without a change flag, switching is always turned off, even after a new address
                // was saved.
                QuoteConnectionMonitor.ipSwitchAllowed = false;
            }else{//不处理
                QuoteConnectionMonitor.ipSwitchAllowed = false;
            }
        } catch (Exception e) {
            // Any exception, for example from the split of a null tradeUser, turns switching off
            // and skips the rest of the method.
            QuoteConnectionMonitor.ipSwitchAllowed = false;
        }

    }

    /**
     * 使用收到的登录地址
     *
     * @param r
     */
    public static void applyLoginAddress(LoginResBean r) {
        // Handles the quote address in a login response the same way as applyRecommendedAddress,
        // with two additions. The IPv4 or IPv6 pair is chosen by the form of defaultOptionIp. A
        // host recorded in unstableIpTimes is switched to only after more than an hour. Invalid
        // server data is also logged.
        String host;
        int port;
        try {
            AppLogger.enqueueLog("App", "Other", "RecommendIP:" + r.toString());
            // The pattern matches four dot-separated decimal groups, each 0 to 255. A group such
            // as 256, or a host name, fails the match, and then the IPv6 host and port are used.
            String str = "^(((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))$";
            // 默认地址为IPv4格式时取第一组地址，否则取第二组
            if (TradeUtils.regexFind(str, AppConstants.defaultOptionIp)) {
                host = r.getHqServerIp();
                port = r.getHqPort();
            } else {
                host = r.getHqServerIpV6();
                port = r.getHqPortV6();
            }
            String curOptionIp = appPrefs.getString("optionIP", AppConstants.defaultOptionIp);
            int curOptionPort = appPrefs.getInt("optionPort", AppConstants.defaultOptionPort);
            //无效不处理
            if (r.getLinkAddressType() == -1 || r.getLinkAddressType() == 0) { } else {//有效，处理
                String[] users2 = TradeConditionSync.tradeUser.split("/");

                String name2 = r.getDomainName() + users2[users2.length - 1];
                if (appPrefs != null){
                    SharedPreferences.Editor editor = appPrefs.edit();
                    if (appPrefs.contains("domainName")) {
                        String saveDomainName = appPrefs.getString("domainName","");
                        if (!name2.equals(saveDomainName)) {
                            editor.putString("domainName", name2);
                            editor.commit();
                        }
                    } else {
                        if (!name2.equals(TradeConditionSync.tradeAccount)) {
                            editor.putString("domainName", name2);
                            editor.commit();
                        }
                    }
                }
            }
            // Only a flagged change with a valid address type can turn switching on; every other
            // path leaves it off.
            if (r.isLinkAddressChange() && r.getLinkAddressType() != -1 && r.getLinkAddressType() != 0) {//处理ip
                if (host.equals("") ||  port <= 0 || port > 65535) {//非法数据
                    QuoteConnectionMonitor.ipSwitchAllowed = false;
                    AppLogger.enqueueLog("App", "Other", "服务器回传的数据有误,最优ip：" + r.toString());
                    return;
                }
                if (appPrefs != null) {
                    // The saved address wins first: matching it keeps switching off before the
                    // unstable-host check is even made.
                    if (host.equals(curOptionIp) && port == curOptionPort) {
                        QuoteConnectionMonitor.ipSwitchAllowed = false;
                        AppLogger.enqueueLog("App", "Other", "optionIP:与上次推荐的、或者与apk包中的IP相同，不切换最优IP！,行情：" + curOptionIp + "/" + curOptionPort);
                    } else if (unstableIpTimes != null && unstableIpTimes.containsKey(host)) {
                        // unstableIpTimes holds epoch seconds. Example: a stored 1000 with curTime
                        // 4601 gives 3601, which is over 3600, so switching is allowed; curTime
                        // 4600 gives exactly 3600, and switching stays off. Either way the address
                        // is saved below.
                        int counter = unstableIpTimes.get(host).intValue();
                        int curTime = (int) (System.currentTimeMillis() / 1000);//当前时间
                        if (curTime - counter > 3600) {
                            QuoteConnectionMonitor.ipSwitchAllowed = true;
                        } else {
                            QuoteConnectionMonitor.ipSwitchAllowed = false;
                            AppLogger.enqueueLog("App", "Other", "optionIP:不稳定保存的ip小于1小时，不切换最优IP！,行情：" + host + ",不稳定保存的时间：" + counter + ",当前时间:" + curTime);
                        }
                    } else {
                        QuoteConnectionMonitor.ipSwitchAllowed = true;
                    }
                    // 储存地址
                    SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putString("optionIP", host);//行情地址
                    editor.putInt("optionPort", port);//行情端口
                    editor.putInt("ipNetType", r.getLinkAddressType());//行情地址类型
                    if (!(r.getLinkAddressType() == -1 || r.getLinkAddressType() == 0)) {//行情地址类型，无效时不更新
                        AppConstants.optionIpNetType = r.getLinkAddressType();
                    }
                    editor.commit();
                }
            } else if (!r.isLinkAddressChange()) {//不处理

                // 储存地址
                if (!host.equals("") &&  port > 0 && port <= 65535) {
                    SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putString("optionIP", host);//行情地址
                    editor.putInt("optionPort", port);//行情端口
                    editor.putInt("ipNetType", r.getLinkAddressType());//行情地址类型
                    if (!(r.getLinkAddressType() == -1 || r.getLinkAddressType() == 0)) {//行情地址类型，无效时不更新
                        AppConstants.optionIpNetType = r.getLinkAddressType();
                    }
                    editor.commit();
                }
                // As in applyRecommendedAddress, with no change flag switching is turned off even
                // after a valid address was saved.
                QuoteConnectionMonitor.ipSwitchAllowed = false;
            }else{//不处理
                QuoteConnectionMonitor.ipSwitchAllowed = false;
            }
        } catch (Exception e) {
            QuoteConnectionMonitor.ipSwitchAllowed = false;
        }

    }

    // 连续连接移动服务器失败的次数
    private static int connFlag1 = 0;

    /**
     * Counts calls of the context form of getNextIp that get past the backServerEnabled check.
     * Nothing in this class resets or reads it.
     */
    public static int totalCalls = 0;

    /**
     * Counts getNextIp calls for server 1 since the last reset in updateIpListState. getNextIp
     * compares it with the number of same-network entries to decide whether the same-network pass
     * may run.
     */
    public static int connFlag2 = 0;

    /**
     * The same counter for server 3, reset by updateIpListState for event 3.
     */
    public static int connFlag3 = 0;

    /**
     * Loads the saved recommended quote address. A saved ip that is empty, or a port outside 1 to
     * 65534, counts as missing and sets firstLaunchQuotePending, as does a missing key. With
     * assign false, a valid address is only logged, not applied. The three net type fields are
     * always refreshed from "ipNetType", which defaults to 2.
     */
    public static void restoreSavedIp(boolean assign) {
        if (appPrefs == null) {
            return;
        }

        if (appPrefs.contains("optionIP")) {
            String ip = appPrefs.getString("optionIP", "");
            int port = appPrefs.getInt("optionPort", 0);

            if (ip.equals("") || port <= 0 || port >= 0xFFFF) {
                firstLaunchQuotePending = true;
                AppLogger.enqueueLog("Quote", "Other", "没有本地推荐IP地址,启用首次随机取电信行情连接_0");
            } else {
                if (assign) {
                    AppConstants.optionIp = ip;
                    AppConstants.optionPort = port;
                }
                AppLogger.enqueueLog("Quote", "Other", "本地推荐IP地址：行情--" + ip + "/" + port);
            }
        } else {
            firstLaunchQuotePending = true;
            AppLogger.enqueueLog("Quote", "Other", "没有本地推荐IP地址,启用首次随机取电信行情连接_1");
        }

        AppConstants.optionNetType = appPrefs.getInt("ipNetType", 2);
        AppConstants.netType = appPrefs.getInt("ipNetType", 2);
        AppConstants.networkType = AppConstants.netType;
    }

    /**
     * Picks the next address for server kind server (1, 2 or 3) from ips after a connect attempt,
     * marking entries used so that repeated calls rotate. IPv6 mode "2" or "3" on an IPv6-capable
     * device is handed to the ten-argument form. Otherwise the same network type is tried first,
     * then the others. With no pick, a saved or first fitting address is applied, the failure
     * caches are cleared, and updateIpListState resets flags and may call this method again.
     */
    public static BackServerIpBean getNextIp(Context ctx, String from, int server, int netType,
                                             String fromIp, int fromPort, boolean connFailed, ArrayList<BackServerIpBean> ips) {
        BackServerIpBean resultIp = null;
        if (!AppConstants.backServerEnabled) {
            return resultIp;
        }
        // Two calls in a row for netType 3 set initialized, which makes the next netType 3 call
        // skip its same-network pass. A call with any other netType resets the run.
        if (netType == 3) {
            connFlag1++;
            if (connFlag1 >= 2) {
                ServerIpSelector.initialized = true;
                connFlag1 = 0;
                AppLogger.enqueueLog("Quote", "Other", "连续两次无法连接移动行情服务器，将不再连接移动服务器");
            }
        } else {
            connFlag1 = 0;
        }
        // The per-server counters rise on every call and return to 0 only in updateIpListState.
        totalCalls++;//调用次数
        if (server == 1) {
            connFlag2++;
        } else if (server == 3) {
            connFlag3++;
        }
        // conectedCount counts entries that share netType, and unConectedOptionCount counts
        // entries with netType 3.
        int conectedCount = 0, unConectedOptionCount = 0;
        for (int i = 0; i < ips.size(); i++) {
            if (ips.get(i).getNetType() == 3) {
                unConectedOptionCount++;
            }
            if (ips.get(i).getNetType() == netType) {// 有几个相等的netType
                conectedCount++;
            }
        }
        // omiga limits the other-network pass. For netType 3 it equals ips.size(); otherwise it is
        // ips.size() minus the netType 3 entries. Example: 5 entries, 2 of netType 2 and 1 of
        // netType 3, called with netType 2, give 2 + 3 - 1 = 4.
        int omiga = 0;
        if (netType == 3) {
            omiga = conectedCount + ips.size() - conectedCount;
        } else {
            omiga = conectedCount + (ips.size() - conectedCount) - unConectedOptionCount;
        }
        int tmpServerType = server;
        // Recent failures are marked on the entries before any pass runs, using the failure map of
        // this server kind.
        expireAddressFlags(ips, tmpServerType);
        int currentNetWorkState = DeviceInfo2.getNetworkStatus(ctx);
        // ipv6Supported is refreshed from the device on every call, so the mode check below
        // reflects the current network.
        AppConstants.ipv6Supported = DeviceInfo2.hasIpv6Address(ctx);
        boolean blly = false;
        if (AppConstants.useIpv6.equals("3") && AppConstants.ipv6Supported) {
            blly = true;
            // The arguments map to the ten-argument form's parameters as follows: connStatus =
            // useIpv6, isOpenIPV6 = connFailed, mode = network state, unConectedCountTime =
            // server, CONNECT_TYPE = netType, conIp = fromIp, conPort = fromPort,
            // unConectedOptionCount = omiga, connectedCount = conectedCount.
            resultIp = getNextIp(AppConstants.useIpv6, connFailed, currentNetWorkState, ips, server, netType,
                    fromIp, fromPort, omiga, conectedCount);
        }
        else if (AppConstants.useIpv6.equals("2") && AppConstants.ipv6Supported) {
            blly = true;
            resultIp = getNextIp(AppConstants.useIpv6, connFailed, currentNetWorkState, ips, server, netType,
                    fromIp, fromPort, omiga, conectedCount);
        } else {
            // After a failed connect, network states 0 and 2 skip selection entirely and return
            // null with blly false. Any other state goes on to pick an address.
            if (connFailed) {
                boolean isFailed = false;
                // isFailed and blly end up equal in this branch: true only for network states
                // other than 0 and 2.
                if (currentNetWorkState == 0 || currentNetWorkState == 2){
                    isFailed = false;
                } else {
                    isFailed = true;
                }
                blly = isFailed;
                if (isFailed) {
                    int connectedCount = 0;
                    if (tmpServerType == 1) {
                        connectedCount = connFlag2;
                    } else if (tmpServerType == 3) {
                        connectedCount = connFlag3;
                    }

                    AppLogger.enqueueLog("App", "Other", "getNextIpNew-ips.size" + ips.size() + " unConectedCountTime:"
                            + connFlag2 + ",unConectedOptionCount:" + connFlag3 + ",conectedCount:" + connectedCount + "netType:" + netType);
                    // The same-network pass runs while the per-server counter has not passed the
                    // number of same-network entries. Example: 3 entries of netType 2 with
                    // connFlag2 at 4 skip this pass and go to the other networks.
                    if (ips.size() > 0 && connectedCount <= conectedCount && !(netType == 3 ? initialized : false)) {
                        ArrayList<BackServerIpBean> mIps = new ArrayList<BackServerIpBean>();
                        if (ips.size() > 0) {
                            for (int i = 0; i < ips.size(); i++) {
                                // 只取相同网络的备份地址，只要是没使用过的就要
                                if (ips.get(i).getNetType() == netType && ips.get(i).isUsed() == false) {// 跳过已经连接过的服务器IP。
                                    mIps.add(ips.get(i));
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other", "getNextIp_1-0-登录应答返回超时ips列表异常:");
                        }

                        // The index comes from TradeUtils.randomInRange(mIps.size(), 0). mIps
                        // holds only unused entries of this netType, so a pick is rejected below
                        // only when it equals the address in use before the failure.
                        if (mIps.size() > 0) {
                            int m = TradeUtils.randomInRange(mIps.size(), 0);
                            resultIp = mIps.get(m);
                            // An entry equal to the address in use before the failure is marked
                            // used and rejected, so that server is not tried again straight away,
                            // and the method moves on to the other-network pass.
                            if (resultIp.getIp().equals(fromIp)
                                    && resultIp.getPort() == fromPort) {
                                // 断网前使用的ip，标记为已使用
                                mIps.get(m).setUsed(true);
                                resultIp.setUsed(true);

                                AppLogger.enqueueLog("App", "Other", "随机ip等于断网前使用的ip:"
                                                + fromIp);
                            }

                            if (resultIp.isUsed() || mIps.get(m).isUsed()
                                    || resultIp.getNetType() != netType) {
                                // 断网使用的ip或者状态为已经连接过的ip，作废！并返回null
                                resultIp = null;
                            } else {
                                // Marking the pick as used keeps it out of later calls until its
                                // flags are reset.
                                mIps.get(m).setUsed(true);
                            }
                        } else {
                            AppLogger.enqueueLog("App",
                                    "Other",
                                    "getNextIp_1-0-登录应答返回超时ips列表异常:"
                                            + mIps.size());
                        }
                    }
                    // initialized is cleared after one skipped or attempted same-network pass.
                    initialized = false;

                    // The other-network pass takes unused entries of a different netType. netType
                    // 3 entries are left out unless netType itself is 3.
                    if (resultIp == null) {// 没有找到匹配的地址
                        if (ips.size() > 0
                                && connectedCount <= omiga
                        ) {
                            ArrayList<BackServerIpBean> mIps = new ArrayList<>();
                            if (ips.size() > 0) {
                                for (int i = 0; i < ips.size(); i++) {
                                    if (netType == 3) {
                                        // For netType 3 every other type qualifies. For other
                                        // netTypes, type 3 entries stay out of this fallback.
                                        if (ips.get(i).getNetType() != netType
                                                && ips.get(i).isUsed() == false) {// 跳过网络相同的并且已经连接过的服务器IP。
                                            mIps.add(ips.get(i));
                                        }
                                    } else {
                                        if (ips.get(i).getNetType() != netType
                                                && ips.get(i).isUsed() == false && ips.get(i).getNetType() != 3) {// 跳过网络相同的并且已经连接过的服务器IP。
                                            mIps.add(ips.get(i));
                                        }
                                    }
                                }
                            } else {
                                AppLogger.enqueueLog("App",
                                        "Other", "getNextIp_2-1-登录应答返回超时ips列表异常:");
                            }
                            if (mIps.size() > 0) {
                                int m = TradeUtils.randomInRange(mIps.size(), 0);
                                resultIp = mIps.get(m);
                                if (resultIp.getIp().equals(fromIp)
                                        && resultIp.getPort() == fromPort) {
                                    // 断网前使用的ip，标记为已使用
                                    mIps.get(m).setUsed(true);
                                    resultIp.setUsed(true);
                                }
                                if (resultIp != null) {
                                    if ( resultIp.isUsed()
                                            || mIps.get(m).isUsed() ) {
                                        // 断网使用的ip或者状态为已经连接过的ip，作废！并返回null
                                        resultIp = null;
                                    } else {
                                        mIps.get(m).setUsed(true);
                                    }
                                }

                            } else {
                                AppLogger.enqueueLog("App",
                                        "Other",
                                        "getNextIp_2-1-登录应答返回超时ips列表异常:"
                                                + mIps.size());
                            }
                        }
                    }
                }
            } else {
                // Without a failed connect the same two passes run whatever the network state, and
                // server 2 picks must also belong to TradeServerConstants.currentGroupId.
                int connectedCount = 0;
                if (tmpServerType == 1) {
                    connectedCount = connFlag2;
                } else if (tmpServerType == 3) {
                    connectedCount = connFlag3;
                }
                AppLogger.enqueueLog("App", "Other", "getNextIpNew-ips.size" + ips.size() + " unConectedCountTime:"
                        + connFlag2 + ",unConectedOptionCount:" + connFlag3 + ",conectedCount:" + connectedCount + " netType:" + netType);
                if (ips.size() > 0 && connectedCount <= conectedCount && !(netType == 3 ? initialized : false)) {
                    ArrayList<BackServerIpBean> mIps = new ArrayList<>();
                    if (ips.size() > 0) {
                        for (int i = 0; i < ips.size(); i++) {
                            // 只取相同网络的备份地址，只要是没使用过的就要
                            if (ips.get(i).getNetType() == netType && ips.get(i).isUsed() == false) {// 跳过已经连接过的服务器IP。
                                mIps.add(ips.get(i));
                            }
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other", "getNextIp_1-2-登录应答返回超时ips列表异常:");
                    }

                    if (mIps.size() > 0) {
                        int m = TradeUtils.randomInRange(mIps.size(), 0);
                        resultIp = mIps.get(m);
                        if (resultIp.getIp().equals(fromIp)
                                && resultIp.getPort() == fromPort) {
                            // 断网前使用的ip，标记为已使用
                            mIps.get(m).setUsed(true);
                            resultIp.setUsed(true);
                            AppLogger.enqueueLog("App", "Other", "随机ip等于断网前使用的ip:"
                                    + fromIp);
                        }

                        // A server 2 pick from another group is discarded after it was drawn, so
                        // that call returns nothing from this pass even if fitting entries exist.
                        if (resultIp.isUsed() || mIps.get(m).isUsed()
                                || resultIp.getNetType() != netType
                                || tmpServerType == 2
                                && resultIp.getGroupId() != TradeServerConstants.currentGroupId) {// 断网使用的ip或者状态为已经连接过的ip，作废！并返回null
                            resultIp = null;
                        } else {
                            mIps.get(m).setUsed(true);
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other",
                                "getNextIp_1-2-登录应答返回超时ips列表异常:" + mIps.size());
                    }
                }
                initialized = false;

                if (resultIp == null) {// 没有找到匹配的地址
                    if (ips.size() > 0 && connectedCount <= omiga) {
                        ArrayList<BackServerIpBean> mIps = new ArrayList<>();
                        if (ips.size() > 0) {
                            for (int i = 0; i < ips.size(); i++) {
                                if (netType == 3) {
                                    if (ips.get(i).getNetType() != netType
                                            && ips.get(i).isUsed() == false) {// 跳过网络相同的并且已经连接过的服务器IP。
                                        mIps.add(ips.get(i));
                                    }
                                } else {
                                    if (ips.get(i).getNetType() != netType
                                            && ips.get(i).isUsed() == false && ips.get(i).getNetType() != 3) {// 跳过网络相同的并且已经连接过的服务器IP。
                                        mIps.add(ips.get(i));
                                    }
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App",
                                    "Other", "getNextIp_2-1-登录应答返回超时ips列表异常:");
                        }

                        if (mIps.size() > 0) {
                            int m = TradeUtils.randomInRange(mIps.size(), 0);
                            resultIp = mIps.get(m);
                            if (resultIp.getIp().equals(fromIp)
                                    && resultIp.getPort() == fromPort) {
                                // 断网前使用的ip，标记为已使用
                                mIps.get(m).setUsed(true);
                                resultIp.setUsed(true);
                            }
                            if (resultIp != null) {
                                if ( resultIp.isUsed()
                                        || mIps.get(m).isUsed()
                                        || (tmpServerType == 2
                                        && resultIp.getGroupId() != TradeServerConstants.currentGroupId)) {
                                    resultIp = null;
                                } else {
                                    mIps.get(m).setUsed(true);
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other",
                                    "getNextIp_2-1-登录应答返回超时ips列表异常:" + mIps.size());
                        }
                    }
                }
                // blly is true on this path, so a pick that fails leads updateIpListState to start
                // another selection.
                blly = true;
            }
        }

        // The pick from either branch, or from the ten-argument form, is applied here.
        if (resultIp != null) {// 找到可使用的地址
            String useIp = "";

            // Address family of the pick. Mode "3" uses IPv6 only when the entry prefers it, is
            // marked used, has an IPv6 address and the device supports IPv6. Mode "2" with support
            // uses v4 when the entry prefers and reaches it, else IPv6 when present. Every other
            // case uses the v4 address.
            if (AppConstants.useIpv6.equals("3")) {
                if (resultIp.isIpv6Preferred() == true && resultIp.isUsed()) {
                    if (resultIp.getIpv6() != null && !resultIp.getIpv6().equals("") && AppConstants.ipv6Supported) {
                        useIp = resultIp.getIpv6();
                    } else {
                        useIp = resultIp.getIp();
                    }
                } else {
                    useIp = resultIp.getIp();
                }
            }
            else if (AppConstants.useIpv6.equals("2") && AppConstants.ipv6Supported) {
                if (resultIp.isIpv4Preferred() == true && resultIp.isIpv4Reachable()) {
                    if (resultIp.getIp() != null && resultIp.getIp().length() > 0) {
                        useIp = resultIp.getIp();
                    } else {
                        useIp = resultIp.getIpv6();
                    }
                } else {
                    if (resultIp.getIpv6() != null && !resultIp.getIpv6().equals("")) {
                        useIp = resultIp.getIpv6();
                    } else {
                        useIp = resultIp.getIp();
                    }
                }
            } else {
                useIp = resultIp.getIp();
            }
            // Server 1 writes the option quote fields, server 2 the transfer parameters, and
            // server 3 the option server fields. Any other value is only logged.
            if (tmpServerType == 1) {
                AppConstants.optionNetType = resultIp.getNetType();
                AppConstants.optionIp = useIp;
                AppConstants.optionPort = resultIp.getPort();
            }
            if (tmpServerType == 2) {
                BankTransferConstants.TransferParams.transferAccount = useIp;
                BankTransferConstants.TransferParams.transferMode = resultIp.getPort();
            }
            if (tmpServerType == 3) {
                AppConstants.optionServerIp = useIp;
                AppConstants.optionServerPort = resultIp.getPort();
            }
            AppLogger.enqueueLog("App", "Other", "Next IP --- Server:" + tmpServerType
                    + "  NetState:" + currentNetWorkState + " isConnectFalied:"
                    + connFailed + "  from:" + from + "" + ",useIp:" + useIp + ",手机是否支持ipv6："
                    + AppConstants.ipv6Supported + ",{" + resultIp.toString()
                    + "}");
        } else {// 没有找到可使用地址
            // No pick. Server 1 falls back to the saved recommended address. Server 2 uses the
            // first entry with the wanted net type in the current group. Server 3 uses the first
            // entry with that net type, with the mode's address family. A null appPrefs skips all
            // three.
            if (appPrefs != null) {
                if (tmpServerType == 1) {
                    AppConstants.optionNetType = appPrefs.getInt("ipNetType", 2);
                    AppConstants.optionIp = appPrefs.getString("optionIP", AppConstants.optionIp);
                    AppConstants.optionPort = appPrefs.getInt("optionPort", AppConstants.optionPort);
                }
                // Server 2 takes bi.get(0) directly, so list order decides which entry is used.
                if (tmpServerType == 2) {
                    ArrayList<BackServerIpBean> bi = new ArrayList<>();
                    for (int i = 0; i < ips.size(); i++) {
                        BackServerIpBean ip = ips.get(i);
                        if (ip.getNetType() == netType && ip.getGroupId() == TradeServerConstants.currentGroupId) {
                            bi.add(ip);
                        }
                    }
                    if (bi.size() > 0) {
                        BackServerIpBean ip = bi.get(0);
                        BankTransferConstants.TransferParams.transferAccount = ip.getIp();
                        BankTransferConstants.TransferParams.transferMode = ip.getPort();
                    }
                }
                // Mode "2" here takes IPv6 when present without checking device support, while
                // mode "3" and other modes use v4.
                if (tmpServerType == 3) {
                    ArrayList<BackServerIpBean> mIps = new ArrayList<>();
                    for (int i = 0; i < ips.size(); i++) {
                        BackServerIpBean ip = ips.get(i);
                        if (ip.getNetType() == netType) {
                            mIps.add(ip);
                        }
                    }
                    if (mIps.size() > 0) {
                        BackServerIpBean ip = mIps.get(0);
                        if (AppConstants.useIpv6.equals("3")) {
                            AppConstants.optionServerIp = ip.getIp();
                            AppConstants.optionServerPort = ip.getPort();
                        }
                        else if (AppConstants.useIpv6.equals("2")) {
                            if (ip.getIpv6() != null && !ip.getIpv6().equals("")) {
                                AppConstants.optionServerIp = ip.getIpv6();
                            } else {
                                AppConstants.optionServerIp = ip.getIp();
                            }
                            AppConstants.optionServerPort = ip.getPort();
                        } else {
                            AppConstants.optionServerIp = ip.getIp();
                            AppConstants.optionServerPort = ip.getPort();
                        }
                    }
                }
            }
            AppLogger.enqueueLog("App", "Other", "Next IP --- Server:" + tmpServerType
                    + "  NetState:" + currentNetWorkState + "  from:" + from + "" + ",手机是否支持ipv6："
                    + AppConstants.ipv6Supported + "{Has no ip or netbroken}");
            // clearCache
            clearCacheByType(tmpServerType);
            // blly tells updateIpListState whether to start a new selection. It is false only
            // after a failed connect with network state 0 or 2.
            updateIpListState(ctx, tmpServerType, connFailed, ips, blly);
        }
        return resultIp;
    }

    private static boolean init = false;

    /**
     * Selection used under IPv6 mode "2" or "3". Each entry can be handed out twice, once for v4
     * and once for IPv6. The result is copy() of the entry, and the list entry is marked v4 tried,
     * or IPv6 tried if v4 already was. Entries of the wanted net type come first, then other
     * types. Both connStatus branches follow the same steps. isOpenIPV6 true with mode 0 or 2 does
     * nothing and returns null.
     */
    public static BackServerIpBean getNextIp(String connStatus, boolean isOpenIPV6, int mode, ArrayList ips,
                                             int unConectedCountTime, int CONNECT_TYPE, String conIp, int conPort, int unConectedOptionCount,
                                             int connectedCount) {
        BackServerIpBean ipB = null;
        boolean f = false;
        // connStatus "2" and other values take separate but matching branches; they differ only in
        // log text and in one return noted below.
        if (connStatus.equals("2")) {
            if (isOpenIPV6) {
                f = (mode != 0 && mode != 2);
            }
            if (f) {

                // josnFlag is connFlag2 for server 1, connFlag3 for server 3, and 0 for any other
                // server, so other servers pass the count checks whenever the limits are not
                // negative.
                int josnFlag;
                if (unConectedCountTime == 1) {
                    josnFlag = connFlag2;
                } else if (unConectedCountTime == 3) {
                    josnFlag = connFlag3;
                } else {
                    josnFlag = 0;
                }
                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "ips.size" + ips.size() + " unConectedCountTime:" + connFlag2 + "," + "unConectedOptionCount:" + connFlag3 + "," + "conectedCount:" + josnFlag + " netType:" + CONNECT_TYPE);
                // The same-network pass runs while josnFlag has not passed connectedCount, which
                // the caller fills with the number of same-network entries.
                if (ips.size() > 0 && josnFlag <= connectedCount) {
                    if (!init || CONNECT_TYPE != 3) {
                        ArrayList arr = new ArrayList();

                        if (ips.size() > 0) {
                            for (int j = 0; j < ips.size(); j++) {
                                // An entry qualifies while at least one of its two families is
                                // untried.
                                if (((BackServerIpBean) ips.get(j)).getNetType() == CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arr.add(ips.get(j));
                                    }
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "0-" + "登录应答返回超时ips列表异常:");

                        }

                        if (arr.size() > 0) {
                            int index = TradeUtils.randomInRange(arr.size(), 0);
                            // A match with the address used before the failure only sets the
                            // matched flag. Unlike the context form, it does not exclude the
                            // entry.
                            if (((BackServerIpBean) arr.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv4:" + conIp);
                            } else if (((BackServerIpBean) arr.get(index)).getIpv6() != null && ((BackServerIpBean) arr.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv6:" + conIp);
                            }

                            if ((!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried()) &&
                                    (!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried())
                                    && ((BackServerIpBean) arr.get(index)).getNetType() == CONNECT_TYPE) { //IPV4 和 IPV6 有可用的
                                // The value returned is the entry's copy(), taken before the tried
                                // flag is set on the list entry below.
                                ipB = ((BackServerIpBean) arr.get(index)).copy();
                                // Example: an entry with neither flag set is returned and gets v4
                                // tried. The next time it is drawn, it is returned again and gets
                                // IPv6 tried. After that it no longer enters arr.
                                if (((BackServerIpBean) arr.get(index)).isIpv4Tried()) {
                                    ((BackServerIpBean) arr.get(index)).setIpv6Tried(true);
                                } else {
                                    ((BackServerIpBean) arr.get(index)).setIpv4Tried(true);
                                }
                            }
                        } else {
                            AppUtils.logListSize(arr, AppUtils.newStringBuilder("getNextIp_v6_2" + "-" + "0-" + "登录应答返回超时ips列表异常:"), "App", "Other");

                        }
                    }

                }
                // init is set false after every same-network pass.
                init = false;
                // The other-type pass is limited by unConectedOptionCount, which the caller fills
                // with omiga. netType 3 entries are left out unless CONNECT_TYPE is 3.
                if (ipB == null) {//上面没处理完  按不同类型顺序处理
                    ArrayList arrs = new ArrayList();
                    if (ips.size() > 0) {
                        for (int j = 0; j < ips.size(); j++) {
                            if (CONNECT_TYPE == 3) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arrs.add(ips.get(j));
                                    }
                                }
                            } else {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        if (((BackServerIpBean) ips.get(j)).getNetType() != 3) {
                                            arrs.add(ips.get(j));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "1-" + "登录应答返回超时ips列表异常:");
                    }
                    // With a limit of omiga, a counter above the number of usable entries ends
                    // selection with null.
                    if (arrs.size() > 0 && josnFlag <= unConectedOptionCount) {
                        int index = TradeUtils.randomInRange(arrs.size(), 0);
                        if (((BackServerIpBean) arrs.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);

                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型中，随机ip等于断网前使用的ipv4:" + conIp);
                        } else if (((BackServerIpBean) arrs.get(index)).getIpv6() != null && ((BackServerIpBean) arrs.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型中，随机ip等于断网前使用的ipv6:" + conIp);
                        }
                        if (ipB == null && (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried())) {
                            ipB = ((BackServerIpBean) arrs.get(index)).copy();
                            if (((BackServerIpBean) arrs.get(index)).isIpv4Tried()) {
                                ((BackServerIpBean) arrs.get(index)).setIpv6Tried(true);
                            } else {
                                ((BackServerIpBean) arrs.get(index)).setIpv4Tried(true);
                            }
                        }
                    }
                }
            } else if (!isOpenIPV6) {
                // Without isOpenIPV6, the same passes run regardless of the network state passed
                // in as mode.
                int josnFlag;
                if (unConectedCountTime == 1) {
                    josnFlag = connFlag2;
                } else if (unConectedCountTime == 3) {
                    josnFlag = connFlag3;
                } else {
                    josnFlag = 0;
                }
                AppLogger.enqueueLog("App", "Other", "getNextIpNew" + "-" + "ips.size" + ips.size() + " unConectedCountTime:" + connFlag2 + "," + "unConectedOptionCount:" + connFlag3 + "," + "conectedCount:" + josnFlag + " netType:" + CONNECT_TYPE);
                if (ips.size() > 0 && josnFlag <= connectedCount) {
                    if (!init || CONNECT_TYPE != 3) {
                        ArrayList arr = new ArrayList();

                        if (ips.size() > 0) {
                            for (int j = 0; j < ips.size(); j++) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() == CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arr.add(ips.get(j));
                                    }
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "3-" + "登录应答返回超时ips列表异常:");
                        }

                        if (arr.size() > 0) {
                            int index = TradeUtils.randomInRange(arr.size(), 0);
                            if (((BackServerIpBean) arr.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv4:" + conIp);
                            } else if (((BackServerIpBean) arr.get(index)).getIpv6() != null && ((BackServerIpBean) arr.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv6:" + conIp);
                            }

                            // Without isOpenIPV6, server 2 picks must also carry
                            // AppConstants.currentServerType.
                            if ((!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried()) &&
                                    (!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried())
                                    && ((BackServerIpBean) arr.get(index)).getNetType() == CONNECT_TYPE
                                    && (unConectedCountTime != 2 || ((BackServerIpBean) arr.get(index)).getServerType() == AppConstants.currentServerType)) { //IPV4 和 IPV6 有可用的
                                ipB = ((BackServerIpBean) arr.get(index)).copy();
                                if (((BackServerIpBean) arr.get(index)).isIpv4Tried()) {
                                    ((BackServerIpBean) arr.get(index)).setIpv6Tried(true);
                                } else {
                                    ((BackServerIpBean) arr.get(index)).setIpv4Tried(true);
                                }
                            }
                        } else {
                            AppUtils.logListSize(arr, AppUtils.newStringBuilder("getNextIp_v6_2" + "-" + "3-" + "登录应答返回超时ips列表异常:"), "App", "Other");
                        }
                    }

                }
                init = false;
                if (ipB == null) {//上面没处理完  按不同类型顺序处理
                    ArrayList arrs = new ArrayList();
                    if (ips.size() > 0) {
                        for (int j = 0; j < ips.size(); j++) {
                            if (CONNECT_TYPE == 3) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arrs.add(ips.get(j));
                                    }
                                }
                            } else {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        if (((BackServerIpBean) ips.get(j)).getNetType() != 3) {
                                            arrs.add(ips.get(j));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "2-" + "登录应答返回超时ips列表异常:");
                    }
                    if (arrs.size() > 0 && josnFlag <= unConectedOptionCount) {
                        int index = TradeUtils.randomInRange(arrs.size(), 0);
                        if (((BackServerIpBean) arrs.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);

                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型，随机ip等于断网前使用的ipv4:" + conIp);
                        } else if (((BackServerIpBean) arrs.get(index)).getIpv6() != null && ((BackServerIpBean) arrs.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型，随机ip等于断网前使用的ipv6:" + conIp);
                        }
                        if (ipB == null && (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (unConectedCountTime != 2 || ((BackServerIpBean) arrs.get(index)).getServerType() == AppConstants.currentServerType)) {
                            ipB = ((BackServerIpBean) arrs.get(index)).copy();
                            if (((BackServerIpBean) arrs.get(index)).isIpv4Tried()) {
                                ((BackServerIpBean) arrs.get(index)).setIpv6Tried(true);
                            } else {
                                ((BackServerIpBean) arrs.get(index)).setIpv4Tried(true);
                            }
                        }
                    }
                }
            }
        } else {
            // The branch for connStatus values other than "2" repeats the same steps, so modes "3"
            // and "2" select alike here. The caller then chooses the address family differently
            // for each mode.
            if (isOpenIPV6) {
                f = (mode != 0 && mode != 2);
            }
            if (f) {
                int josnFlag;
                if (unConectedCountTime == 1) {
                    josnFlag = connFlag2;
                } else if (unConectedCountTime == 3) {
                    josnFlag = connFlag3;
                } else {
                    josnFlag = 0;
                }
                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "ips.size" + ips.size() + " unConectedCountTime:" + connFlag2 + "," + "unConectedOptionCount:" + connFlag3 + "," + "conectedCount:" + josnFlag + " netType:" + CONNECT_TYPE);

                if (ips.size() > 0 && josnFlag <= connectedCount) {
                    if (!init || CONNECT_TYPE != 3) {
                        ArrayList arr = new ArrayList();

                        if (ips.size() > 0) {
                            for (int j = 0; j < ips.size(); j++) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() == CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arr.add(ips.get(j));
                                    }
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_3" + "-" + "0-" + "登录应答返回超时ips列表异常:");
                        }

                        if (arr.size() > 0) {
                            int index = TradeUtils.randomInRange(arr.size(), 0);
                            if (((BackServerIpBean) arr.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_3" + "-" + "随机ip等于断网前使用的ipv4:" + conIp);
                            } else if (((BackServerIpBean) arr.get(index)).getIpv6() != null && ((BackServerIpBean) arr.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_3" + "-" + "随机ip等于断网前使用的ipv6:" + conIp);
                            }

                            if ((!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried()) &&
                                    (!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried())
                                    && ((BackServerIpBean) arr.get(index)).getNetType() == CONNECT_TYPE) { //IPV4 和 IPV6 有可用的
                                ipB = ((BackServerIpBean) arr.get(index)).copy();
                                if (((BackServerIpBean) arr.get(index)).isIpv4Tried()) {
                                    ((BackServerIpBean) arr.get(index)).setIpv6Tried(true);
                                } else {
                                    ((BackServerIpBean) arr.get(index)).setIpv4Tried(true);
                                }
                            }
                        } else {
                            AppUtils.logListSize(arr, AppUtils.newStringBuilder("getNextIp_v6_3" + "-" + "0-" + "登录应答返回超时ips列表异常:"), "App", "Other");
                        }
                    }

                }
                init = false;
                if (ipB == null) {//上面没处理完  按不同类型顺序处理
                    ArrayList arrs = new ArrayList();
                    if (ips.size() > 0) {
                        for (int j = 0; j < ips.size(); j++) {
                            if (CONNECT_TYPE == 3) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arrs.add(ips.get(j));
                                    }
                                }
                            } else {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        if (((BackServerIpBean) ips.get(j)).getNetType() != 3) {
                                            arrs.add(ips.get(j));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other", "getNextIp_v6_1" + "-" + "1-" + "登录应答返回超时ips列表异常:");
                    }
                    if (arrs.size() > 0 && josnFlag <= unConectedOptionCount) {
                        int index = TradeUtils.randomInRange(arrs.size(), 0);
                        if (((BackServerIpBean) arrs.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);

                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型中，随机ip等于断网前使用的ipv4:" + conIp);
                        } else if (((BackServerIpBean) arrs.get(index)).getIpv6() != null && ((BackServerIpBean) arrs.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型中，随机ip等于断网前使用的ipv6:" + conIp);
                        }
                        if (ipB == null && (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried())) {
                            ipB = ((BackServerIpBean) arrs.get(index)).copy();
                            if (((BackServerIpBean) arrs.get(index)).isIpv4Tried()) {
                                ((BackServerIpBean) arrs.get(index)).setIpv6Tried(true);
                            } else {
                                ((BackServerIpBean) arrs.get(index)).setIpv4Tried(true);
                            }
                        }
                    }
                }
            } else if (!isOpenIPV6) {
                int josnFlag;
                if (unConectedCountTime == 1) {
                    josnFlag = connFlag2;
                } else if (unConectedCountTime == 3) {
                    josnFlag = connFlag3;
                } else {
                    josnFlag = 0;
                }
                AppLogger.enqueueLog("App", "Other", "getNextIpNew" + "-" + "ips.size" + ips.size() + " unConectedCountTime:" + connFlag2 + "," + "unConectedOptionCount:" + connFlag3 + "," + "conectedCount:" + josnFlag + " netType:" + CONNECT_TYPE);

                if (ips.size() > 0 && josnFlag <= connectedCount) {
                    if (!init || CONNECT_TYPE != 3) {
                        ArrayList arr = new ArrayList();

                        if (ips.size() > 0) {
                            for (int j = 0; j < ips.size(); j++) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() == CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arr.add(ips.get(j));
                                    }
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_3" + "-" + "1-" + "登录应答返回超时ips列表异常:");
                        }

                        if (arr.size() > 0) {
                            int index = TradeUtils.randomInRange(arr.size(), 0);
                            if (((BackServerIpBean) arr.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv4:" + conIp);
                            } else if (((BackServerIpBean) arr.get(index)).getIpv6() != null && ((BackServerIpBean) arr.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv6:" + conIp);
                            }

                            if ((!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried()) &&
                                    (!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried())
                                    && ((BackServerIpBean) arr.get(index)).getNetType() == CONNECT_TYPE
                                    && (unConectedCountTime != 2 || ((BackServerIpBean) arr.get(index)).getServerType() == AppConstants.currentServerType)) { //IPV4 和 IPV6 有可用的
                                ipB = ((BackServerIpBean) arr.get(index)).copy();
                                if (((BackServerIpBean) arr.get(index)).isIpv4Tried()) {
                                    ((BackServerIpBean) arr.get(index)).setIpv6Tried(true);
                                } else {
                                    ((BackServerIpBean) arr.get(index)).setIpv4Tried(true);
                                }
                            }
                        } else {
                            AppUtils.logListSize(arr, AppUtils.newStringBuilder("getNextIp_v6_3" + "-" + "1-" + "登录应答返回超时ips列表异常:"), "App", "Other");
                        }
                    }

                }
                init = false;
                if (ipB == null) {//上面没处理完  按不同类型顺序处理
                    ArrayList arrs = new ArrayList();
                    if (ips.size() > 0) {
                        for (int j = 0; j < ips.size(); j++) {
                            if (CONNECT_TYPE == 3) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arrs.add(ips.get(j));
                                    }
                                }
                            } else {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        if (((BackServerIpBean) ips.get(j)).getNetType() != 3) {
                                            arrs.add(ips.get(j));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other", "getNextIp_v6_1" + "-" + "2-" + "登录应答返回超时ips列表异常:");
                    }
                    if (arrs.size() > 0 && josnFlag <= unConectedOptionCount) {
                        int index = TradeUtils.randomInRange(arrs.size(), 0);
                        if (((BackServerIpBean) arrs.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);

                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型，随机ip等于断网前使用的ipv4:" + conIp);
                        } else if (((BackServerIpBean) arrs.get(index)).getIpv6() != null && ((BackServerIpBean) arrs.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型，随机ip等于断网前使用的ipv6:" + conIp);
                        }
                        if (ipB == null && (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (unConectedCountTime != 2 || ((BackServerIpBean) arrs.get(index)).getServerType() == AppConstants.currentServerType)) {
                            // Unlike the other other-type passes, this one marks the list entry
                            // before taking it.
                            if (((BackServerIpBean) arrs.get(index)).isIpv4Tried()) {
                                ((BackServerIpBean) arrs.get(index)).setIpv6Tried(true);
                            } else {
                                ((BackServerIpBean) arrs.get(index)).setIpv4Tried(true);
                            }
                            // This branch returns the list entry itself, already marked, rather
                            // than its copy().
                            ipB = (BackServerIpBean) arrs.get(index);
                        }
                    }
                }
            }
        }

        return ipB;
    }

    // Holds the fallback option server: ipNetType, optionIP, optionPort
    public static SharedPreferences optionServerPrefs;

    public static SharedPreferences contractPrefs;

    public static SharedPreferences alarmPrefs;

    public static SharedPreferences orderPrefs;

    public static SharedPreferences chartPrefs;

    public static SharedPreferences messagePrefs;

    // Saved server ip lists of futures companies, keyed by orgID
    public static SharedPreferences orgIpListPrefs;

    public static Map<String, Map<String, String>> IP_MAP_CACHE = new HashMap<>();

    public static String KHFF_FLAG = "";

    public static int connectMode = 1;

    /**
     * Cleared at the start of next and set when its trade server fallback finds no entry.
     */
    public static boolean noStockServerIp = false;

    /**
     * Set by next when a company list yields no server. Nothing in this class clears it.
     */
    public static boolean ipListExhausted = false;

    /**
     * Logs that no address of this connection type is left. Screens learn it from
     * ipListExhausted, which the caller sets just before.
     */
    private static void notifyNoServerIp(int connectType) {
        AppLogger.enqueueLog("App", "Other", "No usable server ip left, connectType:" + connectType);
    }

    /**
     * Picks the next server address for the given connection type and stores it in the
     * matching connection constants. Returns null when nothing could be chosen.
     */
    public static BackServerIpBean next(Context context, String from, int connectType, int net, String backUp, int connectStatus, boolean networkChange) {
        // Cleared on every call; it is set again only when the trade server fallback finds
        // nothing.
        noStockServerIp = false;
        // A net type of zero or less is treated as 2.
        if (net <= 0) {
            net = 2;
        }
        String isShowOrgServerList;
        // futureInterfaceMap must already be built by initTradeChannels, because it is used
        // without a null check. A getUseCompanyIp value of "1" selects the company list keyed by
        // orgID. Anything else, including a missing session entry, uses the shared lists from
        // ips.xml.
        if (AppConstants.futureInterfaceMap.containsKey(TraderManager.sessionId)) {
            isShowOrgServerList = AppConstants.futureInterfaceMap.get(TraderManager.sessionId).getUseCompanyIp();
        } else {
            isShowOrgServerList = null;
        }
        // Before loadServerIps has run, nothing is selected and null is returned.
        if (AppConstants.ipListReady) {
            BackServerIpBean bean;
            if (isShowOrgServerList != null && isShowOrgServerList.equals("1")) {
                // The futures company has its own configured server list
                String orgID = AppConstants.futureInterfaceMap.get(TraderManager.sessionId).getOrgId();
                StringBuilder builder = AppUtils.newBuilder("\u53d6\u671f\u8d27\u516c\u53f8\u914d\u7f6e\u7684\u4ea4\u6613\u670d\u52a1\u5668\u5217\u8868\uff0c\u671f\u8d27\u516c\u53f8\uff1a");
                AppUtils.appendAll(builder, TraderManager.sessionId,
                        ",\u662f\u5426\u6709\u914d\u7f6e\u670d\u52a1\u5668\u5217\u8868\u6807\u8bc6\uff1a", isShowOrgServerList,
                        ",orgID:");
                AppUtils.appendAndLog(builder, orgID, "Trade", "TradeLogin");
                // An empty or null orgID skips to the error log below and returns null.
                if (orgID != null && !orgID.equals("")) {
                    ArrayList<BackServerIpBean> candidates = new ArrayList<>();
                    ArrayList<BackServerIpBean> orgIpList;
                    // Company lists are cached in AppConstants.serverIpLists by orgID. When a list
                    // is absent and TradeUtils.isOrgIpListSaved reports nothing saved, a download
                    // is requested and null is returned, so the caller has to try again later.
                    if (AppConstants.serverIpLists.containsKey(orgID)) {
                        orgIpList = AppConstants.serverIpLists.get(orgID);
                    } else {
                        if (!TradeUtils.isOrgIpListSaved(orgID)) {
                            TradeUtils.requestOrgServerList(Long.parseLong(orgID), false);
                            return null;
                        }
                        SharedPreferences orgIpListPrefs = ServerIpSelector.orgIpListPrefs;
                        if (orgIpListPrefs != null && orgIpListPrefs.getAll().keySet().size() > 0) {
                            // The saved value has the same '#'-separated layout as in
                            // loadServerIps, with the JSON object in the third part. Here backUp
                            // is optional. A JSONException drops the list, and this call returns
                            // null.
                            String[] savedParts = ServerIpSelector.orgIpListPrefs.getString(orgID, "").split("#");
                            orgIpList = new ArrayList<>();
                            try {
                                JSONArray jsonArray = new JSONObject(savedParts[2]).getJSONArray("ipLst");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BackServerIpBean ipBean = new BackServerIpBean();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject.has("serverType")) {
                                        ipBean.setServerType(Integer.parseInt(jsonObject.getString("serverType")));
                                    }
                                    if (jsonObject.has("netType")) {
                                        ipBean.setNetType(Integer.parseInt(jsonObject.getString("netType")));
                                    }
                                    if (jsonObject.has("serviceIp")) {
                                        ipBean.setServiceIp(jsonObject.getString("serviceIp"));
                                    }
                                    if (jsonObject.has("port")) {
                                        ipBean.setPort(Integer.parseInt(jsonObject.getString("port")));
                                    }
                                    if (jsonObject.has("byTradeServiceType")) {
                                        ipBean.setByTradeServiceType(Integer.parseInt(jsonObject.getString("byTradeServiceType")));
                                    }
                                    if (jsonObject.has("byTradeType")) {
                                        ipBean.setByTradeType(Integer.parseInt(jsonObject.getString("byTradeType")));
                                    }
                                    if (jsonObject.has("szFuturesType")) {
                                        ipBean.setFuturesType(jsonObject.getString("szFuturesType"));
                                    }
                                    if (jsonObject.has("byNetType")) {
                                        ipBean.setByNetType(jsonObject.getInt("byNetType"));
                                    }
                                    if (jsonObject.has("serverIPv6")) {
                                        ipBean.setServerIpv6(jsonObject.getString("serverIPv6"));
                                    }
                                    if (jsonObject.has("fUseIPv6Rate")) {
                                        ipBean.setIpv6Rate((float) jsonObject.getDouble("fUseIPv6Rate"));
                                    }
                                    if (jsonObject.has("backUp")) {
                                        ipBean.setBackUp(jsonObject.getString("backUp"));
                                    }
                                    if (jsonObject.has("encryptionTypeV4")) {
                                        ipBean.setEncryptionTypeV4(jsonObject.getInt("encryptionTypeV4"));
                                    }
                                    if (jsonObject.has("encryptionTypeV6")) {
                                        ipBean.setEncryptionTypeV6(jsonObject.getInt("encryptionTypeV6"));
                                    }
                                    orgIpList.add(ipBean);
                                }
                                AppConstants.serverIpLists.put(orgID, orgIpList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                orgIpList = null;
                            }
                        } else {
                            orgIpList = null;
                        }
                        // This log entry is written whenever the list had to be rebuilt from
                        // preferences, whatever the outcome.
                        AppUtils.concatAndLog("\u521d\u59cb\u5316\u4fdd\u5b58\u7684\u671f\u8d27\u516c\u53f8ip\u5217\u8868\u5f02\u5e38,\u672c\u5730\u6709\u8be5\u671f\u8d27\u516c\u53f8ip\u7684\u4fdd\u5b58\u6587\u4ef6\u4f46\u662f\u5e76\u6ca1\u6709\u6210\u529f\u521d\u59cb\u5316,orgID:",
                                orgID, "Exception", "TradeLogin");
                    }
                    // orgIpMode 2 with IPv6 support hands the list to selectBackServer. Mode 1, or
                    // no IPv6 support, uses the rotation below. Any other mode selects nothing and
                    // goes to the fallback.
                    int orgIpMode = TradeUtils.parseIntValue(AppConstants.useIpv6);
                    if (orgIpList != null) {
                        expireAddressFlags(orgIpList, connectType);
                        if (orgIpMode == 2 && AppConstants.ipv6Supported) {
                            // The arguments map as follows: failedIp = backUp, failedPort =
                            // connectStatus, preferredGroup = net, source = from, firstTry =
                            // networkChange, requestType = connectType.
                            bean = selectBackServer(backUp, connectStatus, net, orgIpList, from, networkChange, connectType, context);
                        } else if (orgIpMode == 1 || !AppConstants.ipv6Supported) {
                            for (int i = 0; i < orgIpList.size(); i++) {
                                // In this rotation, isEnabled marks an address that has already
                                // failed. The entry matching backUp and its port is marked unless
                                // the call comes from "TadingLogin", and marked entries are
                                // skipped. Only byNetType 1 or 2 entries whose
                                // AppUtils.splitBackServerIps list names the current session
                                // qualify. This pass runs on every call, even when its candidates
                                // are discarded later.
                                if (orgIpList.get(i).getNetType() == net
                                        && !orgIpList.get(i).isEnabled()
                                        && (orgIpList.get(i).getByNetType() == 1
                                        || orgIpList.get(i).getByNetType() == 2)) {
                                    if (backUp != null && orgIpList.get(i).getServiceIp().equals(backUp)
                                            && orgIpList.get(i).getPort() == connectStatus && !from.equals("TadingLogin")) {
                                        orgIpList.get(i).setEnabled(true);
                                    }
                                    if (AppUtils.splitBackServerIps(orgIpList.get(i), "\\|").contains(TraderManager.sessionId)
                                            && !orgIpList.get(i).isEnabled()) {
                                        candidates.add(orgIpList.get(i));
                                    }
                                }
                            }
                            // With no same-network candidate, entries of other net types whose
                            // futuresType lists the session are tried instead.
                            if (candidates.size() <= 0) {
                                for (int i = 0; i < orgIpList.size(); i++) {
                                    if (orgIpList.get(i).getByNetType() == 1
                                            || orgIpList.get(i).getByNetType() == 2) {
                                        if (backUp != null && orgIpList.get(i).getServiceIp().equals(backUp)
                                                && orgIpList.get(i).getPort() == connectStatus
                                                && !from.equals("TadingLogin")
                                                && orgIpList.get(i).getNetType() != net) {
                                            orgIpList.get(i).setEnabled(true);
                                        }
                                        String[] futuresTypes = orgIpList.get(i).getFuturesType().split("\\|");
                                        if (orgIpList.get(i).getNetType() != net
                                                && !orgIpList.get(i).isEnabled()
                                                && Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                            candidates.add(orgIpList.get(i));
                                        }
                                    }
                                }
                            }
                            // backUp null means no address has failed yet, so the candidate from
                            // AppUtils.getItem at index 0 is taken directly.
                            if (backUp == null) {
                                if (candidates.size() > 0) {
                                    bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                                } else {
                                    bean = null;
                                }
                            } else if (networkChange) {
                                // On a network change, trade server requests (type 18) keep only
                                // entries whose list names the session when
                                // AppUtils.isValueEqual(serverAddress, sessionId, "1") holds, and
                                // otherwise only entries with no futuresType. A session id that is
                                // empty or "-9" skips these filters.
                                if (connectType == 18) {
                                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                                        if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                                if (!AppUtils.splitBackServerIps(candidates.get(i), "\\|").contains(TraderManager.sessionId)) {
                                                    candidates.remove(i);
                                                }
                                            }
                                        } else {
                                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                                if (!TextUtils.isEmpty(candidates.get(i).getFuturesType())) {
                                                    candidates.remove(i);
                                                }
                                            }
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")
                                        && !AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                                    // Other request types prefer entries whose futuresType names
                                    // the session and fall back to unmarked ones. Both lists are
                                    // built in reverse order.
                                    ArrayList<BackServerIpBean> matchedList = new ArrayList<>();
                                    ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                                    for (int i = candidates.size() - 1; i >= 0; i--) {
                                        String[] futuresTypes = candidates.get(i).getFuturesType().split("\\|");
                                        if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                            matchedList.add(candidates.get(i));
                                        }
                                        if (futuresTypes[0].equals("")) {
                                            unmarkedList.add(candidates.get(i));
                                        }
                                    }
                                    if (matchedList.size() > 0) {
                                        candidates = matchedList;
                                    } else {
                                        candidates = unmarkedList;
                                    }
                                }
                                if (candidates.size() > 0) {
                                    int networkStatus = DeviceInfo2.getNetworkStatus(context);
                                    // The condition reduces to a network status of -1 or 1. Any
                                    // other status gives no pick.
                                    if (networkStatus == -1 || networkStatus != 0 && networkStatus == 1) {
                                        bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                                    } else {
                                        bean = null;
                                    }
                                } else {
                                    bean = null;
                                }
                            } else {
                                // Without a network change the rotation is rebuilt with isUseIpv6
                                // as a second failure marker, so an address already marked through
                                // isEnabled can still be picked here.
                                candidates.clear();
                                for (int i = 0; i < orgIpList.size(); i++) {
                                    if ((orgIpList.get(i).getByNetType() == 1
                                            || orgIpList.get(i).getByNetType() == 2)
                                            && orgIpList.get(i).getNetType() == net
                                            && !orgIpList.get(i).isUseIpv6()) {
                                        if (orgIpList.get(i).getServiceIp().equals(backUp)
                                                && orgIpList.get(i).getPort() == connectStatus
                                                && !from.equals("TadingLogin")) {
                                            orgIpList.get(i).setUseIpv6(true);
                                        }
                                        if (AppUtils.splitBackServerIps(orgIpList.get(i), "\\|").contains(TraderManager.sessionId)
                                                && !orgIpList.get(i).isUseIpv6()) {
                                            candidates.add(orgIpList.get(i));
                                        }
                                    }
                                }
                                // The other-network fallback here marks matching addresses on
                                // entries of any net type before it filters.
                                if (candidates.size() <= 0) {
                                    for (int i = 0; i < orgIpList.size(); i++) {
                                        if (orgIpList.get(i).getServiceIp().equals(backUp)
                                                && orgIpList.get(i).getPort() == connectStatus
                                                && !from.equals("TadingLogin")) {
                                            orgIpList.get(i).setUseIpv6(true);
                                        }
                                        String[] futuresTypes = orgIpList.get(i).getFuturesType().split("\\|");
                                        if (orgIpList.get(i).getNetType() != net
                                                && !orgIpList.get(i).isUseIpv6()
                                                && Arrays.asList(futuresTypes).contains(TraderManager.sessionId)
                                                && (orgIpList.get(i).getByNetType() == 1
                                                || orgIpList.get(i).getByNetType() == 2)) {
                                            candidates.add(orgIpList.get(i));
                                        }
                                    }
                                }
                                // The same session filters as in the network-change case apply,
                                // but no network status check follows.
                                if (connectType == 18) {
                                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                                        if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                                if (!AppUtils.splitBackServerIps(candidates.get(i), "\\|").contains(TraderManager.sessionId)) {
                                                    candidates.remove(i);
                                                }
                                            }
                                        } else {
                                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                                if (!TextUtils.isEmpty(candidates.get(i).getFuturesType())) {
                                                    candidates.remove(i);
                                                }
                                            }
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")
                                        && !AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                                    ArrayList<BackServerIpBean> matchedList = new ArrayList<>();
                                    ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                                    for (int i = candidates.size() - 1; i >= 0; i--) {
                                        String[] futuresTypes = candidates.get(i).getFuturesType().split("\\|");
                                        if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                            matchedList.add(candidates.get(i));
                                        }
                                        if (futuresTypes[0].equals("")) {
                                            unmarkedList.add(candidates.get(i));
                                        }
                                    }
                                    if (matchedList.size() > 0) {
                                        candidates = matchedList;
                                    } else {
                                        candidates = unmarkedList;
                                    }
                                }
                                // The pick is AppUtils.getItem at index 0 of whatever the filters
                                // left.
                                if (candidates.size() > 0) {
                                    bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                                } else {
                                    bean = null;
                                }
                            }
                        } else {
                            bean = null;
                        }
                        // A pick is applied to the connection fields and returned at once.
                        if (bean != null) {
                            String ip;
                            boolean isIpv6;
                            // Address family for company lists. Without IPv6 mode 2 and device
                            // support, the v4 serviceIp is used. With them, a byNetType 1 entry
                            // carrying neither marker uses v4 when it is backup or proxy flagged
                            // or when TradeUtils.passRandomCheck with its IPv6 rate fails, and
                            // IPv6 otherwise. An entry with a marker, or with another byNetType,
                            // uses IPv6. An entry without an IPv6 address uses v4.
                            if (AppConstants.ipv6Supported && orgIpMode == 2) {
                                if (bean.getServerIpv6() != null && !bean.getServerIpv6().equals("")) {
                                    if (bean.getByNetType() == 1) {
                                        if (!bean.isEnabled() && !bean.isUseIpv6()) {
                                            // Backup and proxy flags are set by selectServerIp on
                                            // IPv6 addresses in use when they failed, so such
                                            // entries fall back to v4 here.
                                            if (bean.isBackupFlag() || bean.isProxyFlag()) {
                                                ip = bean.getServiceIp();
                                                isIpv6 = false;
                                            } else if (!TradeUtils.passRandomCheck(bean.getIpv6Rate(), "next_conn_ip")) {
                                                ip = bean.getServiceIp();
                                                isIpv6 = false;
                                            } else {
                                                ip = bean.getServerIpv6();
                                                isIpv6 = true;
                                            }
                                        } else {
                                            ip = bean.getServerIpv6();
                                            isIpv6 = true;
                                        }
                                    } else {
                                        ip = bean.getServerIpv6();
                                        isIpv6 = true;
                                    }
                                } else {
                                    ip = bean.getServiceIp();
                                    isIpv6 = false;
                                }
                            } else {
                                ip = bean.getServiceIp();
                                isIpv6 = false;
                            }
                            AppLogger.enqueueLog("App", "Other",
                                    "orgID,Next IP --- Server:" + connectType + "  from:" + from + ",useIp:" + ip
                                    + ",\u624b\u673a\u662f\u5426\u652f\u6301ipv6\uff1a"
                                    + AppConstants.ipv6Supported + ",{" + bean.toString() + "}");
                            // Connect type 1 sets the option quote fields, type 2 the transfer
                            // fields along with the encryption type of the family used, and type
                            // 18 the trade server fields.
                            if (connectType == 1) {
                                AppConstants.optionNetType = bean.getNetType();
                                AppConstants.optionIp = ip;
                                AppConstants.optionPort = bean.getPort();
                            }
                            if (connectType == 2) {
                                BankTransferConstants.TransferParams.transferAccount = ip;
                                BankTransferConstants.TransferParams.transferMode = bean.getPort();
                                if (isIpv6) {
                                    BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV6();
                                } else {
                                    BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV4();
                                }
                            }
                            if (connectType == 18) {
                                TradeServerConstants.version = bean.getNetType();
                                TradeServerConstants.serverIp = ip;
                                TradeServerConstants.serverPort = bean.getPort();
                            }
                            return bean;
                        }
                        // No bean was picked, so optionServerPrefs supplies fallbacks. For type 2
                        // a bean is still picked from entries naming the session, else unmarked
                        // ones, and that bean is returned below. For type 18 only the trade server
                        // fields are set, and null is returned.
                        SharedPreferences optionServerPrefs = ServerIpSelector.optionServerPrefs;
                        if (optionServerPrefs != null) {
                            if (connectType == 1) {
                                AppConstants.optionNetType = optionServerPrefs.getInt("ipNetType", 2);
                                AppConstants.optionIp = optionServerPrefs.getString("optionIP", AppConstants.optionIp);
                                AppConstants.optionPort = optionServerPrefs.getInt("optionPort", AppConstants.optionPort);
                            }
                            // Here the type 2 fallback uses IPv6 for any byNetType other than 1
                            // without checking that the address is present.
                            if (connectType == 2) {
                                candidates.clear();
                                candidates = new ArrayList<>();
                                ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                                for (int i = 0; i < orgIpList.size(); i++) {
                                    String[] futuresTypes = orgIpList.get(i).getFuturesType().split("\\|");
                                    if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                        candidates.add(orgIpList.get(i));
                                    }
                                    if (futuresTypes[0].equals("")) {
                                        unmarkedList.add(orgIpList.get(i));
                                    }
                                }
                                if (candidates.size() <= 0) {
                                    candidates = unmarkedList;
                                }
                                if (candidates.size() > 0) {
                                    bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                                    String ip;
                                    boolean isIpv6;
                                    if (AppConstants.ipv6Supported && orgIpMode == 2) {
                                        if (bean.getByNetType() == 1) {
                                            if (!TradeUtils.passRandomCheck(bean.getIpv6Rate(), "no_conn_ip")) {
                                                ip = bean.getServiceIp();
                                                isIpv6 = false;
                                            } else {
                                                ip = bean.getServerIpv6();
                                                isIpv6 = true;
                                            }
                                        } else {
                                            ip = bean.getServerIpv6();
                                            isIpv6 = true;
                                        }
                                    } else {
                                        ip = bean.getServiceIp();
                                        isIpv6 = false;
                                    }
                                    BankTransferConstants.TransferParams.transferAccount = ip;
                                    BankTransferConstants.TransferParams.transferMode = bean.getPort();
                                    if (isIpv6) {
                                        BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV6();
                                    } else {
                                        BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV4();
                                    }
                                }
                            }
                            if (connectType == 18) {
                                // version takes the requested net type rather than the picked
                                // entry's, and noStockServerIp is set when no entry fits.
                                TradeServerConstants.version = net;
                                candidates.clear();
                                for (int i = 0; i < orgIpList.size(); i++) {
                                    BackServerIpBean ipBean = orgIpList.get(i);
                                    if (ipBean.getNetType() == net) {
                                        candidates.add(ipBean);
                                    }
                                }
                                if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                                    if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")
                                            && AppConstants.tradeServiceType == 2) {
                                        for (int i = candidates.size() - 1; i >= 0; i--) {
                                            if (!AppUtils.splitBackServerIps(candidates.get(i), "\\|").contains(TraderManager.sessionId)) {
                                                candidates.remove(i);
                                            }
                                        }
                                    } else {
                                        for (int i = candidates.size() - 1; i >= 0; i--) {
                                            if (!TextUtils.isEmpty(candidates.get(i).getFuturesType())) {
                                                candidates.remove(i);
                                            }
                                        }
                                    }
                                }
                                if (candidates.size() > 0) {
                                    BackServerIpBean ipBean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                                    TradeServerConstants.serverIp = AppConstants.ipv6Supported
                                            && orgIpMode == 2
                                            ? ipBean.getByNetType() == 1
                                            ? TradeUtils.passRandomCheck(ipBean.getIpv6Rate(), "stock_no_conn_ip") ? ipBean.getServerIpv6() : ipBean.getServiceIp() : ipBean.getServerIpv6()
                                            : ipBean.getServiceIp();
                                    TradeServerConstants.serverPort = ipBean.getPort();
                                } else {
                                    noStockServerIp = true;
                                }
                            }
                        }
                        AppLogger.enqueueLog("App", "Other",
                                "Next IP --- Server:" + connectType + "  from:" + from + "{Has no ip or netbroken}");
                        // Flags on the list are reset so the next call starts over.
                        // ipListExhausted stays set afterwards.
                        resetIpConnFlags(connectType, networkChange);
                        ipListExhausted = true;
                        notifyNoServerIp(connectType);
                        // The returned bean is non-null only when the type 2 fallback above picked
                        // one.
                        return bean;
                    }
                    // Reached when the company list could not be loaded from the cache or from
                    // preferences.
                    return null;
                }
                AppLogger.enqueueLog("Exception", "TradeLogin",
                        AppUtils.appendToString(AppUtils.newBuilder("\u53d6\u671f\u8d27\u516c\u53f8orgID\u9519\u8bef\uff0ccid\uff1a"),
                        TraderManager.sessionId, "\uff0corgID\uff1a", orgID));
                // Reached when the session's orgID is empty or null.
                return null;
            }
            // No company specific list: fall back to the server lists from ips.xml
            AppLogger.enqueueLog("Trade", "TradeLogin",
                    AppUtils.appendToString(AppUtils.newBuilder("\u8be5\u671f\u8d27\u516c\u53f8\u65e0\u914d\u7f6e\u7684\u4ea4\u6613\u670d\u52a1\u5668\u5217\u8868\uff0c\u4f7f\u7528ips.xml\u4e2d\u7684\u671f\u8d27\u516c\u53f8\uff1a"),
                    TraderManager.sessionId, ",\u662f\u5426\u6709\u914d\u7f6e\u670d\u52a1\u5668\u5217\u8868\u6807\u8bc6\uff1a", isShowOrgServerList));
            // For the shared lists, connectType as a string selects the serverIpMap list;
            // connectType 18, for example, gives the "18" list.
            ArrayList<BackServerIpBean> ipList = AppConstants.serverIpMap.get("" + connectType);
            ArrayList<BackServerIpBean> candidates = new ArrayList<>();
            expireAddressFlags(ipList, connectType);
            // hasCompanyIp is true when any entry's futuresType names the session. Candidates must
            // then name it; otherwise they must have an empty futuresType.
            Boolean hasCompanyIp = false;
            for (int i = 0; i < ipList.size(); i++) {
                String[] futuresTypes = ipList.get(i).getFuturesType().split("\\|");
                if (!ipList.get(i).getFuturesType().equals("") && Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                    hasCompanyIp = true;
                    break;
                }
            }
            // useIpv6 "3" and "2" are both handed to selectServerIp with the mode. Any other mode
            // uses the rotation below, which also requires byTradeServiceType to equal the current
            // tradeServiceType.
            if (AppConstants.useIpv6.equals("3")) {
                // The arguments map to selectServerIp as follows: isReCheck = useIpv6, currentIp =
                // backUp, port = connectStatus, isSelect = hasCompanyIp, isEnv = networkChange,
                // isTest = from, e1 = connectType, e = net. selectServerIp only tests for "2", so
                // mode "3" takes its other path.
                bean = selectServerIp(AppConstants.useIpv6, backUp, connectStatus, ipList, hasCompanyIp, networkChange, context, from, connectType, net);
            } else if (AppConstants.useIpv6.equals("2")) {
                bean = selectServerIp(AppConstants.useIpv6, backUp, connectStatus, ipList, hasCompanyIp, networkChange, context, from, connectType, net);
            } else {
                // Any other mode uses the same isEnabled rotation as the company branch. In
                // addition, byTradeServiceType must equal AppConstants.tradeServiceType and the
                // futuresType rule from hasCompanyIp must hold.
                for (int i = 0; i < ipList.size(); i++) {
                    if (ipList.get(i).getNetType() == net && !ipList.get(i).isEnabled()) {
                        if (backUp != null && ipList.get(i).getServiceIp().equals(backUp)
                                && ipList.get(i).getPort() == connectStatus && !from.equals("TadingLogin")) {
                            ipList.get(i).setEnabled(true);
                        }
                        String[] futuresTypes = ipList.get(i).getFuturesType().split("\\|");
                        if (!ipList.get(i).isEnabled()
                                && ipList.get(i).getByTradeServiceType() == AppConstants.tradeServiceType
                                && (hasCompanyIp && Arrays.asList(futuresTypes).contains(TraderManager.sessionId) || !hasCompanyIp && futuresTypes[0].equals(""))) {
                            candidates.add(ipList.get(i));
                        }
                    }
                }
                // The other-network fallback here does not mark the failed address; it only
                // filters.
                if (candidates.size() <= 0) {
                    for (int i = 0; i < ipList.size(); i++) {
                        String[] futuresTypes = ipList.get(i).getFuturesType().split("\\|");
                        if (ipList.get(i).getNetType() != net && !ipList.get(i).isEnabled()
                                && ipList.get(i).getByTradeServiceType() == AppConstants.tradeServiceType
                                && (hasCompanyIp && Arrays.asList(futuresTypes).contains(TraderManager.sessionId) || !hasCompanyIp && futuresTypes[0].equals(""))) {
                            candidates.add(ipList.get(i));
                        }
                    }
                }
                // backUp null takes the candidate at index 0 with no further filters.
                if (backUp == null) {
                    if (candidates.size() > 0) {
                        bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                    } else {
                        bean = null;
                    }
                } else {
                    ArrayList<BackServerIpBean> retryList = candidates;
                    // retryList and candidates are the same list object, so the filters below
                    // change candidates in place.
                    if (networkChange) {
                        if (connectType == 18) {
                            if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                                if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")
                                        && AppConstants.tradeServiceType == 2) {
                                    for (int i = retryList.size() - 1; i >= 0; i--) {
                                        if (!AppUtils.splitBackServerIps(retryList.get(i), "\\|").contains(TraderManager.sessionId)) {
                                            retryList.remove(i);
                                        }
                                    }
                                } else {
                                    for (int i = retryList.size() - 1; i >= 0; i--) {
                                        if (!TextUtils.isEmpty(retryList.get(i).getFuturesType())) {
                                            retryList.remove(i);
                                        }
                                    }
                                }
                            }
                            candidates = retryList;
                        } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")
                                && !AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            candidates = new ArrayList<>();
                            ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                            for (int i = retryList.size() - 1; i >= 0; i--) {
                                String[] futuresTypes = retryList.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                    candidates.add(retryList.get(i));
                                }
                                if (futuresTypes[0].equals("")) {
                                    unmarkedList.add(retryList.get(i));
                                }
                            }
                            if (candidates.size() <= 0) {
                                candidates = unmarkedList;
                            }
                        } else {
                            candidates = retryList;
                        }
                        if (candidates.size() > 0) {
                            int networkStatus = DeviceInfo2.getNetworkStatus(context);
                            // The same rule as in the company branch: only a network status of -1
                            // or 1 yields a pick.
                            if (networkStatus != -1 && (networkStatus == 0 || networkStatus != 1)) {
                                bean = null;
                            } else {
                                bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                            }
                        } else {
                            bean = null;
                        }
                    } else {
                        // Clearing retryList also clears candidates, because both names refer to
                        // one list. The passes are then rebuilt with isUseIpv6 as the marker.
                        retryList.clear();
                        for (int i = 0; i < ipList.size(); i++) {
                            if (ipList.get(i).getNetType() == net && !ipList.get(i).isUseIpv6()) {
                                if (ipList.get(i).getServiceIp().equals(backUp)
                                        && ipList.get(i).getPort() == connectStatus && !from.equals("TadingLogin")) {
                                    ipList.get(i).setUseIpv6(true);
                                }
                                String[] futuresTypes = ipList.get(i).getFuturesType().split("\\|");
                                if (!ipList.get(i).isUseIpv6() && (ipList.get(i).getByTradeServiceType()
                                        == AppConstants.tradeServiceType
                                        && (hasCompanyIp && Arrays.asList(futuresTypes).contains(TraderManager.sessionId) || !hasCompanyIp && futuresTypes[0].equals("")))) {
                                    retryList.add(ipList.get(i));
                                }
                            }
                        }
                        // The fallback marks the failed address on entries of any net type, then
                        // keeps other-network entries only.
                        if (retryList.size() <= 0) {
                            for (int i = 0; i < ipList.size(); i++) {
                                if (ipList.get(i).getServiceIp().equals(backUp)
                                        && ipList.get(i).getPort() == connectStatus && !from.equals("TadingLogin")) {
                                    ipList.get(i).setUseIpv6(true);
                                }
                                String[] futuresTypes = ipList.get(i).getFuturesType().split("\\|");
                                if (ipList.get(i).getNetType() != net && !ipList.get(i).isUseIpv6()
                                        && ipList.get(i).getByTradeServiceType()
                                        == AppConstants.tradeServiceType
                                        && (hasCompanyIp && Arrays.asList(futuresTypes).contains(TraderManager.sessionId) || !hasCompanyIp && futuresTypes[0].equals(""))) {
                                    retryList.add(ipList.get(i));
                                }
                            }
                        }
                        if (connectType == 18) {
                            if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                                if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")
                                        && AppConstants.tradeServiceType == 2) {
                                    for (int i = retryList.size() - 1; i >= 0; i--) {
                                        if (!AppUtils.splitBackServerIps(retryList.get(i), "\\|").contains(TraderManager.sessionId)) {
                                            retryList.remove(i);
                                        }
                                    }
                                } else {
                                    for (int i = retryList.size() - 1; i >= 0; i--) {
                                        if (!TextUtils.isEmpty(retryList.get(i).getFuturesType())) {
                                            retryList.remove(i);
                                        }
                                    }
                                }
                            }
                            candidates = retryList;
                        } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")
                                && !AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            candidates = new ArrayList<>();
                            ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                            for (int i = retryList.size() - 1; i >= 0; i--) {
                                String[] futuresTypes = retryList.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                    candidates.add(retryList.get(i));
                                }
                                if (futuresTypes[0].equals("")) {
                                    unmarkedList.add(retryList.get(i));
                                }
                            }
                            if (candidates.size() <= 0) {
                                candidates = unmarkedList;
                            }
                        } else {
                            candidates = retryList;
                        }
                        if (candidates.size() > 0) {
                            bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                        } else {
                            bean = null;
                        }
                    }
                }
            }
            // A pick on the shared lists is applied and returned.
            if (bean != null) {
                String ip;
                boolean isIpv6;
                // Mode "3" uses IPv6 only when the bean has both isEnabled and isUseIpv6 set and
                // carries an IPv6 address. Mode "2" with support uses IPv6 unless the bean is
                // backup or proxy flagged or has no IPv6 address. Other modes use v4.
                if (AppConstants.useIpv6.equals("3")) {
                    if (!bean.isEnabled() || !bean.isUseIpv6()) {
                        ip = bean.getServiceIp();
                        isIpv6 = false;
                    } else if (bean.getServerIpv6() == null || bean.getServerIpv6().equals("")) {
                        ip = bean.getServiceIp();
                        isIpv6 = false;
                    } else {
                        ip = bean.getServerIpv6();
                        isIpv6 = true;
                    }
                } else if (!AppConstants.useIpv6.equals("2")
                        || !AppConstants.ipv6Supported) {
                    ip = bean.getServiceIp();
                    isIpv6 = false;
                } else if (bean.isBackupFlag() || bean.isProxyFlag()) {
                    ip = bean.getServiceIp();
                    isIpv6 = false;
                } else if (bean.getServerIpv6() == null || bean.getServerIpv6().equals("")) {
                    ip = bean.getServiceIp();
                    isIpv6 = false;
                } else {
                    ip = bean.getServerIpv6();
                    isIpv6 = true;
                }
                // On this path only types 2 and 18 write connection fields. For type 1 the bean is
                // returned and the option fields are not written.
                if (connectType == 2) {
                    BankTransferConstants.TransferParams.transferAccount = ip;
                    BankTransferConstants.TransferParams.transferMode = bean.getPort();
                    if (isIpv6) {
                        BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV6();
                    } else {
                        BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV4();
                    }
                }
                if (connectType == 18) {
                    TradeServerConstants.version = bean.getNetType();
                    TradeServerConstants.serverIp = ip;
                    TradeServerConstants.serverPort = bean.getPort();
                }
                AppLogger.enqueueLog("App", "Other",
                        "Next IP --- Server:" + connectType + "  from:" + from + " ,useIp:" + ip
                        + ",\u624b\u673a\u662f\u5426\u652f\u6301ipv6\uff1a" + AppConstants.ipv6Supported
                        + ",{" + bean.toString() + "}");
                return bean;
            }
            // Fallback for the shared lists. Type 1 reloads the saved option address. Type 2 takes
            // an entry with the wanted net type and byTradeType 1, preferring ones that name the
            // session, and sets only the transfer fields. Type 18 takes one with byTradeType 2 and
            // returns it as bean.
            SharedPreferences optionServerPrefs = ServerIpSelector.optionServerPrefs;
            if (optionServerPrefs != null) {
                if (connectType == 1) {
                    AppConstants.optionNetType = optionServerPrefs.getInt("ipNetType", 2);
                    AppConstants.optionIp = optionServerPrefs.getString("optionIP", AppConstants.optionIp);
                    AppConstants.optionPort = optionServerPrefs.getInt("optionPort", AppConstants.optionPort);
                }
                // Entries must also match the current tradeServiceType. Those naming the session
                // win over unmarked ones.
                if (connectType == 2) {
                    candidates.clear();
                    candidates = new ArrayList<>();
                    ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                    for (int i = 0; i < ipList.size(); i++) {
                        BackServerIpBean ipBean = ipList.get(i);
                        String[] futuresTypes = ipBean.getFuturesType().split("\\|");
                        if (ipBean.getNetType() == net && ipBean.getByTradeServiceType() == AppConstants.tradeServiceType && ipBean.getByTradeType() == 1) {
                            if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                candidates.add(ipList.get(i));
                            }
                            if (futuresTypes[0].equals("")) {
                                unmarkedList.add(ipList.get(i));
                            }
                        }
                    }
                    if (candidates.size() <= 0) {
                        candidates = unmarkedList;
                    }
                    if (candidates.size() > 0) {
                        BackServerIpBean ipBean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                        String ip;
                        boolean isIpv6;
                        if (AppConstants.useIpv6.equals("3")) {
                            ip = ipBean.getServiceIp();
                            isIpv6 = false;
                        } else if (AppConstants.useIpv6.equals("2")
                                && AppConstants.ipv6Supported) {
                            if (ipBean.getServerIpv6() != null && !ipBean.getServerIpv6().equals("")) {
                                ip = ipBean.getServerIpv6();
                                isIpv6 = true;
                            } else {
                                ip = ipBean.getServiceIp();
                                isIpv6 = false;
                            }
                        } else {
                            ip = ipBean.getServiceIp();
                            isIpv6 = false;
                        }
                        BankTransferConstants.TransferParams.transferAccount = ip;
                        BankTransferConstants.TransferParams.transferMode = ipBean.getPort();
                        if (isIpv6) {
                            BankTransferConstants.TransferParams.transferState = ipBean.getEncryptionTypeV6();
                        } else {
                            BankTransferConstants.TransferParams.transferState = ipBean.getEncryptionTypeV4();
                        }
                    }
                }
                // A type 18 pick here is assigned to bean, so this call returns it even though the
                // log below reports no ip.
                if (connectType == 18) {
                    TradeServerConstants.version = net;
                    candidates.clear();
                    for (int i = 0; i < ipList.size(); i++) {
                        BackServerIpBean ipBean = ipList.get(i);
                        if (ipBean.getNetType() == net && ipBean.getByTradeServiceType() == AppConstants.tradeServiceType && ipBean.getByTradeType() == 2) {
                            candidates.add(ipBean);
                        }
                    }
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")
                                && AppConstants.tradeServiceType == 2) {
                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                if (!AppUtils.splitBackServerIps(candidates.get(i), "\\|").contains(TraderManager.sessionId)) {
                                    candidates.remove(i);
                                }
                            }
                        } else {
                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(candidates.get(i).getFuturesType())) {
                                    candidates.remove(i);
                                }
                            }
                        }
                    }
                    if (candidates.size() > 0) {
                        bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                        TradeServerConstants.serverIp = AppConstants.useIpv6.equals("3")
                                ? bean.getServiceIp()
                                : AppConstants.useIpv6.equals("2")
                                && AppConstants.ipv6Supported
                                ? bean.getServerIpv6() != null && !bean.getServerIpv6().equals("") ? bean.getServerIpv6() : bean.getServiceIp() : bean.getServiceIp();
                        TradeServerConstants.serverPort = bean.getPort();
                    } else {
                        noStockServerIp = true;
                    }
                }
            }
            // This path resets flags and notifies, but, unlike the company branch, it does not set
            // ipListExhausted.
            AppLogger.enqueueLog("App", "Other", "Next IP --- Server:" + connectType + "  from:" + from + "{Has no ip or netbroken}");
            resetIpConnFlags(connectType, networkChange);
            notifyNoServerIp(connectType);
            return bean;
        }
        return null;
    }

    /**
     * Marks servers whose address failed within the last hour. The failure maps use address + "/"
     * + port as the key, and entries older than 3600 seconds are dropped first. Type 2 uses the
     * current session's map and only marks servers whose list names the session. Flags are only
     * ever set here, never cleared. Example: a failure on host X, port 9000, recorded 30 minutes
     * ago marks the server with primary address X and port 9000 as primary failed and retry
     * failed.
     */
    public static void expireAddressFlags(ArrayList<BackServerIpBean> servers, int addressType) {
        if (addressType == 1) {
            markExpiredAddresses(AppConstants.marketAddressFailTimes, servers);
        } else if (addressType == 2) {
            if (AppConstants.tradeAddressFailTimes.containsKey(TraderManager.sessionId)) {
                Map<String, Long> map = AppConstants.tradeAddressFailTimes.get(TraderManager.sessionId);
                if (map != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Iterator<Long> it = map.values().iterator();
                    while (it.hasNext()) {
                        // entries older than one hour are dropped
                        if ((currentTimeMillis - it.next()) / 1000 > 3600) {
                            it.remove();
                        }
                    }
                } else {
                    AppLogger.enqueueLog("App", "Other", "传入交易地址超时数据源为null");
                }
                if (map != null && map.size() > 0) {
                    Iterator<BackServerIpBean> serverIterator = servers.iterator();
                    while (serverIterator.hasNext()) {
                        BackServerIpBean server = serverIterator.next();
                        if (AppUtils.splitBackServerIps(server, "\\|").contains(TraderManager.sessionId)) {
                            if (map.containsKey(server.getPrimaryIp() + "/" + server.getPort())) {
                                server.setPrimaryFailed(true);
                                server.setPrimaryRetryFailed(true);
                            }
                            if (map.containsKey(server.getSecondaryIp() + "/" + server.getPort())) {
                                server.setSecondaryFailed(true);
                                server.setSecondaryRetryFailed(true);
                            }
                        }
                    }
                }
            }
        } else if (addressType == 3) {
            markExpiredAddresses(AppConstants.thirdAddressFailTimes, servers);
        }
    }

    /**
     * Drops failures older than one hour from failTimes. It then sets both the failed and
     * retry-failed flags for the primary or secondary address of each server whose address/port
     * key is still in the map. A null map is only logged.
     */
    public static void markExpiredAddresses(ConcurrentMap<String, Long> failTimes, ArrayList<BackServerIpBean> servers) {
        if (failTimes != null) {
            long currentTimeMillis = System.currentTimeMillis();
            Iterator<Long> it = failTimes.values().iterator();
            while (it.hasNext()) {
                // entries older than one hour are dropped
                if ((currentTimeMillis - it.next()) / 1000 > 3600) {
                    it.remove();
                }
            }
        } else {
            AppLogger.enqueueLog("App", "Other", "传入行情地址超时数据源为null");
        }
        // A map emptied by expiry leaves the servers untouched, including flags set on earlier
        // calls.
        if (failTimes != null && failTimes.size() > 0) {
            Iterator<BackServerIpBean> serverIterator = servers.iterator();
            while (serverIterator.hasNext()) {
                BackServerIpBean server = serverIterator.next();
                if (failTimes.containsKey(server.getPrimaryIp() + "/" + server.getPort())) {
                    server.setPrimaryFailed(true);
                    server.setPrimaryRetryFailed(true);
                }
                if (failTimes.containsKey(server.getSecondaryIp() + "/" + server.getPort())) {
                    server.setSecondaryFailed(true);
                    server.setSecondaryRetryFailed(true);
                }
            }
        }
    }

    /**
     * Marks the failed address and picks the next usable back server, first from the preferred
     * group, then from the other groups.
     */
    public static BackServerIpBean selectBackServer(String failedIp, int failedPort, int preferredGroup, ArrayList<BackServerIpBean> servers, String source, boolean firstTry, int requestType, Context context) {
        // Exclusion rules: type 1 servers drop out only when both primary and secondary have
        // failed, type 3 servers when the secondary has, and type 2 servers when the primary has.
        // The passes run in order until one yields candidates: preferred group types 1 and 3,
        // preferred group type 2, other groups types 1 and 3, other groups type 2. Servers must
        // name the current session, and the failed address is marked unless source is
        // "TadingLogin".
        BackServerIpBean backServerIpBean;
        ArrayList<BackServerIpBean> candidates = new ArrayList<>();
        for (int index = 0; index < servers.size(); index++) {
            if (servers.get(index).getType() == 1) {
                if (servers.get(index).getGroup() == preferredGroup && !(servers.get(index).isSecondaryFailed() && servers.get(index).isPrimaryFailed())) {
                    // For type 1 the secondary address is checked before the primary, so only one
                    // of them is marked per call. Example: a server whose secondary just failed
                    // stays a candidate through its primary, and it drops out once the primary
                    // fails too.
                    if (failedIp != null && servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                        servers.get(index).setSecondaryFailed(true);
                    } else if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                        servers.get(index).setPrimaryFailed(true);
                    }
                    if (AppUtils.splitBackServerIps(servers.get(index), "\\|").contains(TraderManager.sessionId) && !(servers.get(index).isSecondaryFailed() && servers.get(index).isPrimaryFailed())) {
                        candidates.add(servers.get(index));
                    }
                }
            } else if (servers.get(index).getType() == 3 && servers.get(index).getGroup() == preferredGroup && !servers.get(index).isSecondaryFailed()) {
                if (failedIp != null && servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                    servers.get(index).setSecondaryFailed(true);
                }
                if (AppUtils.splitBackServerIps(servers.get(index), "\\|").contains(TraderManager.sessionId) && !servers.get(index).isSecondaryFailed()) {
                    candidates.add(servers.get(index));
                }
            }
        }
        // This pass marks the primary on any server of the preferred group, but adds only type 2
        // servers whose getSessionIds list names the session.
        if (candidates.size() <= 0) {
            for (int index = 0; index < servers.size(); index++) {
                // A type 1 server of the preferred group is skipped here once its primary has
                // failed, even if its secondary is still usable.
                if (servers.get(index).getGroup() == preferredGroup && !servers.get(index).isPrimaryFailed()) {
                    if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                        servers.get(index).setPrimaryFailed(true);
                    }
                    String[] ids = servers.get(index).getSessionIds().split("\\|");
                    if (servers.get(index).getGroup() == preferredGroup && !servers.get(index).isPrimaryFailed() && servers.get(index).getType() == 2 && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                        candidates.add(servers.get(index));
                    }
                }
            }
            // Other groups: this pass marks either address the same way the first pass does.
            if (candidates.size() <= 0) {
                for (int index = 0; index < servers.size(); index++) {
                    if (servers.get(index).getType() == 1 && servers.get(index).getGroup() != preferredGroup) {
                        if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                            servers.get(index).setPrimaryFailed(true);
                        } else if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                            servers.get(index).setSecondaryFailed(true);
                        }
                        String[] ids = servers.get(index).getSessionIds().split("\\|");
                        if (servers.get(index).getGroup() != preferredGroup && !(servers.get(index).isSecondaryFailed() && servers.get(index).isPrimaryFailed())
                                && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                            candidates.add(servers.get(index));
                        }
                    } else if (servers.get(index).getType() == 3 && servers.get(index).getGroup() != preferredGroup) {
                        if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                            servers.get(index).setSecondaryFailed(true);
                        }
                        String[] ids = servers.get(index).getSessionIds().split("\\|");
                        if (servers.get(index).getGroup() != preferredGroup && !servers.get(index).isSecondaryFailed() && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                            candidates.add(servers.get(index));
                        }
                    }
                }
                // The last pass covers type 2 servers outside the preferred group.
                if (candidates.size() <= 0) {
                    for (int index = 0; index < servers.size(); index++) {
                        if (servers.get(index).getType() == 2 && servers.get(index).getGroup() != preferredGroup) {
                            if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                                servers.get(index).setPrimaryFailed(true);
                            }
                            String[] ids = servers.get(index).getSessionIds().split("\\|");
                            if (servers.get(index).getGroup() != preferredGroup && !servers.get(index).isPrimaryFailed() && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                                candidates.add(servers.get(index));
                            }
                        }
                    }
                }
            }
        }
        // With no failed address, the candidate at index 0 of the first non-empty pass is
        // returned.
        if (failedIp == null) {
            return candidates.size() > 0 ? (BackServerIpBean) AppUtils.getSafeFromList(candidates, 0) : null;
        }
        // firstTry receives networkChange from next. On that path the candidates are filtered by
        // the session rules and returned only when the network status is -1 or 1.
        if (firstTry) {
            if (requestType == 18) {
                if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                    if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                        for (int index = candidates.size() - 1; index >= 0; index--) {
                            if (!AppUtils.splitBackServerIps(candidates.get(index), "\\|").contains(TraderManager.sessionId)) {
                                candidates.remove(index);
                            }
                        }
                    } else {
                        for (int index = candidates.size() - 1; index >= 0; index--) {
                            if (!TextUtils.isEmpty(candidates.get(index).getSessionIds())) {
                                candidates.remove(index);
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9") && !AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                ArrayList<BackServerIpBean> matching = new ArrayList<>();
                ArrayList<BackServerIpBean> withoutIds = new ArrayList<>();
                for (int index = candidates.size() - 1; index >= 0; index--) {
                    String[] ids = candidates.get(index).getSessionIds().split("\\|");
                    if (Arrays.asList(ids).contains(TraderManager.sessionId)) {
                        matching.add(candidates.get(index));
                    }
                    if (ids[0].equals("")) {
                        withoutIds.add(candidates.get(index));
                    }
                }
                if (matching.size() <= 0) {
                    matching = withoutIds;
                }
                candidates = matching;
            }
            // If the filters left nothing, the method falls through to return null.
            if (candidates.size() > 0) {
                int networkStatus = DeviceInfo2.getNetworkStatus(context);
                if (networkStatus == -1) {
                    backServerIpBean = (BackServerIpBean) AppUtils.getSafeFromList(candidates, 0);
                } else if (networkStatus == 0 || networkStatus != 1) {
                    backServerIpBean = null;
                } else {
                    backServerIpBean = (BackServerIpBean) AppUtils.getSafeFromList(candidates, 0);
                }
                return backServerIpBean;
            }
        } else {
            // Otherwise the passes are rebuilt with the retry-failed flags. The first passes above
            // have already set the failed flags on this call, and their candidates are discarded
            // here. expireAddressFlags sets both sets of flags for recent failures.
            candidates.clear();
            for (int index = 0; index < servers.size(); index++) {
                if (servers.get(index).getType() == 1) {
                    if (servers.get(index).getGroup() == preferredGroup && !(servers.get(index).isSecondaryRetryFailed() && servers.get(index).isPrimaryRetryFailed())) {
                        if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                            servers.get(index).setSecondaryRetryFailed(true);
                        } else if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                            servers.get(index).setPrimaryRetryFailed(true);
                        }
                        if (AppUtils.splitBackServerIps(servers.get(index), "\\|").contains(TraderManager.sessionId) && !(servers.get(index).isSecondaryRetryFailed() && servers.get(index).isPrimaryRetryFailed())) {
                            candidates.add(servers.get(index));
                        }
                    }
                } else if (servers.get(index).getType() == 3 && servers.get(index).getGroup() == preferredGroup && !servers.get(index).isSecondaryRetryFailed()) {
                    if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                        servers.get(index).setSecondaryRetryFailed(true);
                    }
                    if (AppUtils.splitBackServerIps(servers.get(index), "\\|").contains(TraderManager.sessionId) && !servers.get(index).isSecondaryRetryFailed()) {
                        candidates.add(servers.get(index));
                    }
                }
            }
            // Marking here covers servers of every group and type, before the type 2 filter is
            // applied.
            if (candidates.size() <= 0) {
                for (int index = 0; index < servers.size(); index++) {
                    if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                        servers.get(index).setPrimaryRetryFailed(true);
                    }
                    String[] ids = servers.get(index).getSessionIds().split("\\|");
                    if (servers.get(index).getGroup() == preferredGroup && !servers.get(index).isPrimaryRetryFailed() && servers.get(index).getType() == 2 && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                        candidates.add(servers.get(index));
                    }
                }
                if (candidates.size() <= 0) {
                    for (int index = 0; index < servers.size(); index++) {
                        if (servers.get(index).getType() == 1 && servers.get(index).getGroup() != preferredGroup) {
                            if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                                servers.get(index).setPrimaryRetryFailed(true);
                            } else if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                                servers.get(index).setSecondaryRetryFailed(true);
                            }
                            String[] ids = servers.get(index).getSessionIds().split("\\|");
                            if (servers.get(index).getGroup() != preferredGroup && !(servers.get(index).isSecondaryRetryFailed() && servers.get(index).isPrimaryRetryFailed())
                                    && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                                candidates.add(servers.get(index));
                            }
                        } else if (servers.get(index).getType() == 3 && servers.get(index).getGroup() != preferredGroup) {
                            if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                                servers.get(index).setSecondaryRetryFailed(true);
                            }
                            String[] ids = servers.get(index).getSessionIds().split("\\|");
                            if (servers.get(index).getGroup() != preferredGroup && !servers.get(index).isSecondaryRetryFailed() && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                                candidates.add(servers.get(index));
                            }
                        }
                    }
                    if (candidates.size() <= 0) {
                        for (int index = 0; index < servers.size(); index++) {
                            if (servers.get(index).getType() == 2 && servers.get(index).getGroup() != preferredGroup) {
                                if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                                    servers.get(index).setPrimaryRetryFailed(true);
                                }
                                String[] ids = servers.get(index).getSessionIds().split("\\|");
                                if (servers.get(index).getGroup() != preferredGroup && !servers.get(index).isPrimaryRetryFailed() && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                                    candidates.add(servers.get(index));
                                }
                            }
                        }
                    }
                }
            }
            // The same session filters as on the first-try path apply, with no network status
            // check.
            if (requestType == 18) {
                if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                    if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                        for (int index = candidates.size() - 1; index >= 0; index--) {
                            if (!AppUtils.splitBackServerIps(candidates.get(index), "\\|").contains(TraderManager.sessionId)) {
                                candidates.remove(index);
                            }
                        }
                    } else {
                        for (int index = candidates.size() - 1; index >= 0; index--) {
                            if (!TextUtils.isEmpty(candidates.get(index).getSessionIds())) {
                                candidates.remove(index);
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9") && !AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                ArrayList<BackServerIpBean> matching = new ArrayList<>();
                ArrayList<BackServerIpBean> withoutIds = new ArrayList<>();
                for (int index = candidates.size() - 1; index >= 0; index--) {
                    String[] ids = candidates.get(index).getSessionIds().split("\\|");
                    if (Arrays.asList(ids).contains(TraderManager.sessionId)) {
                        matching.add(candidates.get(index));
                    }
                    if (ids[0].equals("")) {
                        withoutIds.add(candidates.get(index));
                    }
                }
                if (matching.size() <= 0) {
                    matching = withoutIds;
                }
                candidates = matching;
            }
            // The pick is taken with AppUtils.getSafeFromList at index 0 of the filtered list.
            if (candidates.size() > 0) {
                return (BackServerIpBean) AppUtils.getSafeFromList(candidates, 0);
            }
        }
        return null;
    }

    /**
     * @param isReCheck 为"2"时优先挑选配置了IPV6地址的IP
     * @param currentIp 当前连接的行情IP，为null时直接返回第一个候选IP
     * @param port      端口号
     * @param ips       配置里获取的IP
     * @param isSelect  为true时挑选期货类型包含TraderManager.sessionId的IP，否则挑选未限定期货类型的IP
     * @param isEnv     是否开启环境判断
     * @param context   上下文对象
     * @param isTest    调用来源，为"TadingLogin"时不标记当前IP
     * @param e1        为18时按期货类型单独过滤候选IP
     * @param e         优先挑选的网络类型
     * @return BackServerIpBean     返回连接行情的对象，没有可用IP时返回null
     */
    public static BackServerIpBean selectServerIp(String isReCheck, String currentIp, int port, ArrayList<BackServerIpBean> ips, Boolean isSelect, boolean isEnv, Context context, String isTest, int e1, int e) {
        // The "2" path prefers entries with an IPv6 address; the other path starts from v4
        // entries. Each path tries net type e first, then other types, and stops at the first pass
        // that yields candidates. Entries must match AppConstants.tradeServiceType and the
        // futuresType rule set by isSelect. Calls from "TadingLogin" never mark addresses.
        ArrayList<BackServerIpBean> allIps = new ArrayList<>();
        int i;
        BackServerIpBean ip;
        // Only the exact value "2" takes this path, so mode "3" uses the v4-first path below.
        if (isReCheck.equals("2")) {
            for (i = 0; i < ips.size(); i++) {
                if (ips.get(i).getNetType() == e && !ips.get(i).isBackupFlag()) {
                    if (currentIp != null && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        ips.get(i).setBackupFlag(true);
                    }
                    String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                    if (!ips.get(i).isBackupFlag()) {
                        if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                            if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                // futuresType rule: with isSelect, its '|'-separated list must
                                // contain the session id; without it, futuresType must be empty,
                                // since "".split gives one empty element. Example: "A|B" qualifies
                                // for session "B" only when isSelect is true.
                                if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                    allIps.add(ips.get(i));
                                }
                            }
                        }
                    }
                }
            }
            // This second pass admits v4-only entries of net type e. A failed v4 address is marked
            // with isEnabled and a failed IPv6 address with isBackupFlag.
            if (allIps.size() <= 0) {
                for (i = 0; i < ips.size(); i++) {
                    if (currentIp != null && ips.get(i).getNetType() == e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        ips.get(i).setEnabled(true);
                    } else if (currentIp != null && ips.get(i).getNetType() == e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        ips.get(i).setBackupFlag(true);
                    }
                    String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                    if (ips.get(i).getNetType() == e) {
                        // An entry qualifies while at least one of its two markers is clear, so it
                        // drops out only after both addresses have been marked.
                        if (!ips.get(i).isEnabled() || !ips.get(i).isBackupFlag()) {
                            if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                    allIps.add(ips.get(i));
                                }
                            }
                        }
                    }
                }
                // The third pass covers other net types that have an IPv6 address and no backup
                // flag.
                if (allIps.size() <= 0) {
                    for (i = 0; i < ips.size(); i++) {
                        if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setBackupFlag(true);
                        } else if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setEnabled(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (ips.get(i).getNetType() != e) {
                            if (!ips.get(i).isBackupFlag()) {
                                if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The fourth pass covers other net types with at least one of the two markers
                    // clear.
                    if (allIps.size() <= 0) {
                        for (i = 0; i < ips.size(); i++) {
                            if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setEnabled(true);
                            } else if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setBackupFlag(true);
                            }
                            String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                            if (ips.get(i).getNetType() != e) {
                                if (!ips.get(i).isEnabled() || !ips.get(i).isBackupFlag()) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // currentIp null means nothing has failed yet. The candidate at index 0 is returned,
            // or null when there is none.
            if (currentIp == null) {
                if (allIps.size() > 0) {
                    //从目标集合of(allIps)获取下标为index的值
                    return (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                }
            } else if (isEnv) {
                // Trade server requests keep only entries listing the session when
                // AppUtils.verifyHashedValue holds and tradeServiceType is 2, and otherwise keep
                // only unmarked entries. An empty or "-9" session id skips this.
                if (e1 == 18) {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1") && AppConstants.tradeServiceType == 2) {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                ArrayList<String> allServerIps = new ArrayList<String>(AppUtils.splitBackServerIps(allIps.get(i), "\\|"));
                                if (!allServerIps.contains(TraderManager.sessionId)) {
                                    allIps.remove(i);
                                }
                            }
                        } else {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(allIps.get(i).getFuturesType())) {
                                    allIps.remove(i);
                                }
                            }
                        }
                    }
                } else {
                    // Other request types prefer entries naming the session and fall back to
                    // unmarked ones, unless AppUtils.verifyHashedValue holds.
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (!AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            ArrayList<BackServerIpBean> search = new ArrayList<>();
                            ArrayList<BackServerIpBean> search2 = new ArrayList<>();
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                String[] tmpServerIp = allIps.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) {
                                    search.add(allIps.get(i));
                                }
                                if (tmpServerIp[0].equals("")) {
                                    search2.add(allIps.get(i));
                                }
                            }
                            if (search.size() > 0) {
                                allIps = search;
                            } else {
                                allIps = search2;
                            }
                        }
                    }
                }
                // With isEnv a pick is returned only when the network status is -1 or 1; any other
                // status falls through to null.
                if (allIps.size() > 0) {
                    ip = (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                    int netIsOk = DeviceInfo2.getNetworkStatus(context);
                    if (netIsOk != -1) {
                        if (netIsOk != 0 && netIsOk == 1) {
                            return ip;
                        }
                    } else {
                        return ip;
                    }
                }
            } else {
                // Without isEnv the passes are rebuilt using isProxyFlag for IPv6 addresses and
                // isUseIpv6 for v4 addresses as the markers.
                allIps.clear();
                for (i = 0; i < ips.size(); i++) {
                    if (ips.get(i).getNetType() == e && !ips.get(i).isProxyFlag()) {
                        if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                            if (ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setProxyFlag(true);
                            }
                            String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                            if (!ips.get(i).isProxyFlag()) {
                                if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                    if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                        allIps.add(ips.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
                // Here an entry of net type e is admitted only while isUseIpv6 is clear, whatever
                // its proxy flag.
                if (allIps.size() <= 0) {
                    for (i = 0; i < ips.size(); i++) {
                        if (ips.get(i).getNetType() == e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setUseIpv6(true);
                        } else if (ips.get(i).getNetType() == e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setProxyFlag(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (ips.get(i).getNetType() == e) {
                            if (!ips.get(i).isUseIpv6()) {
                                if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                    if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                        allIps.add(ips.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
                // Other net types with an IPv6 address and no proxy flag come next, then the last
                // pass admits other types without isUseIpv6.
                if (allIps.size() <= 0) {
                    for (i = 0; i < ips.size(); i++) {
                        if (ips.get(i).getServerIpv6() != null && ips.get(i).getNetType() != e && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setProxyFlag(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (ips.get(i).getNetType() != e) {
                            if (!ips.get(i).isProxyFlag()) {
                                if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (allIps.size() <= 0) {
                        for (i = 0; i < ips.size(); i++) {
                            if (ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setUseIpv6(true);
                            } else if (ips.get(i).getNetType() != e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setProxyFlag(true);
                            }
                            String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                            if (ips.get(i).getNetType() != e) {
                                if (!ips.get(i).isUseIpv6()) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The session filters are the same as on the isEnv path, but no network status
                // check follows.
                if (e1 == 18) {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1") && AppConstants.tradeServiceType == 2) {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                ArrayList<String> allServerIps = new ArrayList<String>(AppUtils.splitBackServerIps(allIps.get(i), "\\|"));
                                if (!allServerIps.contains(TraderManager.sessionId)) {
                                    allIps.remove(i);
                                }
                            }
                        } else {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(allIps.get(i).getFuturesType())) {
                                    allIps.remove(i);
                                }
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (!AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            ArrayList<BackServerIpBean> search = new ArrayList<>();
                            ArrayList<BackServerIpBean> search2 = new ArrayList<>();
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                String[] tmpServerIp = allIps.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) {
                                    search.add(allIps.get(i));
                                }
                                if (tmpServerIp[0].equals("")) {
                                    search2.add(allIps.get(i));
                                }
                            }
                            if (search.size() > 0) {
                                allIps = search;
                            } else {
                                allIps = search2;
                            }
                        }
                    }
                }
                if (allIps.size() > 0) {
                    return (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                }
            }
        } else {
            // Non-"2" path. It takes v4 entries of net type e first, marking the current address
            // with isEnabled. Then come entries of type e with an IPv6 address, then v4 entries of
            // other types, then other types with IPv6.
            for (i = 0; i < ips.size(); i++) {
                if (ips.get(i).getNetType() == e && !ips.get(i).isEnabled()) {
                    if (currentIp != null && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        ips.get(i).setEnabled(true);
                    }
                    String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                    if (!ips.get(i).isEnabled()) {
                        if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                            if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                allIps.add(ips.get(i));
                            }
                        }
                    }
                }
            }
            // The second pass of this path requires an IPv6 address and at least one clear marker.
            if (allIps.size() <= 0) {
                for (i = 0; i < ips.size(); i++) {
                    if (currentIp != null && ips.get(i).getNetType() == e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        ips.get(i).setEnabled(true);
                    } else if (currentIp != null && ips.get(i).getNetType() == e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        ips.get(i).setBackupFlag(true);
                    }
                    String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                    if (ips.get(i).getNetType() == e) {
                        if (!ips.get(i).isEnabled() || !ips.get(i).isBackupFlag()) {
                            if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                    if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                        allIps.add(ips.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
                // Other net types are admitted while isEnabled is clear; this pass marks only v4
                // matches.
                if (allIps.size() <= 0) {
                    for (i = 0; i < ips.size(); i++) {
                        if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setEnabled(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (ips.get(i).getNetType() != e) {
                            if (!ips.get(i).isEnabled()) {
                                if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                    if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                        allIps.add(ips.get(i));
                                    }
                                }
                            }
                        }
                    }
                    if (allIps.size() <= 0) {
                        for (i = 0; i < ips.size(); i++) {
                            if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setEnabled(true);
                            } else if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setBackupFlag(true);
                            }
                            String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                            if (ips.get(i).getNetType() != e) {
                                if (!ips.get(i).isEnabled() || !ips.get(i).isBackupFlag()) {
                                    if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                        if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                            if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                                allIps.add(ips.get(i));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // As on the "2" path, with no failed address the candidate at index 0 is returned
            // directly.
            if (currentIp == null) {
                if (allIps.size() > 0) {
                    //从目标集合of(allIps)获取下标为index的值
                    return (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                }
            } else if (isEnv) {
                if (e1 == 18) {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1") && AppConstants.tradeServiceType == 2) {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                ArrayList<String> allServerIps = new ArrayList<String>(AppUtils.splitBackServerIps(allIps.get(i), "\\|"));
                                if (!allServerIps.contains(TraderManager.sessionId)) {
                                    allIps.remove(i);
                                }
                            }
                        } else {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(allIps.get(i).getFuturesType())) {
                                    allIps.remove(i);
                                }
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (!AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            ArrayList<BackServerIpBean> search = new ArrayList<>();
                            ArrayList<BackServerIpBean> search2 = new ArrayList<>();
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                String[] tmpServerIp = allIps.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) {
                                    search.add(allIps.get(i));
                                }
                                if (tmpServerIp[0].equals("")) {
                                    search2.add(allIps.get(i));
                                }
                            }
                            if (search.size() > 0) {
                                allIps = search;
                            } else {
                                allIps = search2;
                            }
                        }
                    }
                }
                if (allIps.size() > 0) {
                    ip = (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                    int netIsOk = DeviceInfo2.getNetworkStatus(context);
                    if (netIsOk != -1) {
                        if (netIsOk != 0 && netIsOk == 1) {
                            return ip;
                        }
                    } else {
                        return ip;
                    }
                }
            } else {
                // Without isEnv this path rebuilds its passes with isUseIpv6 and isProxyFlag as
                // the markers.
                allIps.clear();
                for (i = 0; i < ips.size(); i++) {
                    if (ips.get(i).getNetType() == e && !ips.get(i).isUseIpv6()) {
                        if (ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setUseIpv6(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (!ips.get(i).isUseIpv6()) {
                            if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                    allIps.add(ips.get(i));
                                }
                            }
                        }
                    }
                }
                // Entries of net type e with an IPv6 address are admitted while either marker is
                // clear.
                if (allIps.size() <= 0) {
                    for (i = 0; i < ips.size(); i++) {
                        if (ips.get(i).getNetType() == e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setUseIpv6(true);
                        } else if (ips.get(i).getNetType() == e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setProxyFlag(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (ips.get(i).getNetType() == e) {
                            if (!ips.get(i).isUseIpv6() || !ips.get(i).isProxyFlag()) {
                                if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This pass marks the v4 address on entries of any net type, then admits other
                    // types without isUseIpv6.
                    if (allIps.size() <= 0) {
                        for (i = 0; i < ips.size(); i++) {
                            if (ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setUseIpv6(true);
                            }
                            String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                            if (ips.get(i).getNetType() != e) {
                                if (!ips.get(i).isUseIpv6()) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                        if (allIps.size() <= 0) {
                            for (i = 0; i < ips.size(); i++) {
                                if (ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                    ips.get(i).setUseIpv6(true);
                                } else if (ips.get(i).getNetType() != e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                    ips.get(i).setProxyFlag(true);
                                }
                                String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                                if (ips.get(i).getNetType() != e) {
                                    if (!ips.get(i).isUseIpv6() || !ips.get(i).isProxyFlag()) {
                                        if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                            if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                                if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                                    allIps.add(ips.get(i));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (e1 == 18) {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1") && AppConstants.tradeServiceType == 2) {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                ArrayList<String> allServerIps = new ArrayList<String>(AppUtils.splitBackServerIps(allIps.get(i), "\\|"));
                                if (!allServerIps.contains(TraderManager.sessionId)) {
                                    allIps.remove(i);
                                }
                            }
                        } else {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(allIps.get(i).getFuturesType())) {
                                    allIps.remove(i);
                                }
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (!AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            ArrayList<BackServerIpBean> search = new ArrayList<>();
                            ArrayList<BackServerIpBean> search2 = new ArrayList<>();
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                String[] tmpServerIp = allIps.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) {
                                    search.add(allIps.get(i));
                                }
                                if (tmpServerIp[0].equals("")) {
                                    search2.add(allIps.get(i));
                                }
                            }
                            if (search.size() > 0) {
                                allIps = search;
                            } else {
                                allIps = search2;
                            }
                        }
                    }
                }
                if (allIps.size() > 0) {
                    return (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                }
            }
        }
        // Reached when every pass and filter left nothing, or the network status check rejected
        // the pick.
        return null;
    }

	public static SharedPreferences dataPrefs;

	public static SharedPreferences basePrefs;

	/**
	 * Maps a category to a map keyed by news id. The "ccpm" category is also purged of ids removed
	 * through other categories.
	 */
	public static Map<String, Map<String, String>> mappingCache = new HashMap<>();

	/** 重置IP列表的连接标记 */
	public static void resetIpConnFlags(int ipType, boolean forceReset) {
		// For shared lists, clears the tried and failed flags of both addresses on every entry of
		// serverIpMap under ipType. For company lists it uses serverIpMap under the orgID, which
		// loadServerIps fills from saved preferences, and marks an empty address as tried and
		// failed so that it stays out. forceReset is only logged, and ipType 1 also resets the
		// netType 3 run counter.
		String orgId = null;
		ArrayList<BackServerIpBean> list_Ip = null;
		String toString = AppConstants.futureInterfaceMap.containsKey(TraderManager.sessionId) ? AppConstants.futureInterfaceMap.get(TraderManager.sessionId).getUseCompanyIp() : null;
		if (toString == null || !toString.equals("1")) {
			// The list is looked up as ipType in string form, so ipType 18 resets the "18" list.
			list_Ip = AppConstants.serverIpMap.get(ipType + "");
			for (int i = 0; i < list_Ip.size(); i++) {
				list_Ip.get(i).setFirstIpTried(false);
				list_Ip.get(i).setSecondIpTried(false);
				list_Ip.get(i).setFirstIpFailed(false);
				list_Ip.get(i).setSecondIpFailed(false);
			}
		} else {//取期公司
			orgId = AppConstants.futureInterfaceMap.get(TraderManager.sessionId).getOrgId();
			if (orgId == null || orgId.equals("")) {
				AppLogger.enqueueLog("Exception", "TradeLogin", "reSet取期货公司orgID错误，cid："+TraderManager.sessionId+"，orgID："+orgId);
			}
			// An orgID with no list only leads to the error log below; nothing is reset.
			if (AppConstants.serverIpMap.containsKey(orgId)) {
				list_Ip = AppConstants.serverIpMap.get( orgId);
			}
			if (list_Ip != null && list_Ip.size() > 0) {
				for (int i = 0; i < list_Ip.size(); i++) {
					// An empty first or second address stays tried and failed; a present one is
					// cleared.
					if (list_Ip.get(i).getFirstIp() == null || list_Ip.get(i).getFirstIp().length() <= 0){ //当获取不到IP的时候，让IP列表状态都true
						list_Ip.get(i).setFirstIpTried(true);
						list_Ip.get(i).setFirstIpFailed(true);
					}else {
						list_Ip.get(i).setFirstIpTried(false);
						list_Ip.get(i).setFirstIpFailed(false);
					}
					if (list_Ip.get(i).getSecondIp() == null || !(list_Ip.get(i).getSecondIp().length() > 0)){
						list_Ip.get(i).setSecondIpTried(true);
						list_Ip.get(i).setSecondIpFailed(true);
					}else {
						list_Ip.get(i).setSecondIpTried(false);
						list_Ip.get(i).setSecondIpFailed(false);
					}
				}
			} else {
				AppLogger.enqueueLog("Exception", "TradeLogin", "reSet取期货公司orgID对应的ip列表异常:cid:"+TraderManager.sessionId+"，orgID："+orgId);
			}
		}
		AppUtils.logAppendTwo(new StringBuilder().append("Init Ip List Conneeced Flag！ServerFlag：").append(ipType).append("   ConnFalied=").append(forceReset).append(",orgID:").append(orgId).append(",cid:"), TraderManager.sessionId, "App", "Other");
		// Only ipType 1 resets connFlag1. The per-server counters are reset in updateIpListState.
		if (1 == ipType) {
			connFlag1 = 0;
		}
	}

	/**
	 * Guards the retry in updateIpListState. That method calls getNextIp, which can call
	 * updateIpListState again; while this is true, the inner call does not start another
	 * selection, so the chain stops after one retry.
	 */
	private static boolean ipListRetrying = false;

	/** 连接失败时按IP是否为空重置列表状态，需要时继续选取IP */
	public static void updateIpListState(Context context, int event, boolean connFailed, ArrayList<BackServerIpBean> ipList_s, boolean isEnd) {
		// Resets the per-server counters for event 1 or 3. After a failed connect it also resets
		// the tried and failed flags on every entry, keeping empty addresses marked. Without a
		// failure the flags stay as they are. Then, when isEnd is true, it starts one more
		// selection.
		AppLogger.enqueueLog("App","Other","Init Ip List Conneeced Flag！ServerFlag："+event+"   ConnFalied="+connFailed);
		if (1 == event) {
			connFlag1 = 0;
			connFlag2 = 0;
		} else if (3 == event) {
			connFlag3 = 0;
		}

		// Every entry of the passed list is processed, whatever its net type.
		for (int i = 0; i < ipList_s.size(); i++) {
			if (connFailed) {
				if (ipList_s.get(i).getFirstIp() == null || ipList_s.get(i).getFirstIp().length() <= 0) {
					ipList_s.get(i).setFirstIpTried(true);
					ipList_s.get(i).setFirstIpFailed(true);
				} else {
					ipList_s.get(i).setFirstIpTried(false);
					ipList_s.get(i).setFirstIpFailed(false);
				}

				if (ipList_s.get(i).getSecondIp() == null || ipList_s.get(i).getSecondIp().length() <= 0) {
					ipList_s.get(i).setSecondIpTried(true);
					ipList_s.get(i).setSecondIpFailed(true);
				} else {
					ipList_s.get(i).setSecondIpTried(false);
					ipList_s.get(i).setSecondIpFailed(false);
				}
			}
		}

		if (isEnd && !ipListRetrying) {
			// Selection resumes with the global connect mode, index and count, only when isEnd
			// is true and no such resumed selection is already running.
			ipListRetrying = true;
			try {
				// The arguments map as follows: netType = AppConstants.ipConnectMode, fromIp =
				// ipConnectIndex, fromPort = ipConnectCount, with the same server, connFailed and
				// list.
				getNextIp(context, "LogoActivity revOptionLogin.onReceive", event, AppConstants.ipConnectMode, AppConstants.ipConnectIndex, AppConstants.ipConnectCount, connFailed, ipList_s);
			} finally {
				ipListRetrying = false;
			}
		}
	}

	/** 根据市场代码、合约代码和到期日查找行情合约 */
	public static ProductInfo findQuoteBean(String kind, String conCode, String expireDate){
		// Finds the quote contract for a market kind and a contract code or expiry date and
		// returns copy() of it. It also applies a special contract's minimum price and per-hand
		// size when a matching condition holds. Returns null when no split or no contract is
		// found.
		String[] split = null;
		boolean isCond = false;
		// The lookup key is split according to kind. Market-price kinds and domestic futures or
		// auction kinds split the contract code with splitNumericSuffix. Leverage spot uses the
		// whole expiry date, and other kinds use splitLastTwoChars on the expiry date. Only the
		// code-based splits set isCond.
		if (TradeUtils.supportsMarketPrice(Integer.valueOf(kind))) {
			split = TradeUtils.splitNumericSuffix(conCode);
			isCond = true;
		} else {
			if (TradeUtils.isDomesticFutures(Integer.parseInt(kind)) || TradeUtils.isAuction(Integer.parseInt(kind))) {
				// This ContractCache is the imported market one. When it knows the market, the
				// code is replaced by the detail's getEName() before splitting. The lookups below
				// use the ContractCache of this package.
				if (ContractCache.getInstance().hasMarketId(kind)) {
					ContractBean bean = ContractCache.getInstance().getDetailByCode(conCode);
					if (bean != null) {conCode = bean.getEName();}
				}
				split = TradeUtils.splitNumericSuffix(conCode);
				isCond = true;
			} else if (TradeUtils.isLeverageSpot(Integer.parseInt(kind))) {
				split = new String[]{expireDate};
			} else {
				split = TradeUtils.splitLastTwoChars(expireDate);
			}
		}
		// A null split ends the lookup before any contract is searched.
		if (split == null) return null;
		String pmark = split[0];
		ProductInfo timeCont = null;
		if (isCond) {
			timeCont = app.serverip.ContractCache.findContract(kind, pmark);
		} else {
			timeCont = app.serverip.ContractCache.getContractByMarketAndPMark(kind, pmark);
		}
		ProductInfo quoteBean = null;
		if(timeCont !=null){
			quoteBean = 	timeCont.copy();
		}
		int cond = 0;
		if(quoteBean !=null && app.serverip.ContractCache.specialContracts.size()>0){
			for(String cond1 : app.serverip.ContractCache.specialContracts.keySet()){
				if(cond1.startsWith(kind+"_" +quoteBean.getPMark())	&& split.length>1){
					ConditionInfo condition = app.serverip.ContractCache.specialContracts.get(cond1);
					try {
						int ints = Integer.parseInt(condition.condition);	//判断条件  1>=  2>  3==  4<=  5<
						int ints1 = Integer.parseInt(condition.date);
						switch (ints){
							case 5:
								if(Integer.parseInt(split[1]) < ints1){
									cond = 1;//满足条件
								}
								break;
							case 4:
								if(Integer.parseInt(split[1]) <= ints1){
									cond = 1;//满足条件
								}
								break;
							case 3:
								if(Integer.parseInt(split[1]) == ints1){
									cond = 1;//满足条件
								}
								break;
							case 2:
								if(Integer.parseInt(split[1]) > ints1){
									cond = 1;//满足条件
								}
								break;
							case 1:
								if(Integer.parseInt(split[1]) >=ints1){
									cond = 1;//满足条件
								}
								break;
						}
					} catch (NumberFormatException e) {
						cond = 0;
					}
					if(cond == 1){
						float min = Float.parseFloat(condition.minPrice);
						float perUnit = Float.parseFloat(condition.perHand);
						quoteBean.setMinPrice(min);
						quoteBean.setPerHand(perUnit);
						break;
					}
				}
			}
		}
		return quoteBean;
	}

	/** 将输入流保存到应用文件目录下的指定文件 */
	public static synchronized void saveStreamToFile(InputStream paramInputStream, String paramString) {
		try {
			File localFile = new File(AppInitializer.getContext().getFilesDir().getAbsolutePath() + File.separator);
			if (!localFile.exists()) localFile.mkdir();
			localFile = new File(AppInitializer.getContext().getFilesDir().getAbsolutePath() + File.separator + paramString);
			if (!localFile.exists()) localFile.createNewFile();
			FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
			try {
				byte[] arrayOfByte = new byte['Ѐ'];
				int count = 0;
				while ((count = paramInputStream.read(arrayOfByte)) > 0)
					localFileOutputStream.write(arrayOfByte, 0, count);
				localFileOutputStream.flush();
			} finally {
				localFileOutputStream.close();
			}
			return;
		} catch (FileNotFoundException e) {
			AppLogger.logException("保存XML文件到本地报错", e,false);
			return;
		} catch (IOException e) {
			AppLogger.logException("保存XML文件到本地报错", e,false);
		}
	}

	/** 删除Xml配置文件的临时文件 */
	public static void deleteTempXml(Context context, String Xml) {
		context.deleteFile(buildFileName(Xml, "Temp.xml"));
	}

	/** 保存Xml配置文件 */
	public static synchronized void saveXmlConfig(Context context, byte[] buff, String Xml) {
		try {
			String tmpName = buildFileName(Xml, "Temp.xml");
			FileOutputStream fos = null;
			boolean savOk = true;

			try {
				fos = context.openFileOutput(tmpName, Context.MODE_APPEND);
				fos.write(buff);
			} catch (FileNotFoundException e) {
				savOk = false;
				e.printStackTrace();
				updateConfigIpFlag(false);
				AppLogger.logException("保存配置文件报错:"+ Xml, e,false);
			} catch (IOException e) {
				savOk = false;
				e.printStackTrace();
				updateConfigIpFlag(false);
				AppLogger.logException("保存配置文件报错:"+ Xml, e,false);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if (savOk) {
				boolean readOk = isXmlContentValid(context, tmpName, Xml);
				if (readOk) {
					replaceConfigFile(context, tmpName, Xml);
					if ("whtradeserver.xml".equals(Xml)) {
						initTradeChannels(context, false);
					}
					if("ips.xml".equals(Xml)) {
						loadServerIps(context);
					}
					updateConfigIpFlag(true);
				}
			}
		} catch (Exception e) {
			updateConfigIpFlag(false);
			AppLogger.logException("接收配置文件"+ Xml+"出错", e, true);
		}
	}

	/** 保存Json配置文件 */
	public static synchronized void saveJsonConfig(Context context, byte[] buff, String Json, int mode, int paramMainType, int paramSubType) {
		try {
			String tmpName = buildFileName(Json, "Temp.json");

			try {
				FileOutputStream fos = context.openFileOutput(tmpName, mode);
				fos.write(buff);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				updateConfigIpFlag(false);
				AppLogger.logException("保存配置文件报错:"+ Json, e,false);
				return;
			} catch (IOException e) {
				e.printStackTrace();
				updateConfigIpFlag(false);
				AppLogger.logException("保存配置文件报错:"+ Json, e,false);
				return;
			}

			if (Context.MODE_APPEND != mode || paramMainType == paramSubType) {
				replaceConfigFile(context, tmpName, Json);
				updateConfigIpFlag(true);
			}
		} catch (Exception e) {
			updateConfigIpFlag(false);
			AppLogger.logException("接收配置文件"+ Json+"出错", e, true);
		}
	}

	/** 保存Ini配置文件 */
	public static synchronized void saveIniConfig(Context context, byte[] buff, String ini, String strVersion, boolean isLastIndex) {
		try {
			String tmpName = buildFileName(ini, "Temp.ini");

			try {
				int mode = Context.MODE_APPEND;
				FileOutputStream fos = context.openFileOutput(tmpName, mode);
				fos.write(buff);
				if (isLastIndex && ini.equals("New_T+1RecordTime.ini")) {
					String info = "\r\n[VERSION]\r\n" + "VERSION=" + strVersion;
					byte[] authInfoBytes = info.getBytes("GBK");
					fos.write(authInfoBytes);
				}
				fos.close();
			} catch (FileNotFoundException e) {
				return;
			} catch (IOException e) {
				return;
			}

			if (isLastIndex) {
				AppLogger.enqueueLog("Other","Other", "接收文件结束..." + tmpName);
				replaceConfigFile(context, tmpName, ini);
			}
		} catch (Exception e) {
			AppLogger.logException("接收配置文件"+ ini+"出错", e, true);
		}
	}

	/** 根据根标签是否成对出现来判断Xml内容是否完整 */
	private static boolean isXmlContentValid(Context context, String tmpPath, String xml) {
		XmlPullParser parser = null;
		String firstTag = null;
		int resId = 0;

		if ("whtradeserver.xml".equals(xml)) {
			resId = R.xml.whtradeserver;
			firstTag = "Address";
		} else if ("contractinfo4.xml".equals(xml)) {
			resId = R.xml.contractinfo;
			firstTag = "contracts";
		} else if ("newsclassifications.xml".equals(xml)) {
			resId = R.xml.newsclassifications;
			firstTag = "newsclasses";
		} else if ("ips.xml".equals(xml)) {
			resId = R.xml.ips;
			firstTag = "ips";
		}

		parser = openXmlWithFallback(context, tmpPath, resId);
		if (parser == null) {
			return false;
		}

		int firstTagCount = 0;
		int event;
		String tagName;
		try {
			event = parser.getEventType();
			tagName = parser.getName();
		} catch (XmlPullParserException e) {
			return false;
		}

		do {
			if (event == XmlPullParser.END_DOCUMENT) {
				break;
			} else if (event == XmlPullParser.START_TAG) {
				if (firstTag.equals(tagName)) {
					firstTagCount++;
				}
			} else if (event == XmlPullParser.END_TAG) {
				if (firstTag.equals(tagName)) {
					firstTagCount++;
					if (firstTagCount % 2 == 0) {
						return true;
					}
				}
			}

			try {
				event = parser.next();
				tagName = parser.getName();
			} catch (Exception e) {
				break;
			}
		} while (true);

		return false;
	}

	/**
	 * 以GBK编码打开应用文件目录下的配置文件，文件不存在时改为读取安装包中 configs 目录下的同名文件。
	 *
	 * @param paramContext
	 *            {@code Context} to use.
	 * @param paramString
	 *            name of file to open.
	 * @param paramBoolean
	 *            为 {@code true} 时，读取安装包中的文件前先去掉文件名中的 "ConfigCenter"
	 * @return An open ({@code BufferedReader}) for the file. The file should closed when you're finished reading
	 *         from it.
	 *
	 * @throws IOException
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 */
	public static BufferedReader openConfigReader(Context paramContext,String paramString,boolean paramBoolean) throws IOException, FileNotFoundException, UnsupportedEncodingException {
		BufferedReader localBufferedReader = null;
		try {
			File localFile = new File(paramContext.getFilesDir().getAbsolutePath() + File.separator + paramString);
			localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(localFile), "GBK"));
		} catch (FileNotFoundException localFileNotFoundException)
		{
			AppUtils.logConcatTags("没有从服务器取来的配置文件,尝试取安装包中的配置文件:", paramString,"Other", "Other");
			String fileName = paramString;
			if (paramBoolean)
				fileName = fileName.replaceAll("ConfigCenter", "");
			InputStream localInputStream = paramContext.getResources().getAssets().open("configs/" + fileName);
			localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream, "GBK"));
		}
		return localBufferedReader;
	}

	/**
	 * 取消某条新闻ID计数
	 */
	public static void removeNewsIdCount(Parcelable paramParcelable) {
		try {
			if (paramParcelable instanceof MobileNewsDeleteResBean) {
				String newsId = ((MobileNewsDeleteResBean) paramParcelable).getNewsId();
				for (Iterator<String> keyIterator = mappingCache.keySet().iterator(); keyIterator.hasNext();) {
					String category = keyIterator.next();
					if (mappingCache.get(category).containsKey(newsId)) {
						mappingCache.get(category).remove(newsId);
						if (mappingCache.get(category).size() == 0)
							keyIterator.remove();
					}
				}
				if (mappingCache.get("ccpm") != null && mappingCache.get("ccpm").containsKey(newsId))
					mappingCache.get("ccpm").remove(newsId);
				Iterator<Map.Entry<String,Map<String,String>>> iterator = nestedCache.entrySet().iterator();
				ArrayList<String> array_cid = new ArrayList<>();
				while (iterator.hasNext()) {
					Map.Entry<String,Map<String,String>> localEntry = iterator.next();
					String cid = localEntry.getKey();
					if (localEntry.getValue().containsKey(newsId)) {
						nestedCache.get(cid).remove(newsId);
						if (nestedCache.get(cid).size() == 0) {
							array_cid.add(cid);
						}
					}
				}
				for (String s : array_cid) {
					nestedCache.remove(s);
				}
			}
		} catch (Exception e) {
			AppLogger.logException("取消某条新闻ID计数报错:removeLastNewsId", e, false);
		}
	}

	/**
	 * 清除某一类别（clearAll为true时清除全部）的新闻ID缓存
	 */
	public static void clearNewsIdsFor(String category, boolean clearAll) {
		if (!clearAll) {
			if (mappingCache.containsKey(category)) {
				try {
					for (String commentId : mappingCache.get(category).keySet()){
						if(mappingCache.containsKey("ccpm") && mappingCache.get("ccpm").containsKey(commentId)){
							mappingCache.get("ccpm").remove(commentId);
						}
						Iterator<Map.Entry<String,Map<String,String>>> iterator = nestedCache.entrySet().iterator();
						ArrayList<String> cid_array = new ArrayList<>();
						while (iterator.hasNext()) {
							Map.Entry<String,Map<String,String>> localEntry = iterator.next();
							String cid = localEntry.getKey();
							if (localEntry.getValue().containsKey(commentId)) {
								nestedCache.get(cid).remove(commentId);
								if (nestedCache.get(cid).size() == 0){
									cid_array.add(cid);
								}
							}
						}
						for (String s : cid_array) {
							nestedCache.remove(s);
						}
					}
				} catch (Exception e) {

				}
				mappingCache.remove(category);
			}
		}else {
			mappingCache.clear();
		}
	}

	/** 向行情服务发送新闻订阅的增删请求 */
	public static void sendNewsSubscription(byte type, ArrayList<NewsSubscriptionBean> list) {
		try {
			AppLogger.enqueueLog("Quote","News","新闻订阅,type="+type + "  订阅的个数：" + list.size());
			Intent jumpIntent = new Intent();
			jumpIntent.putExtra("request", 16);
			if (type == 8) {
				jumpIntent.putExtra("newsType", true);
			}
			jumpIntent.putExtra("subscriptionType", type);
			jumpIntent.putParcelableArrayListExtra("classificationsSubscri", list);
			OptionManager.getInstance().handleRequest(jumpIntent, "requestNewsSubscriptionAddDele");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移除要上传的免责声明
	 */
	public static void removeRiskAgreement(int currNum) {
		try {
			if (currNum ==-1){//移除全部的
				SharedPreferences.Editor editor = loginPrefs.edit();
				editor.putString("agreement_Risk_Json",null);
				editor.commit();
			}else {
				String jsonString = loginPrefs.getString("agreement_Risk_Json", null);
				if (jsonString != null){
					JSONObject jobject = new JSONObject(jsonString);
					JSONArray riskArray = jobject.getJSONArray("agreement_Risk_Json");
					int target = -1;
					for (int i = 0; i < riskArray.length(); i++) {//找到要删除的索引值
						if (currNum == ((JSONObject)riskArray.get(i)).getInt("agreement_Risk_Version_Num")){
							target = i;
						}
					}
					if (target !=-1){
						riskArray.remove(target);
					}
					SharedPreferences.Editor editor = loginPrefs.edit();
					editor.putString("agreement_Risk_Json",String.valueOf(jobject));
					editor.commit();
				}
			}
		} catch (JSONException e) {
			AppLogger.logException("移除要上传的免责声明（"+currNum+"）出错",e,false);
		}
	}
}
