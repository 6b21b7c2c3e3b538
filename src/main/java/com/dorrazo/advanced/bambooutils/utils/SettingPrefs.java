package com.dorrazo.advanced.bambooutils.utils;

import app.draw.util.common.AppUtils;

/**
 * 皮肤设置（同 ThemePrefs），加上主设置文件的开关读取。
 */
public class SettingPrefs extends ThemePrefs {

    public static boolean getBoolean(String key, boolean def) {
        return AppUtils.getBoolean(key, def);
    }
}
