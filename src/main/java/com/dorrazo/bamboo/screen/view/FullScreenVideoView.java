/*
 * Extends VideoView so its measured size can be forced through setters; the forced size replaces
 * normal measuring only once both width and height are non-zero.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    private int height = 0;
    private int width = 0;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public FullScreenVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FullScreenVideoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // 宽高都已设置时按设置的尺寸测量，否则按 VideoView 自己的测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = this.width;
        // If either dimension is still 0, VideoView measures itself; for example, width 1080 with
        // height 0 falls back, and the specs are otherwise ignored.
        if (!(measuredWidth == 0 || this.height == 0)) {
            setMeasuredDimension(measuredWidth, this.height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
