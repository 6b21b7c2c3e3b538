/*
 * Horizontal scroller for one list row that passes each scroll position to the FreeRecyclerView
 * stored in its tag, so all rows move together.
 */
package com.dorrazo.bamboo.common.function.spotdata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class AnimateScrollView extends HorizontalScrollView {
	
	// 所属的列表，取自tag
	private FreeRecyclerView recyclerView;

    public AnimateScrollView(Context context) {
        super(context);
        // Over-scroll effects are off in both constructors.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public AnimateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (recyclerView == null) {
			// The tag is read once, on the first scroll, and must by then hold the owning
			// FreeRecyclerView.
			recyclerView = (FreeRecyclerView)this.getTag();
		}
		recyclerView.syncScroll(l);
	}
}
