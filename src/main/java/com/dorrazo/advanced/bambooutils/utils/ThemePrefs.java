/*
 * Keeps theme settings in a single SharedPreferences file, which initPrefs must open first. Each
 * theme's settings are packed into one string of "key,value" pairs joined by "|", stored under
 * darkThemeSetting or lightThemeSetting. The int "theme" picks which string is current: 1, also
 * the default when it is unset, selects dark, and any other value selects light. Setters rewrite
 * the whole packed string, getters look keys up through TradeUtils.lookupMappedValue, and several
 * methods are plain aliases.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.draw.util.common.AppUtils;

/**
 * 关于主题相关的配置文件.
 */
public class ThemePrefs {
    /**
     * Stays null until initPrefs runs; until then the getters return their defaults and the
     * setters do nothing.
     */
    private static SharedPreferences prefs = null;

    public static void initPrefs(Context context, String fileName)
    {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if(prefs != null) {
            boolean needCommit = false;
            SharedPreferences.Editor editor = prefs.edit();
            // Only missing entries are seeded, so values the user has already changed survive a
            // repeated initPrefs call.
            if(!prefs.contains("darkThemeSetting")) {
                editor.putString("darkThemeSetting",
                        "newsThemeKey,1|" +
                        "upLineStyleKey,0|" +
                        "downLineStyleKey,1");
                needCommit = true;
            }
            if(!prefs.contains("lightThemeSetting")) {
                editor.putString("lightThemeSetting",
                        "newsThemeKey,0|" +
                        "upLineStyleKey,1|" +
                        "downLineStyleKey,1");
                needCommit = true;
            }
            // Both seeded entries go through one editor, so they are written with a single commit.
            if(needCommit) {
                editor.commit();
            }
        }
    }

    public static void saveString(String key, String value)
    {
        if(prefs == null) return;
        prefs.edit().putString(key, value).commit();
    }

    public static void saveInt(String key, int value)
    {
        if(prefs == null) return;
        prefs.edit().putInt(key, value).commit();
    }

    public static void setCurrentThemeValue(String key, String value)
    {
        if(prefs == null) return;
        String prefKey = getIntValue("theme", 1) == 1 ? "darkThemeSetting" : "lightThemeSetting";
        // Only parts whose key matches are replaced; an unknown key leaves the string as it was
        // and adds no new pair.
        String themeStrs[] = prefs.getString(prefKey, "").split("\\|"), str = "";
        for(String t : themeStrs) {
            String part = t;
            if(t.split(",")[0].equals(key)) {
                part = AppUtils.appendThreeToBuilder(new StringBuilder(), t.split(",")[0], ",", value);
            }
            str = AppUtils.concatThreeStr(str, part, "|");
        }
        if(str.endsWith("|")) {
            str = str.substring(0, str.length() - 1);  // 末尾的"|"去除
        }
        prefs.edit().putString(prefKey, str).commit();
    }

    /**
     * This is the same rewrite as setCurrentThemeValue, except the caller picks the theme (1 means
     * dark) instead of reading the stored "theme" value.
     */
    public static void setThemeValue(String key, String value, int theme)
    {
        if(prefs == null) return;
        String prefKey = theme == 1 ? "darkThemeSetting" : "lightThemeSetting";  // 根据主题选择配置项；
        String themeStrs[] = prefs.getString(prefKey, "").split("\\|"), str = "";
        for(String t : themeStrs) {
            String part = t;
            if(t.split(",")[0].equals(key)) {
                part = AppUtils.appendThreeToBuilder(new StringBuilder(), t.split(",")[0], ",", value);
            }
            str = AppUtils.concatThreeStr(str, part, "|");
        }
        if(str.endsWith("|")) {
            str = str.substring(0, str.length() - 1);  // 末尾的"|"去除
        }
        prefs.edit().putString(prefKey, str).commit();
    }

    public static int getIntValue(String key, int defaultValue)
    {
        if(prefs == null) return defaultValue;
        return prefs.getInt(key, defaultValue);
    }

    /**
     * getInt, getIntValueKey and getThemeInt all delegate to getIntValue, so they share its
     * default-on-null behaviour.
     */
    public static int getInt(String key, int defaultValue)
    {
        return getIntValue(key, defaultValue);
    }

    public static int getIntValueKey(String key, int defaultValue)
    {
        return getIntValue(key, defaultValue);
    }

    public static int getThemeInt(String key, int defaultValue)
    {
        return getIntValue(key, defaultValue);
    }

    public static void setIntValue(String key, int value)
    {
        saveInt(key, value);
    }

    /**
     * 当前主题下的设置值，同 getCurrentThemeValue
     */
    public static String getString(String key)
    {
        return getCurrentThemeValue(key);
    }

    public static String getThemeValue(String key)
    {
        return getCurrentThemeValue(key);
    }

    /**
     * 是否跟随系统的夜间模式
     */
    public static boolean isFollowSystem()
    {
        // Reads through AppUtils rather than prefs, so this method does not depend on initPrefs.
        return AppUtils.readBooleanPref("themeFollowUserKey", false);
    }

    public static String getStringValue(String key, String defaultValue)
    {
        if(prefs == null) return defaultValue;
        return prefs.getString(key, defaultValue);
    }

    public static String getCurrentThemeValue(String key)
    {
        // If initPrefs has not run, the null prefs throws here and the catch returns "". When the
        // theme string is absent, "," is what gets searched.
        try {
            String prefKey = getIntValue("theme", 1) == 1 ? "darkThemeSetting" : "lightThemeSetting";
            String themeSettings = prefs.getString(prefKey, ",");
            String settingValues[] = themeSettings.split("\\|");
            return TradeUtils.lookupMappedValue(settingValues, key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This behaves like getCurrentThemeValue, with the theme passed in instead of read from
     * preferences.
     */
    public static String getThemeValue(String key, int theme)
    {
        try {
            String prefKey = theme == 1 ? "darkThemeSetting" : "lightThemeSetting";
            String themeSettings = prefs.getString(prefKey, ",");
            String settingValues[] = themeSettings.split("\\|");
            return TradeUtils.lookupMappedValue(settingValues, key);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isUninitialized()
    {
        return prefs == null;
    }
}
