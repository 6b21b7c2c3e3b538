// Stand-in for HeyTap (OPPO) push's message service, whose callbacks the app implements; no HeyTap service
// sends to it on this host.
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class PushService extends Service {
    public abstract void a(Context context, com.heytap.mcssdk.d.b_2 dataMessage);

    public abstract void a(Context context, com.heytap.mcssdk.d.a_2 appMessage);

    public abstract void a(Context context, com.heytap.mcssdk.d.e registerMessage);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
