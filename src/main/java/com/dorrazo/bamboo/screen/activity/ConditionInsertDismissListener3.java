/*
 * Marks the prompt keyed stopLossClosePC as shown whenever its popup is dismissed; the activity
 * passed to the constructor is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class ConditionInsertDismissListener3 implements PopupWindow.OnDismissListener {
    ConditionInsertDismissListener3(ConditionInsertActivity conditionInsertActivity) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("stopLossClosePC");
    }
}
