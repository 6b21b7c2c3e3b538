// Stand-in for Huawei HMS push's broadcast receiver, whose callbacks the app implements; no HMS service
// broadcasts to it on this host.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    public abstract boolean onPushMsg(Context context, byte[] msg, Bundle bundle);

    public abstract void onPushState(Context context, boolean connected);

    public abstract void onEvent(Context context, Event event, Bundle extras);

    public abstract void onToken(Context context, String token, Bundle extras);

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
