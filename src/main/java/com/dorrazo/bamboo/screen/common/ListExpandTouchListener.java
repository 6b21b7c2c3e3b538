/*
 * Tracks whether a touch on a list item is still a tap. Touch-down sets pendingFlag and pendingRun
 * and records the start point, and later moves clear pendingFlag once they drift too far. It
 * always returns false, so the view's own click handling still receives every event.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

class ListExpandTouchListener implements View.OnTouchListener {

    final ListExpandItem owner;

    ListExpandTouchListener(ListExpandItem owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ListExpandItem item = this.owner;
                item.pendingFlag = true;
                item.pendingRun = true;
                item.downX = event.getX();
                owner.downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // a move of more than 5dp from the touch-down point cancels the pending tap
                if (owner.pendingFlag) {
                    float coordinate = event.getX();

                    ListExpandItem current = this.owner;
                    // The threshold scales with screen density: at density 3.0 it is 15 pixels, so
                    // a 12-pixel drift keeps the tap and a 16-pixel drift cancels it. If X already
                    // cancels, the break skips the Y check.
                    if (Math.abs(coordinate - current.downX) > 5.0F * DeviceInfo2.displayMetrics.density) {
                        current.pendingFlag = false;
                        break;
                    }

                    coordinate = event.getY();
                    current = this.owner;
                    if (Math.abs(coordinate - current.downY) > 5.0F * DeviceInfo2.displayMetrics.density) {
                        current.pendingFlag = false;
                    }
                }
        }

        return false;
    }
}
