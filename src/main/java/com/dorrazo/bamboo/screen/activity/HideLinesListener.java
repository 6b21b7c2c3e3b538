/*
 * Forwards every change of the six line-visibility flags reported by DrawLineVisibility straight
 * to WatchChartTakeOrderActivity.changeHideLines.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.common.util.DrawLineVisibility;

/**
 * 是否需要隐藏六种线型
 */
class HideLinesListener implements DrawLineVisibility.LineVisibilityListener {
    /** 参数接收：外部类 */
    final WatchChartTakeOrderActivity activity;

    HideLinesListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLineVisibilityChanged(boolean randomForChao, boolean randomForSCs, boolean locked, boolean dom, boolean inverted, boolean hidden) {
        // The flags pass through in the order received, so both signatures must list them in the
        // same order.
        activity.changeHideLines(randomForChao,randomForSCs,locked,dom,inverted, hidden);
    }
}
