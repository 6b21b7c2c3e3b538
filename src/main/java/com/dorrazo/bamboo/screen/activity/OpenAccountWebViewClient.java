/*
 * A Cordova web view client that never loads a clicked link in place. Each URL goes to a new
 * OpenAccountActivity, started for result with request code 1 and the ScreenOrientation extra set.
 * The launch is followed by a pop-up animation and a log entry.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.webkit.WebView;

import app.common.log.AppLogger;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

class OpenAccountWebViewClient extends SystemWebViewClient {
    final BaseActivity activity;

    OpenAccountWebViewClient(BaseActivity activity,SystemWebViewEngine engine) {
        super(engine);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent it = new Intent(activity.getApplicationContext(), OpenAccountActivity.class);
        it.putExtra("URL", url);
        it.putExtra("ScreenOrientation", true);
        activity.startActivityForResultImpl(it, 1);
        activity.animationPopupUp();
        //飞信通知链接日志处理
        AppLogger.enqueueLog("Quote", "Other", "使用内置浏览器打开飞信通知链接");
        return true;
    }
}
