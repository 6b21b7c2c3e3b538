/*
 * Shows an unchecked or checked checkbox drawable, with the icon pair chosen by the stored theme
 * value. The pair is built in the constructor and rebuilt in setTheme, and setChecked picks index
 * 0 or 1 from it.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;

public class SimpleCheckToggle extends ColorImageView {

	/**
	 * Writing this field directly, without setChecked, does not update the image.
	 */
	public boolean checked = false;
	private int[] drawableResIds = null;
	private int unselectedUrl = R.drawable.ic_checkbox_nor;

	private int selectedUrl = R.drawable.ic_checkbox_sel;

	public SimpleCheckToggle(Context context, AttributeSet attrs) {

		super(context, attrs);
		updateDrawableRes();
		// This pair is filled from the resource ids set just before, and refilled in setTheme.
		// Index 0 is unchecked and index 1 is checked.
		drawableResIds = new int[] { unselectedUrl, selectedUrl };
		if (checked) {
			this.setImageResource(drawableResIds[1]);
		} else {
			this.setImageResource(drawableResIds[0]);
		}
	}

	public void updateDrawableRes() {
		// A theme value of 1 picks the default icons; any other value picks the light variants.
		int themeType = ThemePrefs.getIntValue("theme", 1);
		if (themeType == 1) {
			unselectedUrl = R.drawable.ic_checkbox_nor;
			selectedUrl = R.drawable.ic_checkbox_sel;
		} else {
			unselectedUrl = R.drawable.ic_checkbox_nor_light;
			selectedUrl = R.drawable.ic_checkbox_sel_light;
		}
	}

	@Override
	public void setTheme(Resources.Theme theme) {
		super.setTheme(theme);
		updateDrawableRes();
		// Only the pair is refreshed here; the shown image switches to the new theme's icon on the
		// next setChecked.
		drawableResIds = new int[] { unselectedUrl, selectedUrl };
		requestLayout();
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		if (drawableResIds != null) {
			if (this.checked) {
				this.setImageResource(drawableResIds[1]);
			} else {
				this.setImageResource(drawableResIds[0]);
			}
		}
	}
}
