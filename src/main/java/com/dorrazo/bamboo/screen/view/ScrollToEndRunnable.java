/*
 * Scrolls the quote scroll view to the right edge of its last child; this needs at least one child
 * and a completed layout, because getRight is 0 before layout.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

/**
 * 将报价区域滚动到最后
 *
 */
class ScrollToEndRunnable implements Runnable {
    final OptionQuoteView quoteView;

    ScrollToEndRunnable(OptionQuoteView quoteView) {
        this.quoteView = quoteView;
    }

    @Override
    public void run() {
        View viewq = quoteView.quoteScrollView.getChildAt(quoteView.quoteScrollView.getChildCount() - 1);
        int x = viewq.getRight();// 最后一个子控件的右坐标
        quoteView.quoteScrollView.scrollTo(x, 0);
    }
}
