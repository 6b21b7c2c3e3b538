/*
 * Consumes every touch by returning true, so the view it is set on passes no touch events on.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements View.OnTouchListener {
    ConsumeTouchListener2(ManageZiXuanContractsActivity activity) {
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return true;
    }
}
