/*
 * Posts the account number and device details as a form to the unblock service and hands the reply
 * text, or an error text, to the service's handler as message 3 under the bundle key "value". The
 * service's isStarted flag is raised before the request and checked afterwards, so the reply is
 * delivered only if nothing cleared the flag during the call.
 */
package com.dorrazo.bamboo.trans.service;

import android.os.Bundle;
import android.os.Message;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.common.util.HttpHelper;
import app.init.AppInitializer;
import app.draw.util.common.AppUtils;

/**
 * 发送解封请求，并把应答交给服务的消息处理器
 */
class UnblockRequestTask implements Runnable {
    final BambooTradingService service;

    UnblockRequestTask(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void run() {
        String value;
        try {
            service.isStarted = true;
            String url = "https://m-unblock-request.futures.example/api/Request/Post"
                    + HttpConnector.buildMkey(true);
            HttpHelper http = new HttpHelper(url);
            http.putField("uuid", TradeUtils.getDeviceInfo(AppInitializer.getContext()));
            http.putField("phone", service.accountInput.getText().toString());
            http.putField("version", TradeUtils.getFullVersion());
            http.putField("appid", "5");
            http.putField("mac", DeviceInfo2.getMacAddress3(AppInitializer.getContext()));
            http.putField("imei", DeviceInfo2.getImei(AppInitializer.getContext()));
            byte[] data = http.postForm();
            // The reply bytes are decoded with the platform default charset.
            value = new String(data);
        } catch (Exception e) {
            // Any failure, including a network error, becomes a text starting with "Error:", so
            // the handler still receives a value and can tell errors from replies by that prefix.
            value = AppUtils.concat("Error:", e);
        }
        AppUtils.logConcatTags("解封请求，应答内容：", value, "Quote", "Other");
        if (service.isStarted) {
            Message msg = new Message();
            msg.what = 3;
            Bundle bundle = new Bundle();
            bundle.putString("value", value);
            msg.setData(bundle);
            service.handler.sendMessage(msg);
        }
    }
}
