/*
 * Receives the device-information result from the supervision UserApi and continues the trade
 * login with it. onCompleted wraps a non-empty info string and the status code in a Bundle and
 * passes it to doLogin. An empty string gives a null bundle. onPrepared does nothing.
 */
package app.trade.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import org.skylark.deepsupervise.UserApi;

class DeviceInfoListener implements UserApi.Listener {
    final TradeSessionHandler owner;
    final boolean fromTrade;
    final Intent intent;

    DeviceInfoListener(TradeSessionHandler tradeSessionHandler, boolean fromTrade, Intent intent) {
        this.owner = tradeSessionHandler;
        this.fromTrade = fromTrade;
        this.intent = intent;
    }

    @Override
    public void onCompleted(int status, String deviceInfo) {
        AppUtils.logInfoConcat("飞马接口信息采集完毕 状态码 ：", status, "Trade", "TradeLogin");
        try {
            Bundle p = null;
            if (!TextUtils.isEmpty(deviceInfo)) {
                p = new Bundle();
                p.putString("deviceInfoContent", deviceInfo);
                p.putString("detailError", String.valueOf(status));
            }
            // A trade-initiated request always logs in. Otherwise login proceeds only while the
            // interface type is "417", the fallback has not run, and the interfaceTypeTask timer
            // is still set.
            if (this.fromTrade) {
                this.owner.doLogin(this.intent, p);
            } else if ("417".equals(this.owner.interfaceType) && !this.owner.fallbackDone && this.owner.interfaceTypeTask != null) {
                this.owner.doLogin(this.intent, p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("获取飞马接口穿透监管客户端信息出错！", e, false);
        }
    }

    @Override
    public void onPrepared(int status, String deviceInfo) {
    }
}
