/*
 * Hides the activity's text-size panel when a fade-out animation ends; start and repeat events do
 * nothing.
 */
package com.dorrazo.bamboo.news;

import android.view.animation.Animation;

class NewsContentFadeOutListener
    implements android.view.animation.Animation.AnimationListener
{
    final NewsContentActivity activity;

    NewsContentFadeOutListener(NewsContentActivity newscontentactivity)
    {
        activity = newscontentactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // 8 is View.GONE; hiding only at the end keeps the panel on screen while the fade-out
        // plays, and GONE also frees its layout space.
        activity.textSizeLayout.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
