/*
 * On every animation frame, sets the strategy order screen's image view vertical translation to
 * the animator's current value.
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.ValueAnimator;

class ImageTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    final OptionStrategyTakeOrderActivity activity;

    ImageTranslateListener(OptionStrategyTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float-valued animator, such as one from ValueAnimator.ofFloat.
        this.activity.imageView.setTranslationY((Float) animator.getAnimatedValue());
    }
}
