/*
 * Touch handler for ConditionInsertActivity that dismisses its miniRedPopup on an outside touch
 * and clears the field.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

class ConditionInsertTouchListener implements View.OnTouchListener {
    final ConditionInsertActivity activity;

    ConditionInsertTouchListener(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_OUTSIDE: close the popup when touching outside of it
        if (event.getAction() == 4 && this.activity.miniRedPopup != null && this.activity.miniRedPopup.isShowing()) {
            this.activity.miniRedPopup.dismiss();
            // With the field nulled, the next outside touch finds no popup and does nothing.
            this.activity.miniRedPopup = null;
        }

        // Returning false never consumes the event.
        return false;
    }
}
