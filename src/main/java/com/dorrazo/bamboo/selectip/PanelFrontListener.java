/*
 * Handles the select-IP layout's slide back in: the layout is made visible when the animation
 * starts and brought in front of its siblings when it ends.
 */
package com.dorrazo.bamboo.selectip;

import android.view.View;
import android.view.animation.Animation;

class PanelFrontListener implements Animation.AnimationListener {
	

	final SlideSwapListener owner;
	
	PanelFrontListener(SlideSwapListener owner) {
		this.owner = owner;
	}
	
	
	public void onAnimationEnd(Animation anim) {
		//将选择IP的layout置于最前
		owner.owner.ipView.selectIpLayout.bringToFront();
	}

	public void onAnimationStart(Animation animation) {
		//显示选择IP的layout
		owner.owner.ipView.selectIpLayout.setVisibility(View.VISIBLE);
	}

	public void onAnimationRepeat(Animation animation) {}
	
}
