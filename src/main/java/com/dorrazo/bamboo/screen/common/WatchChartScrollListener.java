/*
 * Calls setDownZero on the chart order activity whenever the panel's list starts a touch scroll or
 * a fling; onScroll does nothing.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.AbsListView;

import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class WatchChartScrollListener implements android.widget.AbsListView.OnScrollListener {
    final OrderListPanel panel;

    WatchChartScrollListener(OrderListPanel orderlistpanel) {

        panel = orderlistpanel;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        // States 1 and 2 are SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_FLING; a return to idle
        // (0) is ignored.
        if ((i == 1 || i == 2) && panel.activity instanceof WatchChartTakeOrderActivity) {
            ((WatchChartTakeOrderActivity) panel.activity).setDownZero();
        }
    }
}
