/*
 * Marks the "inside_replace" prompt as shown through PromptConfig whenever the popup closes; the
 * PopupManager argument is not kept.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class InsideReplaceDismissListener implements PopupWindow.OnDismissListener {
    InsideReplaceDismissListener(PopupManager popup) {}

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("inside_replace");
    }
}
