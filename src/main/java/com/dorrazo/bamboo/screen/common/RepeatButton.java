/*
 * Provides a button that, once long-pressed, posts a RepeatRunnable and keeps it scheduled until
 * the finger lifts. fireRepeat forwards each repeat to the RepeatListener, if one is set. Setting
 * a listener also lowers repeatInterval from 500 to 200.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class RepeatButton extends Button {

	long repeatInterval = 500;

	private Runnable repeatRunnable = new RepeatRunnable(this);

	private RepeatListener listener;

	public RepeatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFocusable(true);
		this.setLongClickable(true);
	}

	protected final void fireRepeat() {
		if (listener != null) {
			listener.onRepeat() ;
		}
	}

	public final void setRepeatListener(RepeatListener listener) {
		this.listener = listener;
		this.repeatInterval = 200;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only ACTION_UP removes the pending runnable; this is what ends the repeating started
			// in performLongClick.
			removeCallbacks(repeatRunnable);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performLongClick() {
		// Returning true reports the long click as handled after starting the repeat.
		post(repeatRunnable);
		return true;
	}
}
