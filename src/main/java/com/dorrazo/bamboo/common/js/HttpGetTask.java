/*
 * Runs one HTTP GET off the caller's path and reports the response to a Cordova callback. The URL
 * and optional headers come from the constructor. The body is read line by line and joined into a
 * single string. It is wrapped as {"result": body}, logged, and sent with keep-callback set. Any
 * exception is sent instead through callbackContext.error. The connection is closed in every case.
 */
package com.dorrazo.bamboo.common.js;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Iterator;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

class HttpGetTask extends ParallelTask {
	final CallbackContext callbackContext;
	final JSONObject headers;
	final String url;

	HttpGetTask(MarketAccountPlugin plugin, String url, JSONObject headers,
			CallbackContext callbackContext) {
		this.url = url;
		this.headers = headers;
		this.callbackContext = callbackContext;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		Void[] params2 = (Void[]) params;
		HttpURLConnection connection = null;
		try {
			connection = new HttpConnector(this.url)
					.openConnection(50000, null, true);
			// Each header key is copied to the request with its value read through getString, so
			// non-string values are turned into text.
			if (this.headers != null) {
				Iterator<?> keys = this.headers.keys();
				while (keys.hasNext()) {
					String key = String.valueOf(keys.next());
					connection.setRequestProperty(key,
							this.headers.getString(key));
				}
			}
			InputStream inputStream = connection.getInputStream();
			StringBuffer stringBuffer = new StringBuffer();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			// readLine drops line breaks, so a body of "a\nb" reaches JavaScript as "ab".
			while (true) {
				String data = bufferedReader.readLine();
				if (data == null) {
					break;
				}
				stringBuffer.append(data);
			}
			bufferedReader.close();
			JSONObject json = new JSONObject();
			json.put("result", stringBuffer);
			// 省市列表接口的响应内容不写入日志
			if(!url.contains("api/RightNewApi/GetProvAndCity")){
				AppLogger.enqueueLog("Web", "Other", "MarketAccountPlugin_HTTP GET 请求：" + json);
			}else{
				AppLogger.enqueueLog("Web", "Other",  "MarketAccountPlugin_HTTP GET 请求：过滤");
			}
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
			// Keeping the callback leaves the JavaScript callback registered for further results
			// on the same id.
			pluginResult.setKeepCallback(true);
			this.callbackContext.sendPluginResult(pluginResult);
		} catch (Exception e) {
			AppLogger.logException("HTTP GET 请求错误", e, false);
			// String.valueOf turns a null exception message into the text "null" rather than
			// failing.
			this.callbackContext.error(String.valueOf(e.getMessage()));
		} finally {
			// Disconnecting in finally releases the connection whether the read succeeded or
			// threw.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}
}
