/*
 * Sets a short-lived flag on a DrawLineLayout from outside touches and clears it later through a
 * delayed Handler post.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * On a touch outside the view, sets refreshPending on drawLineLayout for 200 ms.
 */
class TouchLockListener implements View.OnTouchListener {
    final DrawLineLayout drawLineLayout;

    TouchLockListener(final DrawLineLayout drawLineLayout) {
        this.drawLineLayout = drawLineLayout;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Action value 4 is MotionEvent.ACTION_OUTSIDE. A touch that arrives while the flag is
        // already set does not restart the timer, so the window counts from the first touch.
        if (motionEvent.getAction() == 4 && !this.drawLineLayout.refreshPending) {
            this.drawLineLayout.refreshPending = true;
            // new Handler() binds to the calling thread's Looper, so this needs a thread that has
            // one, such as the UI thread that delivers touch events.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TouchLockListener.this.drawLineLayout.refreshPending = false;
                }
            }, 200L);
        }
        // Returns false so the event stays unconsumed and other handling still receives it.
        return false;
    }
}
