// Stand-in for HeyTap (OPPO) push's log: writes debug lines to the Android log.
package com.heytap.mcssdk.e;

import android.util.Log;

public class b_2 {
    public static void a(String msg) {
        Log.d("mcssdk", msg);
    }
}
