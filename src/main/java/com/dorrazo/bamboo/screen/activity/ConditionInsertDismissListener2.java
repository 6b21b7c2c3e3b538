/*
 * When the popup closes, records through PromptConfig that the prompt for the given operation was
 * shown; the activity argument is accepted but not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class ConditionInsertDismissListener2 implements PopupWindow.OnDismissListener {
    final String operation;

    ConditionInsertDismissListener2(ConditionInsertActivity activity, String operation) {
        this.operation = operation;
    }

    public void onDismiss() {
        PromptConfig.markPromptShown(this.operation);
    }
}
