/*
 * Reacts only when an animation ends, by sending message 1 to TabIndicator's handler so that
 * SlideHandler pins the indicator under the current tab; start and repeat events are ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
    final TabIndicator owner;

    SlideAnimationListener(TabIndicator tabIndicator) {
        this.owner = tabIndicator;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.handler.sendEmptyMessage(1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
