/*
 * Animates the switch between picking and typing an IP when the toggle changes. Turning it on
 * slides the select-IP layout out left and the input-IP layout in from the right, 300 ms each;
 * SlideUpListener then moves the control layer. Turning it off first slides the control layer
 * back, and SlideSwapListener then swaps the panels back.
 */
package com.dorrazo.bamboo.selectip;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;

class ToggleSlideListener implements CompoundButton.OnCheckedChangeListener {

	final SelectIpView ipView;
	
	//减速插值器，给缓动效果
	DecelerateInterpolator interpolator = null;
	
	ToggleSlideListener(SelectIpView ipView) {
		this.ipView = ipView;
		// Shared with the chained listeners through the owner field; a factor of 0.5 slows down
		// more gently than the default of 1.
		interpolator = new DecelerateInterpolator(0.5f);
	}
	
	public void onCheckedChanged(CompoundButton compoundButton, boolean opened) {
		//选中了输入IP的开关
		if (opened) {
			//构造选择地址panel的translate效果:从中间移动到左边屏幕外
			TranslateAnimation aniS = new TranslateAnimation(0, -ipView.selectIpLayout.getWidth(), 0, 0);
			aniS.setDuration(300);
			aniS.setFillAfter(true);
			aniS.setInterpolator(interpolator);
			aniS.setAnimationListener(new SlideUpListener(this));
			
			//构造输入IP地址panel的translate效果:从屏幕右边移动到中间
			TranslateAnimation aniD = new TranslateAnimation(ipView.selectIpLayout.getWidth(), 0, 0, 0);
			aniD.setDuration(300);
			aniD.setFillAfter(true);
			aniD.setInterpolator(interpolator);
			aniD.setAnimationListener(new SlideRevealListener(this));
			
			ipView.selectIpLayout.startAnimation(aniS);
			ipView.inputIpLayout.startAnimation(aniD);
		}
		else {
			//未选中，恢复到原样子
			TranslateAnimation ani = new TranslateAnimation(0, 0, -(ipView.selectIpLayout.getHeight() - ipView.inputIpLayout.getHeight()), 0);
			ani.setDuration(300);
			ani.setFillAfter(true);
			ani.setInterpolator(interpolator);
			ani.setAnimationListener(new SlideSwapListener(this));
			
			// INVISIBLE restores the select layout's space without drawing it; PanelFrontListener
			// makes it visible when it slides back in.
			ipView.selectIpLayout.setVisibility(View.INVISIBLE);
			
			ipView.controlerLayout.startAnimation(ani);
		}
	}

}
