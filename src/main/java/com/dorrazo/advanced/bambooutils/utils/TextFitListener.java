/*
 * A one-shot global layout listener: after the first layout pass it unregisters itself, fits the
 * string to the view's measured width through TradeUtils.adaptive, then sets it.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.view.ViewTreeObserver;
import android.widget.TextView;

final class TextFitListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TextView view;
	final String text;

	TextFitListener(TextView view, String text) {
		this.view = view;
		this.text = text;
	}

	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		view.requestLayout();
		TradeUtils.adaptive(text, view, view.getWidth());
		view.setText(text);
	}
}
