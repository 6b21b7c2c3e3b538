/*
 * Lets a horizontal drag on the bound view adjust the reading text size. Touch-down records the
 * starting x and the current textSize. Each later move, up or cancel maps the horizontal offset
 * onto the 0-99 seekbar range, sets the seekbar, and saves the clamped value.
 */
package com.dorrazo.bamboo.news;

import android.view.MotionEvent;
import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.common.SlideTracker;

/**
 * 文本调整触摸监听
 *
 */
class TextSizeTouchListener implements View.OnTouchListener
{
    final NewsContentActivity activity;
    public SlideTracker touchPoint;
    public float baseProgress;

    TextSizeTouchListener(NewsContentActivity activity)
    {
        this.activity = activity;
        this.touchPoint = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        float sliderProgress;
        float moveDistance;
        int w = v.getWidth();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                baseProgress = activity.textSize;
                w = v.getWidth();
                this.touchPoint = new SlideTracker(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                /* 根据手指移动的距离，更新seekbar设置 */
                moveDistance = event.getX() - touchPoint.getOrigin();
                // One full view width of drag equals 99 steps: with w 400, base 50 and a 100 px
                // drag to the right, progress is 50 + 0.25*99 = 74.75, which becomes 74.
                sliderProgress = baseProgress + (moveDistance / w) * 99.0F;

                if (sliderProgress < 0.0F)
                {
                    sliderProgress = 0.0F;
                } else if (sliderProgress > 99.0F)
                {
                    sliderProgress = 99.0F;
                }

                activity.textSizeSeekBar.setProgress((int) sliderProgress);

                // 保存新的阅读文本大小
                AppUtils.putInt("newsContextTextSize", (int) sliderProgress);
                break;
        }

        // Returning true consumes the gesture, so the later move and up events also reach this
        // listener.
        return true;
    }
}
