/*
 * One-shot layout listener for the title scroll view. After layout, it records a scroll range from
 * 0 to the right edge of the last child. It then scrolls to that end when scrollMode is 0, and to
 * the start otherwise.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.ViewTreeObserver;

class OptionQuoteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OptionQuoteView optionQuoteView;

    OptionQuoteLayoutListener(OptionQuoteView me) {
        optionQuoteView = me;
    }

    @Override
    public void onGlobalLayout() {
        // Removed on the first call, so later layout passes do not repeat the scroll.
        optionQuoteView.titleScrollView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        optionQuoteView.scrollMin = 0;
        // Requires at least one child, since it reads the child at index childCount - 1.
        optionQuoteView.scrollMax = optionQuoteView.titleScrollView.getChildAt(optionQuoteView.titleScrollView.getChildCount() - 1).getRight();
        if (optionQuoteView.scrollMode == 0) {
            optionQuoteView.titleScrollView.scrollTo(optionQuoteView.titleScrollView.getChildAt(optionQuoteView.titleScrollView.getChildCount() - 1).getRight(), 0);
        } else {
            optionQuoteView.titleScrollView.scrollTo(0, 0);
        }
    }
}
