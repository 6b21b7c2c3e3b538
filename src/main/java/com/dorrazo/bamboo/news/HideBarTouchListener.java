/*
 * Closes the open text-size panel on the touch-down that starts a gesture, and returns false so
 * the touched view still receives and handles the event normally.
 */
package com.dorrazo.bamboo.news;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏bar触摸监听
 *
 */
class HideBarTouchListener implements View.OnTouchListener
{
    final NewsContentActivity activity;

    HideBarTouchListener(NewsContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (activity.textSizeLayout.getVisibility() == View.VISIBLE)
            {
                activity.toggleTextSizePanel();
            }
        }
        return false;
    }
}
