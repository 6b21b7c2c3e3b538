/*
 * Handles a tap on the timeout tip: it hides the tapped tip view, reloads the web URL and logs the
 * refresh.
 */
package com.dorrazo.bamboo.news;

import android.view.View;

import app.common.log.AppLogger;

/**
 * H5 链接超时提示点击监听 ： 刷新
 *
 */
class RefreshClickListener implements View.OnClickListener
{
    final NewsActivity activity;

    RefreshClickListener(NewsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        v.setVisibility(View.GONE);
        activity.loadWebUrl();
        AppLogger.enqueueLog("App", "News", "连接超时提示图片:用户点击刷新");
    }
}
