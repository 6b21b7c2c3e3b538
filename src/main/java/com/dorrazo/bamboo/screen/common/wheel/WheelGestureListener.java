/*
 * Turns touch gestures on a WheelView into wheel movement by reading and writing the wheel's
 * fields directly. A touch on a moving wheel stops it, a drag scrolls it by the finger's movement,
 * and a fling starts the wheel's scroller, which scroll messages then advance step by step.
 * lastScrollOffset is set to the absolute offset before the first message is sent, because the
 * stepping code measures each move against it.
 */
package com.dorrazo.bamboo.screen.common.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    WheelGestureListener(WheelView wheelView) {
        this.wheel = wheelView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent e) {
        // Only a wheel that is already scrolling is interrupted, and that down event is then
        // consumed; otherwise false leaves the event unconsumed.
        if (this.wheel.isScrolling) {
            // Stopping the scroller and dropping queued scroll messages together means no pending
            // step can move the wheel after the touch.
            this.wheel.scroller.forceFinished(true);
            this.wheel.cancelScrollMessages();
            return true;
        }
        return false;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.wheel.startScrolling();
        // distanceY is the old position minus the new one, so it is negated to follow the finger;
        // dragging down 12 px gives distanceY -12 and doScroll(12).
        this.wheel.doScroll((int) (-distanceY));
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int maxOffset;
        int minOffset;
        // Absolute pixel offset used as the fling's start Y; for example item 3 with height 40 and
        // scrollOffset -5 gives 115.
        this.wheel.lastScrollOffset = (this.wheel.currentItem * this.wheel.getItemHeight()) + this.wheel.scrollOffset;
        // Cyclic wheels have no ends, so the fling range runs from -MAX_VALUE to MAX_VALUE;
        // non-cyclic wheels are clamped to 0 through item count times item height.
        if (this.wheel.cyclic) {
            maxOffset = Integer.MAX_VALUE;
        } else {
            maxOffset = this.wheel.adapter.getItemsCount() * this.wheel.getItemHeight();
        }
        if (this.wheel.cyclic) {
            minOffset = -maxOffset;
        } else {
            minOffset = 0;
        }
        // Velocity is negated to match the offset direction and halved to damp the fling; X is
        // pinned to 0.
        this.wheel.scroller.fling(0, this.wheel.lastScrollOffset, 0, ((int) (-velocityY)) / 2, 0, 0, minOffset, maxOffset);
        // Code 0 starts the stepping loop; a run with code 0 ends by snapping to the nearest item.
        this.wheel.sendScrollMessage(0);
        return true;
    }
}
