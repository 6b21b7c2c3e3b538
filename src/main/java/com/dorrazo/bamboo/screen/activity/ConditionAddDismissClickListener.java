/*
 * Closes the activity's popup window on click, after checking that it exists and is showing.
 * Unlike the touch handlers, this leaves the popupWindow field set after dismissal.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/** ConditionAddAndModActivity: 点击关闭弹出窗口 */
class ConditionAddDismissClickListener implements View.OnClickListener {
    final ConditionAddAndModActivity activity;

    ConditionAddDismissClickListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }
}
