/*
 * When the chart order screen's guide popup is dismissed, clears the activity's references to the
 * popup and its guide view so neither is held, then requests a garbage collection.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

class GuidePopupDismissListener3 implements PopupWindow.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    GuidePopupDismissListener3(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WatchChartTakeOrderActivity host = activity;
        host.guidePopup = null;
        if (host.guideView != null) {
            host.guideView = null;
        }
        System.gc();
    }
}
