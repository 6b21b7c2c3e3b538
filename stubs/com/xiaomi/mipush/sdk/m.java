// Stand-in for Xiaomi MiPush's client: c(context, appId, appKey) registers this app and reports the result,
// with its registration id, to each of the app's PushMessageReceivers, as the MiPush service does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

public class m {
    public static void c(Context context, String appId, String appKey) throws Exception {
        String regId = UUID.nameUUIDFromBytes(("MiPush/" + appId + "/" + appKey)
                .getBytes(StandardCharsets.UTF_8)).toString();
        if (g.logger != null) {
            g.logger.log("register " + context.getPackageName() + ": " + regId);
        }
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add(regId);
        ActivityInfo[] receivers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        for (ActivityInfo receiver : receivers == null ? new ActivityInfo[0] : receivers) {
            if (PushMessageReceiver.class.isAssignableFrom(Class.forName(receiver.name))) {
                context.sendBroadcast(new Intent().setClassName(context, receiver.name)
                        .putExtra(MiPushCommandMessage.COMMAND, "register")
                        .putExtra(MiPushCommandMessage.RESULT_CODE, 0L)
                        .putStringArrayListExtra(MiPushCommandMessage.ARGUMENTS, arguments));
            }
        }
    }
}
