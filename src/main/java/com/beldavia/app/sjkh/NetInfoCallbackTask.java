package com.beldavia.app.sjkh;

import org.json.JSONObject;

import java.util.Map;

/**
 * 把网络信息回传页面
 */
class NetInfoCallbackTask implements Runnable {
    final SjkhMainActivity.JsBridgeListener listener;
    final String callback;
    final Map<String, String> info;

    NetInfoCallbackTask(SjkhMainActivity.JsBridgeListener listener, String callback, Map<String, String> info) {
        this.listener = listener;
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        listener.activity.evaluateScript(callback + "(" + new JSONObject(info) + ")");
    }
}
