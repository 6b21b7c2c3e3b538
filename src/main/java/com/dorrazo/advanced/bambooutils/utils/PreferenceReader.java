package com.dorrazo.advanced.bambooutils.utils;

/**
 * 皮肤设置文件的读取，同 ThemePrefs。
 */
public class PreferenceReader extends ThemePrefs {
}
