/*
 * Sets panelLocked on the DrawLineToolBar while its animation runs and clears it at the end. If
 * panelVisibleFlag is false at that point, downText is set to "删除画线".
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

class LineAnimationListener implements Animation.AnimationListener{
	
	final DrawLineToolBar owner;
	LineAnimationListener(DrawLineToolBar toolBar){
		owner=toolBar;
	}


		@Override
		public void onAnimationEnd(Animation animation) {
			owner.panelLocked = false;
			if(!owner.panelVisibleFlag){
				owner.downText.setText("删除画线");
			}
		}


		@Override
		public void onAnimationRepeat(Animation animation) {
		}


		@Override
		public void onAnimationStart(Animation animation) {
			owner.panelLocked=true;
		}


	
}
