/*
 * Closes the DrawLineToolBar's panel when a touch lands outside its window.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final DrawLineToolBar owner;

    OutsideTouchListener(DrawLineToolBar owner) {
        this.owner = owner;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Action 4 is MotionEvent.ACTION_OUTSIDE. animateDeleteNode runs only while
        // panelVisibleFlag is set, and the flag is cleared so repeated outside touches animate
        // once. Every outside touch is consumed; other events are passed on.
        if (event.getAction() == 4) {
            if (this.owner.panelVisibleFlag) {
                this.owner.animateDeleteNode();
                this.owner.panelVisibleFlag = false;
            }

            return true;
        } else {
            return false;
        }
    }
}
