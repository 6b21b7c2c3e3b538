// Stand-in for the kingstar client-information collector: it returns this device's system information.
package com.kingstar.info;

import android.content.Context;
import android.os.Build;

public class infomanager {
    public static String KingStar_GetSystemInfo(Context context) {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE + "|"
                + context.getPackageName();
    }
}
