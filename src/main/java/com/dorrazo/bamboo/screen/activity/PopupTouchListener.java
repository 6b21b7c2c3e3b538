package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final MarketOptionActivity activity;

    PopupTouchListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A touch outside closes the mini popup and drops the
        // reference. Returning false lets the event continue.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && this.activity.miniPopup != null && this.activity.miniPopup.isShowing()) {
            this.activity.miniPopup.dismiss();
            this.activity.miniPopup = null;
        }
        return false;
    }
}
