/*
 * When the layout first lays out, attaches a new AnimatorEndListener to the stored animator set
 * and unregisters itself from the layout's tree observer, so the end listener is added only once
 * per registration.
 */
package com.dorrazo.bamboo.common.util;

import android.animation.AnimatorSet;
import android.view.ViewTreeObserver;

import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

final class LayoutAnimationListener implements ViewTreeObserver.OnGlobalLayoutListener
{	
    final AnimatorSet animatorSet;
    final ColorLinearLayout layout;
    LayoutAnimationListener(AnimatorSet animatorSet,final ColorLinearLayout layout)
    {
    	this.animatorSet = animatorSet;
    	this.layout = layout;
    }
    
	@Override
    public void onGlobalLayout()
    {
        animatorSet.addListener(new AnimatorEndListener(this));
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
