/*
 * Turns a fling gesture into a wheel scroll by passing only the vertical fling velocity to the
 * wrapped WheelView's scrollBy. It reports every fling as consumed.
 */
package com.dorrazo.bamboo.screen.view.pickview.wheelview.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorrazo.bamboo.screen.view.pickview.wheelview.WheelView;

/**
 * Wheel scrolled flinger
 */
public final class FlingListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    public FlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        return true;
    }
}
