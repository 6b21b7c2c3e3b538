/*
 * Touch handler that asks MarketOptionActivity to dismiss its more-function popup on an outside
 * touch.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

class MarketOptionTouchListener2 implements View.OnTouchListener {
    final MarketOptionActivity activity;

    MarketOptionTouchListener2(MarketOptionActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Any touch outside closes the popup.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.activity.dismissMoreFunctionPop();
        }

        // Returns false, so the touch is never consumed here.
        return false;
    }
}
