/*
 * Consumes no touches: returning false passes every event on to the view's normal handling, and
 * the DrawLineToolBar argument is not kept.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener2 implements View.OnTouchListener {
    NoOpTouchListener2(DrawLineToolBar drawLineStylePanel) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
