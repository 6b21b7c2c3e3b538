package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import app.common.log.AppLogger;

/**
 * 网页中的下载链接交给系统浏览器下载
 */
class WebDownloadListener implements DownloadListener {
    final Context context;

    WebDownloadListener(MyWebView webView, Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        AppLogger.enqueueLog("Web", "Other", "网页下载：" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
