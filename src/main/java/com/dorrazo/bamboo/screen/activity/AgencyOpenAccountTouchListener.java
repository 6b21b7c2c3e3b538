/*
 * Dims the activity's open-account view to half opacity while a finger is down on it and restores
 * full opacity on release or cancel.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

class AgencyOpenAccountTouchListener implements View.OnTouchListener {

    final NewAgencyActivity activity;

    AgencyOpenAccountTouchListener(NewAgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Codes 0, 1 and 3 are Android's ACTION_DOWN, ACTION_UP and ACTION_CANCEL. Returning
            // false leaves the event unconsumed, so the view's own click handling still runs.
            case 0:
                this.activity.openAccount.setAlpha(0.5f);
                break;
            case 1:
            case 3:
                if (this.activity.openAccount.getAlpha() == 0.5f) {
                    this.activity.openAccount.setAlpha(1.0f);
                    break;
                }
                break;
        }
        return false;
    }
}
