/*
 * Runs an HTTP GET in the background for a web page and returns the response through a Cordova
 * plugin callback held by the login activity. Each key of the optional JSON params becomes a
 * request header. The body is read line by line, wrapped as the "result" field of a JSON object,
 * and sent with keep-callback set so the same callback id can receive later results. After success
 * or any caught exception, the connection is closed and the timer task for the callback id is
 * stopped.
 */
package com.dorrazo.bamboo.screen.activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Iterator;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;

// 发送 HTTP GET 请求，并将结果回调给网页
class HttpGetTask extends ParallelTask {
    final BaseDorraZoCloudLoginActivity loginActivity;
    final String url;
    final org.json.JSONObject params;
    final String callbackId;

    HttpGetTask(BaseDorraZoCloudLoginActivity loginActivity, String url, org.json.JSONObject json, String callbackId) {
        this.loginActivity = loginActivity;
        this.url = url;
        this.params = json;
        this.callbackId = callbackId;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        java.net.HttpURLConnection conn = null;
        try {
            HttpConnector connector = new HttpConnector(url);
            conn = connector.openConnection(50000, null, true);
            if (params != null) {
                java.util.Iterator it = params.keys();
                while (it.hasNext()) {
                    String key = String.valueOf(it.next());
                    String value = params.getString(key);
                    conn.setRequestProperty(key, value);
                }
            }
            java.io.InputStream is = conn.getInputStream();
            StringBuffer sb = new StringBuffer();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            // readLine strips line terminators, so a multi-line body is joined with no separators;
            // for example, "a\nb" arrives as "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            org.json.JSONObject result = new org.json.JSONObject();
            result.put("result", sb);
            // The callback is looked up again for sending. If none is registered under callbackId,
            // the result is dropped and no success entry is logged.
            if (loginActivity.getActionCallBack(callbackId) != null) {
                PluginResult retPlugin = new PluginResult(PluginResult.Status.OK, result);
                // Keeping the callback leaves it registered after this result instead of being
                // released.
                retPlugin.setKeepCallback(true);
                loginActivity.getActionCallBack(callbackId).sendPluginResult(retPlugin);
                AppLogger.enqueueLog("Web", "Cloud", "HTTP GET 请求成功" + "result = " + result);
            }
        } catch (Exception e) {
            // Any failure, including a status of 400 or above from getInputStream, is logged and
            // sent to the page as an error result.
            AppLogger.logException("HTTP GET 请求错误", e, false);
            if (loginActivity.getActionCallBack(callbackId) != null) {
                loginActivity.getActionCallBack(callbackId).error(String.valueOf(e.getMessage()));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // This runs after both success and any caught exception, so the timer tied to this
        // callback id stops either way.
        loginActivity.stopTimerTask(callbackId);
        return null;
    }
}
