/*
 * Listens for connectivity broadcasts. When a network becomes CONNECTED while the news page is not
 * yet ready and its native title bar is shown, it hides that bar and loads the web URL again.
 * Broadcasts with another action or without network info are ignored, and any exception raised
 * inside is logged rather than thrown out of onReceive.
 */
package com.dorrazo.bamboo.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.common.log.AppLogger;

/**
 * 网络状态变更广播监听
 *
 */
class NetworkChangeReceiver extends BroadcastReceiver
{
    final NewsActivity activity;

    NetworkChangeReceiver(NewsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            String action = intent.getAction();
            if (action != null)
            {
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
                {
                    NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if (netInfo != null)
                    {
                        NetworkInfo.State state = netInfo.getState();
                        if (NetworkInfo.State.CONNECTED == state)
                        {
                            AppLogger.enqueueLog("App", "Connect", "收到网络连接成功广播 hasReady = " + activity.hasReady);
                            // Both conditions must hold: a page that is already ready is left
                            // alone, and the reload happens only while the native title bar is
                            // showing.
                            if (!activity.hasReady && activity.titleBarShown)
                            {
                                activity.dismissTitleBarNative();
                                activity.loadWebUrl();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            AppLogger.logException("BambooDorrazoService HandlerBroadcast Error!", e, false);
        }
    }
}
