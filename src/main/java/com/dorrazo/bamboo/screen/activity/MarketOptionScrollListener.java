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
		// Acts only once scrolling stops (state 0).
		if (scrollState == 0) {
			// While either prompt is pending, mark visible account items; otherwise stop listening
			// for good.
			if (PromptConfig.shouldShowPrompt("AccountRelatedInMenu")
				|| PromptConfig.shouldShowPrompt("AccountMandateInmenu")) {
				int first = view.getFirstVisiblePosition();
				int last = view.getLastVisiblePosition();
				for (int i = first; i <= last; i++) {
					if (activity.adapterForMenu.getItemId(i) == 38L) {
						// Index is relative to the first visible row, e.g. item 7 with first 5
						// gives 2.
						activity.adapterForMenu.markAccountRecordItem(i - first);
						activity.showAccountRedPop();
					} else if (activity.adapterForMenu.getItemId(i) == 48L) {
						activity.adapterForMenu.markAccountMandateItem(i - first);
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
