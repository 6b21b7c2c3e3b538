/*
 * Dismissing the condition popup records the "stopLossClosePC" prompt as shown through
 * PromptConfig; the activity passed to the constructor is not stored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class ConditionPopupDismissListener implements PopupWindow.OnDismissListener {
    ConditionPopupDismissListener(ConditionAddAndModActivity activity) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("stopLossClosePC");
    }
}
