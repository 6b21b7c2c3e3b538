/*
 * Copies scroll offsets from the watched view to the stored scroll view, keeping the two in step.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;

class TabScrollChangeListener implements View.OnScrollChangeListener {

    final MyHorizontalScrollView scrollView;

    TabScrollChangeListener(CustomTabLayout.ConditionListAdapter adapter, MyHorizontalScrollView view) {
        scrollView = view;
    }

    // 滚动监听事件
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // While CustomTabLayout.scrollSyncTag is -1 the copying is off, so the views can scroll on
        // their own.
        if (CustomTabLayout.scrollSyncTag != -1) {
            scrollView.smoothScrollTo(scrollX, scrollY);
        }
    }
}
