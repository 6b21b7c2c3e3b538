package com.dorrazo.bamboo.theme.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.draw.util.common.AppUtils;
import c.h.c.d.theme.Themeable;

/**
 * 换肤控件：布局中以 ?attr 指定的背景，在 setTheme 时按新主题重新取值。
 */
public class ColorRecyclerView extends RecyclerView implements Themeable {
	private int backgroundAttr = -1;

	public ColorRecyclerView(Context context) {
		super(context);
	}

	public ColorRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundAttr = AppUtils.readThemeAttr(attrs);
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
