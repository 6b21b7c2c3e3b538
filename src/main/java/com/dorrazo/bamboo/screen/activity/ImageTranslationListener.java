/*
 * Moves the activity's imageView vertically on each frame of a ValueAnimator.
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.ValueAnimator;

class ImageTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    final WatchChartTakeOrderActivity activity;

    ImageTranslationListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator has to produce Float values because the animated value is cast to Float;
        // each value becomes the view's translationY.
        this.activity.imageView.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
