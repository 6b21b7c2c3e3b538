/*
 * Keeps the content list in step with the list this listener watches, matching the first visible
 * position and the top child's pixel offset. During a scroll only contentListView moves. When
 * scrolling stops, both the head and content lists are realigned, and a touch scroll on a "hand"
 * panel in the chart order activity calls setDownZero.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.AbsListView;

import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class ListSyncScrollListener implements AbsListView.OnScrollListener {

    final OrderListPanel lists;

    ListSyncScrollListener(OrderListPanel lists) {
        this.lists = lists;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Alignment compares the top pixel of each list's first child; if either list has no child
        // laid out, nothing moves.
        View sourceFisrtView = view.getChildAt(0);
        View targetFisrtView = lists.contentListView.getChildAt(0);
        if (sourceFisrtView != null && targetFisrtView != null) {
            int sourceTop = sourceFisrtView.getTop();
            int targetTop = targetFisrtView.getTop();
            // Moving only when the tops differ stops repeated repositioning once the lists match.
            // Example: source top -12 and target top -5 put the content list at firstVisibleItem
            // with offset -12.
            if (sourceTop != targetTop) {
                lists.contentListView.setSelectionFromTop(firstVisibleItem, sourceTop);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE: {
                View sourceFisrtView = view.getChildAt(0);
                View targetFisrtView = lists.contentListView.getChildAt(0);
                if (sourceFisrtView != null && targetFisrtView != null) {
                    int sourceTop = sourceFisrtView.getTop();
                    int targetTop = targetFisrtView.getTop();
                    // On idle both lists take the source's first visible position and offset, so a
                    // drifted head list is corrected too.
                    int position = view.getFirstVisiblePosition();
                    if (sourceTop != targetTop) {
                        lists.headListView.setSelectionFromTop(position, sourceTop);
                        lists.contentListView.setSelectionFromTop(position, sourceTop);
                    }
                }
            }
            break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (lists.tag.equals("hand") && lists.activity instanceof WatchChartTakeOrderActivity) {
                    ((WatchChartTakeOrderActivity) lists.activity).setDownZero();
                }
                break;
            default:
                break;
        }
    }
}
