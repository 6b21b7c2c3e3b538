// Stand-in for HeyTap (OPPO) push's manager: after init push is supported, and register reports success
// (code 0) with this app's registration id to the callback.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HeytapPushManager {
    private static boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static boolean isSupportPush() {
        return initialized;
    }

    public static void register(Context context, String appKey, String appSecret, JSONObject extras,
            ICallBackResultService callback) {
        String key = "HeyTap/" + appKey + "/" + context.getPackageName();
        callback.onRegister(0, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
