/*
 * Handles the input-IP layout's slide in from the right. The layout is made visible as the
 * animation starts, so it shows while moving, and is brought to the front once it ends.
 */
package com.dorrazo.bamboo.selectip;

import android.view.View;
import android.view.animation.Animation;

class SlideRevealListener implements Animation.AnimationListener {

	final ToggleSlideListener owner;
	
	SlideRevealListener(ToggleSlideListener owner) {
		this.owner = owner;
	}
	
	
	//从右往左滑动结束之后
	public void onAnimationEnd(Animation anim) {
		//输入IP的layout滑动结束后，将输入IP的界面置于最前
		owner.ipView.inputIpLayout.bringToFront();
	}

	//从右往左滑动开始
	public void onAnimationStart(Animation animation) {
		//将输入IP的界面显示出来
		owner.ipView.inputIpLayout.setVisibility(View.VISIBLE);
	}
	
	public void onAnimationRepeat(Animation animation) {}
}
