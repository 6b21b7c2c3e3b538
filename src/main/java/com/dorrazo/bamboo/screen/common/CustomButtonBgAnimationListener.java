/*
 * Animation listener that acts only when an animation ends: it clears the button container's
 * background to transparent and resets the button's animating flag, so any code checking that flag
 * sees the animation as finished.
 */
package com.dorrazo.bamboo.screen.common;

import android.graphics.Color;
import android.view.animation.Animation;

/**
 * 自定义图标背景的动画--动画监听器
 */
class CustomButtonBgAnimationListener implements Animation.AnimationListener {
    final CustomButtonWithAnimationBgInOptionView button;

    CustomButtonBgAnimationListener(CustomButtonWithAnimationBgInOptionView button) {
        super();
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do noting
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do noting
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画执行完成后恢复原状
        button.container.setBackgroundColor(Color.TRANSPARENT);
        // 标志改回
        button.animating = false;
    }
}
