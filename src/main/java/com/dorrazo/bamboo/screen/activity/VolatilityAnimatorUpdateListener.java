/*
 * On each animation frame, sets the activity's image translationY to the animator's current value,
 * which must be a Float or the cast fails.
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.ValueAnimator;

class VolatilityAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OptionVolatilityActivity activity;

    VolatilityAnimatorUpdateListener(OptionVolatilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.imageView.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
