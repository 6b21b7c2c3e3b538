/*
 * Single-text selector that shows one entry of an items array at a time. Each item is a
 * "value,label" string: the label after the comma is displayed, and the value before it is what
 * getSelectedValue and selectValue work with. setItems supplies the list and the background and
 * adds the text view. Clicks on the text go to a CycleToggleClickListener, and each change made
 * through setSelectedIndex is reported to the SelectionListener with the new and old index.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorFrameLayout;

public class ToggleButtonWithClickEffect extends ColorFrameLayout{
	String[] items = null;
	int maxIndex = 0;
	int selectedIndex = 0;
	private int backgroundRes = 0;
	SelectionListener selectionListener;
	private TextView textView = null;
	public ToggleButtonWithClickEffect(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTheme();
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		
	}
	
	@Override
	public void setTheme(Resources.Theme theme) {
		super.setTheme(theme);
		applyTheme();
		requestLayout();
		
	}

	private OnClickListener itemClickListener = new CycleToggleClickListener(
			this);

	/**
	 * Needs items to be set and each item to contain a comma, since element 1 of the split is
	 * shown.
	 */
	final void showCurrentItem() {
		textView.setText(items[selectedIndex].split(",")[1]);
		textView.setTextColor(textColor);
		TradeUtils.setTextSize(textView, 14);
		textView.setOnClickListener(itemClickListener);

	}

	/**
	 * Returns the part of the selected item before its first comma, or an empty string before
	 * setItems has run.
	 */
	public String getSelectedValue() {
		String result = "";

		if (items != null) {
			result = items[selectedIndex].split(",")[0];
		}
		return result;
	}

	public interface SelectionListener {
		void onSelectionChanged(String[] items, int newIndex, int oldIndex);
	}

	public void applyTheme() {
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			textColor = Color.BLACK;
		} else {
			textColor = Color.BLACK;
		}
	}
	private int textColor = Color.BLACK;

	/**
	 * Values above maxIndex are ignored. An accepted value notifies the listener even when it
	 * equals the current index.
	 */
	public void setSelectedIndex(int value) {
		int oldIndex = selectedIndex;

		if (value <= maxIndex) {

			selectedIndex = value;

			showCurrentItem();

			if (selectionListener != null) {
				selectionListener.onSelectionChanged(items, selectedIndex,
						oldIndex);
			}
		}

	}

	/**
	 * The padding argument is used as a drawable resource id for the text background. A selection
	 * beyond the new list falls back to 0, so index 4 with a three-item list becomes 0. The text
	 * view is added only once.
	 */
	public void setItems(String[] value, int padding) {
		items = value;
		this.backgroundRes = padding;
		maxIndex = value.length - 1;
		if (selectedIndex > maxIndex) {
			selectedIndex = 0;
		}

		textView.setBackgroundDrawable(getResources().getDrawable(backgroundRes));
		
		if (textView.getParent() == null) {
			addView(textView);
		}

		showCurrentItem();
	}

	/**
	 * Reports the view's current selection together with the old index given by the caller,
	 * without changing anything.
	 */
	static void dispatchSelectionChanged(ToggleButtonWithClickEffect view, int oldIndex) {
		SelectionListener listener = view.selectionListener;
		if (listener != null) {
			listener.onSelectionChanged(view.items, view.selectedIndex, oldIndex);
		}
	}

	/**
	 * Selects the first item whose value part matches; null or an unknown value leaves the
	 * selection unchanged.
	 */
	public void selectValue(String selectedValue) {
		if (items != null && selectedValue != null) {
			for (int i = 0; i < items.length; i++) {
				if (selectedValue.equals(items[i].split(",")[0])) {
					setSelectedIndex(i);
					return;
				}

			}
		}

	}

	public void setTextStyle(float textSize, int color) {
		TradeUtils.setTextSize(textView, (int) textSize);
		textColor = color;
		textView.setTextColor(color);

	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

}
