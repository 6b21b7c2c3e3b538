// Stand-in for the exchange's client-information collector: on its own thread it collects this device's system
// information and reports it (code 0) to the listener, first as prepared, then as completed.
package org.skylark.deepsupervise;

import android.content.Context;
import android.os.Build;

public class UserApi {
    public interface Listener {
        void onPrepared(int code, String info);

        void onCompleted(int code, String info);
    }

    private final Context context;

    private UserApi(Context context) {
        this.context = context;
    }

    public static UserApi getInstance(Context context) {
        return new UserApi(context);
    }

    public void cffexit_staticGetSystemInfo(Listener listener) {
        String info = Build.MANUFACTURER + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE + "|"
                + context.getPackageName();
        new Thread(() -> {
            listener.onPrepared(0, null);
            listener.onCompleted(0, info);
        }).start();
    }
}
