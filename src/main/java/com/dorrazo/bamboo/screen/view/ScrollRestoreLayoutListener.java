/*
 * One-shot layout listener: on the first layout pass it unregisters itself, then scrolls the row's
 * scroll view to the recycler view's shared scroll offset if its X position differs.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.ViewTreeObserver;

class ScrollRestoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OptionQuoteView.QuoteItemData owner;
    final OptionScrollView scrollView;
    ScrollRestoreLayoutListener(OptionQuoteView.QuoteItemData qd, OptionScrollView sv) {
        owner = qd;
        scrollView = sv;
    }

    @Override
    public void onGlobalLayout() {
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (scrollView.getScrollX() != owner.optionQuoteView.recyclerView.getScrollOffset()) {
            scrollView.scrollTo(owner.optionQuoteView.recyclerView.getScrollOffset(), 0);
        }
    }
}
