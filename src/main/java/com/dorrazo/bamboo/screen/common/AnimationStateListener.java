package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

class AnimationStateListener implements Animation.AnimationListener {

    final DrawLineLayout owner;

    AnimationStateListener(DrawLineLayout owner) {
        this.owner = owner;
    }

    /**
     * clickPending stays true while the animation runs; addMenuShown flips on each end, so it
     * alternates from run to run.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        owner.clickPending = false;
        owner.addMenuShown = !owner.addMenuShown;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

        owner.clickPending = true;
    }
}
