package com.dorrazo.bamboo.theme.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import app.draw.util.common.AppUtils;
import c.h.c.d.theme.ThemeViewCallback;
import c.h.c.d.theme.Themeable;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

/**
 * 换肤列表：布局中以 ?attr 指定的背景在 setTheme 时按新主题重新取值，
 * 之后通知页面设置的回调，由页面刷新列表项和标题按钮。
 */
public class ColorListView extends ListView implements Themeable {
	private int backgroundAttr = -1;
	private ThemeViewCallback themeCallback = null;

	public ColorListView(Context context) {
		super(context);
	}

	public ColorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundAttr = AppUtils.readThemeAttr(attrs);
	}

	public ColorListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		backgroundAttr = AppUtils.readThemeAttr(attrs);
	}

	public void setThemeViewCallback(ThemeViewCallback callback) {
		this.themeCallback = callback;
	}

	public void setThemeCallback(ThemeViewCallback callback) {
		setThemeViewCallback(callback);
	}

	@Override
	public void setTheme(Resources.Theme theme) {
		if (backgroundAttr != -1) {
			AppUtils.applyThemeAttr(this, theme, backgroundAttr);
		}
		if (themeCallback != null) {
			themeCallback.applyTheme(this, ThemePrefs.getIntValue("theme", 1));
		}
	}

	@Override
	public View getView() {
		return this;
	}
}
