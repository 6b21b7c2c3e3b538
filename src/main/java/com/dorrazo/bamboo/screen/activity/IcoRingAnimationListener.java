/*
 * Animation listener that restarts the activity's anim on icoRingImage each time an animation
 * ends, giving a continuous loop. Start and repeat events are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.animation.Animation;

class IcoRingAnimationListener implements Animation.AnimationListener {
    final WatchChartTakeOrderActivity activity;

    IcoRingAnimationListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both fields must be non-null, so clearing either one stops the loop.
        if (this.activity.icoRingImage != null && this.activity.anim != null) {
            this.activity.icoRingImage.startAnimation(this.activity.anim);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
