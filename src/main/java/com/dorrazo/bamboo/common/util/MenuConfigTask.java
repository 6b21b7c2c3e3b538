/*
 * Downloads the main menu configuration and passes the body to MainMenuConfig.updateMenuFile.
 * doInBackground first runs DynamicMenuImageManager's legacy migration, then calls fetchMenuConfig
 * with a 20000 timeout. That method encodes an mkey, adds screen size, resolution and the stored
 * menu version, and reads the body only on HTTP 200. Every failure path returns false.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class MenuConfigTask extends ParallelTask {

    private String menuUrl = "https://layout-feed.example/menu/GetMenu";

    public MenuConfigTask(Context context) {
        super();
    }

    private boolean fetchMenuConfig(int timeOut) {
        try {
            if(AppUtils.isPrefsReady()) {
                String Source = "" + AppUtils.readIntFlagValue("ipNetType", 1);
            }

            // The key from buildParams is normalized and then pair-swapped, and the server
            // receives only the result of both steps in that order.
            String mkey = HttpConnector.buildParams(1, false);
            mkey = TradeUtils.getNormalizedText(mkey);
            mkey = TradeUtils.swapCharPairs(mkey);
            String param = "?mkey=" + mkey + "&screenSize="
                    + DeviceInfo2.getScreenSize(DeviceInfo2.displayMetrics) + "&scale="
                    + DeviceInfo2.displayMetrics.heightPixels + "x" + DeviceInfo2.displayMetrics.widthPixels + "&menuVersion=" + ServerIpSelector.fallbackPrefs.getString("version","1.0.0.0");
            String urlinfo = menuUrl + param;
            AppLogger.enqueueLog("Web", "Other", "启动主菜单配置文件获取：" + menuUrl + "\n生成的串:" + urlinfo);
            HttpConnector httpConnector = new HttpConnector(urlinfo);
            HttpURLConnection connector = httpConnector.openConnection(timeOut, null, true);
            // A non-200 status closes the connection and skips updateMenuFile, so the menu file is
            // not changed.
            if (connector.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AppLogger.enqueueLog("Web", "Other", "取主菜单配置文件失败: code = " + connector.getResponseCode() + ", status = " + connector.getResponseMessage());
                connector.disconnect();
                return false;
            }
            InputStream inputStream = null;
            try {
                inputStream = connector.getInputStream();
                AppLogger.logVerbose("GETMENUFILE", connector.getContentLength());
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String inputLine;
                StringBuffer xml = new StringBuffer();
                while ((inputLine = in.readLine()) != null) {
                    xml.append(inputLine);
                }
                String body = xml.toString();
                MainMenuConfig.instance.updateMenuFile(body);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                connector.disconnect();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Boolean adFetch = false;
        try {
            // Migration runs first; if it throws, the fetch is skipped and the task returns false.
            DynamicMenuImageManager.instance.migrateLegacyMenu();
            adFetch = fetchMenuConfig(20000);
        } catch (Exception e){
            adFetch = false;
        }
        return adFetch;
    }

    @Override
    protected void onPostExecute(Object result) {
        ((Boolean) result).booleanValue();
    }

}
