/*
 * Sends one HTTP POST through HttpHelper and reports the outcome to a Cordova callback. The type
 * "string" builds a multipart form from the params. The type "json" posts the params as a JSON
 * body. Success and failure both arrive as an OK result with keep-callback set. An error is
 * carried inside result.httperror instead of going through the callback's error channel. Nothing
 * is sent once the task is cancelled.
 */
package com.dorrazo.bamboo.common.js;

import android.text.TextUtils;

import java.util.Iterator;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.common.util.HttpHelper;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

class HttpPostTask extends ParallelTask {
	final CallbackContext callbackContext;
	final boolean encode;
	final JSONObject headers;
	final JSONObject params;
	final String type;
	final String url;

	HttpPostTask(MarketAccountPlugin plugin, String url, String type,
			JSONObject params, JSONObject headers, boolean encode,
			CallbackContext callbackContext) {
		this.url = url;
		this.type = type;
		this.params = params;
		this.headers = headers;
		this.encode = encode;
		this.callbackContext = callbackContext;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		Void[] params2 = (Void[]) params;
		try {
			HttpHelper http = new HttpHelper(this.url);
			String result = null;
			if ("string".equals(this.type)) {
				Iterator<?> keys = this.params.keys();
				while (keys.hasNext()) {
					String key = String.valueOf(keys.next());
					// The key "file1" is sent as the file part named "file". Every other value is
					// cast to String, so a non-string value throws and ends up on the error path
					// below.
					if ("file1".equals(key)) {
						http.putFile("file", this.params.get(key));
					} else {
						http.putField(key, (String) this.params.get(key));
					}
				}
				result = new String(http.postMultipart(this.headers,
						this.encode));
			} else if ("json".equals(this.type)) {
				// Any type other than "string" or "json" leaves result null. That is logged as a
				// failure, and since put with a null value drops the key, JavaScript receives an
				// empty object.
				result = http.postJson(String.valueOf(this.params), this.headers);
			}
			// A cancelled task sends nothing, so a page that has moved on gets no late callback.
			if (!isCancelled()) {
				if (TextUtils.isEmpty(result)) {
					AppLogger.enqueueLog("Web", "Other", "HTTP POST 请求失败result == null");
				} else {
					AppLogger.enqueueLog("Web", "Other", "HTTP POST 请求成功result = " + result);
				}
				JSONObject json = new JSONObject();
				json.put("result", result);
				AppLogger.enqueueLog("Web", "Other", "MarketAccountPlugin_HTTP POST 请求：" + json);
				PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
				pluginResult.setKeepCallback(true);
				this.callbackContext.sendPluginResult(pluginResult);
			}
		} catch (Exception e) {
			// The error is reported as an OK status with {"result":{"httperror":message}}, so
			// JavaScript must check for that key instead of relying on an error callback.
			try {
				if (isCancelled()) {
					return null;
				}
				JSONObject json = new JSONObject();
				JSONObject json2 = new JSONObject();
				json2.put("httperror", e.getMessage());
				json.put("result", json2);
				PluginResult pluginResult = new PluginResult(PluginResult.Status.OK,
						json);
				pluginResult.setKeepCallback(true);
				this.callbackContext.sendPluginResult(pluginResult);
			} catch (JSONException e2) {
				AppLogger.logException("HTTP POST 交互请求错误", e2, false);
			}
			AppLogger.logException("HTTP POST 请求错误", e, false);
		}
		return null;
	}
}
