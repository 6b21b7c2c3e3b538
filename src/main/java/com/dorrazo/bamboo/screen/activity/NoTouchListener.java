/*
 * Returning true reports each touch event as handled. The activity passed to the constructor is
 * not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

// Consumes all touch events.
class NoTouchListener implements View.OnTouchListener {
    NoTouchListener(ManageZiXuanContractsActivity activity) {}
    @Override public boolean onTouch(View v, MotionEvent event) { return true; }
}
