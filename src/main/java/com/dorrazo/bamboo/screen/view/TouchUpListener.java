/*
 * Clears the quote view's isTouching flag when a finger lifts from the watched view; it returns
 * false for every event, so the view's normal touch handling still runs.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手指抬起时重置触摸标志
 *
 */
class TouchUpListener implements View.OnTouchListener {
    final OptionQuoteView quoteView;

    TouchUpListener(OptionQuoteView quoteView) {
        this.quoteView = quoteView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                quoteView.isTouching = false;
                return false;
            default:
                return false;
        }
    }
}
