/*
 * Acts only on message 1, as posted by NewsViewRefreshTask: it enters the page while the view is
 * visible, then always dismisses loading and cancels retrying.
 */
package com.dorrazo.bamboo.news;

import android.os.Handler;
import android.os.Message;

class NewsViewHandler
    extends Handler
{
    final NewsView view;

    NewsViewHandler(NewsView newsview)
    {
        super();
        view = newsview;
    }

    @Override
    public void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            if(view.visible)
                view.enter();
            view.dismissLoading();
            view.cancelRetry();
        }
    }
}
