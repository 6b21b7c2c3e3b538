/*
 * Runs when the bounce animation ends. It sets the chart's bounceOffset back to zero and clears
 * its disabled flag, so the chart responds again.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BounceEndListener extends AnimatorListenerAdapter {
	final BounceStarter owner;

    BounceEndListener(BounceStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.chart.bounceOffset = 0;
        owner.chart.disabled = false;
    }
}
