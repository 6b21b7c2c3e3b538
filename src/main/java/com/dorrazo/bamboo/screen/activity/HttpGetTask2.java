/*
 * Runs an HTTP GET in the background for a web page callback. It opens the URL through
 * HttpConnector, copies every JSON header into request properties, reads the whole body and sends
 * it to the Cordova callback registered under callbackId. If any step throws, it logs the error
 * and sends the exception message as an error result instead. The connection is then closed and
 * the activity's timer task for that callbackId is stopped.
 */
package com.dorrazo.bamboo.screen.activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;

import app.common.log.AppLogger;

class HttpGetTask2 extends ParallelTask<Void, Void, Void> {
    final FinancialCalenderWebViewActivity activity;
    final JSONObject headers;
    final String url;
    final String callbackId;

    HttpGetTask2(FinancialCalenderWebViewActivity activity, String url, JSONObject headers, String callbackId) {
        this.activity = activity;
        this.url = url;
        this.headers = headers;
        this.callbackId = callbackId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = new HttpConnector(this.url).openConnection(50000, null, true);
            // Headers must be set before getInputStream, which sends the request.
            if (this.headers != null) {
                Iterator<String> iterator = this.headers.keys();
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    String value = this.headers.getString(key);
                    connection.setRequestProperty(key, value);
                }
            }
            InputStream in = connection.getInputStream();
            StringBuffer out = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips line terminators and none are added back, so a body of "a\nb"
                // arrives as "ab".
                out.append(line);
            }
            reader.close();
            JSONObject result = new JSONObject();
            result.put("result", out);
            CallbackContext callback = this.activity.getActionCallBack(this.callbackId);
            if (callback != null) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
                // Keeping the callback leaves it registered, so the same callbackId can receive
                // further results.
                pluginResult.setKeepCallback(true);
                callback.sendPluginResult(pluginResult);
                AppLogger.enqueueLog("Web", "Cloud", "HTTP GET 请求成功result = " + result);
            }
        } catch (Exception ex) {
            AppLogger.logException("HTTP GET 请求错误", ex, false);
            CallbackContext callback = this.activity.getActionCallBack(this.callbackId);
            if (callback != null) {
                // String.valueOf turns a null message into the text "null" rather than failing.
                callback.error(String.valueOf(ex.getMessage()));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached after both the success and the error path, so the request's timer task is
        // stopped once the request ends.
        this.activity.stopTimerTask(this.callbackId);
        return null;
    }
}
