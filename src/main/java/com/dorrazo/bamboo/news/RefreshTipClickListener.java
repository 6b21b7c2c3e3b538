/*
 * Click handler for the refresh tip. It hides the tapped view, reloads the web page and writes a
 * log entry.
 */
package com.dorrazo.bamboo.news;

import android.view.View;

import app.common.log.AppLogger;

class RefreshTipClickListener
    implements android.view.View.OnClickListener
{
    final NewsView view;

    RefreshTipClickListener(NewsView newsview)
    {
        view = newsview;
    }

    @Override
    public void onClick(View view1)
    {
        // 8 is View.GONE, so the tip stops taking layout space during the reload.
        view1.setVisibility(8);
        view.loadWebPage();
        AppLogger.enqueueLog("App", "News", "\u8FDE\u63A5\u8D85\u65F6\u63D0\u793A\u56FE\u7247:\u7528\u6237\u70B9\u51FB\u5237\u65B0");
    }
}
