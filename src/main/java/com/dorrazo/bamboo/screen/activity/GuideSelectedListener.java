package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 引导页翻页：未到最后一页时滑动计数清零，只有在最后一页上的连续滑动才结束引导页
 */
class GuideSelectedListener implements AdapterView.OnItemSelectedListener {
    final GuideImageActivity activity;

    GuideSelectedListener(GuideImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < parent.getCount() - 1) {
            activity.imageGallery.setSwipeCount(0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
