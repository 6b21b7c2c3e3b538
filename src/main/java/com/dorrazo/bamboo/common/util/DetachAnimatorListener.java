/*
 * When an animation ends, removes the shared floating news view and clears its static reference,
 * but only if the application reports that a floating view is showing.
 */
package com.dorrazo.bamboo.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorrazo.bamboo.trans.option.MyApplication;

class DetachAnimatorListener extends AnimatorListenerAdapter {

    DetachAnimatorListener(AnimatedLayoutListener animatedLayoutListener) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (MyApplication.getInstance().isFloatingViewShowing()) {
            MyApplication.getInstance().removeFloatingView(PushNewsHelper.floatingNewsView);
            PushNewsHelper.floatingNewsView = null;
        }
    }
}
