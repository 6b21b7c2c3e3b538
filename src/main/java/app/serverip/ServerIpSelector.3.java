package app.serverip;

import android.content.Context;
import android.content.SharedPreferences;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.bamboo.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ServerIpSelector {

    public static SharedPreferences appPrefs         ;
    public static String versionTag = "";

    public static int ipv6Enabled = 1;
    public static SharedPreferences addressPrefs;
    public static SharedPreferences connectPrefs;
    @Deprecated
    public static SharedPreferences legacyPrefs;
    public static SharedPreferences backupPrefs;
    public static SharedPreferences cachePrefs;
    public static SharedPreferences cachePrefs2;
    public static SharedPreferences configPrefs;
    public static SharedPreferences configPrefs2;
    public static SharedPreferences gatewayPrefs;
    public static SharedPreferences modePrefs;
    public static SharedPreferences extraPrefs;
    public static SharedPreferences addressBackupPrefs;

    public static SharedPreferences cachedPrefsD;
    public static SharedPreferences cachedPrefsJ;

    /**
     * Tries to pick the next untried backup config-server address and stores it in
     * AppConstants.backServerIp/backServerPort. It returns true only when an address was assigned.
     * Used-flags on the entries in backServerIpList carry state between calls, so repeated calls
     * walk through the addresses.
     */
    public static boolean selectRandomBackServerIp(){
        boolean ret = false;
        if(AppConstants.backServerEnabled)
        {
            // The net type defaults to 2 when the prefs are not loaded yet or the key is missing.
            int ipTypeEnabled = (appPrefs != null ? appPrefs.getInt("ipNetType", 2) : 2);

            ArrayList<BackServerIpBean> randomlist = AppConstants.backServerIpList;
            if(randomlist != null && randomlist.size() > 0 ){

                ArrayList<BackServerIpBean> sametypelist = new ArrayList<BackServerIpBean>();
                ArrayList<BackServerIpBean> difftypelist = new ArrayList<BackServerIpBean>();
                // An entry is skipped only when its IPv4 address is used and no IPv6 address is
                // still usable. IPv6 counts as usable only if the entry has one, it is unused,
                // IPv6 is supported and the stack type is "2" or "3".
                for(BackServerIpBean addressbean : AppConstants.backServerIpList){
                    // skip addresses that have no untried address left for the current mode
                    if(addressbean.isIpUsed() && (addressbean.getIpv6() == null || addressbean.getIpv6().equals("") || addressbean.isIpv6Used() || !AppConstants.ipv6Supported || !(AppConstants.ipStackType.equals("2") || AppConstants.ipStackType.equals("3"))))
                    {
                        continue;
                    }

                    if(addressbean.getNetType() == ipTypeEnabled){
                        sametypelist.add(addressbean);
                    }else {
                        difftypelist.add(addressbean);
                    }
                }
                // Entries whose net type matches the current one are preferred. Entries of the
                // other type are used only when no matching entry remains.
                if (sametypelist.size() > 0 ) {
                    BackServerIpBean ranBean = AppUtils.safeFromList(sametypelist, 0);
                    if (ranBean != null)
                    {
                        for (int i = 0; i < AppConstants.backServerIpList.size(); i = i + 1)
                        {
                            BackServerIpBean bean = AppConstants.backServerIpList.get(i);
                            // The chosen entry is located again in backServerIpList by IP, port
                            // and net type, so the used-flag is set on the list's own entry.
                            if ((bean != null) && (bean.getIp().equals(ranBean.getIp())) && (bean.getPort() == ranBean.getPort()) && (bean.getNetType() == ranBean.getNetType()))
                            {
                                // With stack type "2", IPv6 is tried before IPv4. With "3", IPv4
                                // is tried first. Otherwise only IPv4 is used.
                                if ((AppConstants.ipv6Supported) && (AppConstants.ipStackType.equals("2")))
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
                                } else if ((AppConstants.ipv6Supported) && (AppConstants.ipStackType.equals("3"))) {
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
                                        // Both addresses of this entry are already used, so
                                        // nothing is assigned and the method returns false.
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
                    BackServerIpBean ranBean1 = AppUtils.safeFromList(difftypelist, 0);
                    if( ranBean1 != null){
                        for (int i = 0; i < AppConstants.backServerIpList.size(); i = i + 1) {
                            BackServerIpBean bean = AppConstants.backServerIpList.get(i);
                            if ((bean != null) && (bean.getIp().equals(ranBean1.getIp())) && (bean.getPort() == ranBean1.getPort()) && (bean.getNetType() == ranBean1.getNetType())) {
                                if((AppConstants.ipv6Supported) && (AppConstants.ipStackType.equals("2"))){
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
                                else if((AppConstants.ipv6Supported) && (AppConstants.ipStackType.equals("3"))){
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
        // This is logged on every call, including the ones that assigned nothing, so it may show
        // the previous address.
        AppUtils.appendAndLogDebug(AppUtils.newStringBuilder("配置中心随机IP:").append(AppConstants.backServerIp).append(":"), AppConstants.backServerPort, "Config", "Other");
        return ret;
    }


    /**
     * Picks the first-connect address from the serverIpMap group "3" and stores it in
     * optionServerIp/optionServerPort. It does nothing when backup servers are disabled or the
     * group is missing or empty.
     */
    public static void selectFirstConnectIp(){ // 期权地址
        if(AppConstants.backServerEnabled){
            ArrayList<BackServerIpBean> list = AppConstants.serverIpMap.get("3");
            if(list != null && list.size() > 0){
                ArrayList<BackServerIpBean> typeList = new ArrayList<BackServerIpBean>();
                ArrayList<BackServerIpBean> ipList = new ArrayList<BackServerIpBean>();
                for(BackServerIpBean bean : list){
                    // typeList keeps every entry of the current net type. ipList keeps only those
                    // that also have a non-empty IPv4 address.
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
                    // With stack type "2", the entry's IPv6 address is preferred, falling back to
                    // IPv4. Any other stack type uses IPv4 only.
                    if ((AppConstants.ipv6Supported) && (AppConstants.ipStackType.equals("2")))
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
                        if (ipList.size() > 0) {
                            BackServerIpBean ranBean1 = AppUtils.safeFromList(ipList, 0);
                            if ((ranBean1.getIp() != null) && (!"".equals(ranBean1.getIp())))
                            {
                                AppConstants.optionServerIp = ranBean1.getIp();
                                AppConstants.optionServerPort = ranBean1.getPort();
                            }
                            else
                            {
                                // No IPv4 address was usable here. optionServerIp keeps its
                                // earlier value and only a log entry is written.
                                AppLogger.enqueueLog("App", "Other",
                                        "\u671F\u6743\u9996\u6B21\u968F\u673A\u8FDE\u63A5\uFF0C\u83B7\u53D6\u540C\u7F51\u7EDCv4\u5931\u8D25");
                            }
                        }
                    }

                } else {
                    // No entry matches the current net type, so the whole group is used instead.
                    BackServerIpBean ranBean = AppUtils.safeFromList(list, 0);
                    if ((AppConstants.ipv6Supported) && (AppConstants.ipStackType.equals("2")))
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
                        // ipList is rebuilt from the whole group because the earlier pass only
                        // collected entries of the current net type.
                        ipList.clear();
                        for (BackServerIpBean bean : list) {
                            if ((bean.getIp() != null) && (!"".equals(bean.getIp())))
                            {
                                ipList.add(bean);
                            }
                        }
                        BackServerIpBean ranBean1 = AppUtils.safeFromList(ipList, 0);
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
     * Returns false while the prefs are not loaded, but true when the prefs exist and the key was
     * never written. The two sibling methods below follow the same rule.
     */
    public static boolean isTakeOrderSureEnabled()
    {
        boolean ret = false;
        if (appPrefs == null) {
            return ret;
        }
        return appPrefs.getBoolean("takeOrderSureKey", true);
    }

    public static boolean isCancelOrderSureEnabled() {
        boolean ret = false;
        if (appPrefs == null) {
            return ret;
        }
        return appPrefs.getBoolean("cancelOrderSureKey", true);
    }

    public static boolean isFanshouSureEnabled() {
        boolean ret = false;
        if (appPrefs == null) {
            return ret;
        }
        return appPrefs.getBoolean("fanshouSureKey", true);
    }

    /**
     * Returns the values of groupMap in the map's key iteration order, as a raw list.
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
     * no local copy exists. The stream is not closed here; it is read through the returned parser.
     */
    public static XmlPullParser openLocalXml(String fileName) throws FileNotFoundException, XmlPullParserException {
        File file = new File(AppUtils.appendTwoStrings(new StringBuilder().append(AppInitializer.getContext().getFilesDir().getAbsolutePath()), File.separator, fileName));
        FileInputStream fis = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(fis);
        XmlPullParserFactory pullfactor = XmlPullParserFactory.newInstance();
        pullfactor.setNamespaceAware(true);
        XmlPullParser pullpaser = pullfactor.newPullParser();
        pullpaser.setInput(isr);
        return pullpaser;
    }

    /**
     * Only a missing local file falls back to the bundled resource resId. Any other failure, or a
     * missing file with a null context, returns null.
     */
    public static XmlPullParser openXmlWithFallback(Context context, String fileName, int resId) {
        XmlPullParser parser = null;
        try {
            parser = openLocalXml(fileName);
        } catch (Exception e) {
            if (e instanceof FileNotFoundException && context != null) {
                parser = context.getResources().getXml(resId);
            }
        }
        return parser;
    }

    /**
     * Returns the version attribute of the first start tag named targetTag, or "0" when that tag
     * never appears. When readFromResource is false, the local copy is read first.
     */
    private static String readXmlVersion(Context context, String fileName, boolean readFromResource) {
        String targetTag = null;
        int resId = 0;
        String attrName = "version";
        // Each known file name is tied to its bundled resource and the tag that carries its
        // version. contractinfo4.xml maps to the contractinfo resource.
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
        XmlPullParser parser = readFromResource ? context.getResources().getXml(resId) : openXmlWithFallback(context, fileName, resId);
        String version = "0";
        try {
            int eventType = parser.getEventType();
            do {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                } else if (eventType == XmlPullParser.START_TAG && targetTag.equals(parser.getName())) {
                    // The lowercase "version" is checked first, then "Version". The result can
                    // still be null when neither attribute exists.
                    version = parser.getAttributeValue(null, attrName);
                    if (version == null) {
                        version = parser.getAttributeValue(null, "Version");
                    }
                    break;
                } else {
                    try {
                        eventType = parser.next();
                    } catch (IOException e) {
                        // An I/O error while stepping returns "0" directly, without deleting the
                        // local file.
                        return "0";
                    }
                }
            } while (true);
        } catch (Exception e) {
            // The recursive call below passes true, so a failing bundled resource ends here with
            // "0" instead of recursing again.
            if (readFromResource) {
                return "0";
            }
            AppLogger.enqueueLog(
                    "Exception",
                    "Other",
                    AppUtils.concatThreeStrings("\u8BFB\u53D6\u6587\u4EF6\u7248\u672C\u62A5\u9519\uFF1A", fileName, ",") + e.getMessage());
            // Any other failure while reading the local copy, including a null parser, deletes
            // that copy. The version is then read from the bundled resource instead.
            context.deleteFile(fileName);
            return readXmlVersion(context, fileName, true);
        }
        AppLogger.enqueueLog("Other", "Other", fileName + "  version:" + version);
        return version;
    }

    public static String getContractInfoVersion(Context context){
        return readXmlVersion(context, "contractinfo4.xml", false);
    }

    public static String getIpsVersion(Context context){
        return readXmlVersion(context, "ips.xml", false);
    }

}
