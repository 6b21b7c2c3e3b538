/*
 * Second step of closing the input panel. Once the control layer has slid back, two 300 ms slides
 * start together: the select-IP layout comes in from the left and the input-IP layout leaves to
 * the right. Both use the select layout's width as the distance. Their listeners then show and
 * raise the select layout and hide the input layout.
 */
package com.dorrazo.bamboo.selectip;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideSwapListener implements Animation.AnimationListener {

	final ToggleSlideListener owner;
	
	SlideSwapListener(ToggleSlideListener owner) {
		this.owner = owner;
	}
	
	//控制层滑动结束之后
	public void onAnimationEnd(Animation anim) {
		//构造选择IP地址panel的translate效果:从左边屏幕外移回原位
		TranslateAnimation aniS = new TranslateAnimation(-owner.ipView.selectIpLayout.getWidth(), 0, 0, 0);
		aniS.setDuration(300);
		aniS.setFillAfter(true);
		aniS.setAnimationListener(new PanelFrontListener(this));
		
		//构造输入IP地址panel的translate效果:从原来的位置右滑到屏幕外
		TranslateAnimation aniD = new TranslateAnimation(0, owner.ipView.selectIpLayout.getWidth(), 0, 0);
		aniD.setDuration(300);
		aniD.setFillAfter(true);
		aniD.setInterpolator(owner.interpolator);
		aniD.setAnimationListener(new HidePanelListener(this));
		
		owner.ipView.selectIpLayout.startAnimation(aniS);
		owner.ipView.inputIpLayout.startAnimation(aniD);
	}

	
	public void onAnimationRepeat(Animation arg0) {}

	public void onAnimationStart(Animation animation) {}

}
