/*
 * Hides the input-IP layout with GONE once its slide-out animation ends, so it stops taking layout
 * space. It reaches the view through its SlideSwapListener's owner.
 */
package com.dorrazo.bamboo.selectip;

import android.view.View;
import android.view.animation.Animation;

class HidePanelListener implements Animation.AnimationListener {
	
	final SlideSwapListener owner;
	
	HidePanelListener(SlideSwapListener owner) {
		this.owner = owner;
	}
	
	public void onAnimationEnd(Animation anim) {
		owner.owner.ipView.inputIpLayout.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation arg0) {
	}

	public void onAnimationStart(Animation arg0) {
	}
}
