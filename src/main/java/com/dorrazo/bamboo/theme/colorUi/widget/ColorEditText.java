package com.dorrazo.bamboo.theme.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.draw.util.common.AppUtils;
import c.h.c.d.theme.Themeable;

/**
 * 换肤控件：布局中以 ?attr 指定的背景和文字颜色，在 setTheme 时按新主题重新取值。
 */
public class ColorEditText extends EditText implements Themeable {
	private int backgroundAttr = -1;
	private int textColorAttr = -1;

	public ColorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundAttr = AppUtils.readThemeAttr(attrs);
		textColorAttr = AppUtils.readSecondaryThemeAttr(attrs);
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
