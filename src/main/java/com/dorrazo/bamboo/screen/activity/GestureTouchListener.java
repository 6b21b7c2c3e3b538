/*
 * Feeds every touch on the view to the activity's gesture detector and returns true. The view
 * therefore consumes all touch events, and its own onTouchEvent handling never receives them.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手势检测触摸监听器
 * <p>
 * 将触摸事件转发到 detector 进行手势识别
 * </p>
 */
class GestureTouchListener implements View.OnTouchListener {

    /**
     * 保存外部类引用以访问 detector
     */
    final OptionVolatilityActivity activity;

    GestureTouchListener(final OptionVolatilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent e) {
        activity.detector.onTouchEvent(e);
        return true;
    }
}
