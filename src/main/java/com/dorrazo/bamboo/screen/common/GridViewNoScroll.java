package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import app.draw.util.common.AppUtils;

import c.h.c.d.theme.Themeable;

/**
 * GridView that does not scroll by itself: it measures all of its rows, so it
 * can be placed inside a ScrollView.
 */
public class GridViewNoScroll extends GridView implements Themeable {
	/**
	 * -1 means no text appearance attribute was found, so setTheme does nothing.
	 */
	private int themeResId = -1;

	public GridViewNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		themeResId = AppUtils.getTextAppearanceAttr(attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring with AT_MOST and a huge size makes the grid lay out every row at full height.
		// Shifting right by 2 keeps the value clear of the spec's two mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public void setTheme(Resources.Theme theme) {
		if (themeResId != -1) {
			AppUtils.applyThemeAttr(this, theme, themeResId);
		}
	}

	@Override
	public View getView() {
		return this;
	}

}
