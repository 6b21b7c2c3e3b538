/*
 * Animates the chart's viewWidth2 as lastWidth times the current animated factor. It redraws only
 * when the factor differs from the previous frame's, which it keeps in animationFrom.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * K线缩放动画
     */
	final KLineView chart;

    ScaleUpdateListener(KLineView chart) {
        this.chart = chart;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float value = (float) animation.getAnimatedValue();
        if (value != chart.animationFrom) {
            chart.viewWidth2 = chart.lastWidth * value;
            chart.animationFrom = value;
            chart.invalidate();
        }
    }
}
