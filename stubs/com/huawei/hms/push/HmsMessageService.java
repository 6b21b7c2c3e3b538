// Stand-in for Huawei HMS push's message service, whose callbacks the app implements.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {
    public abstract void onNewToken(String token);

    public abstract void onMessageReceived(RemoteMessage message);

    public abstract void onTokenError(Exception e);

    public abstract void onMessageSent(String msgId);

    public abstract void onSendError(String msgId, Exception e);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
