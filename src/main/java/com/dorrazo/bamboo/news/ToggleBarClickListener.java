/*
 * Click handler that shows or hides the content page's text-size panel through
 * toggleTextSizePanel.
 */
package com.dorrazo.bamboo.news;

import android.view.View;

/**
 * 切换字体栏监听
 *
 */
class ToggleBarClickListener implements View.OnClickListener
{
    final NewsContentActivity activity;

    ToggleBarClickListener(NewsContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toggleTextSizePanel();
    }
}
