/*
 * When the tab indicator animation ends, it calls CustomTabLayoutCommon.finishIndicatorAnimation
 * for the held tab layout. The start and repeat callbacks do nothing, so only the end of the
 * animation has an effect.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

/**
 * 动画完成监听
 */

class TabAnimationListener2
      implements Animation.AnimationListener {

   final CustomTabLayoutCommon tabLayout;//外部CustomTabLayout

    TabAnimationListener2(CustomTabLayoutCommon tabLayout1) {
        this.tabLayout = tabLayout1;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        CustomTabLayoutCommon.finishIndicatorAnimation(tabLayout);
    }



    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public void onAnimationStart(Animation animation) {

    }



}
