/*
 * Scroll listener on the menu grid of MarketOptionActivity. Each time scrolling stops, it
 * refreshes the visible items whose ids are 38 or 48 while either account prompt should still be
 * shown, and it removes itself once neither should.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.AbsListView;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class MarketOptionScrollListener implements AbsListView.OnScrollListener {
	final MarketOptionActivity activity;

	MarketOptionScrollListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll state 0 is SCROLL_STATE_IDLE; the touch-scroll and fling states are ignored.
		if (scrollState == 0) {
			if (PromptConfig.shouldShowPrompt("AccountRelatedInMenu")
				|| PromptConfig.shouldShowPrompt("AccountMandateInmenu")) {
				int first = view.getFirstVisiblePosition();
				int last = view.getLastVisiblePosition();
				for (int i = first; i <= last; i++) {
					if (activity.adapterForMenu.getItemId(i) == 38L) {
						activity.adapterForMenu.refreshItemView(38, i);
						// Runs for each visible item with id 38, so the popup can be requested
						// again on every later idle state while a prompt is pending.
						activity.showAccountRedPop();
					} else if (activity.adapterForMenu.getItemId(i) == 48L) {
						activity.adapterForMenu.refreshItemView(48, i);
					}
				}
			} else {
				activity.gridView.setOnScrollListener(null);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
