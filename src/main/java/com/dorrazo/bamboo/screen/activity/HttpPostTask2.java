package com.dorrazo.bamboo.screen.activity;

import android.text.TextUtils;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.common.util.HttpHelper;

import app.common.log.AppLogger;

/**
 * 财经日历页面的后台 POST（表单 "string" 或 "json"），结果经 callbackId 对应的 Cordova 回调返回给页面
 */
class HttpPostTask2 extends ParallelTask<Void, Void, Void> {
    final FinancialCalenderWebViewActivity activity;
    final String url;
    final String dataType;
    final JSONObject params;
    final JSONObject headers;
    final boolean retryOnFail;
    final String callbackId;

    HttpPostTask2(FinancialCalenderWebViewActivity activity, String url, String dataType, JSONObject params,
                  JSONObject headers, boolean retryOnFail, String callbackId) {
        this.activity = activity;
        this.url = url;
        this.dataType = dataType;
        this.params = params;
        this.headers = headers;
        this.retryOnFail = retryOnFail;
        this.callbackId = callbackId;
    }

    @Override
    protected Void doInBackground(Void... unused) {
        JSONObject json = new JSONObject();
        try {
            HttpHelper postWrapper = new HttpHelper(this.url);
            String result = null;
            if ("string".equals(this.dataType)) {
                Iterator<?> keys = this.params.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    if ("file1".equals(key)) {
                        postWrapper.putFile("file", this.params.get(key));
                    } else {
                        postWrapper.putField(key, (String) this.params.get(key));
                    }
                }
                result = new String(postWrapper.postMultipart(this.headers, this.retryOnFail));
            } else if ("json".equals(this.dataType)) {
                result = postWrapper.postJson(String.valueOf(this.params), this.headers);
            }
            if (isCancelled()) {
                return null;
            }
            AppLogger.enqueueLog("Web", "Cloud", TextUtils.isEmpty(result) ? "HTTP POST 请求失败result == null" : "HTTP POST 请求成功result = " + result);
            json.put("result", result);
        } catch (Exception e) {
            if (isCancelled()) {
                return null;
            }
            try {
                JSONObject errorObj = new JSONObject();
                errorObj.put("httperror", e.getMessage());
                json.put("result", errorObj);
            } catch (Exception e2) {
                AppLogger.logException("HTTP POST 交互请求错误", e2, false);
            }
            AppLogger.logException("HTTP POST 请求错误", e, false);
        }
        CallbackContext callback = this.activity.getActionCallBack(this.callbackId);
        if (callback != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
            pluginResult.setKeepCallback(true);
            callback.sendPluginResult(pluginResult);
        }
        this.activity.stopTimerTask(this.callbackId);
        return null;
    }
}
