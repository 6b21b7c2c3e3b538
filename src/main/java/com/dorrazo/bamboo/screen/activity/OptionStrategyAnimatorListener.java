/*
 * On each animation frame, moves the option strategy view vertically to the animator's current
 * value, which must be a Float for the cast to succeed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.ValueAnimator;

class OptionStrategyAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final OptionStrategyTakeOrderActivity activity;

    OptionStrategyAnimatorListener(OptionStrategyTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        activity.optionStrategyView.setTranslationY((Float) animator.getAnimatedValue());
    }
}
