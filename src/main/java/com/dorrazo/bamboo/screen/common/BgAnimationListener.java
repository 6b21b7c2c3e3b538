/*
 * Chains the button's rotate animation onto the end of the animation this listens to, starting it
 * on the icon image only if the button's state is still 1.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

class BgAnimationListener implements Animation.AnimationListener {
	final CustomButtonWithAnimationBg button;

	BgAnimationListener(CustomButtonWithAnimationBg button) {
		this.button = button;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (button.state == 1) {
			button.iconImage.startAnimation(button.rotateAnimation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
