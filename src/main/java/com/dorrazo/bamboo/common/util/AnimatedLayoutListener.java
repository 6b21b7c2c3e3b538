/*
 * On the first global layout after registration, attaches a DetachAnimatorListener to the stored
 * animator set and then unregisters itself, so each registration hooks the animator up only once.
 */
package com.dorrazo.bamboo.common.util;

import android.animation.AnimatorSet;
import android.view.ViewTreeObserver;

import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

final class AnimatedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AnimatorSet animatorSet;
    final ColorLinearLayout layout;

    AnimatedLayoutListener(AnimatorSet animatorSet, ColorLinearLayout layout) {
        this.animatorSet = animatorSet;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        animatorSet.addListener(new DetachAnimatorListener(this));
        // Removing itself here keeps later layout passes from adding more listeners to the same
        // animator set.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
