/*
 * Detects a tap on a row of the ContributionView's list. On press it sets the view's touching flag
 * and records the point and the row under it. On release it clears touching and swipeHandled. If
 * the finger lifted on the same row, having moved at most 100 px across and 20 px down, it posts a
 * DelayedItemClick 200 ms later.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

class ListTouchListener implements View.OnTouchListener {
	int downPosition;
	float downX;
	float downY;
	final ContributionView contributionView;

	ListTouchListener(ContributionView view) {
		this.contributionView = view;
		this.downPosition = 0;
		this.downX = 0.0f;
		this.downY = 0.0f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		float touchX;
		float touchY;
		int position;
		// Action codes are the MotionEvent constants: 0 is ACTION_DOWN, 1 is ACTION_UP, 2 is
		// ACTION_MOVE; moves and other actions change nothing here.
		if (event.getAction() == 0) {
			this.contributionView.touching = true;
			this.downX = event.getX();
			this.downY = event.getY();
			this.downPosition = ((ListView) v).pointToPosition((int) this.downX, (int) this.downY);
		} else if (event.getAction() != 2 && event.getAction() == 1) {
			this.contributionView.touching = false;
			this.contributionView.swipeHandled = false;
			touchX = event.getX();
			touchY = event.getY();
			position = ((ListView) v).pointToPosition((int) touchX, (int) touchY);
			// treat as a click only when released on the same row without much movement
			if (this.downPosition == position && Math.abs(touchX - this.downX) <= 100.0f && Math.abs(touchY - this.downY) <= 20.0f) {
				this.contributionView.handler.postDelayed(new DelayedItemClick(this), 200);
			}
		}
		// Always false, so the ListView still receives every event for its own scrolling and
		// selection.
		return result;
	}
}
