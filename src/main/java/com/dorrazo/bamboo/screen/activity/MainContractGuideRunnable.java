/*
 * Shows a one-time "main contract" guide tip anchored to the given view, using window positions
 * read at the moment the Runnable runs. If the activity has no guide relative view, it does
 * nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.util.DisplayMetrics;
import android.view.View;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

class MainContractGuideRunnable implements Runnable {

    final MarketOptionActivity activity;

    final View anchorView;

    final int guideOffset;

    MainContractGuideRunnable(MarketOptionActivity activity, View view, int i) {
        this.activity = activity;
        this.anchorView = view;
        this.guideOffset = i;
    }

    @Override
    public void run() {
        View view = this.activity.getMainGuidePopRelativeView();
        if (view != null) {
            DisplayMetrics displayMetrics = DeviceInfo2.displayMetrics;
            int[] popLocation = new int[2];
            view.getLocationInWindow(popLocation);
            int[] anchorLocation = new int[2];
            this.anchorView.getLocationInWindow(anchorLocation);
            float density = displayMetrics.density;
            int startPointX = (int) (96.0f * density);
            // X starts 96dp in. Y is the relative view's top minus the anchor's top, minus 30dp.
            // For example, tops of 800 and 500 at density 2 give 800 - 500 - 60 = 240.
            this.activity.showMiniGuide("有M标记的是主力合约", this.anchorView, "IsMainContract", startPointX, popLocation[1] - anchorLocation[1] - ((int) (density * 30.0f)), this.guideOffset, true, 0, true, -1);
        }
    }
}
