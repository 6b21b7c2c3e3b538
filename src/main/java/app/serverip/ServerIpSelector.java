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

public class ServerIpSelector {
    public static SharedPreferences ipListPrefs;
    public static SharedPreferences configPrefs;
    public static SharedPreferences debugPrefs;
    public static SharedPreferences mainPrefs;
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
    public static SharedPreferences backupPrefs;
    public static SharedPreferences accountPrefs;
    public static SharedPreferences fallbackPrefs;
    public static SharedPreferences addressPrefs;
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
    public static int statusCode = 0;
    public static String currentCode = "";
    public static String currentName = "";
    public static int primaryLevel = 1;
    public static int secondaryLevel = 1;
    public static ConcurrentHashMap<String, Integer> concurrentCounts = new ConcurrentHashMap<>();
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

    public static String getSpecialCode(String str, String str2) {
        // The key joins both arguments with a comma, e.g. "A" and "B" give "A,B"; saveSpecialCode
        // must build it the same way or stored codes are never found.
        String string = backupPrefs.getString(str + "," + str2, str2);
        // A stored empty string counts as unset, so the caller always gets at least the local code
        // back.
        if (string == null || string.equals("")) {
            string = str2;
        }
        AppLogger.enqueueLog("Trade", "TradeLogin", AppUtils.concatFourStr("本地公司代码=", str2, "   取到的特殊代码:", string));
        return string;
    }

    public static void saveSpecialCode(String str, String str2, String str3) {
        // backupPrefs must be assigned before either special-code method runs.
        SharedPreferences.Editor edit = backupPrefs.edit();
        edit.putString(str + "," + str2, str3);
        // commit() writes synchronously, so a getSpecialCode call made right after this returns
        // sees the new value.
        edit.commit();
    }

    public static String getNewsClassificationsXml(Context context) {
        return readXmlVersion(context, "newsclassifications.xml", false);
    }

    public static String getTradeServerXml(Context context) {
        return readXmlVersion(context, "whtradeserver.xml", false);
    }

    /**
     * Flattens every item in account type, category, account group and product group order;
     * duplicates across groups are kept.
     */
    public static ArrayList getTradeItems() {
        ArrayList arrayList = new ArrayList<>();
        Iterator<TradeAccountType> it = AppConstants.tradeAccountTypes.iterator();
        while (it.hasNext()) {
            for (CategoryBean category : it.next().getCategories()) {
                Iterator<AccountGroup> it2 = category.getAccountGroups().iterator();
                while (it2.hasNext()) {
                    for (ProductGroup productGroup : it2.next().getProductGroups()) {
                        arrayList.addAll(productGroup.getItems());
                    }
                }
            }
        }
        return arrayList;
    }

    public static JSONArray getRiskAgreementsToUpload() {
        JSONArray jSONArray = new JSONArray();
        try {
            // With nothing stored, an empty array is returned rather than null.
            String string = loginPrefs.getString("agreement_Risk_Json", null);
            if (string != null) {
                JSONArray jSONArray2 = new JSONObject(string).getJSONArray("agreement_Risk_Json");
                for (int i = 0; i < jSONArray2.length(); i++) {
                    // Only agreements that succeeded but are not yet marked uploaded are returned;
                    // a missing boolean key throws and ends the scan.
                    if (((JSONObject) jSONArray2.get(i)).getBoolean("agreement_Risk_Success") && !((JSONObject) jSONArray2.get(i)).getBoolean("agreement_Risk_Upload")) {
                        jSONArray.put(jSONArray2.get(i));
                    }
                }
            }
        } catch (JSONException e) {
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

}
