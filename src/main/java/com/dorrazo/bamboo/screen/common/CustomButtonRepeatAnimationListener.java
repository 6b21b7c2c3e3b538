/*
 * Animation listener that chains animations: when one ends while the button's state is 1, it
 * starts rotateAnimation on the icon image, so if this listener is set on that same animation the
 * rotation keeps restarting.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

// 自定义按钮-重复动画监听器
class CustomButtonRepeatAnimationListener implements Animation.AnimationListener {
    final CustomButtonWithAnimationBgInOptionView button;

    CustomButtonRepeatAnimationListener(CustomButtonWithAnimationBgInOptionView ctrl) {
        super();
        this.button = ctrl;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 不处理
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 不处理
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Any state other than 1 lets the chain stop once the current animation ends.
        if (button.state == 1) {
            // 开始一次旋转动画
            button.iconImage.startAnimation(button.rotateAnimation);
        }
    }

}
