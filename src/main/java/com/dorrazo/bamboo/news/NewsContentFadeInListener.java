/*
 * Shows the activity's text-size panel as soon as a fade-in starts and asks the seek bar container
 * to lay out again; end and repeat events do nothing.
 */
package com.dorrazo.bamboo.news;

import android.view.animation.Animation;

class NewsContentFadeInListener
    implements android.view.animation.Animation.AnimationListener
{
    final NewsContentActivity activity;

    NewsContentFadeInListener(NewsContentActivity newscontentactivity)
    {
        activity = newscontentactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // 0 is View.VISIBLE; showing the panel at the start lets the fade-in be seen.
        activity.textSizeLayout.setVisibility(0);
        activity.seekBarContainer.requestLayout();
    }
}
