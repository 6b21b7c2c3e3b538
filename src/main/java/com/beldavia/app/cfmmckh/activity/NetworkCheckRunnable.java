/*
 * Called from the page to reload after a connectivity check. It reads Wi-Fi and mobile network
 * state, reloads the start URL when either is connected or connecting, and otherwise shows a short
 * toast.
 */
package com.beldavia.app.cfmmckh.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

class NetworkCheckRunnable implements Runnable {
    final BeldaviaMainActivity.WebJsCallback jsInterface;

    NetworkCheckRunnable(BeldaviaMainActivity.WebJsCallback jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        ConnectivityManager connectivityManager = (ConnectivityManager) jsInterface.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo, as on a device without that network type, counts as not connected;
        // connecting counts as connected.
        boolean isWifiConnect = wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting();
        NetworkInfo gprsNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isGprsConnect = gprsNetInfo != null && gprsNetInfo.isConnectedOrConnecting();
        if (!isWifiConnect && !isGprsConnect) {
            Toast.makeText(jsInterface.activity, "网络未连接！", Toast.LENGTH_SHORT).show();
        } else {
            // 网络已连接，重新加载页面
            jsInterface.activity.webView.loadUrl(jsInterface.activity.url);
        }
    }
}
