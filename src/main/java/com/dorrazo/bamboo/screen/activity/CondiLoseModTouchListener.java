/*
 * Closes the activity's mini red popup when a touch lands outside it, then clears the field so
 * later null checks treat the popup as gone. It returns false in every case, so the touch is never
 * consumed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

/** CondiLoseModActivity: onTouch */
class CondiLoseModTouchListener implements View.OnTouchListener {
    final CondiLoseModActivity activity;

    CondiLoseModTouchListener(CondiLoseModActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (activity.miniRedPopup != null && activity.miniRedPopup.isShowing()) {
                activity.miniRedPopup.dismiss();
                activity.miniRedPopup = null;
            }
        }
        return false;
    }
}
