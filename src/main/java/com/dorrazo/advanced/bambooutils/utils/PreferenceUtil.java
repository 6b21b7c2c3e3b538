package com.dorrazo.advanced.bambooutils.utils;

import app.draw.util.common.AppUtils;

/**
 * 皮肤设置（同 ThemePrefs），加上主设置文件的字符串读写。
 */
public class PreferenceUtil extends ThemePrefs {

    /**
     * 皮肤跟随系统夜间模式时不能手选
     */
    public static boolean isThemeLocked() {
        return isFollowSystem();
    }

    public static boolean contains(String key) {
        return AppUtils.hasKey(key);
    }

    public static String getString(String key, String def) {
        return AppUtils.getString(key, def);
    }

    public static void putString(String key, String value) {
        AppUtils.putString(key, value);
    }
}
