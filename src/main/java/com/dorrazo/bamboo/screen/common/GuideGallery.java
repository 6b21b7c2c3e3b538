/*
 * Adapts a Gallery for a guide screen. A fling advances exactly one item, and certain touches send
 * message 1 to the handler set through setHandler. A tap (under 8 px of movement on both axes and
 * under 500 ms) sends the message at once. A drag of at least a quarter of the view width counts
 * toward swipeCount, and the third such drag sends it. setHandler must be called before the first
 * finger-up.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery {

	private int swipeCount = 0;
	Handler handler;

	public GuideGallery(Context context) {
		this(context, null);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final int getSwipeCount() {
		return swipeCount;
	}

	public final void setSwipeCount(int swipeCount) {
		this.swipeCount = swipeCount;
	}

	public final void setHandler(Handler h) {
		handler = h;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Replaces fling momentum with one D-pad step. A finger moving right (e2 to the right of
		// e1) maps to DPAD_LEFT, showing the previous item; a finger moving left maps to
		// DPAD_RIGHT.
		this.onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	long downTime = 0;
	float downX = 0;
	float downY = 0;
	long touchDuration = 0;
	float deltaX = 0;
	float deltaY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downTime = System.currentTimeMillis();
			downX = event.getX();
			downY = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			touchDuration = System.currentTimeMillis() - downTime;
			deltaX = Math.abs(event.getX() - downX);
			deltaY = Math.abs(event.getY() - downY);
			if (deltaX < 8 && deltaY < 8 && touchDuration < 500) {
				handler.sendEmptyMessage(1);
			} else if (deltaX * 4 >= getWidth()) {
				// Post-increment compares the old value: starting from 0, the counts seen are 0,
				// 1, 2, so only the third long drag fires. Later drags see 3 or more and never
				// fire again unless setSwipeCount resets the count.
				if (swipeCount++ == 2) {
					handler.sendEmptyMessage(1);
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
