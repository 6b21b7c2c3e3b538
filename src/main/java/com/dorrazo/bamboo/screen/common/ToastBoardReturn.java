/*
 * Provides a scrolling message board that appears when a message is added and hides itself 3000 ms
 * after the last addition. On the first addMessage, it builds a ScrollView holding a vertical
 * content layout with a header TextView, sized from the view's measured height and width. Each
 * message is inserted at index 0, so the newest appears at the top and the header stays last. The
 * list is capped at 20 children. Each addition cancels the pending ToastBoardTimerTask and
 * schedules a new one. Detaching cancels the Timer and sets timerCancelled. scheduleHide then
 * creates a new Timer, and reattaching reschedules the hide if a task was pending.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastBoardReturn extends LinearLayout {

	public static boolean enabled = true;

	private String defaultText = "您可以到设置中重新设置显示";
	private LinearLayout contentLayout = null;
	ScrollView scrollView = null;
	public Handler handler = new ToastBoardHandler(this);
	public Timer timer = new Timer();
	public TimerTask hideTask = null;
	private boolean timerCancelled = false;
	private Context context;

	public static int screenWidth;
	public static int screenHeight;

	public ToastBoardReturn(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// No layout has run yet inside the constructor, so both sizes are read as 0 here.
		screenHeight = this.getHeight();
		screenWidth = this.getWidth();
		this.setClickable(false);
		this.setVisibility(View.INVISIBLE);
		this.setBackgroundResource(R.drawable.bg_toast);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reschedules only if a hide task existed when the view was detached; the old task died
		// with the cancelled timer.
		if (timerCancelled && hideTask != null) {
			scheduleHide();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		timer.cancel();
		timerCancelled = true;
	}

	public final void scheduleHide() {
		// A cancelled java.util.Timer cannot accept new tasks, so a replacement is created before
		// scheduling.
		if (timerCancelled) {
			timer = new Timer();
			timerCancelled = false;
		}
		hideTask = new ToastBoardTimerTask(this);
		timer.schedule(hideTask, 3000);
	}

	public final synchronized void addMessage(String message) {
		this.setClickable(true);
		this.setVisibility(View.VISIBLE);
		if (contentLayout == null) {
			int height = this.getHeight();
			int width = this.getWidth();
			// Scales margin and padding from a 180 by 375 reference size. For example, a height of
			// 180 and a width of 375 give 10 and 10, and a height of 90 gives a margin of 5. These
			// rely on the view already having been laid out when the first message arrives.
			int margin = (int) (height / 180f * 10);
			int padding = (int) (width / 375f * 10);
			contentLayout = new LinearLayout(context);
			contentLayout.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			contentLayout.setOrientation(VERTICAL);
			TextView headerView = new TextView(context);
			// With a height of 180 and a margin of 10, the header text size is (180 - 20) * 4 / 5
			// = 128.
			headerView.setTextSize((height - margin * 2) * 4 / 5);
			contentLayout.addView(headerView);

			scrollView = new ScrollView(context);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			params.setMargins(padding, margin, padding, margin);
			scrollView.setLayoutParams(params);
			scrollView.setOnTouchListener(new ToastBoardTouchListener(this));
			scrollView.addView(contentLayout);

			// Index 0 puts the scroll area ahead of any children already in this layout.
			this.addView(scrollView, 0);
		}

		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setTextColor(Color.WHITE);
		messageView.setGravity(Gravity.LEFT);
		messageView.setTextSize(12);
		contentLayout.addView(messageView, 0);
		// Keeps at most 20 children by dropping the oldest message, just above the header.
		if (contentLayout.getChildCount() > 20) {
			contentLayout.removeViewAt(contentLayout.getChildCount() - 2);
		}
		// Cancelling the old task first means only the newest message's timer can hide the board.
		if (null != hideTask) {
			hideTask.cancel();
			hideTask = null;
		}
		scheduleHide();
	}
}
