package com.dorrazo.bamboo.theme.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;

import app.draw.util.common.AppUtils;
import c.h.c.d.theme.Themeable;

/**
 * 换肤控件：布局中以 ?attr 指定的背景，在 setTheme 时按新主题重新取值。
 */
public class ColorGallery extends Gallery implements Themeable {
	private int backgroundAttr = -1;

	public ColorGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		readThemeAttrs(attrs);
	}

	public ColorGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readThemeAttrs(attrs);
	}

	private void readThemeAttrs(AttributeSet attrs) {
		// 代码中以 null 创建时没有可换肤的属性
		if (attrs != null) {
			backgroundAttr = AppUtils.readThemeAttr(attrs);
		}
	}

	@Override
	public void setTheme(Resources.Theme theme) {
		if (backgroundAttr != -1) {
			AppUtils.applyThemeAttr(this, theme, backgroundAttr);
		}
	}

	@Override
	public View getView() {
		return this;
	}
}
