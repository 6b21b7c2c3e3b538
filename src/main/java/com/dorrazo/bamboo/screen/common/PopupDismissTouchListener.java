/*
 * Closes the owning timed popup on the first touch event of any kind, and consumes that event so
 * the touched view's own handling does not run.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {

    final TimedPopupWindow owner;

    PopupDismissTouchListener(TimedPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.dismiss();
        return true;
    }
}
