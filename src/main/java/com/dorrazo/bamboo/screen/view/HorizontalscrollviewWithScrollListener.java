package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动位置的水平滚动视图
 */
public class HorizontalscrollviewWithScrollListener extends HorizontalScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(HorizontalscrollviewWithScrollListener scrollView, int l, int t, int oldl, int oldt);
    }

    public HorizontalscrollviewWithScrollListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
