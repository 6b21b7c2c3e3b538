/*
 * Scroll-state handling for the market quote list. When scrolling stops, it requests quotes for
 * the visible rows, clears the moving flags, reports the first visible row to a
 * MarketOptionActivity in filter mode 0, and redraws. When a drag or fling starts, it marks the
 * list as moving and clears loaded, which blocks pending taps.
 */
package com.dorrazo.bamboo.screen.view;

import android.widget.AbsListView;

import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;

class MarketScrollListener implements AbsListView.OnScrollListener {
    final MarketQuoteListView owner;
    
    MarketScrollListener(MarketQuoteListView owner1) {
        super();
        this.owner = owner1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            this.owner.requestVisibleQuotes("onScroll", 0, false, false, -1);
            this.owner.fetchPending = false;
            this.owner.isMoving = false;
            if (this.owner.filterMode == 0) {
                if (this.owner.context instanceof MarketOptionActivity) {
                    ((MarketOptionActivity) this.owner.context).stopScroll(this.owner.getFirstVisiblePosition(), false);
                }
            }
            this.owner.quoteAdapter.notifyDataSetChanged();
        }
        // Clearing loaded here makes both ItemTouchListener3's release branch and a pending
        // DelayedItemClickTask do nothing. Cancelling the refresh task and dismissing the
        // long-click menu keep a scroll from being taken for a press.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            this.owner.fetchPending = true;
            this.owner.isMoving = true;
            this.owner.loaded = false;
            this.owner.cancelRefreshTask();
            if (this.owner.context instanceof MarketOptionActivity) {
                ((MarketOptionActivity) this.owner.context).dismissLongClickMenuPop();
            }
        }
    }
}
