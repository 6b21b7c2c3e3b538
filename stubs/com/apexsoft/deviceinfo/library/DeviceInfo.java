// Stand-in for the apexsoft device-information collector: getInfo collects this device's system information
// (code 0).
package com.apexsoft.deviceinfo.library;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo getInstance(Context context) {
        return new DeviceInfo(context);
    }

    public DeviceResult getInfo(int type, int flags) {
        String info = Build.MANUFACTURER + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE + "|"
                + context.getPackageName();
        return new DeviceResult(0, info, "1");
    }
}
