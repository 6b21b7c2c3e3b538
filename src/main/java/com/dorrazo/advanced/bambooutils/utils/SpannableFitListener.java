/*
 * A one-shot global layout listener: after the first layout pass it unregisters itself, passes the
 * plain string and the view's measured width to TradeUtils.adaptive, then sets the styled text
 * with its spans.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.text.SpannableString;
import android.view.ViewTreeObserver;
import android.widget.TextView;

final class SpannableFitListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TextView view;
	final SpannableString text;

	SpannableFitListener(TextView view, SpannableString text) {
		this.view = view;
		this.text = text;
	}

	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		view.requestLayout();
		String plain = text.toString();
		TradeUtils.adaptive(plain, view, view.getWidth());
		view.setText(text);
	}
}
