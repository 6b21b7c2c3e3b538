package com.dorrazo.bamboo.screen.activity;

import android.widget.AbsListView;

class ArrowScrollListener implements AbsListView.OnScrollListener {
    final WatchChartTakeOrderActivity activity;

    ArrowScrollListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is the first visible row and visibleItemCount the visible count. At first row 0 with 6 visible, the
        // up arrow hides and the down arrow shows; at first row 1 with 6 visible, the up arrow
        // shows and the down arrow hides.
        if (firstVisibleItem == 0 && visibleItemCount == 6) {
            if (this.activity.arrowUp.getVisibility() == 0) {
                this.activity.arrowUp.setVisibility(8);
            }
        } else if (this.activity.arrowUp.getVisibility() == 8) {
            this.activity.arrowUp.setVisibility(0);
        }
        if (firstVisibleItem == 0 || visibleItemCount != 6) {
            if (this.activity.arrowDown.getVisibility() == 8) {
                this.activity.arrowDown.setVisibility(0);
            }
        } else if (this.activity.arrowDown.getVisibility() == 0) {
            this.activity.arrowDown.setVisibility(8);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
