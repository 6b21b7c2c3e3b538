/*
 * On each animation frame, moves the activity's gallery vertically by the animator's current float
 * value, used directly as translationY in pixels; a non-Float value would fail the cast.
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.ValueAnimator;

class GalleryTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    final WatchChartTakeOrderActivity activity;

    GalleryTranslationListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = (Float) animation.getAnimatedValue();
        activity.gallery.setTranslationY(t);
    }
}
