/*
 * Keeps two ListViews lined up with the list this listener is attached to, by matching the pixel
 * top of first children. During scrolling only topList is moved. When scrolling goes idle and
 * topList's first child still differs from the source's, both bottomList and topList are set to
 * the source's first visible position and offset.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 同步两个 ListView 的滑动
 */
final class SyncScrollListener implements AbsListView.OnScrollListener {
    final ListView topList;
    final ListView bottomList;

    SyncScrollListener(ListView top, ListView bottom) {
        topList = top;
        bottomList = bottom;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        View viewB = view.getChildAt(0);
        View viewT = topList.getChildAt(0);
        // Nothing is aligned while either list has no child views.
        if (viewB == null || viewT == null) return;
        int tB = viewB.getTop();
        int tT = viewT.getTop();
        if (tB != tT) topList.setSelectionFromTop(firstVisibleItem, tB);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // bottomList moves only here, in the idle state. Whether it moves is decided by comparing
        // topList's top, not bottomList's own top.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            View viewB = view.getChildAt(0);
            View viewT = topList.getChildAt(0);
            if (viewB == null || viewT == null) return;
            
            int tB = viewB.getTop();
            int tT = viewT.getTop();
            int firstVisibleItem = view.getFirstVisiblePosition();
            if (tB != tT) {
                bottomList.setSelectionFromTop(firstVisibleItem, tB);
                topList.setSelectionFromTop(firstVisibleItem, tB);
            }
        }
    }
    
}
