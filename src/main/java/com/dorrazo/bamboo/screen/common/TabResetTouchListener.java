/*
 * Touch listener that resets CustomTabLayout.scrollSyncTag to -1 on any touch, leaving the event
 * unconsumed.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

class TabResetTouchListener implements View.OnTouchListener {
	TabResetTouchListener(CustomTabLayout.ConditionListAdapter conditionListAdapter) {
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		CustomTabLayout.scrollSyncTag = -1;
		return false;
	}
}
