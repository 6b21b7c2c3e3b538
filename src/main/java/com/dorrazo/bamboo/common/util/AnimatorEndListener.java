/*
 * When an animation ends, removes the shared PushNewsHelper floating news view if the application
 * reports a floating view showing. It then clears that static field so no stale reference stays
 * behind.
 */
package com.dorrazo.bamboo.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorrazo.bamboo.trans.option.MyApplication;

class AnimatorEndListener extends AnimatorListenerAdapter
{
	AnimatorEndListener(LayoutAnimationListener outer)
	{
		
	}
	
	@Override
	public void onAnimationEnd(Animator animation) 
	{
		super.onAnimationEnd(animation);
		if(MyApplication.getInstance().isFloatingViewShowing())
		{
			MyApplication.getInstance().removeFloatingView(PushNewsHelper.floatingNewsView);
			PushNewsHelper.floatingNewsView = null;
		}
	}
}
