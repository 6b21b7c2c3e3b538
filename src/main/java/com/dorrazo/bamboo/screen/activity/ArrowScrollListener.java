package com.dorrazo.bamboo.screen.activity;

import android.widget.AbsListView;

class ArrowScrollListener implements AbsListView.OnScrollListener {
    final WatchChartTakeOrderActivity activity;

    ArrowScrollListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void onScroll(AbsListView absListView, int i2, int i3, int i4) {
        // i2 is the first visible row and i3 the visible count. At first row 0 with 6 visible, the
        // up arrow hides and the down arrow shows; at first row 1 with 6 visible, the up arrow
        // shows and the down arrow hides.
        if (i2 == 0 && i3 == 6) {
            if (this.activity.arrowUp.getVisibility() == 0) {
                this.activity.arrowUp.setVisibility(8);
            }
        } else if (this.activity.arrowUp.getVisibility() == 8) {
            this.activity.arrowUp.setVisibility(0);
        }
        if (i2 == 0 || i3 != 6) {
            if (this.activity.arrowDown.getVisibility() == 8) {
                this.activity.arrowDown.setVisibility(0);
            }
        } else if (this.activity.arrowDown.getVisibility() == 0) {
            this.activity.arrowDown.setVisibility(8);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i2) {
    }
}
