/*
 * Keeps the quote view's isScrolling flag in step with the RecyclerView's scroll state. Dragging
 * or settling sets it and dismisses the popup. Going idle clears both isScrolling and isTouching
 * and then calls handleScrollIdle.
 */
package com.dorrazo.bamboo.screen.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 报价列表滚动监听器
 *
 */
class ScrollStateListener extends RecyclerView.OnScrollListener {
    final OptionQuoteView quoteView;

    ScrollStateListener(OptionQuoteView quoteView) {
        this.quoteView = quoteView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // 正在滚动
            quoteView.isScrolling = true;
            // The popup is dismissed on each change into dragging or settling, not only the first
            // one.
            quoteView.dismissPopup();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //停止滚动
            quoteView.isScrolling = false;
            quoteView.isTouching = false;
            // 请求可见行的成交记录
            quoteView.handleScrollIdle();
        }
    }
}
