/*
 * Gives the open-account view press feedback by dimming it to half opacity on touch down and
 * restoring full opacity on release or cancel.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

class OpenAccountTouchListener implements View.OnTouchListener {
    final TradingLoginActivity activity;

    OpenAccountTouchListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.openAccount.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a view still at exactly 0.5 is restored, so an alpha set elsewhere is left
                // alone.
                if (activity.openAccount.getAlpha() == 0.5f) {
                    activity.openAccount.setAlpha(1f);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
