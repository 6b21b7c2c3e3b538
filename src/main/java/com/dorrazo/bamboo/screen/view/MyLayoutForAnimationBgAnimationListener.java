/*
 * Clears the layout's background to fully transparent when its background animation ends, and
 * resets the shared animating flag so that the touch listener can start the animation again.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.animation.Animation;

class MyLayoutForAnimationBgAnimationListener implements Animation.AnimationListener {
    final MyLayoutForAnimationBg layout;
    MyLayoutForAnimationBgAnimationListener(MyLayoutForAnimationBg me) { layout = me; }
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setBackgroundColor(0x00000000);
        layout.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
