package com.dorrazo.advanced.bambooutils.utils;

import android.content.SharedPreferences;

import app.serverip.ServerIpSelector;

/**
 * 皮肤设置（同 ThemePrefs）；prefs 为账号文件（account_info）。
 */
public class SharedPrefsUtils extends ThemePrefs {
    public static SharedPreferences prefs = ServerIpSelector.loginPrefs;
}
