/*
 * Marks the "SwiftChangeAccount" prompt as shown once its popup is dismissed. The PopupManager
 * passed in is not kept.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class SwiftChangeAccountDismissListener implements PopupWindow.OnDismissListener {
    SwiftChangeAccountDismissListener(PopupManager popupManager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("SwiftChangeAccount");
    }
}
