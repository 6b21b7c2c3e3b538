/*
 * Copies each animated frame value into the chart's bounceOffset and asks for a redraw, so every
 * frame draws with the current bounce value.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.animation.ValueAnimator;

class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final BounceStarter owner;

	BounceUpdateListener(BounceStarter owner) {
        this.owner = owner;
	}
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.chart.bounceOffset = (float) animation.getAnimatedValue();
        owner.chart.invalidate();
    }
}
