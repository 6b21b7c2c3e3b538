/*
 * Broadcast receiver that reads the integer responseKey extra, which is -1 when absent, and takes
 * no further action.
 */
package com.dorrazo.bamboo.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播返回
 *
 */
class ResponseReceiver extends BroadcastReceiver
{
    ResponseReceiver(NewsActivity activity)
    {
        // do nothing
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int responseKey = intent.getIntExtra("responseKey", -1);
    }
}
