package app.core.common;

import app.draw.util.common.AppUtils;

/**
 * 主设置文件的读写，与 AppUtils 的设置方法同一组。
 */
public class AppPrefs extends AppUtils {

    public static boolean isReady() {
        return isPrefsReady();
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setStringPref(String key, String value) {
        putString(key, value);
    }
}
