/*
 * Provides an in-layout toast that shows a message and then hides itself. show rebuilds the text
 * view, makes the view visible and clickable, cancels any pending ToastHideTask and schedules a
 * new one on a Timer created on first use. Only the most recent show therefore keeps a live hide
 * task. Detaching from the window cancels the timer and nulls it, so the next show creates a fresh
 * one.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

import java.util.Timer;
import java.util.TimerTask;

public class CustomToast extends LinearLayout {
	
	private TextView messageView;
	public Handler hideHandler = new ToastHideHandler(this);
	public Timer timer = null;
	public TimerTask hideTask = null;
	private Context context;

	public CustomToast(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView() {
		// Called again on every show, so the previous TextView is dropped and the view goes back
		// to invisible and not clickable before the new message is set.
		removeAllViews();
		setClickable(false);
		setVisibility(View.INVISIBLE);
		setBackgroundResource(R.drawable.bg_toast2);
		messageView = new TextView(context);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.setMargins(10, 5, 10, 5);
		messageView.setTextSize(18);
		this.addView(messageView, params);
	}
	
	public final void show(String message, int duration) {
		initView();
		messageView.setText(message);
		setClickable(true);
		setVisibility(View.VISIBLE);
		if(null != hideTask){
			hideTask.cancel();
			hideTask = null;
		}
		hideTask = new ToastHideTask(this);
		if(null == timer){
			timer = new Timer();
		}
		// duration is in milliseconds; for example, 2000 hides the toast about two seconds after
		// this call.
		timer.schedule(hideTask, duration);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(null != timer){
			timer.cancel();
			timer = null;
		}
		hideTask = null;
	}
}
