/*
 * Passes NewsWebViewClient events to NewsActivity. Navigation intents start a new activity with
 * the forward animation, and special URLs go to the activity's parser. Load errors hide the
 * progress dialog and stop the reload timer.
 */
package com.dorrazo.bamboo.news;

import android.content.Intent;
import android.webkit.WebView;

/**
 * 跳转处理
 *
 */
class WebViewCallback implements NewsWebViewClient.Callback
{
    final NewsActivity activity;

    WebViewCallback(NewsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void goToNextActivity(Intent intent)
    {
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }

    @Override
    public void specialUrl(String url)
    {
        activity.analyzeTheSpecialUrl(url);
    }

    @Override
    public void receivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        activity.cancelProgressDialog();
        // 页面载入超时后，取消重载定时器
        activity.cancelLoadTimer();
        // Tips are shown only while the page has not reported ready, so an error after the page is
        // ready shows no tips.
        if (!activity.hasReady)
        {
            // 显示提示信息
            activity.showOverTimeTips();
        }
    }

    @Override
    public void pageFinished()
    {
        // do nothing
    }
}
