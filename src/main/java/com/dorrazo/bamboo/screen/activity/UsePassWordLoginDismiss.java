/*
 * Background task that performs an HTTP POST for the financial calendar web page and returns the
 * response through the page's stored callback. The content type picks multipart form fields or a
 * JSON body. Success and failure both reach the callback as an OK result whose "result" key holds
 * either the response text or an object with "httperror". Unless cancelled, the task ends by
 * stopping the timer task for the same callback id.
 */
package com.dorrazo.bamboo.screen.activity;

import android.text.TextUtils;

import java.util.Iterator;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.common.util.HttpHelper;

class UsePassWordLoginDismiss extends ParallelTask<Void, Void, Void> {
	UsePassWordLoginDismiss(FinancialCalenderWebViewActivity mActivity,
			String mStr, String mContentType, JSONObject mParams,
			JSONObject mHead, boolean mKeepAlive, String mCallBackId) {
		activity = mActivity;
		url = mStr;
		contentType = mContentType;
		params = mParams;
		headers = mHead;
		keepAlive = mKeepAlive;
		callbackId = mCallBackId;
	}

	final FinancialCalenderWebViewActivity activity;
	final String url;
	final String contentType;
	final JSONObject params;
	final JSONObject headers;
	final boolean keepAlive;
	final String callbackId;

	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			String result = null;
			HttpHelper http = new HttpHelper(url);
			// With "string", each param key becomes a form field, except "file1", which is sent as
			// a file part named "file"; other values are cast to String, so a non-string value
			// ends in the catch block.
			if ("string".equals(contentType)) {
				String key = null;
				Iterator< ? > it = params.keys();
				while (it.hasNext()) {
					key = String.valueOf(it.next());
					if("file1".equals(key)){
						http.putFile("file", params.get(key));
					}else{
						http.putField(key, (String) params.get(key));
					}
				}
				
				// The multipart response bytes are turned into text with the platform default
				// charset.
				result = new String(http.postMultipart(headers,keepAlive));
			} else if ("json".equals(contentType)) {
				// For "json" the whole params object is serialized as the body; any other content
				// type leaves result null, which is logged as a failure and sent with no "result"
				// key, since putting null removes the key in org.json.
				result = http.postJson(
						String.valueOf(params),headers);
			}

			// A cancelled task sends nothing and also skips stopTimerTask.
			if (isCancelled()) {
				return null;
			}
			if (TextUtils.isEmpty(result)) {
				AppLogger.enqueueLog("Web", "Cloud", "HTTP POST 请求失败result == null");
			}else {
				AppLogger.enqueueLog("Web", "Cloud", "HTTP POST 请求成功result = "+result);
			}

			JSONObject res = new JSONObject();
			res.put("result", result);
			// If no callback is registered for the id, the result is dropped without notice.
			if (activity.getActionCallBack(callbackId) != null) {
				PluginResult pluginResult = new PluginResult(
						PluginResult.Status.OK, res);
				// Keeping the callback lets the page reuse the same id for later results.
				pluginResult.setKeepCallback(true);
				activity.getActionCallBack(callbackId).sendPluginResult(
						pluginResult);
			}
		} catch (Exception e) {
			// Errors, including failures while building the success payload, still go out as an OK
			// status, so the page tells them apart only by the httperror key.
			try {
				if (isCancelled()) {
					return null;
				}
				JSONObject res = new JSONObject();
				JSONObject error=new JSONObject();
				error.put("httperror", e.getMessage());
				res.put("result",error);
				if (activity.getActionCallBack(callbackId) != null) {
					PluginResult pluginResult = new PluginResult(
							PluginResult.Status.OK, res);
					pluginResult.setKeepCallback(true);
					activity.getActionCallBack(callbackId).sendPluginResult(
							pluginResult);
				}
			} catch (JSONException e1) {
				AppLogger.logException("HTTP POST 交互请求错误", e1, false);
			}
			AppLogger.logException("HTTP POST 请求错误", e, false);

		}
		// Reached after success and after handled errors alike.
		activity.stopTimerTask(callbackId);
		return null;
	}
}
