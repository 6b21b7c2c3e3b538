/*
 * A horizontal scroll view that also passes each touch event to the view two levels above it, so
 * that view can react to taps on this row. A move that drifts 2dp or more from the down point on
 * either axis is sent up as a cancel. Every later move in that gesture is also sent as a cancel
 * until the next down. Every event still reaches the normal scroll handling afterwards.
 */
package com.dorrazo.bamboo.screen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

/**
 * 解决滑动冲突后的ScrollView
 * 
 *
 */
public class MyHorizontalScrollViewForSpecial extends MyHorizontalScrollView {

	private float downX, downY;
	private View parentView;
	private View grandParentView;
	private boolean touchStarted;

	public MyHorizontalScrollViewForSpecial(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setHorizontalFadingEdgeEnabled(false);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The parent and grandparent are looked up on each touch until they are found, then
		// cached.
		if (parentView == null && this.getParent() != null && this.getParent() instanceof View) {
			parentView = (View) this.getParent();
		}
		if (grandParentView == null) {
			if (parentView != null && parentView.getParent() != null && parentView.getParent() instanceof View) {
				grandParentView = (View) parentView.getParent();
			}
		}
		if (grandParentView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				touchStarted = true;
				grandParentView.onTouchEvent(ev);
				break;
			case MotionEvent.ACTION_UP:
				grandParentView.onTouchEvent(ev);
				break;
			case MotionEvent.ACTION_CANCEL:
				grandParentView.onTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				float mx = ev.getX() - downX;
				float my = ev.getY() - downY;
				//不允许移动太多
				if (touchStarted && Math.abs(my) < (DeviceInfo2.displayMetrics.density * 2) && Math.abs(mx) < (DeviceInfo2.displayMetrics.density * 2)) {
					// The move stays within 2dp of the down point on both axes (6 px at density
					// 3), so it is forwarded unchanged.
					grandParentView.onTouchEvent(ev);
				} else {
					// Clearing touchStarted makes every later move in this gesture take this
					// branch as well.
					touchStarted = false;
					// The action is changed to cancel only for the grandparent's call and then
					// restored, so super.onTouchEvent still receives the original move.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					grandParentView.onTouchEvent(ev);
					ev.setAction(MotionEvent.ACTION_MOVE);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

}
