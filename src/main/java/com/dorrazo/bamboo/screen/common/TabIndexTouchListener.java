/*
 * Touch listener that stores its tab index in the shared CustomTabLayout.scrollSyncTag on any
 * touch, returning false so the touch goes on.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

class TabIndexTouchListener implements View.OnTouchListener {
	final int tabIndex;

	TabIndexTouchListener(CustomTabLayout.ConditionListAdapter conditionListAdapter, int tabIndex) {
		this.tabIndex = tabIndex;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		CustomTabLayout.scrollSyncTag = this.tabIndex;
		return false;
	}
}
