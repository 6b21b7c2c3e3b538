/*
 * Keeps headListView scrolled in step with the list this listener is attached to. Whenever the
 * first rows' top offsets differ, it copies the first visible position and its offset to the head
 * list.
 */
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

		// If either list has no child views yet, for example when it is empty, the sync is
		// skipped.
		View firstRow = view.getChildAt(0);
		View headFirstRow = owner.headListView.getChildAt(0);
		if (firstRow == null || headFirstRow == null) {
			return;
		}

		int top = firstRow.getTop();
		int headTop = headFirstRow.getTop();
		// Comparing tops avoids re-positioning the head list when it already matches. For example,
		// a first row at top -30 moves the head list to the same item at -30.
		if (top != headTop) {
			owner.headListView.setSelectionFromTop(firstVisibleItem, top);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fling is left to onScroll. Idle and touch scroll re-sync using getFirstVisiblePosition,
		// since this callback gets no item index.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			View firstRow = view.getChildAt(0);
			View headFirstRow = owner.headListView.getChildAt(0);
			if (firstRow == null || headFirstRow == null) {
				return;
			}

			int top = firstRow.getTop();
			int headTop = headFirstRow.getTop();
			int position = view.getFirstVisiblePosition();
			if (top != headTop) {
				owner.headListView.setSelectionFromTop(position, top);
			}
		}
	}
}
