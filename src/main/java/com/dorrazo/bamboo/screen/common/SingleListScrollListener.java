/*
 * Keeps the target ListView lined up with the list this listener is attached to, by matching the
 * pixel top of each list's first child. On every scroll callback, and when scrolling goes idle or
 * a touch scroll starts, the target is moved to the source's first visible position at the
 * source's child offset.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 同步两个 ListView 的滑动
 */
final class SingleListScrollListener implements AbsListView.OnScrollListener {
    final ListView list;

    SingleListScrollListener(ListView list) {
        this.list = list;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        View viewB = view.getChildAt(0);
        View viewT = list.getChildAt(0);
        // Either list may have no children yet, for example before layout or while empty; then
        // nothing is aligned.
        if (viewB == null || viewT == null) return;
        int tB = viewB.getTop();
        int tT = viewT.getTop();
        // The target moves only when the tops differ. For example, a source top of -30 and a
        // target top of 0 moves the target to -30.
        if (tB != tT) list.setSelectionFromTop(firstVisibleItem, tB);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            View viewB = view.getChildAt(0);
            View viewT = list.getChildAt(0);
            if (viewB == null || viewT == null) return;
            
            int tB = viewB.getTop();
            int tT = viewT.getTop();
            // This callback has no firstVisibleItem parameter, so the position is read from the
            // source view.
            int firstVisibleItem = view.getFirstVisiblePosition();
            if (tB != tT) {
                list.setSelectionFromTop(firstVisibleItem, tB);
            }
        }
    }
    
}
