/*
 * Ties the text-size SeekBar to the content page. Every progress change updates the activity's
 * textSize and resends it, whether it comes from the user or from code such as the setProgress
 * call in TextSizeTouchListener. The value is saved only when a drag ends.
 */
package com.dorrazo.bamboo.news;

import android.widget.SeekBar;

import app.draw.util.common.AppUtils;

/**
 * 文本设置监听SeekBar
 *
 */
class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final NewsContentActivity activity;

    TextSizeSeekBarListener(NewsContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        activity.textSize = progress;
        //修改文字
        activity.sendTextSizeResult();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        //保存设置
        AppUtils.putInt("newsContextTextSize", activity.textSize);
    }
}
