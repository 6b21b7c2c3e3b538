/*
 * Runs on a background thread: it requests the start URL without its query, reads the Set-Cookie
 * header and hands the value to the activity's handle as message -104 under the key cookies.
 */
package com.beldavia.app.cfmmckh.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class CookieFetcher implements Runnable {
    final BeldaviaMainActivity activity;

    CookieFetcher(BeldaviaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String baseUrl = activity.url.split("\\?")[0];
        String cookie = "";
        try {
            URL url = new URL(baseUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Yields null when the header is absent, and only one value when several Set-Cookie
            // headers arrive.
            cookie = conn.getHeaderField("Set-Cookie");
            conn.disconnect();
        } catch (Exception e) {
            Log.e("beldavia", "cookie请求同步异常");
            e.printStackTrace();
        }
        // The message is sent even after a failure, carrying the empty string.
        Message msg = new Message();
        msg.what = -104;
        Bundle bundle = new Bundle();
        bundle.putString("cookies", cookie);
        msg.setData(bundle);
        activity.handle.sendMessage(msg);
    }
}
