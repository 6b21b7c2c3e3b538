package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.AbsListView;

class ListScrollSyncListener implements AbsListView.OnScrollListener {
	final OrderListPanel owner;

	ListScrollSyncListener(OrderListPanel orderListPanel) {
		owner = orderListPanel;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Keeps headListView aligned with this list by copying its first visible position and that
		// row's top offset.
		View c = view.getChildAt(0);
		View c2 = owner.headListView.getChildAt(0);
		// Either list may have no rows laid out yet; nothing is synced then.
		if (c == null || c2 == null) {
			return;
		}

		int top = c.getTop();
		int top2 = c2.getTop();
		if (top != top2) {
			owner.headListView.setSelectionFromTop(firstVisibleItem, top);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Re-syncs when scrolling stops or a touch scroll starts. Flings rely on onScroll.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			View c = view.getChildAt(0);
			View c2 = owner.headListView.getChildAt(0);
			if (c == null || c2 == null) {
				return;
			}

			int top = c.getTop();
			int top2 = c2.getTop();
			int position = view.getFirstVisiblePosition();
			if (top != top2) {
				owner.headListView.setSelectionFromTop(position, top);
			}
		}
	}
}
