/*
 * Fetches the cloud login page configuration in the background and, when the server reports
 * success, starts a RemoteLoginConfigTask with the returned data. doInBackground sends the MD5
 * saved under "wenhuaLoginMD5" together with the mkey. When the prefs are missing or no MD5 is
 * saved, the literal text "null" is concatenated instead. It returns "ResultData" only for HTTP
 * 200 with a true "Status". Every other outcome yields null, and onPostExecute then only logs that
 * nothing is updated.
 */
package com.dorrazo.bamboo.wenhuaservice;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.json.JSONObject;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;

import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.common.util.RemoteLoginConfigTask;

final class PageConfigFetchTask extends ParallelTask {


    @Override
    protected Object doInBackground(Object[] params) {
        JSONObject temp = null;
        HttpURLConnection conn = null;
        try {
            int ret = 0;
            String md5 = null;
            if (ServerIpSelector.loginPrefs != null) {
                md5 = ServerIpSelector.loginPrefs.getString("wenhuaLoginMD5", null);
            }
            String mkey = HttpConnector.buildMkey(false);
            AppLogger.enqueueLog("Other", "Other", "示例云登录界面配置文件请求地址：https://m.quotes-app.example/api/WebApplyapi/GetPageInfo?page=cloud&os=android&md5=" + md5 + mkey);
            HttpConnector connector = new HttpConnector("https://m.quotes-app.example/api/WebApplyapi/GetPageInfo?page=cloud&os=android&md5=" + md5 + mkey);
            conn = connector.openConnection(0, null, true);
            ret = conn.getResponseCode();
            AppLogger.enqueueLog("Other", "Other", "示例云登录界面配置文件响应码：" + ret);
            if (ret == 200) {
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
                String resultStr = response.toString();
                JSONObject JSON = new JSONObject(resultStr);
                AppLogger.enqueueLog("Other", "Other", "示例云登录界面配置文件应答：" + JSON);
                // getBoolean throws when "Status" is missing or not boolean; the catch below logs
                // that, and the method returns null.
                if (JSON.getBoolean("Status")) {
                    temp = JSON.getJSONObject("ResultData");
                }
            } else {
                conn.disconnect();
            }
        } catch (Exception e) {
            AppLogger.logException("网络错误", e, false);
        } finally {
            // The finally block disconnects on every path, including after an exception and after
            // the early disconnect for a non-200 code.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return temp;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result covers every failure above, so no config task is started.
        JSONObject json = (JSONObject) result;
        if (null != json) {
            RemoteLoginConfigTask keepMarketTask = new RemoteLoginConfigTask(json);
            keepMarketTask.start(new Void[]{});
        } else {
            AppLogger.enqueueLog("Other", "Other", "不更新配置文件");
        }
    }
}
