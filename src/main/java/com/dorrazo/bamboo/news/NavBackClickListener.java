/*
 * Back button for the news content page. It first hides the text-size panel if that panel is
 * shown, then steps back in the WebView history when possible. Only when no history is left does
 * it cancel the refresh timer and exit with the back animation.
 */
package com.dorrazo.bamboo.news;

import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * 返回按钮
 */
class NavBackClickListener implements View.OnClickListener
{
    final NewsContentActivity activity;

    NavBackClickListener(NewsContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AppUtils.concatThreeStrings(AppUtils.appendAndLogDebug(new StringBuilder(), activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");
        // 如果字体调节板是显示状态，目的是隐藏
        if (activity.textSizeLayout.getVisibility() == View.VISIBLE)
        {
            activity.toggleTextSizePanel();
        }
        // 判断网页可以后退
        if (activity.contentWebView != null && activity.contentWebView.canGoBack())
        {
            activity.contentWebView.goBack();
        }
        else
        {
            // The refresh timer may be null, so it is checked before it is cancelled.
            if (activity.refreshTimer != null)
            {
                activity.refreshTimer.cancel();
            }
            activity.exit();
            activity.animationActivityGoBack();
        }
    }
}
