/*
 * Once the select-IP layout has slid out to the left, hides it with GONE and slides the control
 * layer into its new place.
 */
package com.dorrazo.bamboo.selectip;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideUpListener implements Animation.AnimationListener {

	final ToggleSlideListener owner;
	
	SlideUpListener(ToggleSlideListener owner) {
		this.owner = owner;
	}
	
	
	//从右往左滑动结束之后
	public void onAnimationEnd(Animation anim) {
		//选择IP的layout滑出后隐藏，并移动控制层
		owner.ipView.selectIpLayout.setVisibility(View.GONE);
		
		// Starts the control layer offset by the height difference. For example, heights 600 and
		// 400 start it 200 px below its laid-out place, and it moves up to 0.
		TranslateAnimation ani = new TranslateAnimation(0, 0, owner.ipView.selectIpLayout.getHeight() - owner.ipView.inputIpLayout.getHeight(), 0);
		ani.setDuration(300);
		ani.setFillAfter(true);
		ani.setInterpolator(owner.interpolator);
		owner.ipView.controlerLayout.startAnimation(ani);
	}
	
	
	public void onAnimationRepeat(Animation arg0) {}

	public void onAnimationStart(Animation animation) {}

}
