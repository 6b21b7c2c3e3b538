/*
 * When the tab indicator's animation ends, this listener clears the animation, lays the indicator
 * over the selected tab's slot and clears the layout's animating flag.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

class TabIndicatorAnimationListener implements Animation.AnimationListener {
    final ScrollTabLayout layout;

    TabIndicatorAnimationListener(ScrollTabLayout view) {
        this.layout = view;
    }

    @Override
    public void onAnimationStart(Animation anim) {

    }

    @Override
    public void onAnimationEnd(Animation anim) {
        layout.indicatorLayout.clearAnimation();
        // Each tab gets tabWidth / titles.size() pixels, and the multiplication happens first; for
        // example, width 600, 3 titles and index 1 give 200 to 400. titles must be non-empty.
        layout.indicatorLayout.layout(layout.selectedIndex * layout.tabWidth / layout.titles.size(), 0,
                (layout.selectedIndex + 1) * layout.tabWidth / layout.titles.size(),
                layout.indicatorLayout.getHeight());
        layout.indicatorLayout.postInvalidate();
        layout.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation anim) {

    }
}
