/*
 * Reacts to page events from the financial calendar web view; only the finish and error events do
 * anything.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;

import app.common.log.AppLogger;

/** Listener for WebView state events: page finished, error, and intent navigation. */
class FinancialCalenderWebListener implements FinancialCalenderWebViewActivity.FinancialCalenderWebViewClient.FinancialCalenderWebViewClientInterface {
    private final FinancialCalenderWebViewActivity activity;
    FinancialCalenderWebListener(FinancialCalenderWebViewActivity activity) { this.activity = activity; }
    @Override public void pageFinished() {
        Drawable drawable = activity.webFragment.webView.getBackground();
        // 0xFF is 255, the fully opaque alpha, and it is applied once the page has finished
        // loading.
        drawable.setAlpha(0xFF);
    }
    @Override public void receivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The code, description and URL are joined with no separators.
        AppLogger.enqueueLog("Web", "Other", "receivedError = " + errorCode + description + failingUrl);
        // Any load error replaces the page with the calendar page bundled in the app's assets.
        activity.webFragment.webView.loadUrl("file:///android_asset/financialcalendar/index.html");
    }
    @Override public void goToNextActivity(Intent intent) { /* not used */ }
    @Override public void specialUrl(String url) { /* not used */ }
}
