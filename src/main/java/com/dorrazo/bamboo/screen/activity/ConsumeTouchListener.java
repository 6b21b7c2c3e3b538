/*
 * Consumes every touch by returning true, so the attached view's own touch handling never runs.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    ConsumeTouchListener(WatchChartTakeOrderActivity activity) {}

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
