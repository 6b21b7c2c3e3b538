/*
 * Clears the activity's popup reference when the popup is dismissed, then requests a garbage
 * collection so the released window can be reclaimed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final ConditionInsertTouchActivity activity;
    PopupDismissListener3(ConditionInsertTouchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        activity.popupWindow = null;
        System.gc();
    }
}
