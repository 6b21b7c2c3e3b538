/*
 * Shows the lock button and posts delayed messages to its own handler. Message 1 is posted after
 * 2000 ms, or 4000 ms in showLonger, and message 2 after 100 ms. hide clears visibility,
 * clickability and the active flag.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;

public class ButtonScreenLock extends ColorImageView {
	boolean pinned = false;
	private boolean active = false;
	private Handler handler = new LockButtonHandler(this);
	public ButtonScreenLock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void hide(){

		setVisibility(View.INVISIBLE);
		setClickable(false);
		active = false;
	}
	public void scheduleHide() {

		// Removing any pending message 1 first restarts the countdown, so repeated calls leave one
		// message 1, due 2000 ms after the latest call.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 2000);
	}
	public void unlockAndShow() {
		pinned = false;
		showAndScheduleHide();
	}
	public void pin(){
		pinned = true;
		setVisibility(View.VISIBLE);
	}
	public void showAndScheduleHide() {

		active = true;
		setVisibility(View.VISIBLE);

		scheduleHide();
		handler.sendEmptyMessageDelayed(2, 100);
	}
	public void showLonger() {

		active = true;
		setVisibility(View.VISIBLE);
		// Same steps as showAndScheduleHide, but message 1 waits 4000 ms instead of 2000.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 4000);
		handler.sendEmptyMessageDelayed(2, 100);
	}
	public boolean isActive() {
		return active;
	}
}
