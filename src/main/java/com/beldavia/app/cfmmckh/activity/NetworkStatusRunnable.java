/*
 * Answers a page's network query with the same Wi-Fi and mobile check as NetworkCheckRunnable. The
 * page's callback receives '1' when either link is connected or connecting. Otherwise it receives
 * '0' and a long toast is shown.
 */
package com.beldavia.app.cfmmckh.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

class NetworkStatusRunnable implements Runnable {
    final BeldaviaMainActivity.WebJsCallback jsInterface;

    final String message;

    NetworkStatusRunnable(BeldaviaMainActivity.WebJsCallback jsInterface, String callbackName) {
        this.jsInterface = jsInterface;
        // Despite its name, message holds the page's callback name, e.g. onNet, so the page
        // receives onNet('1') or onNet('0').
        message = callbackName;
    }

    @Override
    public void run() {
        ConnectivityManager connectivityManager = (ConnectivityManager) jsInterface.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConnect = wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting();
        NetworkInfo gprsNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isGprsConnect = gprsNetInfo != null && gprsNetInfo.isConnectedOrConnecting();
        if (!isWifiConnect && !isGprsConnect) {
            Toast.makeText(jsInterface.activity, "网络未连接！", Toast.LENGTH_LONG).show();
            jsInterface.activity.handle.callJSFunc(message + "('0')");
        } else {
            jsInterface.activity.handle.callJSFunc(message + "('1')");
        }
    }
}
