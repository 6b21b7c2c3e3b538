/*
 * Animation listener for the strategy order screen. While the animation runs it hides both the
 * help button and the inquiry text; when it ends it unlocks scrolling of optionStrategyView and
 * shows exactly one of the two views.
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class OptionStrategyAnimatorListener2 extends AnimatorListenerAdapter {
    final OptionStrategyTakeOrderActivity activity;

    OptionStrategyAnimatorListener2(OptionStrategyTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        this.activity.helpBtn.setVisibility(View.GONE);
        this.activity.inquiryText.setVisibility(View.GONE);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // Example: a null optionBean or a new price of 12.5 shows helpBtn, and a bean whose new
        // price is exactly 0.0 shows inquiryText. The null check comes first, so getNewPrice is
        // never called on a null bean.
        this.activity.optionStrategyView.setScrollLocked(false);
        // without a price the inquiry hint replaces the help button
        if (this.activity.optionBean == null || this.activity.optionBean.getNewPrice().getValue() != 0.0d) {
            this.activity.helpBtn.setVisibility(View.VISIBLE);
        } else {
            this.activity.inquiryText.setVisibility(View.VISIBLE);
        }
    }
}
