/*
 * Animator listener that, once an up/down animation ends, clears the busy flag, empties and
 * redraws the volatility view, and signals the activity handler with message 0.
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

class OptionVolatilityAnimatorListener2 extends AnimatorListenerAdapter {
    final OptionVolatilityActivity activity;

    OptionVolatilityAnimatorListener2(OptionVolatilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isUpDownAnimating = false;
        // The view may be null; the handler message is sent either way.
        if (activity.optionVolatilityView != null) {
            activity.optionVolatilityView.setDataList((ArrayList) null);
            activity.optionVolatilityView.invalidate();
        }
        activity.handler.sendEmptyMessage(0);
    }
}
