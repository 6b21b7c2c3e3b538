package com.beldavia.app.sjkh;

import android.webkit.CookieManager;

/**
 * 清空COOKIE及网页缓存
 */
class ClearCookieTask implements Runnable {
    final SjkhMainActivity activity;

    ClearCookieTask(SjkhMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        activity.webView.clearCache(true);
    }
}
