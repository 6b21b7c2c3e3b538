/*
 * Guide target listener that does nothing on click, and the activity passed to the constructor is
 * not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.view.GuideView;

/**
 * Empty guide target listener.
 */
class GuideViewEmptyListener implements GuideView.GuideTargetListener {

    GuideViewEmptyListener(WatchChartTakeOrderActivity activity) {
    }

    @Override
    public void onClick(View view) {
        // Empty implementation
    }
}
