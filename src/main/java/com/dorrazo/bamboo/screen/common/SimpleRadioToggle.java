/*
 * Image view that shows an off or on radio drawable according to its checked flag.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorrazo.bamboo.R;

public class SimpleRadioToggle extends ImageView {
	public SimpleRadioToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconIds = new int[2];
		iconIds[0] = R.drawable.ic_radio_off;// 未选中图标
		iconIds[1] = R.drawable.ic_radio_on;// 选中图标
		// Field initializers have already run, so checked is false here and the off icon is shown.
		if (checked) {
			this.setImageResource(iconIds[1]);
		} else {
			this.setImageResource(iconIds[0]);
		}
	}

	public boolean checked = false;

	public final void setChecked(boolean checked) {
		this.checked = checked;
		// If iconIds is unset, only the flag is stored and the image is left unchanged.
		if (iconIds != null) {
			if (this.checked) {
				this.setImageResource(iconIds[1]);
			} else {
				this.setImageResource(iconIds[0]);
			}
		}
	}

	/** 选中和未选中图标 */
	private int[] iconIds = null;
}
