/*
 * onTouch always returns false, so no touch event is consumed and each one goes on to the view's
 * normal handling.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
        NoOpTouchListener(ToolbarBuilder toolbarBuilder) {
    }

        @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
