package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

class AnimationStateListener implements Animation.AnimationListener {

    final DrawLineLayout owner;

    AnimationStateListener(DrawLineLayout owner) {
        this.owner = owner;
    }

    /**
     * delPending stays true while the animation runs; addPending flips on each end, so it
     * alternates from run to run.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        owner.delPending = false;
        owner.addPending = !owner.addPending;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

        owner.delPending = true;
    }
}
