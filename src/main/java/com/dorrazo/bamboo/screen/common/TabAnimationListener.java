/*
 * Clears the tab layout's isAnimating flag when an animation it listens to ends. Start and repeat
 * events do nothing.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {
    final CustomTabLayout tabLayout;

    TabAnimationListener(CustomTabLayout layout) {
        tabLayout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tabLayout.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
