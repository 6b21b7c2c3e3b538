/*
 * Clears the WebView's cache, all cookies and the app cache directory, then reloads the start URL
 * when reloadMode is non-zero. finish passes 0, and the page's clearCacheAndReload passes 1.
 */
package com.beldavia.app.cfmmckh.activity;

import android.os.Build;
import android.webkit.CookieManager;

import com.beldavia.common.utils.CacheUtil;

class ClearCacheRunnable implements Runnable {
    final BeldaviaMainActivity activity;
    final int reloadMode;

    ClearCacheRunnable(BeldaviaMainActivity activity, int reloadMode) {
        this.activity = activity;
        this.reloadMode = reloadMode;
    }

    @Override
    public void run() {
        try {
            activity.webView.clearCache(true);
            // removeAllCookies and flush exist only from Android 5, so older devices keep their
            // cookies.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            }
            CacheUtil.clearWebViewCache(activity, CacheUtil.getAppCacheDir(activity));
            if (reloadMode != 0) {
                activity.webView.loadUrl(activity.url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
