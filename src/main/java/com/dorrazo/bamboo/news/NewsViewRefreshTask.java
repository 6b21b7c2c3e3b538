/*
 * Timer task that posts message 1 to enterHandler, moving the work from the timer thread onto the
 * handler's thread.
 */
package com.dorrazo.bamboo.news;

import java.util.TimerTask;

class NewsViewRefreshTask
    extends TimerTask
{
    final NewsView view;

    NewsViewRefreshTask(NewsView newsview)
    {
        super();
        view = newsview;
    }

    @Override
    public void run()
    {
        view.enterHandler.sendEmptyMessage(1);
    }
}
