/*
 * When the popup is dismissed, it records the "drawLineExit" prompt as shown through PromptConfig;
 * the PopupManager argument is not kept.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class DrawLineExitListener implements PopupWindow.OnDismissListener {
    DrawLineExitListener(PopupManager popupManager) {
    }

    public void onDismiss() {
        PromptConfig.markPromptShown("drawLineExit");
    }
}
