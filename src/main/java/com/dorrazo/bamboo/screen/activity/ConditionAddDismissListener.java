/*
 * On popup dismissal, this listener drops the activity's popupWindow reference so the closed
 * window is no longer held, then asks for a garbage collection.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

class ConditionAddDismissListener implements PopupWindow.OnDismissListener {
    final ConditionAddAndModActivity activity;

    ConditionAddDismissListener(ConditionAddAndModActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupWindow = null;
        System.gc();
    }
}
