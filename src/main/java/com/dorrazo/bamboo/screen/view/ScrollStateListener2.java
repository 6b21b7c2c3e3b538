/*
 * Tracks list scrolling for a ContributionView. A touch scroll or fling sets locked. A return to
 * idle clears locked and, if a refresh is pending and no finger is down, refreshes the adapter's
 * items. onScroll does nothing.
 */
package com.dorrazo.bamboo.screen.view;

import android.widget.AbsListView;

class ScrollStateListener2 implements AbsListView.OnScrollListener {
    final ContributionView owner;
    ScrollStateListener2(ContributionView cv) {
        owner = cv;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            owner.locked = true;
        } else if (scrollState == SCROLL_STATE_IDLE) {
            owner.locked = false;
            if (owner.pendingRefresh && !owner.touching) {
                owner.adapter.refreshItems();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
