package app.core.common;

import android.content.Context;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

/**
 * 主设置文件（screen.activity.LogoActivity）的读写，与 AppUtils 的设置方法同一组。
 */
public class PrefUtils extends AppUtils {

    /**
     * 应用初始化前进入时先打开主设置文件。
     */
    public static void init(Context context) {
        if (ServerIpSelector.appPrefs == null) {
            ServerIpSelector.appPrefs = context.getSharedPreferences("screen.activity.LogoActivity", 0);
        }
    }

    public static void writeIntPref(String key, int value) {
        putInt(key, value);
    }

    public static void resetPref(String key) {
        removePref(key);
    }
}
