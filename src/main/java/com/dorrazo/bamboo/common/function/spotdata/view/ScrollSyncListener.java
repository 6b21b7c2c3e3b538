/*
 * Keeps rows aligned while the list scrolls vertically: after each scroll step it refreshes the
 * owner's visible range and jumps each visible row's scroll view to the stored offset without
 * animation.
 */
package com.dorrazo.bamboo.common.function.spotdata.view;

import androidx.recyclerview.widget.RecyclerView;

// 列表上下滚动时，将可见行的横向位置对齐到当前偏移
class ScrollSyncListener extends RecyclerView.OnScrollListener {
	final FreeRecyclerView owner;

	ScrollSyncListener(FreeRecyclerView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		final FreeRecyclerView owner=this.owner;
		owner.updateVisibleRange();
		for (int i=owner.firstVisiblePosition;i<=owner.lastVisiblePosition;i++) {
			AnimateScrollView sv= owner.getScrollViewAt(i);
			if (sv != null)
				sv.scrollTo(owner.scrollOffset,0);
		}

	}

	/**
	 * Scroll state changes need no action.
	 */
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		
	}

        
}
