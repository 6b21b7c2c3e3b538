package com.dorrazo.bamboo.theme.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import c.h.c.d.theme.Themeable;

/**
 * 换肤控件：布局中以 ?attr 指定的背景和文字颜色，在 setTheme 时按新主题重新取值。
 */
public class ColorTextView extends TextView implements Themeable {
	private int backgroundAttr = -1;
	private int textColorAttr = -1;

	public ColorTextView(Context context) {
		super(context);
	}

	public ColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readThemeAttrs(attrs);
	}

	public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readThemeAttrs(attrs);
	}

	private void readThemeAttrs(AttributeSet attrs) {
		// 代码中以 null 创建时没有可换肤的属性
		if (attrs != null) {
			backgroundAttr = AppUtils.readThemeAttr(attrs);
			textColorAttr = AppUtils.readSecondaryThemeAttr(attrs);
		}
	}

	@Override
	public void setTheme(Resources.Theme theme) {
		if (backgroundAttr != -1) {
			AppUtils.applyThemeAttr(this, theme, backgroundAttr);
		}
		if (textColorAttr != -1) {
			AppUtils.applySecondaryThemeAttr(this, theme, textColorAttr);
		}
	}

	@Override
	public View getView() {
		return this;
	}
}
