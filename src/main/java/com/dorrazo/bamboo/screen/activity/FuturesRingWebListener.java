/*
 * Receives WebView events for the futures ring screen and routes them to the activity. Navigation
 * requests start the next activity with its forward transition. The first finished page removes
 * pending handler messages and closes the progress popup. Load errors replace the page with a
 * local error template, and special URLs go to the activity's parser. All four callbacks work on
 * state held by the activity, such as the first-load flag, the handler and the WebView.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.news.NewsWebViewClient;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * WebView 事件回调监听器，负责处理页面跳转、加载完成、加载错误和特殊协议。
 */
class FuturesRingWebListener implements NewsWebViewClient.Callback {

    final FuturesRingActivity activity;

    FuturesRingWebListener(FuturesRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void goToNextActivity(Intent intent) {
        // Starts the intent through the activity's own start method with false, then plays the
        // forward transition animation.
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }

    @Override
    public void pageFinished() {
        // 255 is the maximum alpha, so the WebView background becomes fully opaque once any page
        // finishes.
        activity.webView.getBackground().setAlpha(255);
        // Only the first finished page enters this block. The flag is cleared at once, so later
        // page loads skip it.
        if (activity.isFirstLoadPage) {
            activity.isFirstLoadPage = false;
            if (activity.handler != null) {
                // Removes every pending message with what 0 from the activity's handler; a null
                // handler is skipped.
                activity.handler.removeMessages(0);
            }
            activity.dismissCycleProgressPopup(6);
        }
    }

    @Override
    public void receivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // The template is read line by line and joined without separators, because readLine drops
        // the line terminators.
        StringBuffer buffer = new StringBuffer();
        try {
            InputStream inputStream = activity.getResources().getAssets()
                    .open("html/show_error_info.html");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            try {
                String tmp = br.readLine();
                while (tmp != null) {
                    buffer.append(tmp);
                    tmp = br.readLine();
                }
            } finally {
                // Closing the reader in finally also closes the asset stream, even if reading
                // fails part way.
                br.close();
            }
            // replaceAll takes a regex, but the placeholder has no special characters, so every
            // COLORSUFFIX occurrence is matched literally and becomes yellow.
            String str = buffer.toString().replaceAll("COLORSUFFIX", "yellow");
            String errorMsg;
            // Only on a trading channel with an unknown or connect error does the page show the
            // incompatibility text and reveal the external-browser button. Any other case shows
            // the localized cannot-connect text with the error code appended; for example
            // ERROR_TIMEOUT appends -8.
            if (activity.isTradingChannel
                    && (errorCode == WebViewClient.ERROR_UNKNOWN
                            || errorCode == WebViewClient.ERROR_CONNECT)) {
                String errorMessg = "无法连接到服务器，错误代码:" + errorCode
                        + "，显示使用外部浏览器打开入口";
                AppLogger.enqueueLog("Web", "Other", errorMessg);
                errorMsg = str
                        .replaceAll(
                                "CONTENT",
                                "当前网页与您的内置浏览器不兼容，\n"
                                        + "请点击下方按钮，使用外置浏览器打开");
                activity.gotoBrower.setVisibility(View.VISIBLE);
            } else {
                errorMsg = str
                        .replaceAll(
                                "CONTENT",
                                MyApplication.getAppContext().getResources()
                                        .getString(R.string.cannotConnectServer_errorNumber)
                                        + errorCode);
            }
            // This second log entry, with the description and the failing URL, is written on both
            // branches.
            String errorMessg = "无法连接到服务器，错误码:" + errorCode + "，错误原因:" + description
                    + "，错误地址:" + failingUrl;
            AppLogger.enqueueLog("Web", "Other", errorMessg);
            // The base URL is the template's own asset path, so relative resources inside the
            // template resolve from the assets html folder.
            activity.webView.loadDataWithBaseURL("file:///android_asset/html/show_error_info.html",
                    errorMsg, "text/html", "utf-8", null);
            // The history task runs on the WebView 500 ms later, after loading of the error page
            // has been queued.
            activity.webView.postDelayed(new WebViewClearHistoryTask(this), 500);
        } catch (Exception ex) {
            // Any exception while reading or filling the template is caught and logged here rather
            // than thrown back to the WebView client.
            AppLogger.logException("读取新闻error模板并替换其中部分代码时报错", ex, false);
        }
    }

    @Override
    public void specialUrl(String url) {
        // The URL is passed unchanged for the activity to interpret.
        activity.analyzeTheSpecialUrl(url);
    }
}
