// Stand-in for Xiaomi MiPush's receiver base: a command result (such as registration) goes to
// onReceiveRegisterResult and onCommandResult, any other broadcast is a pass-through message.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(MiPushCommandMessage.COMMAND)) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent);
            onReceiveRegisterResult(context, message);
            onCommandResult(context, message);
        } else {
            onReceivePassThroughMessage(context, new MiPushMessage(intent));
        }
    }
}
