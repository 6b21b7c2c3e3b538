/*
 * Records a text view's width into slot 0 of a caller's array after the first layout pass, then
 * stops listening; a width of zero leaves the slot unchanged and is not retried.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.view.ViewTreeObserver;
import android.widget.TextView;

final class WidthCaptureListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TextView view;
	final int[] widths;

	WidthCaptureListener(TextView view, int[] widths) {
		this.view = view;
		this.widths = widths;
	}

	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		view.requestLayout();
		if(view.getWidth() > 0) {
			widths[0] = view.getWidth();
		}
	}
}
