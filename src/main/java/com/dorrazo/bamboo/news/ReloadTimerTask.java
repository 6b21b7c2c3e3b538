/*
 * Timer task that, when it fires, posts message 1 to NewsActivity's handler, which then handles a
 * page-load timeout.
 */
package com.dorrazo.bamboo.news;

import java.util.TimerTask;

class ReloadTimerTask extends TimerTask
{
    final NewsActivity activity;

    ReloadTimerTask(NewsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.handler.sendEmptyMessage(1);
    }
}
