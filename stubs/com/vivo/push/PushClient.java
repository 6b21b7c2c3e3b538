// Stand-in for vivo push's client: initialize registers this app, turnOnPush reports success (state 0) to the
// listener, and getRegId hands back the app's registration id once registered.
package com.vivo.push;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private String regId;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context.getApplicationContext());
        }
        return instance;
    }

    public void initialize() {
        regId = UUID.nameUUIDFromBytes(("vivo/" + context.getPackageName()).getBytes(StandardCharsets.UTF_8))
                .toString();
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(regId == null ? 101 : 0);
    }

    public String getRegId() {
        return regId;
    }
}
