/*
 * Once its popup window is dismissed, records through PromptConfig.markPromptShown that the prompt
 * with the given tag was shown; the activity argument is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class ConditionDismissListener implements PopupWindow.OnDismissListener {
    final String tag;
    ConditionDismissListener(ConditionAddAndModActivity activity, String tag) {
        this.tag = tag;
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown(this.tag);
    }
}
