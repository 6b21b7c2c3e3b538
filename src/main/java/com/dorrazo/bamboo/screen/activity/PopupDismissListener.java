/*
 * Drops the condition insert screen's popup reference when the popup closes, then requests garbage
 * collection.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final ConditionInsertActivity activity;

    PopupDismissListener(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Cleared so that a null reference tells the activity no popup is showing, and the closed
        // popup is no longer held.
        activity.popupWindow = null;
        System.gc();
    }
}
