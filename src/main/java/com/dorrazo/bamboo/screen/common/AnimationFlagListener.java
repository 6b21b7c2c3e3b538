package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

/**
 * Keeps the host's clickPending true for exactly the span of the animation.
 */
class AnimationFlagListener implements Animation.AnimationListener {

    final DrawLineLayout host;

    AnimationFlagListener(DrawLineLayout dd) {
        host = dd;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        host.clickPending = false;
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {
        host.clickPending = true;
    }
}
