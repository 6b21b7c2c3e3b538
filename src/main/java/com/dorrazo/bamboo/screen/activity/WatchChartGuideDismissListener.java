/*
 * When the guide popup closes, marks the "ZoomKline" prompt as shown if the current chart view is
 * a KLineView in portrait. It then nulls the activity's guide popup, guide view and sfv references
 * and requests garbage collection.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.drawchart.kline.KLineView;

class WatchChartGuideDismissListener implements PopupWindow.OnDismissListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartGuideDismissListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        // 监听popupwindow的关闭
        if (activity.curView instanceof KLineView) {
            // In landscape, or with a view that is not a K-line chart, the prompt is not marked.
            if (WatchChartTakeOrderActivity.isPortrait) {
                // 竖屏K线查看开关
                PromptConfig.markPromptShown("ZoomKline");
            }
        }
        if (activity.guidePopup != null) {
            activity.guidePopup = null;
        }
        if (activity.guideView != null) {
            activity.guideView = null;
        }
        if (activity.sfv != null) {
            activity.sfv = null;
        }
        // System.gc is only a request; the JVM may ignore it.
        System.gc();
    }
}
