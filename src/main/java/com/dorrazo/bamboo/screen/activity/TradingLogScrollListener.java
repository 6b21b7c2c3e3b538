/*
 * Scroll listener for the trading log list. It keeps the date heading in step with the first
 * visible row and requests the next page when scrolling stops at the bottom.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AbsListView;

import com.dorrazo.bamboo.screen.view.listview.RefreshListView;

class TradingLogScrollListener implements RefreshListView.ListScrollListener {
    final TradingLogActivity activity;

    TradingLogScrollListener(TradingLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int firstVisiblePosition = view.getFirstVisiblePosition();
        // The heading shows the day of the first visible row (the list has no header row).
        if (this.activity.mTradingLogList.size() > firstVisiblePosition) {
            this.activity.setTextDate(((TradingLogActivity.DayLog) this.activity.mTradingLogList.get(firstVisiblePosition)).getDateKey());
        }
        // Paging needs the idle state 0, the last visible item being the adapter's final row, no
        // load already running, and more data available.
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && !this.activity.tradinglogListView.isLoading() && this.activity.tradinglogListView != null && this.activity.tradinglogListView.hasMore()) {
            this.activity.tradinglogListView.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onFooterShown(View footerView) {
    }
}
