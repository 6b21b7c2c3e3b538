/*
 * Handles the market account WebView client's callbacks. On a load error it logs the code,
 * description and URL together and loads the bundled local market page instead. When a page
 * finishes, the WebView background is made fully opaque. Navigation and special-URL callbacks are
 * ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.webkit.WebView;

import app.common.log.AppLogger;

class MarketAccountWebClientBridge implements MarketAccountWebViewActivity.MarketAccountWebViewClient.MarketAccountWebViewClientInterface {

    final MarketAccountWebViewActivity activity;

    MarketAccountWebClientBridge(MarketAccountWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void receivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.enqueueLog("Web", "Other", "receivedError = " + errorCode + description + failingUrl);
        this.activity.webFragment.webView.loadUrl("file:///android_asset/market/index.html");
    }

    @Override
    public void pageFinished() {
        this.activity.webFragment.webView.getBackground().setAlpha(255);
    }

    @Override
    public void goToNextActivity(Intent intent) {
    }

    @Override
    public void specialUrl(String url) {
    }
}
