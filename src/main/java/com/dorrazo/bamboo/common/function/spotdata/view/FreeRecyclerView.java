/*
 * Vertical list whose rows each hold an AnimateScrollView with id scrollView, all kept at one
 * shared horizontal offset. A row's scroll calls syncScroll, which stores the offset and
 * smooth-scrolls every visible row and an optional paired view. ScrollSyncListener uses the stored
 * offset to snap rows that appear during vertical scrolling.
 */
package com.dorrazo.bamboo.common.function.spotdata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrazo.bamboo.R;

/**
 * 各行横向滚动保持同步的列表
 */
public class FreeRecyclerView extends RecyclerView {
	
	/**
	 * Optional view outside the list whose scrollView child moves with the rows.
	 */
	private View pairedView;
	/**
	 * Adapter positions of the visible rows, refreshed by updateVisibleRange; scrollOffset is the
	 * last x passed to syncScroll.
	 */
	int firstVisiblePosition=0;
	int lastVisiblePosition=0;
	int scrollOffset = 0;
	public FreeRecyclerView(Context context) {
		super(context, null, 0);
		addOnScrollListener(new ScrollSyncListener(this));
	}

    public FreeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
		addOnScrollListener(new ScrollSyncListener(this));
    }
	final AnimateScrollView getScrollViewAt(int position) {
		// Rows without a bound holder, such as those off screen, give null.
		RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
			return holder.itemView.findViewById(R.id.scrollView);
		} else {
			return null;
		}
	}

	public void setPairedView(View scrollReciever) {
        this.pairedView = scrollReciever;
    }

	final void updateVisibleRange() {
		LayoutManager layoutManager = getLayoutManager();
		
		// Any other layout manager leaves the previous range unchanged.
		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager llm = (LinearLayoutManager)layoutManager;
			firstVisiblePosition = llm.findFirstVisibleItemPosition();
			lastVisiblePosition = llm.findLastVisibleItemPosition();
		}
	}

	public void syncScroll(int scrollX) {
		scrollOffset = scrollX;
		//获取当前可见的行范围
		updateVisibleRange();
		
		//所有可见行的滚动视图同步滚动
		for (int i=firstVisiblePosition;i <= lastVisiblePosition; i++) {
			AnimateScrollView sv = getScrollViewAt(i);
			if (sv != null)
				sv.smoothScrollTo(scrollX, 0);
		}
		//把同样 指令发送到 paired 的view中
		if (pairedView != null) {
			AnimateScrollView sv = pairedView.findViewById(R.id.scrollView);
			if (sv != null)
				sv.smoothScrollTo(scrollOffset, 0);
		}

		// Requests a redraw after all rows are moved.
		invalidate();
	}

}
