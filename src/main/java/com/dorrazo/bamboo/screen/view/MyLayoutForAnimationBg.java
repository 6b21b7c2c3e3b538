/*
 * A RelativeLayout that loads an alpha-out background animation, gives it a decelerating
 * interpolator and installs its own touch listener when it is constructed. The touch listener and
 * the animation listener are helper objects that receive this layout, and animating starts as
 * false.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.dorrazo.bamboo.R;

/**
 * 带背景动画的Layout
 *
 */
public class MyLayoutForAnimationBg extends RelativeLayout {

	// 动画进行中标志
	boolean animating = false;
	// 触摸监听
    View.OnTouchListener touchListener = new MyLayoutForAnimationBgTouchListener(this);
    // 动画监听
    Animation.AnimationListener animationListener = new MyLayoutForAnimationBgAnimationListener(this);
	// 背景透明度动画
	AnimationSet bgAnimation;

	public MyLayoutForAnimationBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast needs the animation resource's root element to be a set; any other root throws
		// ClassCastException here.
		this.bgAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.btn_bg_alpha_out);
		// The listener is attached before the interpolator and touch listener are installed, so it
		// is in place before any touch can start the animation.
		this.bgAnimation.setAnimationListener(this.animationListener);
		this.bgAnimation.setInterpolator(context, android.R.anim.decelerate_interpolator);
		this.setOnTouchListener(this.touchListener);
	}

}
