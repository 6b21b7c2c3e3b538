/*
 * Fetches the ad configuration in the background and hands the response body to LogoAdManager for
 * parsing. doInBackground calls fetchAdConfig with a 20000 timeout. That method builds a GET query
 * from the highest cached ad IDs and from screen, version and device identifiers, appends an mkey
 * block, and reads the body only on HTTP 200. onPostExecute records the outcome in the static
 * adFetchFailed flag and clears the static running flag, so code holding any instance sees the
 * state of the latest completed fetch.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.R;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.init.AppInitializer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;

public class AdConfigTask extends ParallelTask {

    /**
     * Shared across instances; this class only clears it, in onPostExecute after a fetch finishes.
     */
    public static boolean running;
    /**
     * Starts true, so the state reads as failed until a fetch gets HTTP 200 and the parser accepts
     * the body without throwing.
     */
    public static boolean adFetchFailed = true;
    private String adConfigUrl = "https://promo-feed.example/NewPicture/NewPicture";
    private Context context;

    public AdConfigTask(Context context) {
        super();
        this.context = context;
    }

    private boolean fetchAdConfig(int timeOut) {
        HttpURLConnection connector = null;
        try {
            String key = TradeUtils.getDeviceInfo(AppInitializer.getContext());
            // The highest cached ad IDs for kinds 0 and 1 both go into PictureID; for example, 12
            // and 7 become PictureID=12,7.
            String maxLogoID = "" + AdCache.instance.maxAdId(0);
            String maxStartpicId = "" + AdCache.instance.maxAdId(1);
            String size = TradeUtils.getScreenInfo();
            String version = TradeUtils.getFullVersion();
            String mac = DeviceInfo2.getMacAddress3(context);
            String imei = DeviceInfo2.getImei(context);
            int CprovId = 0;
            String Source ;
            // CprovId stays 0 unless debug preferences exist, and Source falls back to "1" while
            // preferences are not ready, matching the stored default.
            if (ServerIpSelector.debugPrefs != null) {
                CprovId = ServerIpSelector.debugPrefs.getInt("CprovId", 0);
            }
            if(AppUtils.isPrefsReady()) {
                Source = "" + AppUtils.readIntFlagValue("ipNetType", 1);
            } else {
                Source = "1";
            }
            String CustomCorp = context.getString(R.string.app_scheme);
            String param = "?System=2&PictureID=" + maxLogoID + "," + maxStartpicId  + "&SizeID=" + size +
                            "&Version=" + version + "&HardwareID=" + key + "&Source=" + Source + "&CprovId=" + CprovId +
                            "&mac=" + mac + "&imei=" + imei+ "&CustomCorp=" + CustomCorp;
            String requestUrl = adConfigUrl + param;
            Collection<String> list=new ArrayList<String>();
            //customCorp, os, sysVer, appVerCode, baseVer, patchVer, channel, androidid, provider
            list.add("customCorp");
            list.add("os");
            list.add("sysVer");
            list.add("appVerCode");
            list.add("baseVer");
            list.add("patchVer");
            list.add("channel");
            list.add("androidid");
            list.add("provider");
            // The names are passed to HttpConnector.buildSelectedMkey, and its result is appended
            // directly after the query built above.
            String selectedMkey = HttpConnector.buildSelectedMkey(list);
            String urlinfo = requestUrl + selectedMkey;
            AppLogger.enqueueLog("Web", "Other", "启动广告配置文件获取：" + adConfigUrl + "\n生成的串:" + urlinfo);
            HttpConnector httpConnector = new HttpConnector(urlinfo);
            connector = httpConnector.openConnection(timeOut, null, true);
            // Any status other than 200 counts as failure, and the connection is closed before
            // returning.
            if (connector.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AppLogger.enqueueLog("Web", "Other", "取广告配置文件失败: code = " + connector.getResponseCode() + ", status = " + connector.getResponseMessage());
                connector.disconnect();
                return false;
            }
            InputStream inputStream = connector.getInputStream();
            AppLogger.logVerbose("GETADFILE", connector.getContentLength());
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine;
            StringBuffer xml = new StringBuffer();
            // readLine drops line terminators, so the parser receives every line joined with no
            // separator.
            while ((inputLine = in.readLine()) != null) {
                xml.append(inputLine);
            }
            String body = xml.toString();
            LogoAdManager.instance.parseAdResponse(body);
            inputStream.close();
            connector.disconnect();
            return true;
        } catch (Exception e) {
            if (connector != null) {
                connector.disconnect();
            }
            return false;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Boolean result = false;
        try {
            result = fetchAdConfig(20000);
        } catch (Exception e){
            result = false;
        }
        return result;
    }


    @Override
    protected void onPostExecute(Object result) {
        // doInBackground always returns a Boolean, so this cast holds.
        if (!(Boolean) result) {
            adFetchFailed = true;
        } else {
            adFetchFailed = false;
        }
        running = false;
    }

}
