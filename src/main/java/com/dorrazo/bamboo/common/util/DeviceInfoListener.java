/*
 * Passes the result of a device-information collection callback on to the owning FundDetailThread
 * as a login request. onPrepared does nothing, and onCompleted builds the request data and calls
 * owner.sendLoginRequest.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import org.skylark.deepsupervise.UserApi;

class DeviceInfoListener implements UserApi.Listener {

    final Intent intent;
    final FundDetailThread owner;

    DeviceInfoListener(FundDetailThread fundDetailThread, Intent intent) {
        this.owner = fundDetailThread;
        this.intent = intent;
    }

    @Override // org.skylark.deepsupervise.UserApi.Listener
    public void onPrepared(int statusCode, String deviceInfo) {
    }

    @Override // org.skylark.deepsupervise.UserApi.Listener
    public void onCompleted(int statusCode, String deviceInfo) {
        AppUtils.logInfoConcat("飞马接口信息采集完毕 状态码 ：", statusCode, "Trade", "TradeLogin");
        // bundle stays null when deviceInfo is null or empty. sendLoginRequest is still called in
        // that case, with null instead of device data.
        Bundle bundle = null;
        try {
            if (!TextUtils.isEmpty(deviceInfo)) {
                bundle = new Bundle();
                bundle.putString("deviceInfoContent", deviceInfo);
                bundle.putString("detailError", String.valueOf(statusCode));
            }
            this.owner.sendLoginRequest(bundle);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("获取飞马接口穿透监管客户端信息出错！", e, false);
        }
    }
}
