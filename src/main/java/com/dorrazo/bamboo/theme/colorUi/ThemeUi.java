package com.dorrazo.bamboo.theme.colorUi;

import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

/**
 * 换肤入口：读取主题设置与按主题设置页面。
 */
public class ThemeUi {
	/** 主题设置（配置文件 wenhuathemes），同 ThemePrefs */
	public static class ThemePreference extends ThemePrefs {
	}

	/** 按当前主题设置页面的沉浸式状态栏，同 StatusBarTheme */
	public static class ThemeApplier extends StatusBarTheme {
	}
}
