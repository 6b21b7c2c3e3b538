/*
 * Dismisses the activity's popup window on click; because of the null and isShowing checks, a
 * click when no popup is visible does nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class ConditionInsertPopupDismissClickListener implements View.OnClickListener {
    final ConditionInsertActivity activity;

    ConditionInsertPopupDismissClickListener(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
        }
    }
}
