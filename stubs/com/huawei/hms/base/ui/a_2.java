// Stand-in for Huawei HMS base UI's error log: writes the message to the Android log as an error.
package com.huawei.hms.base.ui;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String msg, boolean show) {
        Log.e(tag, msg);
    }
}
