/*
 * Draws a vertical letter index. onDraw spaces the given letters over 26 equal rows, and touch
 * moves map the finger's height to a row. Each newly entered row is reported through
 * LetterSelectListener and its letter shown in a hint view if one is set. Lifting the finger
 * clears the highlight, and selectedIndex carries the highlighted row between the touch handler
 * and onDraw.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;

public class SideBar extends ColorView {
	private LetterSelectListener listener;
	private String letters[];
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedIndex;
	private Paint paint;
	private int normalColor;
	private int selectedColor;
	private TextView hintView;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedIndex = -1;
		initColor();
		paint = new Paint();
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		paint.setTextSize(12 * DeviceInfo2.displayMetrics.density);
	}

	private void initColor() {
		int themeType = ThemePrefs.getIntValue("theme", 1);
		if (themeType == 1) {
			normalColor = getResources().getColor(R.color.color_dark_bebebe);
			selectedColor = getResources().getColor(R.color.color_orange);
		} else {
			normalColor = getResources().getColor(R.color.color_dark_555555);
			selectedColor = getResources().getColor(R.color.color_orange_fc7f4d);
		}
	}

	public void setLetters(String[] sts) {
		letters = sts;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters == null || letters.length <= 0)
			return;
		int height = getHeight();
		int width = getWidth();
		// the bar is always split into 26 rows
		int singeHeight = height / 26;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(normalColor);
			if (i == selectedIndex)
				paint.setColor(selectedColor);
			float xPos = (float) (width / 2)
					- paint.measureText(letters[i]) / 2.0F;
			canvas.drawText(letters[i], xPos, singeHeight * i + singeHeight,
					paint);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent moTouchEvent) {
		if (letters == null || letters.length <= 0)
			return true;
		int action = moTouchEvent.getAction();
		float touchY = moTouchEvent.getY();
		int oldIndex = selectedIndex;
		// Uses the same 26-row split as onDraw: y 130 of 520 gives 6.5, truncated to row 6.
		int newIndex = (int) ((touchY / (float) getHeight()) * 26F);
		// Action 1 is ACTION_UP: the highlight is cleared and the hint hidden, since 4 is
		// INVISIBLE.
		if (action == 1) {
			selectedIndex = -1;
			invalidate();
			if (hintView != null)
				hintView.setVisibility(4);
		} else if (oldIndex != newIndex && newIndex >= 0
				&& newIndex < letters.length) {
			if (listener != null)
				listener.onLetterSelected(newIndex);
			if (hintView != null) {
				hintView.setText(letters[newIndex]);
				hintView.setVisibility(View.VISIBLE);
			}
			selectedIndex = newIndex;
			invalidate();
		}
		// Every event is consumed, even with no letters, so touches never reach views beneath.
		return true;
	}

	@Override
	public void setTheme(Resources.Theme theme) {
		super.setTheme(theme);
		// Re-reads the colours for the current theme; the next draw uses them.
		initColor();
		requestLayout();
	}

	public static interface LetterSelectListener {
		public abstract void onLetterSelected(int i);
	}

	public void setOnLetterChangeListener(LetterSelectListener listener) {
		this.listener = listener;
	}
}
