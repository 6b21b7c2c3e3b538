/*
 * Runs an HTTP POST in the background for a Cordova callback registered on
 * BaseDorraZoCloudLoginActivity. requestType picks the request: "string" sends params as multipart
 * fields, "json" posts the params object as text, and any other type yields a null result without
 * a request. The result, or an httperror object built from the exception message, is wrapped under
 * "result" and sent as an OK PluginResult with keep-callback set, if the callback is still
 * registered. The activity's timer for callbackId is stopped on both paths, except when the task
 * has been cancelled.
 */
package com.dorrazo.bamboo.screen.activity;

import android.text.TextUtils;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.common.util.HttpHelper;

import java.util.Iterator;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行 HTTP POST 请求（支持表单和 JSON）
 */
class HttpPostTask extends ParallelTask<Void, Integer, Void> {
    final BaseDorraZoCloudLoginActivity activity;
    final String url;
    final String requestType;
    final JSONObject params;
    final JSONObject headers;
    /**
     * retryOnFail is passed only to the multipart post; the JSON path does not use it.
     */
    final boolean retryOnFail;
    final String callbackId;

    HttpPostTask(BaseDorraZoCloudLoginActivity activity, String url, String requestType,
                 JSONObject params, JSONObject headers, boolean retryOnFail, String callbackId) {
        this.activity = activity;
        this.url = url;
        this.requestType = requestType;
        this.params = params;
        this.headers = headers;
        this.retryOnFail = retryOnFail;
        this.callbackId = callbackId;
    }

    @Override
    protected Void doInBackground(Void... unused) {
        JSONObject jsonObject;
        try {
            HttpHelper postWrapper = new HttpHelper(this.url);
            String result;
            // In "string" mode, key "file1" holds a File or a file path and is sent as part "file";
            // every other value must be a String. Any other type causes a ClassCastException, which is
            // reported as httperror.
            if ("string".equals(this.requestType)) {
                Iterator<?> keys = this.params.keys();
                while (keys.hasNext()) {
                    Object next = keys.next();
                    String key = String.valueOf(next);
                    if ("file1".equals(key)) {
                        postWrapper.putFile("file", this.params.get(key));
                    } else {
                        postWrapper.putField(key, (String) this.params.get(key));
                    }
                }
                // new String(byte[]) decodes the response with the platform default charset.
                result = new String(postWrapper.postMultipart(this.headers, this.retryOnFail));
            } else if ("json".equals(this.requestType)) {
                result = postWrapper.postJson(String.valueOf(this.params), this.headers);
            } else {
                result = null;
            }
            // A cancelled task sends nothing and skips stopTimerTask.
            if (isCancelled()) {
                return null;
            }
            // TextUtils.isEmpty treats both a null and an empty response as failure for logging.
            if (TextUtils.isEmpty(result)) {
                AppLogger.enqueueLog("Web", "Cloud", "HTTP POST 请求失败result == null");
            } else {
                AppLogger.enqueueLog("Web", "Cloud", "HTTP POST 请求成功result = " + result);
            }
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null result reaches the
            // callback as an empty object, not as {"result": null}.
            json.put("result", result);
            if (this.activity.getActionCallBack(this.callbackId) != null) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
                // Keep-callback leaves the Cordova callback open, so more results can be sent on
                // the same ID.
                pluginResult.setKeepCallback(true);
                this.activity.getActionCallBack(this.callbackId).sendPluginResult(pluginResult);
            }
        } catch (Exception e) {
            try {
                if (isCancelled()) {
                    return null;
                }
                jsonObject = new JSONObject();
                JSONObject errorObj = new JSONObject();
                // Errors are also sent with Status.OK. The receiver tells them apart because
                // result is an object holding httperror instead of a string.
                errorObj.put("httperror", e.getMessage());
                jsonObject.put("result", errorObj);
                if (this.activity.getActionCallBack(this.callbackId) != null) {
                    PluginResult pluginResult2 = new PluginResult(PluginResult.Status.OK, jsonObject);
                    pluginResult2.setKeepCallback(true);
                    this.activity.getActionCallBack(this.callbackId).sendPluginResult(pluginResult2);
                }
            } catch (JSONException e2) {
                // Only a failure to build the error JSON lands here; the original exception is
                // still logged below.
                AppLogger.logException("HTTP POST 交互请求错误", e2, false);
            }
            AppLogger.logException("HTTP POST 请求错误", e, false);
        }
        this.activity.stopTimerTask(this.callbackId);
        return null;
    }
}
