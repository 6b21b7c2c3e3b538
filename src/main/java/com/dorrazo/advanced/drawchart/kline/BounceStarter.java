/*
 * When an earlier animation ends, builds a keyframe path around the chart's fadeAlpha and starts a
 * 300 ms bounce animation. BounceUpdateListener feeds each frame value into the chart's
 * bounceOffset. BounceEndListener then sets the offset to zero and enables the chart again.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.BounceInterpolator;

/**
 * K线回弹效果
 */
class BounceStarter extends AnimatorListenerAdapter {
	final KLineView chart;

	BounceStarter(KLineView chart) {
		this.chart = chart;
	}

	/**
	 * Notifies the end of an animation. After this method gets called, no animation
	 * related resources are used by the Animator and it can be safely garbage collected.
	 *
	 * @param animation The animation that reached the end.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		float[] translations = new float[24];
		// Splits the gap between fadeAlpha and 1 into eight steps. Each triple of keyframes is (a,
		// 2 - a, 1), so the values swing evenly around 1 and the swings shrink when fadeAlpha is
		// below 1. Example: fadeAlpha 0.6 gives step 0.05 and the triples (0.6, 1.4, 1), (0.65,
		// 1.35, 1) up to (0.95, 1.05, 1).
		float bounceStep = (1 - chart.fadeAlpha) / 8f;
		translations[0] = chart.fadeAlpha;
		translations[1] = 2 - translations[0];
		translations[2] = 1.0F;
		translations[3] = chart.fadeAlpha + bounceStep;
		translations[4] = 2 - translations[3];
		translations[5] = 1.0F;
		translations[6] = chart.fadeAlpha + 2 * bounceStep;
		translations[7] = 2 - translations[6];
		translations[8] = 1.0F;
		translations[9] = chart.fadeAlpha + 3 * bounceStep;
		translations[10] = 2 - translations[9];
		translations[11] = 1.0F;
		translations[12] = chart.fadeAlpha + 4 * bounceStep;
		translations[13] = 2 - translations[12];
		translations[14] = 1.0F;
		translations[15] = chart.fadeAlpha + 5 * bounceStep;
		translations[16] = 2 - translations[15];
		translations[17] = 1.0F;
		translations[18] = chart.fadeAlpha + 6 * bounceStep;
		translations[19] = 2 - translations[18];
		translations[20] = 1.0F;
		translations[21] = chart.fadeAlpha + 7 * bounceStep;
		translations[22] = 2 - translations[21];
		translations[23] = 1.0F;
		ValueAnimator fadeAnimator = ValueAnimator.ofFloat(translations);
		// The interpolator shapes the time fraction across the whole 24-value path, not across
		// each swing separately.
		fadeAnimator.setInterpolator(new BounceInterpolator());
		fadeAnimator.setDuration((long) 300);
		fadeAnimator.addListener(new BounceEndListener(this));
		fadeAnimator.addUpdateListener(new BounceUpdateListener(this));
		fadeAnimator.start();
	}
}
