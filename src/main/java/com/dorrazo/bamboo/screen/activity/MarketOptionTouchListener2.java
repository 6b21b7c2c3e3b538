package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

class MarketOptionTouchListener2 implements View.OnTouchListener {
    final MarketOptionActivity activity;

    MarketOptionTouchListener2(MarketOptionActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Action 4 is ACTION_OUTSIDE, so any touch outside closes the popup.
        if (event.getAction() == 4) {
            this.activity.dismissMoreFunctionPop();
        }

        // false leaves the event unconsumed.
        return false;
    }
}
