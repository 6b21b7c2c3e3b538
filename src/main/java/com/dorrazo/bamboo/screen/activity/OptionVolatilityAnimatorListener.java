/*
 * Slides the option volatility layout up or down by applying each animated value of a
 * ValueAnimator as its Y translation in pixels; the animator must emit Float values or the cast
 * fails.
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.ValueAnimator;

class OptionVolatilityAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final OptionVolatilityActivity activity;

    OptionVolatilityAnimatorListener(OptionVolatilityActivity optionVolatilityActivity) {
        this.activity = optionVolatilityActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.option_volatility_layout.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
